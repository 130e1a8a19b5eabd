/*
 * Asks the user to pick one of two trim modes with a pair of checkboxes that always stay opposite.
 * On submit, the choice is written to the shared static TrimActivityCustom.isMergeMode, and the
 * caller's option layout is shown or hidden to match. If the app is not purchased, the next ad
 * type decides when that happens. It may happen at once, it may happen just before the premium
 * screen opens, or it may wait until an interstitial closes, in which case onClosed applies the
 * choice.
 */
package app.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.ads.applovin.InterstitialAd;
import app.util.PrefsManager;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.PremiumActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.TrimActivityCustom;

public class TrimTypeDialog extends Dialog
    implements View.OnClickListener, InterstitialAd.AdHelperListener {
  public Button submitButton;
  public String tag = TrimTypeDialog.class.getSimpleName();
  public CheckBox selectedCheckBox, doubleSelectCheckBox;
  public LinearLayout optionLayout;
  public Context context;
  /**
   * clickedId and resultCode carry a pending submit from onClick to applyChoice, including the
   * delayed call from onClosed after an ad.
   */
  public int clickedId = 0;
  public InterstitialAd adLoader = null;
  public int resultCode = 0;

  public TrimTypeDialog(Context context, LinearLayout options) {
    super(context);
    this.context = context;
    optionLayout = options;
  }

  @Override
  public void onClick(View v) {
    clickedId = v.getId();
    // Marks that a submit is pending; applyChoice does nothing while this is still 0.
    resultCode = 1;
    int adType = PrefsManager.getInstance(context).nextAdType();
    // Purchased users and ad type 0 get the choice applied straight away with no ad or premium
    // screen.
    if (PrefsManager.getInstance(context).isAppPurchased() || adType == 0) {
      applyChoice(resultCode);
      return;
    }

    // 1 opens the premium screen, 2 shows an interstitial before applying the choice
    if (adType == 1) {

      applyChoice(resultCode);
      Intent mainIntent = new Intent(context, PremiumActivity.class);
      context.startActivity(mainIntent);
      return;
    }

    if (adType == 2) {
      // Showing the ad returns without applying; the choice is applied later by onClosed. Without
      // a loader it is applied at once.
      if (adLoader != null) {
        adLoader.showAd();
        return;
      }
      applyChoice(resultCode);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trim_dialog_type);
    selectedCheckBox = findViewById(R.id.type_selected);
    doubleSelectCheckBox = findViewById(R.id.type_double_select);
    submitButton = findViewById(R.id.type_submit);
    if (!PrefsManager.getInstance(context).isAppPurchased()) {
      PrefsManager.getInstance(context);
      // The loader is only built for users who have not purchased, and it needs the dialog's
      // context to be an Activity.
      adLoader = new InterstitialAd((Activity) context, this, "YOUR_GAID_HERE");
    }
    selectedCheckBox.setChecked(true);
    // Each listener sets the other box to the opposite state. The echo call passes an unchanged
    // value, so CompoundButton does not notify again and the pair cannot loop.
    selectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        doubleSelectCheckBox.setChecked(!selectedCheckBox.isChecked());
      }
    });
    doubleSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectedCheckBox.setChecked(!doubleSelectCheckBox.isChecked());
      }
    });
    submitButton.setOnClickListener(this);
    // These calls come after the listeners are attached, so the starting state reflects the
    // current merge mode on both boxes.
    if (!TrimActivityCustom.isMergeMode) {
      selectedCheckBox.setChecked(true);
      doubleSelectCheckBox.setChecked(false);
    } else {
      selectedCheckBox.setChecked(false);
      doubleSelectCheckBox.setChecked(true);
    }
  }

  /**
   * Acts only for a pending submit from the submit button. The single-selection box clears merge
   * mode and hides the options; otherwise merge mode is set and the options are shown.
   */
  public final void applyChoice(int resultCode) {
    if (resultCode == 1) {
      if (clickedId == R.id.type_submit) {
        if (selectedCheckBox.isChecked()) {
          TrimActivityCustom.isMergeMode = false;
          // INVISIBLE hides the options but keeps the space they take in the parent layout.
          optionLayout.setVisibility(View.INVISIBLE);
        } else {
          TrimActivityCustom.isMergeMode = true;
          optionLayout.setVisibility(View.VISIBLE);
        }
        Log.d("TrimSetting", "trimOrDelete: " + TrimActivityCustom.isMergeMode);
        dismiss();
      } else {
        Log.d(tag, "onClick: Dismiss");
      }
    }
  }

  /**
   * Called when the interstitial closes; applies the submit that was held back while the ad
   * showed.
   */
  @Override
  public void onClosed() {
    applyChoice(resultCode);
  }
}
