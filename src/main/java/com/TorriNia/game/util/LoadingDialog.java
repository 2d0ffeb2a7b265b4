/*
 * Builds a title-less dialog in code, with a spinner above one line of text. builder() creates the
 * dialog and text view and returns the instance for chaining. It must run before any other method,
 * since each of them uses the views it creates.
 */
package com.TorriNia.game.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行文字
 */
public class LoadingDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTextView;

    public LoadingDialog(Context context) {
        mContext = context;
    }

    public LoadingDialog builder() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp of padding on every side, converted with the system density.
        int padding = DensityUtil.dp2px(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(mContext));
        mTextView = new TextView(mContext);
        layout.addView(mTextView);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        return this;
    }

    public void setDialogText(String text) {
        mTextView.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void closeDialog() {
        mDialog.dismiss();
    }
}
