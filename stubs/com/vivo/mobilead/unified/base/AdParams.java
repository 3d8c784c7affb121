// Stand-in for the vivo ad SDK (not the SDK): the position id and the width that an ad is asked for.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;
    public final int nativeExpressWidth;

    private AdParams(String posId, int nativeExpressWidth) {
        this.posId = posId;
        this.nativeExpressWidth = nativeExpressWidth;
    }

    public static class Builder {
        private final String posId;
        private int nativeExpressWidth = 0;

        public Builder(String posId) {
            this.posId = posId;
        }

        // The stand-in's ads play no video, so the policy changes nothing.
        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        // Width in dp.
        public Builder setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
            return this;
        }

        public AdParams build() {
            return new AdParams(posId, nativeExpressWidth);
        }
    }
}
