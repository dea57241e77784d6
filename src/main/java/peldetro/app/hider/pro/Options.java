/*
 * Runs the options screen: a toggle whose on/off state is saved in preferences, and three buttons
 * that open the app-management screen, open the password-change screen, or clear this app's
 * default home setting. When an interstitial is ready, each button stores its choice in
 * pendingAction or pendingFbAction and shows the ad; the ad's close callback then runs the action.
 * Without a ready ad, the action runs at once and a StartApp interstitial is shown too. A native
 * ad slot is filled through AdLoader and falls back to StartApp native ads if that load fails.
 * adGate is reloaded after every close so the next press can use it.
 */
package peldetro.app.hider.pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.c;
import com.facebook.ads.h;
import com.facebook.ads.k;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import me.valnolio.customtogglebutton.CustomToggleButton;

import unnamed.AdLoadCallback;
import unnamed.AdLoader;
import unnamed.AdLoaderOptions;
import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.InterstitialAdLoader;
import unnamed.NativeAdImage;
import unnamed.NativeAdOptions;
import unnamed.NativeAppInstallAd;
import unnamed.NativeContentAd;
import unnamed.VideoController;
import unnamed.AppConfig;

@SuppressLint("WrongConstant")
public class Options extends BaseActivity {

    /**
     * Action the adGate close callback performs: 1 opens ManageApps_New, 2 clears the default home
     * setting, 3 opens Password_change. It is written just before adGate.show(), and any other
     * value only triggers a reload.
     */
    private int pendingAction;

    /**
     * StartApp interstitial shown after an action has run directly because adGate had no loaded
     * ad.
     */
    StartAppAd interstitialAd;

    /**
     * Outer native ad area. It starts hidden and is made visible only by loadStartAppNativeAd; a
     * failed StartApp load hides it again.
     */
    private LinearLayout nativeAdContainer;

    /**
     * Created in onCreate whether or not ads are enabled, but given an ad unit and a listener and
     * loaded only when AppConfig.adsEnabled is true.
     */
    private InterstitialAdLoader adGate;
    /**
     * Built in onCreate from AppConfig.facebookPlacementId; Rset_def checks it before it falls
     * back to adGate.
     */
    private h facebookInterstitial;
    /**
     * Set to 2 by Rset_def before it calls c() on facebookInterstitial; the e callback clears the
     * default only for that value.
     */
    private int pendingFbAction;
    /**
     * Assigned near the end of onCreate and read only in the clear-default branches, which run
     * after a button press, so it is already set by then.
     */
    private PackageManager packageManager;

    /**
     * Created during field initialization with this activity as context; loadStartAppNativeAd
     * loads into it and nativeAdListener reads the results back.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * First StartApp native ad received. It stays null until one arrives, and while null
     * freeAppClick does nothing.
     */
    private NativeAdDetails nativeAdDetails = null;


    /**
     * Looked up by loadStartAppNativeAd and null before that, so onReceiveAd fills these views
     * only once the fallback has started.
     */
    private ImageView freeAppImage = null;
    private TextView freeAppText = null;

    /**
     * Handles the StartApp native load started in loadStartAppNativeAd; of the up to 3 ads
     * requested, only the first is shown.
     */
    private AdEventListener nativeAdListener = new AdEventListener()   {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            // get NativeAds list
            if (ads.size() > 0)
            {
                nativeAdDetails = ads.get(0);
            }

            // An empty list leaves nativeAdDetails unchanged, so an ad kept from an earlier load
            // would be reused here.
            if (nativeAdDetails != null)
            {
                // The impression is reported even if the free-app views were not found in the
                // layout.
                nativeAdDetails.sendImpression(Options.this);
                if (freeAppImage != null && freeAppText != null)
                {
                    freeAppImage.setEnabled(true);
                    freeAppText.setEnabled(true);
                    freeAppImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                    freeAppText.setText(nativeAdDetails.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // Undoes the VISIBLE set in loadStartAppNativeAd, so a failed fallback leaves no empty
            // ad area.
            nativeAdContainer.setVisibility(View.GONE);
        }
    };


    /**
     * Starts the first native ad request and returns at once when ads are disabled. Each of the
     * two load listeners inflates its own layout into fl_adplaceholder, and the failure callback
     * starts the StartApp fallback.
     */
    private void loadNativeAd() {
        if (!AppConfig.adsEnabled) {
            return;
        }

        nativeAdContainer.setVisibility(View.GONE);
        AdLoader.AdLoaderBuilder adLoaderBuilder;
        // Chooses between the main and the fallback native ad unit ids.
        if (AppConfig.admobNativeAdUnitId != "") {
            adLoaderBuilder = new AdLoader.AdLoaderBuilder(this, AppConfig.admobNativeAdUnitId);
        } else {
            adLoaderBuilder = new AdLoader.AdLoaderBuilder(this, AppConfig.admobNativeFallbackUnitId);
        }

        // App-install ads use the ad_app_install layout. removeAllViews comes before addView so
        // that a later ad replaces the earlier one instead of stacking on it.
        adLoaderBuilder.a(new
                NativeAppInstallAd.OnAppInstallAdLoadedListener(){
                    @Override
                    public void a(NativeAppInstallAd ad) {
                        FrameLayout frameLayout =
                                (FrameLayout) findViewById(R.id.fl_adplaceholder);
                        NativeAppInstallAdView adView = (NativeAppInstallAdView)
                                getLayoutInflater()
                                        .inflate(R.layout.ad_app_install, null);
                        populateAppInstallAd(ad, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Content ads follow the same inflate, populate and replace steps, using the ad_content
        // layout.
        adLoaderBuilder.a(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void a(NativeContentAd ad) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView)
                        getLayoutInflater().inflate(R.layout.ad_content, null);
                populateContentAd(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.NativeAdOptionsBuilder()
                .a();

        adLoaderBuilder.a(new AdLoaderOptions
                .AdLoaderOptionsBuilder().a(adOptions).a());
        // This failure callback is the only caller of loadStartAppNativeAd. A successful load does
        // not change nativeAdContainer's visibility.
        AdLoader adLoader = adLoaderBuilder.a(new AdLoadCallback() {
            @Override
            public void onFailedToLoad(int errorCode) {
                loadStartAppNativeAd();
            }
        }).a();
        adLoader.a(new AdRequest.AdRequestBuilder().build());
    }

    /**
     * Registers each asset view of the inflated layout with adView, fills in text and images, and
     * calls setNativeAd last, after every view is registered and filled.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                      NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.j();

        vc.a(new
                     VideoController.VideoLifecycleCallback() {
                         @Override
                         public void d() {
                             super.d();
                         }
                     });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.b());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.d());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.f());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.e().a());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

// Use the media view when the ad has video content, otherwise the main image.
        if (vc.b()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            NativeAdImage.NativeAdImageData image = nativeAppInstallAd.c().get(0);
            ((ImageView) adView.getImageView()).setImageDrawable(image.a());

        }

        // Price, store and rating are optional. A null value makes its view INVISIBLE rather than
        // GONE, so the layout keeps its space.
        if (nativeAppInstallAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.i());
        }

        if (nativeAppInstallAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.h());
        }

        // The rating is set before the view is made visible.
        if (nativeAppInstallAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Content-ad version of the same pattern. The main image is set only when the image list is
     * not empty, and a null logo makes the logo view INVISIBLE.
     */
    private void populateContentAd(NativeContentAd nativeContentAd,
                                   NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.d());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.f());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.g());

        List<NativeAdImage.NativeAdImageData> images = nativeContentAd.c();

        // An empty image list leaves the image view as inflated instead of throwing on get(0).
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).a());
        }

        NativeAdImage.NativeAdImageData logoImage = nativeContentAd.e();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.a());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Fallback after the first native load fails: shows the container with placeholder text, then
     * requests 3 StartApp native ads with bitmaps downloaded automatically. nativeAdListener later
     * fills in the views or hides the area.
     */
    private void loadStartAppNativeAd() {
        nativeAdContainer.setVisibility(View.VISIBLE);
        freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        freeAppText = (TextView) findViewById(R.id.txtFreeApp);

        // The text view may be absent from the layout, so the placeholder text is set only when it
        // was found.
        if (freeAppText != null)
        freeAppText.setText("Loading Native Ad...");
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(3)                // Load 3 Native Ads
                .setAutoBitmapDownload(true)    // Retrieve Images object
                .setPrimaryImageSize(3);

        startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);
    }

    /**
     * Reports a click only once a StartApp native ad has been received; before that, a tap does
     * nothing.
     */
    public void freeAppClick(View v) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(Options.this);
        }
    }

    /**
     * Loads the next adGate interstitial. It is called once in onCreate and again after every
     * close, so a later button press can find a loaded ad.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.AdRequestBuilder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        adGate.loadAd(adRequest);
    }

    /**
     * Sets up the ads first and the toggle last. adGate must exist before any button handler runs,
     * because every handler calls adGate.isLoaded().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.classic_menu_ops);

        interstitialAd = new StartAppAd(this);
        nativeAdContainer = findViewById(R.id.ll_native);
        nativeAdContainer.setVisibility(View.GONE);

        // loadNativeAd hides the container as well, so the area stays hidden unless the fallback
        // path shows it.
        if (AppConfig.adsEnabled) {
            loadNativeAd();
            nativeAdContainer.setVisibility(View.GONE);
        }

        facebookInterstitial = new h(this, AppConfig.facebookPlacementId);
        if (AppConfig.adsEnabled) {
            facebookInterstitial.a();
            // If attaching the listener throws, the error is ignored and the interstitial has no
            // callbacks.
            try {
                facebookInterstitial.a(new k() {
                    @Override
                    public void a(com.facebook.ads.a ad) {

                    }

                    @Override
                    public void a(com.facebook.ads.a ad, c adError) {

                    }

                    @Override
                    public void b(com.facebook.ads.a ad) {

                    }

                    @Override
                    public void e(com.facebook.ads.a ad) {
                        // Only the clear-default action is deferred to this callback. The branch
                        // repeats the adGate close handler's code for pendingAction 2.
                        if (pendingFbAction == 2) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
                            // If home resolves to the "android" package, the system chooser would
                            // handle it, meaning no default home app is set. Defaults are cleared
                            // only when this app's package is the current home handler.
                            if ("android".equals(resolveInfo.activityInfo.packageName)) {
                                Toast.makeText(getApplicationContext(), "No Default Selected.", Toast.LENGTH_SHORT).show();
                            } else if (resolveInfo.activityInfo.packageName.equals("peldetro.app.hider.pro")) {
                                packageManager.clearPackagePreferredActivities(resolveInfo.activityInfo.packageName);
                                Toast.makeText(getApplicationContext(), "Cleared Default.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        facebookInterstitial.a();
                    }

                    @Override
                    public void c(com.facebook.ads.a ad) {

                    }

                    @Override
                    public void d(com.facebook.ads.a ad) {

                    }
                });
            } catch (Exception x) {
                /* Do Nothing */
            }
        }

        adGate =  new InterstitialAdLoader(this);
        if (AppConfig.adsEnabled) {
            try {
                adGate.setAdUnitId(AppConfig.adGateKey);
                adGate.setAdListener(new AdLoadCallback() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onClosed() {
                        // Runs the action stored before the ad was shown. For example, Mang_apps
                        // sets 1, so closing the ad opens ManageApps_New.
                        if (pendingAction == 1) {
                            startActivity(new Intent(Options.this, ManageApps_New.class));
                        } else if (pendingAction == 2) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);

                            // Tell user if no default is set

                            if ("android".equals(resolveInfo.activityInfo.packageName)) {
                                Toast.makeText(getApplicationContext(), "No Default Selected.", Toast.LENGTH_SHORT).show();
                            }

                            // If this app is default then clear default.

                            else if (resolveInfo.activityInfo.packageName.equals("peldetro.app.hider.pro")) {
                                packageManager.clearPackagePreferredActivities(resolveInfo.activityInfo.packageName);
                                Toast.makeText(getApplicationContext(), "Cleared Default.", Toast.LENGTH_SHORT).show();
                            }
                        } else if (pendingAction == 3) {
                            startActivity(new Intent(Options.this, Password_change.class));
                        }

                        // Reloads after every close, whatever action ran, so the next button press
                        // can show an ad again.
                        requestAd();
                    }
                });

                // First load. Any exception from setup or loading is ignored, which leaves adGate
                // unloaded, and the buttons then act directly.
                requestAd();
            } catch (Exception x) {
                /* Do Nothing */
            }
        }


        packageManager = getPackageManager();
        final CustomToggleButton toggleButton = (CustomToggleButton) findViewById(R.id.toggleButton);
        // The state is kept in the private preference file com.toggle.xyz under the key
        // ToggleState, and defaults to true when it has never been saved.
        boolean toggleOn = getSharedPreferences("com.toggle.xyz", MODE_PRIVATE).getBoolean("ToggleState", true);
        toggleButton.setChecked(toggleOn);
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the toggle's current checked state to the same key; commit writes
                // synchronously before returning.
                if (toggleButton.isChecked()) {
                    SharedPreferences.Editor editor = getSharedPreferences("com.toggle.xyz", MODE_PRIVATE).edit();
                    editor.putBoolean("ToggleState", true);
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("com.toggle.xyz", MODE_PRIVATE).edit();
                    editor.putBoolean("ToggleState", false);
                    editor.commit();
                }
            }
        });
    }

    //------------Manage Apps Section started-------------------------------------
    public void Mang_apps(View v) {
        // With a loaded adGate ad, the screen opens only when the ad closes, through pendingAction
        // 1. Otherwise it opens now and the StartApp interstitial is shown as well.
        if (adGate.isLoaded() && adGate != null) {
            pendingAction = 1;
            adGate.show();
        } else {
            startActivity(new Intent(this, ManageApps_New.class));
            interstitialAd.showAd();
        }
    }

    //------------Manage Apps Section ended-------------------------------------

    //------------Change password Section started-------------------------------------
    public void Cng_pass(View v) {
        // Same flow as Mang_apps, with pendingAction 3 leading to Password_change.
        if (adGate.isLoaded() && adGate != null) {
            pendingAction = 3;
            adGate.show();
        } else {
            startActivity(new Intent(this, Password_change.class));
            interstitialAd.showAd();
        }
    }

    //------------Change password Section ended-------------------------------------

    //------------Clear Defaults Section started-------------------------------------
    public void Rset_def(View v) {
        // Tries facebookInterstitial first when its b() returns true, then adGate, and otherwise
        // clears the default now. In that last case the StartApp interstitial is shown whether or
        // not anything was cleared.
        if (facebookInterstitial != null && facebookInterstitial.b()) {
            pendingFbAction = 2;
            facebookInterstitial.c();
        } else {
            if (adGate.isLoaded() && adGate != null) {
                pendingAction = 2;
                adGate.show();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);

                // Tell user if no default is set

                if ("android".equals(resolveInfo.activityInfo.packageName)) {
                    Toast.makeText(getApplicationContext(), "No Default Selected.", Toast.LENGTH_SHORT).show();
                }

                // If this app is default then clear default.

                else if (resolveInfo.activityInfo.packageName.equals("peldetro.app.hider.pro")) {
                    // The package passed is always this app's own, since the branch is entered
                    // only when it matches.
                    packageManager.clearPackagePreferredActivities(resolveInfo.activityInfo.packageName);
                    Toast.makeText(getApplicationContext(), "Cleared Default.", Toast.LENGTH_SHORT).show();
                }
                interstitialAd.showAd();
            }
        }
    }
    //------------Clear Defaults Section End-------------------------------------

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen in a new task and finishes this activity, then
        // tries to finish All_App_Drawer.inst as well. Any exception from that call, including a
        // null inst, is ignored.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
        try {
            All_App_Drawer.inst.finish();
        } catch (Exception x) {
            // Do Nothing
        }
    }
}
