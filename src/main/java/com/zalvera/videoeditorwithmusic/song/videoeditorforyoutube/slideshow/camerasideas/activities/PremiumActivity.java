/*
 * Purchase screen offering three plans: monthly, yearly and lifetime. Prices come from
 * PrefsManager, a horizontal carousel scrolls on its own, and the close button appears after three
 * seconds. onCreate wires the views, then creates three billing helpers that report back through
 * this class's listener callbacks. The on...Details callbacks store the SkuDetails a plan tap
 * needs to launch the billing flow. The purchased and not-purchased callbacks write per-plan flags
 * to PrefsManager, from which the overall app-purchased flag is set. The system back press is
 * swallowed, so the screen is left through the close button, which may show an interstitial and
 * then open MainActivity through pendingIntent and onClosed.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.applovin.InterstitialAd;
import app.purchase.ForeverBillingHelper;
import app.purchase.MonthlyBillingHelper;
import app.purchase.YearlyBillingHelper;
import app.ui.PremiumAdapter;
import app.ui.PremiumScrollListener;
import app.ui.handlers.BaseActivity;
import app.util.AppUtils;
import app.util.PrefsManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.premamin.SpeedyLinearLayoutManager;

public final class PremiumActivity extends BaseActivity implements MonthlyBillingHelper.MonthlyBillingListener,
        YearlyBillingHelper.YearlyBillingListener,
        ForeverBillingHelper.ForeverBillingListener, View.OnClickListener, InterstitialAd.AdHelperListener
 {
     public CardView cardOne;
     public CardView supportCardOne;
     public CardView cardTwo;
     public CardView supportCardTwo;
     public CardView cardThree;
     public CardView supportCardThree;

     /**
      * Tag for the debug logs written in onCreate and onBackPressed.
      */
     public String logTag = PremiumActivity.class.getSimpleName();

    /**
     * Each stays null until its helper reports details; a tap on that plan is ignored until then.
     */
    public SkuDetails yearlyDetails,monthlyDetails,foreverDetails;
    public RecyclerView recyclerView;
    public TextView lifetimePriceText;
    public ConstraintLayout monthlyLayout,yearlyLayout,foreverLayout;
    public TextView monthlyPriceText,yearlyPriceText;

    public ImageView closeButton;

    /**
     * Set only by the close button when "not_p" is "false". onClosed consumes it and clears it, so
     * a second onClosed does nothing.
     */
    public Intent pendingIntent;

    public InterstitialAd interstitialAd;
    /**
     * Static and taking the activity so the posted Runnable in onCreate can call it. It asks for
     * the largest possible position, so the carousel scrolls as far as the layout manager goes; a
     * null recycler is skipped.
     */
    public static final void scrollToEnd(PremiumActivity activity) {
        RecyclerView recycler = activity.recyclerView;
        if (recycler != null) {
            recycler.smoothScrollToPosition(Integer.MAX_VALUE);
        }

    }

    /**
     * The not-purchased callbacks clear only their own flag and then recompute the overall flag.
     * For example, with monthly still true, a yearly "not purchased" leaves the app purchased.
     */
    @Override
    public void onForeverNotPurchased() {
            PrefsManager.getInstance(this).setForeverPurchase(false);
            this.updatePurchaseState();
    }

    @Override
    public void onYearlyPurchased() {
            // The purchased callbacks set the plan flag and the overall flag directly, without
            // updatePurchaseState.
            PrefsManager.getInstance(this).setYearlyPurchase(true);
            PrefsManager.getInstance(this).setAppPurchased(true);

    }

    @Override
    public void onMonthlyNotPurchased() {
            PrefsManager.getInstance(this).setMonthlyPurchase(false);
            this.updatePurchaseState();

    }

    @Override
    public void onForeverPurchased() {
            PrefsManager.getInstance(this).setForeverPurchase(true);
            PrefsManager.getInstance(this).setAppPurchased(true);

    }


     @Override
     public void onClick(View v) {
         switch(v.getId()) {
         case R.id.close_button_premium:
             // Only a "not_p" of "false", in any letter case, takes the MainActivity path. A
             // missing extra or any other value falls through to super.onBackPressed(), which
             // skips this class's empty override and so really leaves.
             if (this.getIntent().getStringExtra("not_p") != null) {
                 String notPremiumExtra = this.getIntent().getStringExtra("not_p");
                 if (notPremiumExtra != null && notPremiumExtra.equalsIgnoreCase("false")) {
                     this.pendingIntent = new Intent(this, MainActivity.class);
                     // With no ad to show, onClosed is called directly; otherwise it runs when the
                     // ad closes. Either way MainActivity is started and this screen finishes.
                     if (!PrefsManager.getInstance(this).isAppPurchased() && interstitialAd!=null) {
                         this.interstitialAd.showAd();
                     } else {
                         onClosed();
                     }
                     // Returning prevents the default back handling from also running after
                     // MainActivity has been scheduled.
                     return;
                 }
             }

             super.onBackPressed();
             break;
         case R.id.premium_forever:
             if (foreverBilling!=null) {
                 // A purchase starts only if the helper is available, billingClient.isReady() returns
                 // true and details have arrived. Otherwise the tap does nothing.
                 if ((!foreverBilling.isBillingClientNull() ? foreverBilling.billingClient.isReady() : false) && this.foreverDetails != null) {
                     ForeverBillingHelper helper = this.foreverBilling;
                     SkuDetails details = this.foreverDetails;
                     if (helper.isBillingClientNull()) {
                         break;
                     }
                     // The flow is launched from the helper's own activity, using the stored
                     // SkuDetails of the tapped plan.
                     BillingClient client = helper.billingClient;
                     AppCompatActivity activity = helper.activity;
                     BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                     builder.setSkuDetails(details);
                     client.launchBillingFlow(activity, builder.build());
                 }
             }
             break;
         // Same steps as the lifetime case, with the monthly helper and details.
         case R.id.premium_monthly:{
                if (monthlyBilling!=null) {
                    if ((!monthlyBilling.isBillingClientNull() ? monthlyBilling.billingClient.isReady() : false) && this.monthlyDetails != null) {
                        MonthlyBillingHelper helper = monthlyBilling;
                        SkuDetails details = this.monthlyDetails;
                        if (helper.isBillingClientNull()) {
                            break;
                        }
                        BillingClient client = helper.billingClient;
                        AppCompatActivity activity = helper.activity;
                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                        builder.setSkuDetails(details);
                        client.launchBillingFlow(activity, builder.build());
                    }
                }
            }
             break;
         // Same steps again, with the yearly helper and details.
         case R.id.premium_yearly:
            if (this.yearlyBilling!=null) {
                if ((!yearlyBilling.isBillingClientNull() ? yearlyBilling.billingClient.isReady() : false) && this.yearlyDetails != null) {
                    YearlyBillingHelper helper = this.yearlyBilling;
                    SkuDetails details = this.yearlyDetails;
                    if (helper.isBillingClientNull()) {
                        break;
                    }
                    BillingClient client = helper.billingClient;
                    AppCompatActivity activity = helper.activity;
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                    builder.setSkuDetails(details);
                    client.launchBillingFlow(activity, builder.build());
                }
            }
             break;
         default:
             break;
         }

     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_premium_);

        cardOne = findViewById(R.id.cardROne);
         supportCardOne = findViewById(R.id.viewSupportOne);

         cardTwo = findViewById(R.id.cardRTwo);

         supportCardTwo = findViewById(R.id.viewSupportTwo);

         cardThree = findViewById(R.id.cardRThree);

         supportCardThree = findViewById(R.id.viewSupportThree);

         closeButton = findViewById(R.id.close_button_premium);

        monthlyLayout = findViewById(R.id.premium_monthly);

        yearlyLayout = findViewById(R.id.premium_yearly);

        foreverLayout = findViewById(R.id.premium_forever);

        monthlyPriceText = findViewById(R.id.purchase_amount_txt);

        // Prices come from values already stored in preferences, not from the SkuDetails that
        // arrive later, so the text is not refreshed by those callbacks.
        monthlyPriceText.setText(PrefsManager.getInstance(this).getMonthlyPrice());

        yearlyPriceText = findViewById(R.id.purchase_amount_txt2);
        yearlyPriceText.setText(PrefsManager.getInstance(this).getYearlyPrice());

        lifetimePriceText = findViewById(R.id.purchase_amount_txt3);

        lifetimePriceText.setText(PrefsManager.getInstance(this).getLifetimePrice());

        Log.d(logTag, "initViews1: "+PrefsManager.getInstance(this).getMonthlyPrice()+" ");
        Log.d(logTag, "initViews2: "+PrefsManager.getInstance(this).getYearlyPrice()+" ");
        Log.d(logTag, "initViews3: "+PrefsManager.getInstance(this).getLifetimePrice()+" ");


        this.recyclerView = findViewById(R.id.rec);
        // Each step is skipped if the layout has no view with this id.
        if (recyclerView != null) {
            recyclerView.setAdapter(new PremiumAdapter());
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new PremiumScrollListener());
        }

        RecyclerView recycler = recyclerView;
        if (recycler != null) {
            // Posting defers the scroll until the view has been laid out, so the adapter's items
            // are there to scroll through.
            recycler.post(new Runnable() {
                public final void run() {
                    scrollToEnd(PremiumActivity.this);
                }
            });
        }

         // Taps on the close button and on the three plan layouts all go to onClick, which tells
         // them apart by view id.
         this.closeButton.setOnClickListener(this);
         monthlyLayout.setOnClickListener(this);
         yearlyLayout.setOnClickListener(this);
         foreverLayout.setOnClickListener(this);
        // This replaces the default handler for every thread in the process, and it stays in place
        // after this activity finishes. The system's handler is kept first, for logUncaughtException.
        AppUtils.systemHandler();
        Thread.setDefaultUncaughtExceptionHandler(PremiumActivity::logUncaughtException);

        // The close button is made visible three seconds after creation; the Handler uses the main
        // thread's looper, so the view is changed on the UI thread.
        new Handler().postDelayed(() -> showCloseButton(PremiumActivity.this), 3000L);


        // Only users who have not purchased get an interstitial; when it stays null, the close
        // path calls onClosed directly.
        if(!PrefsManager.getInstance(this).isAppPurchased()) {
            interstitialAd = new InterstitialAd(this,this, PrefsManager.getInstance(this).getSplashInterstitialLov());
        }

        // Helpers are created last. Their details arrive later through the on...Details
        // callbacks, and a plan tapped before then does nothing.
        monthlyBilling = new MonthlyBillingHelper(this,this);
        yearlyBilling = new YearlyBillingHelper(this,this);
        foreverBilling = new ForeverBillingHelper(this,this);

     }

     @Override
     public void onMonthlyPurchased() {
        PrefsManager.getInstance(this).setMonthlyPurchase(true);
        PrefsManager.getInstance(this).setAppPurchased(true);

    }

    @Override
    public void onYearlyNotPurchased() {
        // Same pattern as the other not-purchased callbacks: clear this plan, then recompute the
        // overall flag.
        PrefsManager.getInstance(this).setYearlyPurchase(false);

        this.updatePurchaseState();
    }

     /**
      * Assigned at the end of onCreate; each plan case in onClick checks for null before use.
      */
     public MonthlyBillingHelper monthlyBilling;
     public YearlyBillingHelper yearlyBilling;
     public ForeverBillingHelper foreverBilling;




     /**
      * The two conditions are exact opposites, so exactly one branch runs. Any one plan flag being
      * true makes the app purchased, and all three false makes it not purchased; for example,
      * false, false and true gives true.
      */
     public final void updatePurchaseState() {
         if (PrefsManager.getInstance(this).isMonthlyPurchase() || PrefsManager.getInstance(this).isYearlyPurchase() ||
                 PrefsManager.getInstance(this).isForeverPurchase()) {
             PrefsManager.getInstance(this).setAppPurchased(true);

         }
         if (!PrefsManager.getInstance(this).isMonthlyPurchase() &&
                 !PrefsManager.getInstance(this).isYearlyPurchase() &&
                 !PrefsManager.getInstance(this).isForeverPurchase()){
             PrefsManager.getInstance(this).setAppPurchased(false);
         }

     }

    /**
     * Only the thread name and message are logged, not the stack trace; the crash is then passed
     * on to the handler the system had set.
     */
    public static final void logUncaughtException(Thread t, Throwable e) {
        Log.e("EXCEPTION_IN_THREAD", t.getName() + " : " + e.getMessage());
        // When AppUtils holds no system handler, the crash is only logged and goes no further.
        Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        if (systemHandler != null) {
            systemHandler.uncaughtException(t, e);
        }
    }

     public static final void showCloseButton(PremiumActivity activity) {
         // Relies on closeButton having been found in onCreate, which runs before the delayed
         // call.
         activity.closeButton.setVisibility(View.VISIBLE);
     }

     @Override
     public void onForeverDetails(SkuDetails productDetails) {
        // Each details callback replaces any earlier value for its plan, so the latest details are
        // used on the next tap.
        foreverDetails = productDetails;
     }

     @Override
     public void onYearlyDetails(SkuDetails productDetails) {
         yearlyDetails = productDetails;
     }

     @Override
     public void onClosed() {
         if(pendingIntent !=null){
             startActivity(pendingIntent);
             finish();
             // Cleared after use so a repeated close callback cannot start MainActivity twice.
             pendingIntent = null;
         }
     }

     @Override
     public void onMonthlyDetails(SkuDetails productDetails) {
        monthlyDetails = productDetails;
     }

     @Override
     public void onBackPressed() {
         // The system back press is only logged; the close button is the way out of this screen.
         Log.d(logTag, "onBackPressed: ");
     }
 }
