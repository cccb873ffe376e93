// Stand-in for the ByteDance open ad SDK, which is not served here: a banner ad, a plain placeholder
// bar with the word AD and, once asked for, a dislike icon.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final LinearLayout view;
    private final TextView ad;

    TTBannerAd(Context context) {
        view = new LinearLayout(context);
        view.setBackgroundColor(Color.rgb(0xFF, 0x8F, 0x00));
        ad = label(context, "AD");
        view.addView(ad);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        label.setPadding(24, 12, 24, 12);
        return label;
    }

    public View getBannerView() {
        return view;
    }

    /** One ad: there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /** A click calls onAdClicked; onAdShow comes once the banner is on a window. */
    public void setBannerInteractionListener(AdInteractionListener listener) {
        ad.setOnClickListener(v -> listener.onAdClicked(view, 1));
        view.post(() -> listener.onAdShow(view, 1));
    }

    /**
     * The listener is dropped in this stub; the SDK reports the download of an advertised app to
     * it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        TTAdDislike dislike = new TTAdDislike(view.getContext());
        dislike.setDislikeInteractionCallback(callback);
        TextView icon = label(view.getContext(), "×");
        icon.setOnClickListener(v -> dislike.showDislikeDialog());
        view.addView(icon);
    }
}
