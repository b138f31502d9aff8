// Stand-in for the popup library's com.popup.window.widget.DialogPopup: a PopupWindow around a
// view, built by PopupBuilder (focus, outside touch, size, animation, background dim). With the
// dim on, the screen behind the popup is darkened by the dim alpha (default 0.5) while it shows.
package com.popup.window.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DialogPopup extends PopupWindow {
    private final boolean dim;
    private final float dimAlpha;

    private DialogPopup(PopupBuilder builder) {
        super(builder.view, builder.width, builder.height, builder.focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        dim = builder.dim;
        dimAlpha = builder.dimAlpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBehind();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        dimBehind();
    }

    private void dimBehind() {
        if (!dim || !isShowing()) {
            return;
        }
        View root = getContentView().getRootView();
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = dimAlpha;
            WindowManager wm = (WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(root, lp);
        }
    }

    public static class PopupBuilder {
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean dim;
        private float dimAlpha = 0.5f;
        private int animationStyle;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupBuilder(Context context) {
        }

        public PopupBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return this;
        }

        public PopupBuilder setDimAlpha(float alpha) {
            dimAlpha = alpha;
            return this;
        }

        public PopupBuilder enableBackgroundDim(boolean enable) {
            dim = enable;
            return this;
        }

        public PopupBuilder setAnimationStyle(int style) {
            animationStyle = style;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DialogPopup create() {
            return new DialogPopup(this);
        }
    }
}
