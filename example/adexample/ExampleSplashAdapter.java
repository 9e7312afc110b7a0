/*
 * A splash adapter that the core builds by class name. It adds a tappable text view on top of the
 * splash container's existing children and reports the show. A tap reports the click, removes that
 * view and reports the close, so the container drops back to its earlier children.
 */
package adexample;

import android.view.View;
import android.widget.TextView;

import com.melrovan.aimo.adapter.AimoSplashCustomEventPlatformAdapter;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;

/** The app's own splash network: a text over the container, gone when tapped. */
public class ExampleSplashAdapter extends AimoSplashCustomEventPlatformAdapter {

    public ExampleSplashAdapter(AimoConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
    }

    @Override
    public void startSplashAd() {
        final TextView ad = new TextView(getAimoActivity());
        ad.setText("Example splash: tap to enter");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAdsmogoAdClicked();
                getAdViewGroup().removeView(ad);
                notifyAdsmogoAdCloseed();
            }
        });
        // Added last, so it is the top child, e.g. index 1 when the container held only the
        // content.
        getAdViewGroup().addView(ad);
        AdExample.say("splash adapter: shown in the container");
        notifyAdsmogoAdShowSuccess();
    }

    @Override
    public void onFinishClearCache() {
        AdExample.say("splash adapter: closed, cleared by the core");
    }
}
