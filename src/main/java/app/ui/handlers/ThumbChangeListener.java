package app.ui.handlers;

import android.util.Log;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.TrimActivityCustom;

import io.apptik.widget.MultiSlider;

public class ThumbChangeListener implements MultiSlider.a_2{

    public final TrimActivityCustom custom;

    public ThumbChangeListener(TrimActivityCustom custom) {
        this.custom = custom;
    }

    @Override
    public void a(MultiSlider multiSlider, MultiSlider.c_2 thumb, int value, int index) {

        Log.d("Trim3", "onValueChanged: getMax" + multiSlider.getMax());
        Log.d("Trim3", "onValueChanged:getMin " + multiSlider.getMin());
        Log.d("Trim3", "onValueChanged: getValue" + thumb.c);

        // The video always seeks to thumb 0, whichever thumb moved.
        custom.videoView.seekTo(multiSlider.b(0).c);
        // Thumb 0 is the start and thumb 1 the end. Both are static, so all TrimActivityCustom
        // instances share them.
        TrimActivityCustom.trimStartMs = multiSlider.b(0).c;
        TrimActivityCustom.trimEndMs = multiSlider.b(1).c;

        custom.startTimeText.setText(custom.formatDuration(custom.toMinutesSecondsMillis(custom.rangeSlider.b(0).c)));
        custom.endTimeText.setText(custom.formatDuration(custom.toMinutesSecondsMillis(custom.rangeSlider.b(1).c)));
    }
}
