/*
 * Shared ad state: static fields carry the game's activity and reward listener to every ad,
 * instance fields hold each ad's param and flags, and helpers log tips and place ads by the size
 * of the activity's content view.
 */
package zalvaza.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * Base of every ad. The game hands in its activity and its reward listener before it creates any
 * ad; each ad keeps its own param and ready state.
 */
public class BaseAd {
    public static Activity activity = null;
    public static ValueCallback<String> rewardCallback = null;
    JSONObject jsonObject = null;
    boolean isReady = false;
    boolean autoShowAd = false;

    void showTips(String tips) {
        Log.d("zalvaza_cocos_print", tips);
    }

    /**
     * Top margin that puts an ad of this pixel height on the bottom edge of the content view.
     */
    int getTop(float adHeight) {
        View content = activity.findViewById(android.R.id.content);
        return (int) (content.getHeight() - adHeight);
    }

    /**
     * Left margin that centres an ad of this pixel width across the content view.
     */
    int getLeft(float adWidth) {
        View content = activity.findViewById(android.R.id.content);
        // A content width of 1080 and an ad width of 900 give (1080 - 900) / 2 = 90; the int cast
        // truncates any fractional half toward zero.
        return (int) ((content.getWidth() - adWidth) / 2);
    }
}
