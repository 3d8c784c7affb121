/*
 * Runs one native ad and one reward video end to end on a Robolectric activity and prints what
 * happens. Five seconds of idling covers both loads, the native ad's show and the video's 3000 ms
 * play. After that, every message logged under the module's tag is printed, while reward values
 * print through the listener as they arrive.
 */
package zalvaza.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays the game's part: hands in an activity and a reward listener, shows a native ad and a reward
 * video with the vivo ad SDK stand-in answering, and prints the module's log.
 * Run with mvn -q test -Dtest=Example [-Dparam='{"type":1,"adId":"id"}'].
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        BaseAd.activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAd.rewardCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                System.out.println("reward: " + value);
            }
        };

        // Without the property, a type 1 ad with a nonempty position id is shown, so its load
        // succeeds.
        new NativeBase().showAd(System.getProperty("param", "{\"type\":1,\"adId\":\"example-native\"}"));
        new RewardVideo().showAd(BaseAd.rewardCallback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zalvaza_cocos_print")) {
            System.out.println(item.msg);
        }
    }
}
