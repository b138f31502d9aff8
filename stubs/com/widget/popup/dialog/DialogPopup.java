// Stand-in for the popup library's com.widget.popup.dialog.DialogPopup: a Dialog around a content
// view, built by PopupBuilder (cancel rules, dim amount, window animation, size) and shown with a
// gravity and x/y offsets.
package com.widget.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogPopup extends Dialog {

    private DialogPopup(PopupBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.contentView);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(builder.dimAmount);
        if (builder.animStyle != 0) {
            window.setWindowAnimations(builder.animStyle);
        }
        window.setLayout(builder.width, builder.height);
    }

    /** Shows the dialog at gravity, moved by x/y px, over the builder's activity (the anchor only names the screen); returns this. */
    public DialogPopup show(View anchor, int gravity, int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
        show();
        return this;
    }

    public static class PopupBuilder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float dimAmount = 0.5f;
        private int animStyle;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setContentView(View view) {
            contentView = view;
            return this;
        }

        public PopupBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public PopupBuilder setDimAmount(float amount) {
            dimAmount = amount;
            return this;
        }

        public PopupBuilder setAnimStyle(int style) {
            animStyle = style;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DialogPopup build() {
            return new DialogPopup(this);
        }
    }
}
