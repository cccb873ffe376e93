// Stand-in for the ByteDance open ad SDK, which is not served here: the dislike dialog, a plain list
// of one reason.
package com.bytedance.sdk.openadsdk;

import android.app.AlertDialog;
import android.content.Context;

public class TTAdDislike {

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }

    private final Context context;
    private DislikeInteractionCallback callback;

    TTAdDislike(Context context) {
        this.context = context;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        String[] reasons = {"不感兴趣"};
        new AlertDialog.Builder(context)
                .setItems(reasons, (dialog, which) -> callback.onSelected(which, reasons[which]))
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
