/*
 * Handles changes on TrimActivityCustom's two-thumb slider. It logs the slider's bounds and seeks
 * the video to the start thumb. It stores both thumbs in the static trimStartMs and trimEndMs,
 * then rewrites the start and end labels.
 */
package app.ui.handlers;

import android.util.Log;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.TrimActivityCustom;

import io.apptik.widget.MultiSlider;

public class ThumbChangeListener implements MultiSlider.OnThumbValueChangeListener {

    public final TrimActivityCustom activity;

    public ThumbChangeListener(TrimActivityCustom activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

        Log.d("Trim3", "onValueChanged: getMax" + multiSlider.getMax());
        Log.d("Trim3", "onValueChanged:getMin " + multiSlider.getMin());
        Log.d("Trim3", "onValueChanged: getValue" + thumb.getValue());

        // Thumbs 0 and 1 are read by index whatever thumbIndex moved, so both bounds refresh after
        // any drag.
        activity.videoView.seekTo(multiSlider.getThumb(0).getValue());
        // These fields are static, so the values are shared by every TrimActivityCustom instance.
        TrimActivityCustom.trimStartMs = multiSlider.getThumb(0).getValue();
        TrimActivityCustom.trimEndMs = multiSlider.getThumb(1).getValue();

        // The labels read activity.rangeSlider rather than the multiSlider argument; they show
        // this slider's values only when that field refers to it.
        activity.startTimeText.setText(activity.formatDuration(activity.toMinutesSecondsMillis(activity.rangeSlider.getThumb(0).getValue())));
        activity.endTimeText.setText(activity.formatDuration(activity.toMinutesSecondsMillis(activity.rangeSlider.getThumb(1).getValue())));
    }
}
