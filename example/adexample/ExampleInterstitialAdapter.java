/*
 * An interstitial adapter that the core builds by class name from a ration. A request succeeds at
 * once, with no network call. Showing opens a full-screen dialog holding a text view. A tap on
 * that view reports a click, dismisses the dialog and reports the close, in that order. The view
 * sits in a static field so the example driver can tap it.
 */
package adexample;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.melrovan.aimo.adapter.AimoInterstitialCustomEventPlatformAdapter;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;

/** The app's own interstitial network: a full-screen text that closes when tapped. */
public class ExampleInterstitialAdapter extends AimoInterstitialCustomEventPlatformAdapter {
    static TextView ad;

    public ExampleInterstitialAdapter(AimoConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
    }

    @Override
    public void startRequestInterstitialAd() {
        AdExample.say("interstitial adapter: APPID-1 " + getAPPID_1() + ", ad ready");
        notifyAdsmogoAdRequestAdSuccess();
    }

    @Override
    public void startShowInterstitialAd() {
        final Dialog dialog = new Dialog(getCurrActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad = new TextView(getCurrActivity());
        ad.setText("Example interstitial: tap to close");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAdsmogoAdClicked();
                dialog.dismiss();
                notifyAdsmogoAdCloseed();
            }
        });
        dialog.setContentView(ad);
        dialog.show();
        AdExample.say("interstitial adapter: shown full screen");
        // Success is reported only after dialog.show, once the ad is on screen.
        notifyAdsmogoAdShowSuccess();
    }

    @Override
    public void onFinishClearCache() {
        AdExample.say("interstitial adapter: closed, cleared by the core");
    }
}
