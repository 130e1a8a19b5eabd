/*
 * Rating dialog with a star bar, whose emoji image follows the rating through
 * RatingChangeListener. On submit, four stars or more open the app's store page, and lower ratings
 * open a Gmail feedback mail with device details. Either way a "rated" flag is saved. onClick
 * always ends by dismissing the dialog, whichever view was clicked.
 */
package app.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.model.PrefsManager;
import app.util.AppUtils;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class RateDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    public RatingBar ratingBar;
    public LayerDrawable starsDrawable;
    public ImageView[] emojiViews = new ImageView[5];
    public ImageView emojiView;
    public Button notNowButton;
    public Button submitButton;

    public RateDialog(Activity activity, boolean type) {
        super(activity);
        this.activity = activity;


    }

    /**
     * Views are looked up here rather than in the constructor, because the layout only exists
     * after setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rating_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ratingBar = findViewById(R.id.ratingBarReview);
        // The star layers are read from the bar's progress drawable. The cast assumes that
        // drawable is a LayerDrawable.
        starsDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        emojiView = findViewById(R.id.emoji_rating);
        notNowButton = findViewById(R.id.notNow_r);
        submitButton = findViewById(R.id.submit_r);

        notNowButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ratingBar.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }


    public void onClick(View v) {
        switch (v.getId()) {

            // Not now saves nothing and falls through to the dismiss at the end.
            case R.id.notNow_r:

                break;

            case R.id.submit_r:

                // getRating returns a float, so 4.0 or more counts as high. For example, 3.5 stars
                // goes to the feedback branch.
                if (ratingBar.getRating() >= 4) {
                    final String appPackageName = this.activity.getPackageName();
                    try {
                        // The market: URI opens the store app. If no activity handles it, the web
                        // store URL is opened instead.
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                } else {
                    AppUtils.logSelectContent(activity, "mainactivity", "feedback", "click");
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("text/html");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Feedback For " + activity.getString(R.string.app_name));


                    // The manufacturer, model, SDK level and release name are added to the mail
                    // body, below blank lines left for the user's text.
                    String deviceInfo = "Manufacturer :" + Build.MANUFACTURER +
                            "\nModel :" + Build.MODEL +
                            "\nAndroid Version :" + Build.VERSION.SDK_INT +
                            "\nVersion Release:" + Build.VERSION.RELEASE +
                            "\n";

                    email.putExtra(Intent.EXTRA_TEXT,
                            "\n    \n\n\n\n" +
                                    deviceInfo +
                                    "\n\n(PLEASE DO NOT REMOVE/ERASE DEVICE INFORMATION AS IT IS REQUIRED FOR US TO PROVIDE YOU WITH BETTER PERFORMANCE AND SOLUTION)");
                    // Limiting the intent to the Gmail package sends the mail straight to that app
                    // instead of showing a chooser.
                    email.setPackage("com.google.android.gm");
                    activity.startActivity(email);
                }
                // The preference singleton is created on first use. commit writes the flag
                // synchronously, so it is saved before the dialog closes.
                if (PrefsManager.instance == null) {
                    PrefsManager.instance = new PrefsManager(activity);
                }
                PrefsManager prefs = PrefsManager.instance;
                prefs.editor.putBoolean("rated", true);
                prefs.editor.commit();
                break;
            default:
                break;

        }
        dismiss();
    }
}
