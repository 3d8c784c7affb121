/*
 * Drives NativeBase, NativeBase2 and RewardVideo through their public calls on a Robolectric
 * activity, then advances the main looper's clock so the posted load, show and completion
 * callbacks of the SDK classes run. After that it checks views, margins, flags, callback values
 * and the log. setUp installs a fresh activity and a reward listener into BaseAd's static fields
 * before each test, because every ad reads them. rewards collects what reaches
 * BaseAd.rewardCallback, and callbackValues collects what reaches the callback handed to showAd.
 */
package zalvaza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs of ../shared/JOBS.md, run as the game runs them, with the vivo ad SDK stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final List<String> rewards = new ArrayList<>();
    private final List<String> callbackValues = new ArrayList<>();
    private final ValueCallback<String> callback = callbackValues::add;

    @Before
    public void setUp() {
        BaseAd.activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAd.rewardCallback = rewards::add;
    }

    /**
     * Moves the main looper's clock forward and runs every task due by then, including postDelayed
     * ones such as the 3000 ms video completion in VivoVideoAd.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Substring match over every message under the module's tag, so any earlier message that
     * contains the same text also counts.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zalvaza_cocos_print")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One second of idling lets the load that showAd posted answer before the caller inspects the
     * ad.
     */
    private static NativeBase shown(String param) {
        NativeBase ad = new NativeBase();
        ad.showAd(param);
        idle(1);
        return ad;
    }

    /**
     * Clicks child 0 of the last decor child, which assumes the full-screen player that
     * VivoVideoAd.showAd adds is still the topmost child, with its Close TextView first.
     */
    private static void closeVideo() {
        ViewGroup decor = (ViewGroup) BaseAd.activity.getWindow().getDecorView();
        ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).performClick();
    }

    @Test
    public void j1ShowAdPlacesTheAdCentredAcrossTheBottomOfTheContent() {
        NativeBase ad = shown("{\"type\":1,\"adId\":\"native-1\"}");
        View content = BaseAd.activity.findViewById(android.R.id.content);
        View view = ad.nativeExpressView;
        assertSame(view, ad.container.getChildAt(0));
        int[] contentAt = new int[2];
        int[] viewAt = new int[2];
        content.getLocationInWindow(contentAt);
        view.getLocationInWindow(viewAt);
        // The expected window position is the content origin plus the centring offset across, and
        // the content height minus the view height down, as BaseAd.getLeft and getTop compute.
        assertEquals(contentAt[0] + (content.getWidth() - view.getWidth()) / 2, viewAt[0]);
        assertEquals(contentAt[1] + content.getHeight() - view.getHeight(), viewAt[1]);
    }

    @Test
    public void j2HideAdDestroysTheViewAndNoLateAdIsAdded() {
        NativeBase ad = shown("{\"type\":1,\"adId\":\"native-1\"}");
        ad.hideAd();
        idle(1);
        assertNull(ad.nativeExpressView);
        assertEquals(0, ad.container.getChildCount());
        // Hiding is expected to reset both margins, not just remove the view.
        assertEquals(0, ad.adLP.topMargin);
        assertEquals(0, ad.adLP.leftMargin);

        // A hide that comes before the looper runs the posted load; the load's later answer must
        // add nothing to the container.
        ad.showAd("{\"type\":1,\"adId\":\"native-1\"}");
        ad.hideAd();
        idle(1);
        assertEquals(0, ad.container.getChildCount());
    }

    @Test
    public void j3TheCloseControlEmptiesTheContainer() {
        NativeBase ad = shown("{\"type\":1,\"adId\":\"native-1\"}");
        // Child 0 of the placeholder is its Close TextView, and its click reaches onAdClose
        // synchronously, so no idling is needed before the check.
        ad.nativeExpressView.getChildAt(0).performClick();
        assertEquals(0, ad.container.getChildCount());
    }

    @Test
    public void j4ASecondSlotShowsAndHidesInItsOwnContainer() {
        NativeBase first = shown("{\"type\":1,\"adId\":\"native-1\"}");
        NativeBase2 second = new NativeBase2();
        second.showAd("{\"type\":0,\"adId\":\"native-2\"}");
        idle(1);
        assertEquals(1, first.container.getChildCount());
        assertSame(second.nativeExpressView, second.container.getChildAt(0));
        second.hideAd();
        idle(1);
        assertEquals(0, second.container.getChildCount());
        assertEquals(1, first.container.getChildCount());
    }

    @Test
    public void j5OnlyTheDefaultConstructorPreloads() {
        // The no-argument constructor is expected to start a load itself, while the one given an
        // id waits for loadAd.
        RewardVideo preloaded = new RewardVideo();
        RewardVideo lazy = new RewardVideo("video-1");
        idle(1);
        assertTrue(preloaded.isReady);
        assertFalse(lazy.isReady);
        lazy.loadAd();
        idle(1);
        assertTrue(lazy.isReady);
    }

    @Test
    public void j6AWatchedVideoReportsTrueThenFalseAndLoadsTheNext() {
        RewardVideo video = new RewardVideo();
        idle(1);
        video.showAd(callback);
        // Five seconds passes VivoVideoAd.PLAY_TIME_MS of 3000, so completion has run and the
        // single "true" is expected.
        idle(5);
        assertEquals(Arrays.asList("true"), callbackValues);
        // Closing after completion adds "false" and clears readiness, and one more second lets the
        // next load answer.
        closeVideo();
        assertEquals(Arrays.asList("true", "false"), callbackValues);
        assertFalse(video.isReady);
        idle(1);
        assertTrue(video.isReady);
    }

    @Test
    public void j7AdsUseTheGamesActivityAndTipsAreLogged() {
        NativeBase ad = new NativeBase();
        assertSame(BaseAd.activity.findViewById(android.R.id.content), ad.container.getParent());
        ad.showTips("a tip");
        assertTrue(logged("a tip"));
    }

    @Test
    public void typeAndAdIdChooseTheWidthAndThePosition() {
        // An empty param and type 0 both expect 300 px and type 2 expects 350; dp and px agree
        // here at Robolectric's default density of 1.
        assertEquals(300, shown("{}").nativeExpressView.getWidth());
        assertEquals(300, shown("{\"type\":0,\"adId\":\"native-1\"}").nativeExpressView.getWidth());
        assertEquals(350, shown("{\"type\":2}").nativeExpressView.getWidth());
    }

    @Test
    public void aMalformedParamIsLoggedAndChangesNothing() {
        // A string where a number is expected must show nothing.
        NativeBase ad = shown("{\"type\":\"big\"}");
        assertEquals(0, ad.container.getChildCount());
        ad.showAd("{\"type\":1,\"adId\":\"native-1\"}");
        idle(1);
        // Text that is not JSON must leave the earlier ad in place, and the last message under the
        // tag must be at ERROR level.
        ad.showAd("not json");
        idle(1);
        assertEquals(1, ad.container.getChildCount());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("zalvaza_cocos_print");
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
    }

    @Test
    public void anEmptyPositionIdFailsAndShowsNothing() {
        // UnifiedVivoNativeExpressAd fails a null or empty position id, so no view is added and
        // the failure is logged.
        NativeBase ad = shown("{\"type\":1,\"adId\":\"\"}");
        assertEquals(0, ad.container.getChildCount());
        assertTrue(logged("NativeBase onAdFailed"));
        RewardVideo video = new RewardVideo("");
        video.loadAd();
        idle(1);
        assertFalse(video.isReady);
        assertTrue(logged("RewardVideo onAdFailed"));
        // Showing a video whose load failed is expected to answer "false" and leave autoShowAd
        // unset, so no later load shows it by itself.
        video.showAd(callback);
        idle(1);
        assertEquals(Arrays.asList("false"), callbackValues);
        assertFalse(video.autoShowAd);
    }

    @Test
    public void aVideoClosedBeforeItsPlayTimeReportsOnlyFalse() {
        RewardVideo video = new RewardVideo();
        idle(1);
        video.showAd(callback);
        // At one second the 3000 ms completion is still pending, and closing removes it, so the
        // next five seconds add nothing after "false".
        idle(1);
        closeVideo();
        idle(5);
        assertEquals(Arrays.asList("false"), callbackValues);
    }

    @Test
    public void aShowBeforeTheVideoIsReadyShowsItOnceLoadedAndRewardsTheGame() {
        // A show before any load: the ad is expected to load and play by itself, with its reward
        // going to BaseAd.rewardCallback rather than the showAd callback.
        new RewardVideo("video-1").showAd(callback);
        idle(5);
        assertEquals(Arrays.asList("true"), rewards);
        assertTrue(callbackValues.isEmpty());
    }
}
