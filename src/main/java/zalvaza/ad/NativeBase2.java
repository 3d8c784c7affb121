/*
 * Displays a vivo native express ad in a FrameLayout overlay that is added to the activity's
 * content view at construction. showAd stores the parsed JSON parameters and sets isShow, then
 * loadAd, on the UI thread, releases the previous ad, chooses the position id and width, and
 * requests a new one. When the listener receives a view while isShow is still set, it attaches it,
 * and onAdShow shifts the container by margins computed from the ad's size. hideAd clears isShow
 * and the parameters first, so a late load result is dropped.
 */
package zalvaza.ad;

import android.util.Log;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBase2 extends BaseAd {
    VivoNativeExpressView nativeExpressView = null;
    private UnifiedVivoNativeExpressAd nativeExpressAd = null;
    /**
     * Overlay holding the ad view. It is positioned only through the margins in adLP, which is the
     * LayoutParams object passed to addContentView.
     */
    FrameLayout container = null;
    FrameLayout.LayoutParams adLP = null;
    private String posId = "";
    private boolean isPlaying = false;
    private boolean containerError = false;
    private boolean isShow = false;

    public NativeBase2() {
        initContainer();
    }

    /**
     * The inherited activity must be available during construction. Full width and wrapped height
     * mean leftMargin and topMargin alone set where the ad shows.
     */
    void initContainer() {
        container = new FrameLayout(activity);
        adLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.addContentView(container, adLP);
        container.setLayoutParams(adLP);
    }

    /**
     * destroy runs before each request, releasing any earlier view and resetting the margins ahead
     * of the new ad.
     */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                destroy();
                try {
                    // jsonObject is null after hideAd or if showAd never parsed successfully, and
                    // the request is then skipped.
                    if (jsonObject == null) {
                        Log.e("zalvaza_cocos_print", "native base json object is null");
                        return;
                    }
                    // Missing type or 0 yields width 300 and the small local id, while any other
                    // integer yields 350 and the large id; e.g. {"type":1} requests width 350. A
                    // non-integer type throws JSONException, which is caught below, and no ad is
                    // requested.
                    int type = 0;
                    int width = 300;
                    if (jsonObject.has("type")) {
                        type = jsonObject.getInt("type");
                        if (type != 0) {
                            width = 350;
                        }
                    }
                    // A given adId overrides the local id for either type, while type still
                    // decides the width.
                    if (!jsonObject.has("adId")) {
                        Log.d("zalvaza_cocos_print", "NativeBase adId is null use local id");
                        if (type == 0) {
                            posId = "YOUR_VIVO_NATIVE_POS_ID_SMALL";
                        } else {
                            posId = "YOUR_VIVO_NATIVE_POS_ID_LARGE";
                        }
                    } else {
                        posId = jsonObject.getString("adId");
                    }

                    Log.d("zalvaza_cocos_print", "posId.length() " + posId.length());

                    AdParams.Builder builder = new AdParams.Builder(posId);
                    nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), expressListener);

                    builder.setVideoPolicy(1);
                    builder.setNativeExpressWidth(width);
                    nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), expressListener);

                    // The outcome is delivered later to expressListener; the container is
                    // unchanged here.
                    nativeExpressAd.loadAd();
                } catch (JSONException e) {
                    Log.e("zalvaza_cocos_print", e.getLocalizedMessage());
                }
            }
        });
    }

    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        // 广告加载成功时执行
        public void onAdReady(final VivoNativeExpressView adView) {
            Log.i("zalvaza_cocos_print", "onAdReady................");
            showTips("广告加载成功");
            // If hideAd ran before the ad finished loading, isShow is false and the view is
            // neither attached nor stored.
            if(adView != null && isShow) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeExpressView = adView;
                        nativeExpressView.setMediaListener(mediaListener);
                        // Stored so that destroy can release it on the next load or hide.
                        container.addView(nativeExpressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    }
                });
            }
        }

        // 广告加载失败时执行
        public void onAdFailed(VivoAdError error) {
            Log.i("zalvaza_cocos_print", "NativeBase onAdFailed " + error.toString());
        }

        // 广告点击时执行
        public void onAdClick(VivoNativeExpressView adView) {
            Log.i("zalvaza_cocos_print", "onAdClick................");
        }

        @Override
        public void onAdShow(final VivoNativeExpressView adView) {
            Log.i("zalvaza_cocos_print", "onAdShow................ ad width " + adView.getWidth() + " height " + adView.getHeight() + " x " + adView.getX() + " y " + adView.getY());
            // The view's width and height as reported when it is shown feed reSize, which places
            // the container.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adView != null) {
                        reSize(adView.getWidth(), adView.getHeight());
                    }
                }
            });
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            Log.i("zalvaza_cocos_print", "onAdClose................");
            // Only the child views are removed: the nativeExpressView reference and the margins
            // remain until the next destroy releases and resets them.
            container.removeAllViews();
        }
    };


    private MediaListener mediaListener = new MediaListener() {
        public void onVideoStart() {
            Log.i("zalvaza_cocos_print", "onVideoStart................");
        }

        public void onVideoPause() {
            Log.i("zalvaza_cocos_print", "onVideoPause................");
        }

        public void onVideoPlay() {
            Log.i("zalvaza_cocos_print", "onVideoPlay................");
        }

        public void onVideoCompletion() {
            Log.i("zalvaza_cocos_print", "onVideoCompletion................");
        }

        public void onVideoError(VivoAdError error) {
            Log.i("zalvaza_cocos_print", "NativeBase onVideoError:" + error.getCode() + "  " + error.toString());
        }

        public void onVideoCached(){
            Log.i("zalvaza_cocos_print", "onVideoCached................");
        }
    };

    private void destroy() {
        // Clearing nativeExpressView keeps a repeated destroy from destroying the same view again.
        if (nativeExpressAd != null && nativeExpressView != null) {
            nativeExpressView.destroy();
            nativeExpressView = null;
        }

        if(container != null){
            container.removeAllViews();
            // With the margins at 0 the empty container returns to the top-left until reSize runs
            // on the next onAdShow.
            adLP.topMargin = 0;
            adLP.leftMargin = 0;
            container.setLayoutParams(adLP);
        }
    }

    /**
     * Both fields are cleared before the teardown is posted, so a pending onAdReady skips the view
     * and a later loadAd returns early.
     */
    public void hideAd() {
        isShow = false;
        jsonObject = null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        });
    }

    /**
     * If parsing fails, the earlier parameters and isShow remain as they were and no load starts.
     */
    public void showAd(String param) {
        try {
            jsonObject = new JSONObject(param);
            isShow = true;
        } catch (JSONException e) {
            Log.e("zalvaza_cocos_print", e.getLocalizedMessage());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // loadAd posts to the UI thread again itself; runOnUiThread runs it immediately
                // when already on that thread.
                loadAd();
            }
        });
    }

    /**
     * getTop and getLeft from BaseAd turn the ad's height and width into margins, which are
     * re-applied to move the overlay in place.
     */
    void reSize(float adWidth, float adHeight) {
        adLP.topMargin = getTop(adHeight);
        adLP.leftMargin = getLeft(adWidth);
        container.setLayoutParams(adLP);
        Log.d("zalvaza_cocos_print", "reSize top " + adLP.topMargin+ " left " + adLP.leftMargin);
    }
}
