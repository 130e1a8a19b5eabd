// Stand-in for lzy imagepicker's CropImageView: only its crop frame style is named by the app.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {RECTANGLE, CIRCLE}
}
