// Stand-in for the vivo ad SDK (not the SDK): no ad server is asked. A load answers later on the
// main thread: an empty position id fails, any other gives a placeholder view of the asked width.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adParams.posId == null || adParams.posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(402, "empty position id"));
                } else {
                    listener.onAdReady(new VivoNativeExpressView(activity, adParams.nativeExpressWidth, listener));
                }
            }
        });
    }
}
