/*
 * Builds the demo screen: a splash container holding the content text above a banner container. It
 * then starts one core per ad type for the app id demo. The splash and banner cores fill their own
 * containers; the interstitial core gets no container and is kept so its ad can be shown on
 * demand.
 */
package adexample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.splash.AimoSplashCore;

/** An app's screen: a splash over the content, a banner below, an interstitial on demand. */
public class ExampleActivity extends Activity {
    FrameLayout splash;
    FrameLayout banner;
    AimoCore interstitialCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        splash = new FrameLayout(this);
        TextView content = new TextView(this);
        content.setText("The app's content");
        splash.addView(content);
        banner = new FrameLayout(this);
        // Height 0 with weight 1 gives the splash all the height that the wrap-content banner
        // leaves.
        root.addView(splash, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(banner, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        new AimoSplashCore(this, "demo", splash);
        new AimoCore(this, "demo", 2, banner);
        // A null container means this core's ad is never placed in the layout; showInterstitialAd
        // displays it instead.
        interstitialCore = new AimoCore(this, "demo", 128, null);
    }
}
