/*
 * Lets the user type a minutes, seconds and tenths value and write it to the start or end thumb of
 * a MultiSlider. The input fields are filled from the "mm:ss:t" time given to the constructor. The
 * start and end buttons switch which thumb is being edited and reload the fields from that thumb's
 * current value through splitTime and formatTime. Set turns the fields back into milliseconds and
 * moves the selected thumb. The fields are wired up in onCreate, so they are null before the
 * dialog is shown.
 */
package app.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import io.apptik.widget.MultiSlider;

public class TimeInputDialog extends Dialog implements View.OnClickListener {

  public String tag = TimeInputDialog.class.getSimpleName();
  /**
   * Chooses which thumb Set writes to and which push button is highlighted; the start and end
   * buttons change it while the dialog is open.
   */
  public boolean isEndTimeActivated = false;
  public Context context;
  public MultiSlider slider;
  public String currentTime, maxTime;
  public Button setButton, cancelButton, endPushButton, startPushButton;
  public EditText minuteInput, secondInput, millisecondInput;
  public TextWatcher minuteWatcher, secondWatcher, millisecondWatcher;
  /**
   * Both arrays hold the colon-separated parts of a "mm:ss:t" string, so each needs at least three
   * entries or indexing them fails.
   */
  public String[] timeParts, maxTimeParts;

  /**
   * Only stores its arguments; currentTime and maxTimeString are split in onCreate, so both must
   * already be in colon-separated form.
   */
  public TimeInputDialog(Context context, boolean isEndPush, String currentTime,
      String maxTimeString, MultiSlider multiSlider) {
    super(context);
    this.context = context;
    this.isEndTimeActivated = isEndPush;
    this.currentTime = currentTime;
    this.slider = multiSlider;
    this.maxTime = maxTimeString;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.set_Button) {

      // A blank field becomes zero so that parseInt below gets a number.
      if (minuteInput.getText().toString().equalsIgnoreCase("")) {
        minuteInput.setText(context.getString(R.string._00));
      }
      if (secondInput.getText().toString().equalsIgnoreCase("")) {
        secondInput.setText(context.getString(R.string._00));
      }
      if (millisecondInput.getText().toString().equalsIgnoreCase("")) {
        millisecondInput.setText("0");
      }

      int min = Integer.parseInt(minuteInput.getText().toString().trim());
      int sec = Integer.parseInt(secondInput.getText().toString().trim());
      int ms = Integer.parseInt(millisecondInput.getText().toString().trim());
      // The third field counts tenths of a second, hence the factor 100; for example 01:05:3 gives
      // 60000 + 5000 + 300 = 65300 ms.
      int time = sec * 1000 + min * 60 * 1000 + ms * 100;
      Log.d(tag, "onClick: total_time" + time);
      // thumb 1 is the end marker, thumb 0 the start marker
      if (isEndTimeActivated) {
        slider.getThumb(1).setValue(time);
      } else {
        slider.getThumb(0).setValue(time);
      }
      Log.d(tag, "onClick: total_time" + time);
    } else if (id == R.id.cancel_Button) {
      Log.d(tag, "onClick: cancel_Button");
    } else if (id == R.id.endPush) {

      if (minuteInput.getText().toString().equalsIgnoreCase("")) {
        minuteInput.setText(context.getString(R.string._00));
      }
      if (secondInput.getText().toString().equalsIgnoreCase("")) {
        secondInput.setText(context.getString(R.string._00));
      }
      if (millisecondInput.getText().toString().equalsIgnoreCase("")) {
        millisecondInput.setText("0");
      }
      // Loads the end thumb's position into the fields so the user edits from where that marker is
      // now.
      int val = slider.getThumb(1).getValue();
      Log.d(tag, "onClick: endValue " + val);

      int[] time1 = splitTime(val);
      timeParts = formatTime(time1).split(":");

      endPushButton.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_start_end));
      startPushButton.setBackground(ContextCompat.getDrawable(context, R.color.disable_push));
      startPushButton.setTextColor(ContextCompat.getColor(context, R.color.disable_txt_color));
      endPushButton.setTextColor(ContextCompat.getColor(context, R.color.white));

      // From now on Set moves the end thumb instead of the start thumb.
      isEndTimeActivated = true;

      minuteInput.setText(timeParts[0]);
      secondInput.setText(timeParts[1]);
      millisecondInput.setText(timeParts[2]);

      Log.d(tag, "onClick: endPush");

      // Returning here skips dismiss, so the dialog stays open after switching markers; the start
      // branch does the same.
      return;
    } else if (id == R.id.startPush) {

      if (minuteInput.getText().toString().equalsIgnoreCase("")) {
        minuteInput.setText(context.getString(R.string._00));
      }
      if (secondInput.getText().toString().equalsIgnoreCase("")) {
        secondInput.setText(context.getString(R.string._00));
      }
      if (millisecondInput.getText().toString().equalsIgnoreCase("")) {
        millisecondInput.setText("0");
      }
      int val = slider.getThumb(0).getValue();
      Log.d(tag, "onClick: startValue " + val);

      int[] time1 = splitTime(val);
      timeParts = formatTime(time1).split(":");

      startPushButton.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_start_end));
      endPushButton.setBackground(ContextCompat.getDrawable(context, R.color.disable_push));
      startPushButton.setTextColor(ContextCompat.getColor(context, R.color.white));
      endPushButton.setTextColor(ContextCompat.getColor(context, R.color.disable_txt_color));

      isEndTimeActivated = false;

      minuteInput.setText(timeParts[0]);
      secondInput.setText(timeParts[1]);
      millisecondInput.setText(timeParts[2]);

      Log.d(tag, "onClick: startPush ");
      return;
    } else {
      Log.d(tag, "onClick: Dismiss() ");
    }
    // Set, cancel and any other click end up here and close the dialog.
    dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.time_selection_dialog);
    // A transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    endPushButton = findViewById(R.id.endPush);
    startPushButton = findViewById(R.id.startPush);

    minuteInput = findViewById(R.id.min_time);
    secondInput = findViewById(R.id.sec_time);
    millisecondInput = findViewById(R.id.ms_time);

    setButton = findViewById(R.id.set_Button);
    cancelButton = findViewById(R.id.cancel_Button);

    maxTimeParts = maxTime.split(":");

    cancelButton.setOnClickListener(this);
    setButton.setOnClickListener(this);
    endPushButton.setOnClickListener(this);
    startPushButton.setOnClickListener(this);

    // Both branches fill the fields the same way and differ only in which push button is drawn as
    // active.
    if (isEndTimeActivated) {

      timeParts = currentTime.split(":");
      Log.d(tag, "onCreate: time" + currentTime);
      Log.d(tag, "onCreate: timeArr" + timeParts[0]);

      minuteInput.setText(timeParts[0]);
      secondInput.setText(timeParts[1]);
      millisecondInput.setText(timeParts[2]);

      endPushButton.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_start_end));
      startPushButton.setBackground(ContextCompat.getDrawable(context, R.color.disable_push));
      startPushButton.setTextColor(ContextCompat.getColor(context, R.color.disable_txt_color));
      endPushButton.setTextColor(ContextCompat.getColor(context, R.color.white));
    } else {

      timeParts = currentTime.split(":");

      Log.d(tag, "onCreate: time" + currentTime);
      Log.d(tag, "onCreate: timeArr" + timeParts[0]);

      minuteInput.setText(timeParts[0]);
      secondInput.setText(timeParts[1]);
      millisecondInput.setText(timeParts[2]);

      startPushButton.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_start_end));
      endPushButton.setBackground(ContextCompat.getDrawable(context, R.color.disable_push));
      startPushButton.setTextColor(ContextCompat.getColor(context, R.color.white));
      endPushButton.setTextColor(ContextCompat.getColor(context, R.color.disable_txt_color));
    }
    // the parsed limits are not used further; parsing still fails on malformed input
    int minuteMax = Integer.parseInt(maxTimeParts[0].trim());
    // When the maximum has zero minutes, the minute field is disabled and gets no watcher; the
    // seconds and tenths fields always get one.
    if (minuteMax > 0) {
      minuteWatcher = new FirstFieldWatcher(this, minuteInput);
      minuteInput.addTextChangedListener(minuteWatcher);
    } else {
      minuteInput.setEnabled(false);
    }

    int second = Integer.parseInt(maxTimeParts[1].trim());
    // Each watcher is given this dialog and its field.
    secondWatcher = new SecondFieldWatcher(this, secondInput);
    secondInput.addTextChangedListener(secondWatcher);

    int millisecond = Integer.parseInt(maxTimeParts[2].trim());
    millisecondWatcher = new ThirdFieldWatcher(this, millisecondInput);
    millisecondInput.addTextChangedListener(millisecondWatcher);
  }

  // returns minutes, seconds and tenths of a second
  public int[] splitTime(long duration) {
    int minutes, seconds, milliseconds;

    // For example 65300 ms gives a remainder of 300, then 65 whole seconds, which is 1 minute and
    // 5 seconds.
    milliseconds = (int) (duration % 1000);

    duration = (duration - milliseconds) / 1000;
    minutes = (int) (duration / 60);
    Log.d(tag, "getMinutes_SecondsAndMillis: minutes" + minutes + " sec " + (int) (duration % 60)
        + "ms :" + milliseconds / 100);
    seconds = (int) (duration % 60);

    // Dividing the remainder by 100 drops anything under a tenth, so 65399 also yields {1, 5, 3}.
    return new int[]{minutes, seconds, milliseconds / 100};
  }

  public String formatTime(int[] time) {
    String formatTime = "";
    // Minutes and seconds are padded to two digits but tenths are not, so {1, 5, 3} becomes
    // "01:05:3", which matches the three parts Set parses back.
    if (time[0] < 10) {
      formatTime += "0" + time[0];
    } else {
      formatTime += time[0];
    }
    if (time[1] < 10) {
      formatTime += ":0" + time[1];
    } else {
      formatTime += ":" + time[1];
    }
    formatTime += ":" + time[2];
    return formatTime;
  }
}
