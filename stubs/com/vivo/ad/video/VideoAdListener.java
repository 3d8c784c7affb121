// Stand-in for the vivo ad SDK (not the SDK): what a reward video tells.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String s);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int i);

    void onVideoCloseAfterComplete();

    void onVideoError(String s);

    void onVideoCached();

    void onNetError(String s);

    void onRequestLimit();

    void onFrequency();

    void onRewardVerify();
}
