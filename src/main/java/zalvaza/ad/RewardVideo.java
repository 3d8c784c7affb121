/*
 * Loads and plays a vivo rewarded video and reports the outcome to a string callback: "true" when
 * the reward is verified, and "false" on load failure, play error or close. loadAd clears isReady
 * and starts a request whose result arrives on videoAdListener. showAd plays at once when an ad is
 * ready, and otherwise requests one and sets autoShowAd so it plays on load. Each close or play
 * error starts the next load.
 */
package zalvaza.ad;

import android.util.Log;
import android.webkit.ValueCallback;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class RewardVideo extends BaseAd {
    private VivoVideoAd vivoVideoAd = null;
    VideoAdParams adParams = null;
    private ValueCallback<String> _callBack = null;

    /**
     * This constructor uses the local position id and loads at once, while the adId constructor
     * only stores params, so its first showAd triggers the load.
     */
    public RewardVideo(){
        adParams = new VideoAdParams.Builder("YOUR_VIVO_REWARD_VIDEO_POS_ID")
                .build();
        loadAd();
    }

    public RewardVideo(String adId){
        adParams = new VideoAdParams.Builder(adId).build();
    }

    public void loadAd(){
        // Cleared first so that showAd cannot play an ad that was already shown or is still
        // loading.
        isReady = false;
        vivoVideoAd = new VivoVideoAd(activity, adParams, videoAdListener);
        vivoVideoAd.loadAd();
    }

    public void showAd(ValueCallback callback){
        _callBack = callback;
        // Without a ready ad, a request is made and autoShowAd is set, so onAdLoad replays the
        // show.
        if(vivoVideoAd != null && isReady){
            vivoVideoAd.showAd(activity);
        }
        else{
            Log.d("zalvaza_cocos_print", "vivoVideoAd is null");
            loadAd();
            autoShowAd = true;
        }
    }

    VideoAdListener videoAdListener = new VideoAdListener() {
        @Override
        public void onAdLoad() {
            //当视频广告数据加载成功时执行
            showTips("RewardVideo onAdLoad : " + autoShowAd);
            isReady = true;
            if(autoShowAd){
                // The replayed show passes the inherited rewardCallback, which replaces _callBack.
                autoShowAd = false;
                showAd(rewardCallback);
            }
        }

        @Override
        public void onAdFailed(String s) {
            //广告投放失败时执行，s为异常信息
            showTips("RewardVideo onAdFailed " + s);
            // A show that waits for this load is answered and no longer shows by itself.
            autoShowAd = false;
            if(_callBack != null) {
                _callBack.onReceiveValue("false");
                _callBack = null;
            }
        }

        @Override
        public void onVideoStart() {
            //播放第一帧时执行
        }

        @Override
        public void onVideoCompletion() {
            //视频播放完毕时执行
        }

        @Override
        public void onVideoClose(int i) {
            //视频播放退出时执行，i标识了关闭时行为标识
            showTips("RewardVideo onVideoClose ");
            // Reloads after each close so that the next showAd finds an ad ready; a callback that
            // is still held gets "false".
            loadAd();
            if(_callBack != null) {
                _callBack.onReceiveValue("false");
                _callBack = null;
            }
        }

        @Override
        public void onVideoCloseAfterComplete() {
            //视频播放结束退出后执行
        }

        @Override
        public void onVideoError(String s) {
            //视频广告播放时错误时执行，s为异常标识
            showTips("RewardVideo onVideoError " + s);
            // Reports failure and, as on close, loads the next ad.
            loadAd();
            if(_callBack != null) {
                _callBack.onReceiveValue("false");
                _callBack = null;
            }
        }

        @Override
        public void onVideoCached() {
            //视频缓存成功时执行
            showTips("RewardVideo onVideoCached ");
        }

        @Override
        public void onNetError(String s) {
            //网络错误时执行
        }

        @Override
        public void onRequestLimit() {
            //广告请求超过限制上限时执行
        }

        @Override
        public void onFrequency() {
            //广告请求太频繁时执行
        }

        @Override
        public void onRewardVerify() {
            // 观看完成下发奖励
            showTips("onRewardVerify 观看完成下发奖励");
            // _callBack is not cleared here, so a later onVideoClose also sends it "false" after
            // this "true".
            if(_callBack != null) {
                _callBack.onReceiveValue("true");
            }

        }
    };


}
