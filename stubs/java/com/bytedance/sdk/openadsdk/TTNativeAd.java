// Stand-in for the ByteDance open ad SDK, which is not served here: a native ad whose one image is
// the placeholder PNG in stubs/assets, with a solid placeholder logo and a dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final List<TTImage> images =
            Collections.singletonList(new TTImage("file:///android_asset/ad_image.png", 300, 300));

    /**
     * The title is fixed in this stub; the SDK returns the served ad's title.
     */
    public String getTitle() {
        return "Placeholder";
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.DKGRAY);
        return logo;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    /**
     * A click on a click view calls onAdClicked, on any other creative view onAdCreativeClick;
     * onAdShow comes once the container is on a window. The dislike view is left to the caller.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        View.OnClickListener click = v -> {
            if (clickViews.contains(v))
                listener.onAdClicked(v, this);
            else
                listener.onAdCreativeClick(v, this);
        };
        for (View view : creativeViews)
            view.setOnClickListener(click);
        for (View view : clickViews)
            view.setOnClickListener(click);
        container.post(() -> listener.onAdShow(this));
    }
}
