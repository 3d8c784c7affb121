// Stand-in for the vivo ad SDK (not the SDK): a plain solid block in place of the ad, with a close
// control. It tells its listener of taps and, once laid out, that it is shown; after destroy, nothing.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private static final int HEIGHT_DP = 100;
    private final UnifiedVivoNativeExpressAdListener listener;
    private boolean isShow = false;
    private boolean isDestroyed = false;

    VivoNativeExpressView(Context context, int widthDp, final UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (widthDp * density));
        setMinimumHeight((int) (HEIGHT_DP * density));
        setBackgroundColor(Color.rgb(255, 160, 0));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDestroyed) {
                    listener.onAdClick(VivoNativeExpressView.this);
                }
            }
        });

        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDestroyed) {
                    listener.onAdClose(VivoNativeExpressView.this);
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    // The placeholder plays no video, so it has nothing to tell this listener.
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void destroy() {
        isDestroyed = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isShow && !isDestroyed) {
            isShow = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed) {
                        listener.onAdShow(VivoNativeExpressView.this);
                    }
                }
            });
        }
    }
}
