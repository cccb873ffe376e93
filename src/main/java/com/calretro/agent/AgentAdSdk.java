/*
 * Loads and shows banner, native insert and reward video ads for AgentBase.mActivity, and reports
 * each event to the game through NativeCallBack. initAdSdk must run after mActivity is set,
 * because it gets the manager, preloads a reward video and creates the Glide manager that inserts
 * need. Each public show method first tags its callbacks with an id and ad type through
 * NativeCallBack.setAdId. Banners and inserts are then loaded on demand, while a video plays a
 * preloaded ad and starts the next load. The banner frame sits directly in the window manager, and
 * the insert lives in one dialog shared by the bind helpers.
 */
package com.calretro.agent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.agent.tap.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calretro.config.ADType;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.Probability;
import com.calretro.utils.TToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AgentAdSdk extends AgentBase{

    /**
     * Created lazily on the first getInstance call and then shared for the rest of the process.
     */
    private static AgentAdSdk mInstance = null;

    public static AgentAdSdk getInstance(){
        if (mInstance == null)
            mInstance = new AgentAdSdk();

        return mInstance;
    }

    private static PayConfig.ADState adState = PayConfig.ADState.INIT;

    TTAdManager ttAdManager;

    /**
     * Needs AgentBase.mActivity. The reward video is loaded here so that a later showVideoAd can
     * find it ready.
     */
    public void initAdSdk()
    {
        ttAdManager = TTAdManagerHolder.get();
        // 申请必要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);
        onLoadVideo();
        // This Glide manager is tied to the activity. showAd and loadAdImage use it, so inserts
        // depend on initAdSdk having run.
        mRequestManager = Glide.with(mActivity);
    }

    /**
     * These are views found in the current insert dialog. Each showAd replaces them, and the bind
     * helpers and the Glide target read them later.
     */
    private ViewGroup mRootView;

    private ImageView mAdImageView;
    private ImageView mCloseImageView;
    private TextView mDislikeView;

    private RequestManager mRequestManager;

    /**
     * The current insert dialog. closeAd and the close, dislike and click handlers dismiss
     * whatever this field holds at the time they run.
     */
    private Dialog mAdDialog;
    /**
     * Set on the first download-active event from a banner or reward video. The reward listener's
     * onIdle clears it.
     */
    private boolean mHasShowDownloadActive = false;

    public void onShowBanner() {
        // A frame from an earlier call leaves the window first, so only one banner stays.
        closeBannerAd();
        currentBanner = new FrameLayout(mActivity);
        // The frame is added to the window before any ad loads, so it is already attached when a
        // load fails. onError then empties and hides it.
        params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; // 位于底部水平居中
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不获取焦点
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(currentBanner, params);

        // Each call creates a new TTAdNative and starts a fresh load with a 600x150 image size.
        // The listener reaches the frame only through the currentBanner field.
        ttAdManager.createAdNative(mActivity).loadBannerAd(
                new AdSlot
                        .Builder()
                        .setCodeId("")
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600,150)
                        .build(), new TTAdNative.BannerAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("load error : " + code + ", "+msg);
                        // After a failure the hidden frame stays attached until closeBannerAd
                        // removes it. The failure is reported through onInsertAdFailed.
                        currentBanner.removeAllViews();
                        currentBanner.setVisibility(View.GONE);
                        NativeCallBack.onInsertAdFailed(msg);
                    }
                    @Override
                    public void onBannerAdLoad(TTBannerAd ad) {
                        // A null ad or a null banner view returns with no callback, which leaves
                        // the frame empty.
                        if (ad == null) {
                            return;
                        }
                        View bannerView = ad.getBannerView();
                        if (bannerView == null) {
                            return;
                        }
                        // 设置轮播的时间间隔
                        ad.setSlideIntervalTime(30 * 1000);
                        // Any earlier ad view is removed first, so the frame holds only one view.
                        currentBanner.removeAllViews();
                        currentBanner.addView(bannerView);
                        currentBanner.setVisibility(View.VISIBLE);
                        //设置广告互动监听回调
                        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                NativeCallBack.onBannerAdClick();
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                NativeCallBack.onBannerAdShow();
                            }
                        });
                        //设置下载监听
                        bindDownloadListener(ad);
                        //dislike设置
                        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) {
                                // Picking a dislike reason empties and hides the frame but leaves
                                // it in the window. No callback reaches the game.
                                currentBanner.removeAllViews();
                                currentBanner.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });


    }
    /**
     * currentBanner and mWindowManager are assigned together in onShowBanner, so closeBannerAd's
     * null check on currentBanner also covers mWindowManager.
     */
    private WindowManager.LayoutParams params;
    private ViewManager mWindowManager;
    private FrameLayout currentBanner;

    /**
     * Of these download events, only onDownloadActive acts: it sets the shared
     * mHasShowDownloadActive flag.
     */
    private void bindDownloadListener(TTBannerAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    private void onLoadInsert() {
        // Asks for one native ad of type 2 with a 600x600 image. On success showAd builds the
        // dialog; on failure the game gets onInsertAdFailed.
        ttAdManager.createAdNative(mActivity).loadNativeAd(new AdSlot
                .Builder()
                .setCodeId("925173198")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600,600)
                .setNativeAdType(2)
                .build(),  new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("code:"+code+";msg"+msg);
                NativeCallBack.onInsertAdFailed(msg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only the first ad in the returned list is used. An empty list is a failed load.
                if (list == null || list.isEmpty()) {
                    NativeCallBack.onInsertAdFailed("no ad");
                    return;
                }
                // A null first entry returns with no callback, unlike an empty list, which reports
                // a failure.
                if (list.get(0) == null) {
                    return;
                }
                showAd(list.get(0));
            }
        });
    }
    /**
     * The full-screen video waiting to be shown. A finished load sets it, and showFullVideo clears
     * it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    private void onLoadFullVideo() {
        // Loading uses the application context. The activity is passed only when the ad is shown.
        ttAdManager.createAdNative(mActivity.getApplicationContext())
                .loadFullScreenVideoAd(new AdSlot.Builder().setCodeId("925173808")
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build(),new TTAdNative.FullScreenVideoAdListener(){

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // Listeners are attached as soon as the ad arrives. Its show, click and
                        // close events are reported through the insert callbacks.
                        mttFullVideoAd = ttFullScreenVideoAd;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                NativeCallBack.onInsertAdShow("");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                NativeCallBack.onInsertAdClick();
                            }

                            @Override
                            public void onAdClose() {
                                NativeCallBack.onInsertAdClose();
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
    }


    /**
     * The preloaded reward video. It is null until a load finishes, and null again right after
     * showRewardVideo plays it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    public void onLoadVideo() {
        // Asks for a 1080x1920 reward video with a reward amount of 100. A finished load replaces
        // whatever mttRewardVideoAd held.
        ttAdManager.createAdNative(mActivity.getApplicationContext())
                .loadRewardVideoAd(new AdSlot.Builder().setCodeId("925173808")
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币或者魂")
                        .setRewardAmount(100)
                        .setUserID("")
                        .setOrientation(1)
                        .build(),new TTAdNative.RewardVideoAdListener(){

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("code:"+code+";msg"+msg);
                        NativeCallBack.onVideoAdFailed(msg);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // Listeners are attached before showRewardVideo can play this ad, so each
                        // event of that playback reaches NativeCallBack.
                        mttRewardVideoAd = ttRewardVideoAd;
                        //设置广告的交互监听回调
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener(){

                            @Override
                            public void onAdShow() {
                                NativeCallBack.onVideoAdPlayStart();
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                NativeCallBack.onVideoAdClick();
                            }

                            @Override
                            public void onAdClose() {
                                // Close reports "success" whatever happened in the ad. Whether the
                                // reward was earned arrives separately through onRewardVerify.
                                NativeCallBack.onVideoAdClose("success");
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onVideoError() {
                                NativeCallBack.onVideoAdFailed("error");
                            }

                            @Override
                            public void onRewardVerify(boolean verified, int amount, String name) {
                                // Only a verified reward reports completion. For an unverified one
                                // the game sees just the close.
                                if (verified) {
                                    NativeCallBack.onVideoAdPlayComplete("true");
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                        // The reward ad's download events share mHasShowDownloadActive with the
                        // banner, and onIdle here resets it to false.
                        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                mHasShowDownloadActive = false;
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!mHasShowDownloadActive) {
                                    mHasShowDownloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });

                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
    }

    /**
     * Tags the coming callbacks with this id as a banner, then rebuilds the banner from scratch.
     */
    public void showBannerAd(int id) {
        NativeCallBack.setAdId(id, ADType.BANNER_AD);
        onShowBanner();
    }

    public void closeBannerAd() {
        // Removes the frame only while it is attached, so a second call or a call before any
        // banner does nothing.
        if (currentBanner != null && currentBanner.getParent() != null)
            mWindowManager.removeView(currentBanner);
    }

    public void showInsertAd(int id) {
        NativeCallBack.setAdId(id, ADType.INSERT_AD);
        // adState moves to START before the random check, so it changes even when no ad is loaded.
        adState = PayConfig.ADState.START;
        // An insert loads only when Probability.isLuck(50) returns true. Otherwise no dialog
        // appears and no insert callback follows.
        if (Probability.isLuck(50)) {
            onLoadInsert();
        }
        LogUtils.e("showInsertAd:"+id);
    }

    public void showVideoAd(int id){
        NativeCallBack.setAdId(id, ADType.VIDEO_AD);
        showRewardVideo();
    }

    /**
     * If an ad is ready it plays, the field is cleared so it cannot play twice, and a new load
     * starts. If none is ready, a load starts and the game hears "loading" through onVideoAdClose.
     */
    private void showRewardVideo() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivity);
            mttRewardVideoAd = null;
            onLoadVideo();
        } else{
            onLoadVideo();
            NativeCallBack.onVideoAdClose("loading");
        }
    }

    private void showFullVideo() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(mActivity);
            mttFullVideoAd = null;
            onLoadFullVideo();
        } else {
            onLoadFullVideo();
            NativeCallBack.onVideoAdClose("loading");
        }
    }

    public void closeAd()
    {
        // Dismisses the current insert if one was ever built. The field keeps its reference
        // afterwards.
        if (mAdDialog != null)
            mAdDialog.dismiss();
    }

    /**
     * Called from AgentBase.onDestroy. It takes the banner out of the window and dismisses any
     * insert.
     */
    public void destroyAd()
    {
        closeBannerAd();
        closeAd();
    }

    private void showAd(TTNativeAd ad) {
        // An insert from an earlier call is closed first; its buttons act on mAdDialog alone.
        closeAd();
        //构建布局
        mAdDialog = new Dialog(mActivity, R.style.native_insert_dialog);
        // The dialog is not cancelable, so back does not close it. Only the close icon, a dislike
        // choice or an ad click dismiss it.
        mAdDialog.setCancelable(false);
        mAdDialog.setContentView(R.layout.native_insert_ad_layout);
        mRootView = mAdDialog.findViewById(R.id.native_insert_ad_root);
        mAdImageView = mAdDialog.findViewById(R.id.native_insert_ad_img);
        // Image bounds come from the screen width. On a 1080-pixel-wide screen the max width is
        // 1080, and the min width and height are both 360. If no metrics are available, all of
        // them stay 0.
        int imgWidth = 0;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        if (dm != null) {
            imgWidth = dm.widthPixels;
        }
        int minWidth = imgWidth / 3;
        mAdImageView.setMaxWidth(imgWidth);
        mAdImageView.setMinimumWidth(minWidth);
        mAdImageView.setMinimumHeight(minWidth);
        mCloseImageView = mAdDialog.findViewById(R.id.native_insert_close_icon_img);
        mDislikeView = mAdDialog.findViewById(R.id.native_insert_dislike_text);
        ImageView adLogoView = mAdDialog.findViewById(R.id.native_insert_ad_logo);
        //设置广告信息
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try{
            ad.getAdLogo().compress(Bitmap.CompressFormat.PNG, 100, os);
            mRequestManager.load(os.toByteArray()).asBitmap().into(adLogoView);
        }catch(Exception e){
        }finally {
            // The byte stream is closed here whether or not the encoding worked.
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Actions are bound before loadAdImage, because its Glide callback is what shows the
        // dialog.
        bindCloseAction();
        bindDislikeAction(ad);
        bindViewInteraction(ad);
        loadAdImage(ad);
    }

    private void bindCloseAction() {
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this close path reports onInsertAdClose. The dislike and ad-click paths
                // dismiss without it.
                mAdDialog.dismiss();
                NativeCallBack.onInsertAdClose();
            }
        });
    }

    private void bindDislikeAction(TTNativeAd ad) {
        // The dislike dialog may be null. In that case the dislike text still takes clicks but
        // does nothing.
        TTAdDislike ttAdDislike = ad.getDislikeDialog(mActivity);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    mAdDialog.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        mDislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    private void bindViewInteraction(TTNativeAd ad) {
        // The ad image is both the click view and the creative view. The root is the container,
        // and the dislike text is passed as the dislike view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdImageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mAdImageView);
        ad.registerViewForInteraction(mRootView, clickViews, creativeViews, mDislikeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    TToast.show(mActivity, "广告" + ad.getTitle() + "被点击");
                }
                NativeCallBack.onInsertAdClick();
                mAdDialog.dismiss();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    TToast.show(mActivity, "广告" + ad.getTitle() + "被创意按钮被点击");
                }
                mAdDialog.dismiss();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    TToast.show(mActivity, "广告" + ad.getTitle() + "展示");
                    NativeCallBack.onInsertAdShow("");
                }
            }
        });
    }

    private void loadAdImage(TTNativeAd ad) {
        // With no images the method returns and the dialog is never shown. Otherwise the first
        // image goes to Glide twice: once straight into the view when it is valid, and once into a
        // SimpleTarget whose callback sets the drawable and shows the dialog.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                mRequestManager.load(image.getImageUrl()).into(mAdImageView);
            }
        } else {
            return;
        }
        TTImage image=ad.getImageList().get(0);
        String imgUrl = image.getImageUrl();
        mRequestManager.load(imgUrl).into(new SimpleTarget<GlideDrawable>(){
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The image is set and the dialog shown only while mAdImageView is non-null.
                if (mAdImageView != null) {
                    mAdImageView.setImageDrawable(resource);
                    showAd();
                }
            }
        });
    }

    /**
     * show广告
     */
    private void showAd() {
        // A finishing activity gets no dialog. The insert then stays hidden and no callback is
        // sent.
        if (mActivity.isFinishing()) {
            return;
        }
        // The dialog must be shown on the main thread. A call from any other thread throws here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
        }
        mAdDialog.show();
    }

}
