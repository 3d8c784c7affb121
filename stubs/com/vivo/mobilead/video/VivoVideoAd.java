// Stand-in for the vivo ad SDK (not the SDK): no ad server is asked and no video plays. A load
// answers later on the main thread: an empty position id fails, any other is loaded. Shown, a plain
// full-screen placeholder with a close control stands over the activity for PLAY_TIME_MS.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    static final long PLAY_TIME_MS = 3000;
    private final VideoAdParams adParams;
    private final VideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoVideoAd(Activity activity, VideoAdParams adParams, VideoAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adParams.posId == null || adParams.posId.isEmpty()) {
                    listener.onAdFailed("empty position id");
                } else {
                    listener.onAdLoad();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        final FrameLayout player = new FrameLayout(activity);
        player.setBackgroundColor(Color.BLACK);
        player.setClickable(true);
        final Runnable completion = new Runnable() {
            @Override
            public void run() {
                listener.onVideoCompletion();
                listener.onRewardVerify();
            }
        };

        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(completion);
                ((ViewGroup) player.getParent()).removeView(player);
                listener.onVideoClose(0);
            }
        });
        player.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
        handler.postDelayed(completion, PLAY_TIME_MS);
    }
}
