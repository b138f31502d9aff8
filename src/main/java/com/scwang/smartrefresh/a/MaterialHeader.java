/*
 * Draws a pull-down header made of a circle view holding progressDrawable, which is moved and
 * faded by the pull offset, plus an optional filled wave that deepens with overscroll. The
 * state-change method stores state, and the pulling method leaves the drawable alone while that
 * state is Refreshing. The method taking a height starts the drawable and moves the circle to
 * mid-height. The finishing method stops the drawable, shrinks the circle and sets finished, which
 * steers the releasing method until PullDownToRefresh clears it and restores the scale.
 */
package com.scwang.smartrefresh.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.a.a.c;
import com.scwang.smartrefresh.a.b.a;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.b.b;

/**
 * Material 风格的下拉刷新头部
 */

public class MaterialHeader extends ViewGroup implements e {

    private boolean showBezierWave = false;
    private int waveBaseY;
    private int waveHeight;
    private a circleView;
    private c progressDrawable;
    private b state;
    /**
     * Side of the circle in px, 40 dp, so 80 px at density 2.0; onLayout places the circle this
     * far above the top.
     */
    private int circleSize;
    private boolean finished;

    private Paint wavePaint;
    private Path wavePath;

    public MaterialHeader(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setMinimumHeight(com.scwang.smartrefresh.layout.f.b.a(100.0F));
        progressDrawable = new c(context,this);

        progressDrawable.b(0xfffafafa);
        progressDrawable.setAlpha(255);
        progressDrawable.a(0xff0099CC,0xffFF4444,0xff669900,0xffAA66CC,0xffFF8800);

        circleView = new a(context, 0xfffafafa);
        circleView.setImageDrawable(progressDrawable);
        circleView.setVisibility(GONE);
        addView(circleView);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        circleSize = (int) (40 * metrics.density);//跟着屏幕密度走

        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialHeader);
        showBezierWave = ta.getBoolean(R.styleable.MaterialHeader_mhShowBezierWave,showBezierWave);
        wavePaint.setColor(ta.getColor(R.styleable.MaterialHeader_mhPrimaryColor,0xff11bbff));
        // Shadow layers on shapes need software rendering under hardware acceleration on older
        // Android versions, hence the layer type.
        if(ta.hasValue(R.styleable.MaterialHeader_mhShadowRadius)) {
            int shadowRadius = ta.getDimensionPixelOffset(R.styleable.MaterialHeader_mhShadowRadius, 0);
            int shadowColor = ta.getColor(R.styleable.MaterialHeader_mhShadowColor, Color.BLACK);
            wavePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        ta.recycle();
    }

    /**
     * 设置主要颜色
     */
    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Only the first color is used, and only for the wave; an empty array changes nothing.
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
    }

    @Override
    public int a(h layout, boolean success) {
        progressDrawable.stop();
        circleView.animate().scaleX(0).scaleY(0);
        finished = true;
        return 0;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(float percent, int offset, int range) {
    }

    /**
     * Makes the wave follow the pull and, outside Refreshing, drives the drawable and the circle
     * alpha from the ratio offset / headerHeight. Example with headerHeight 100: at offset 70 the
     * ratio is 0.7, tensionPercent is (0.7 - 0.4) * 5 / 3 = 0.5, extraMove is 0 and alpha is 1. At
     * offset 150 the ratio caps at 1, tensionPercent is 1, extraMove is 50 / 100 / 4 = 0.125, and
     * tensionSlingshot is (0.125 - 0.015625) * 2 = 0.21875.
     */
    @Override
    public void a(float percent, int offset, int headerHeight, int extendHeight) {
        if (showBezierWave) {
            waveBaseY = Math.min(offset, headerHeight);
            waveHeight = Math.max(0, offset - headerHeight);
            postInvalidate();
        }
        // 刷新时保证loading一直显示(不执行)
        if (state != b.Refreshing) {
            // 0-1.0 到达指定位置的百分比
            final float tensionSlingshotPercent = offset * 1f / headerHeight;
            // 到达下拉超过0.4的区域，progress背景线条不再显示
            final float tensionPercent = (float) Math.max(Math.min(1, Math.abs(tensionSlingshotPercent)) - 0.4, 0) * 5 / 3;
            // Overscroll past the header is capped at twice its height, so extraMove stays between
            // 0 and 0.5 and tensionSlingshot peaks at 0.5.
            final double extraMove = Math.max(0, Math.min(Math.abs(offset) - headerHeight, headerHeight * 2f) / headerHeight) / 4f;
            final float tensionSlingshot = (float) (extraMove - Math.pow(extraMove, 2)) * 2f;

            progressDrawable.a(true);
            // 开始高度设置为0
            progressDrawable.a(0, Math.min(.8f, tensionPercent * 0.8f));
            // 背景线条显示与隐藏
            progressDrawable.a(Math.min(1, tensionPercent));
            // 改变背景转动是百分比
            progressDrawable.b((-0.25f + 0.4f * tensionPercent + tensionSlingshot * 2) * 0.5f);
            // 透明度 0-1
            circleView.setAlpha(Math.min(1,tensionSlingshotPercent * 2));
        }
        // The halves are integer divisions. The circle's bottom tracks the pulled edge until
        // offset / 2 + circleSize / 2 is smaller: with circleSize 80, offset 60 gives min(60, 70)
        // = 60, and offset 200 gives 140.
        float targetY = (offset / 2 + circleSize / 2);
        circleView.setTranslationY(Math.min(offset, targetY));
    }


    /**
     * While the drawable is idle and no refresh has finished, this falls back to the pulling
     * logic. During or after a refresh, only the wave follows the offset.
     */
    @Override
    public void b(float percent, int offset, int headerHeight, int extendHeight) {
        // 没有正在刷新并且没有完成刷新，就进入pulling的状态
        if (!progressDrawable.isRunning() && !finished) {
            a(percent, offset, headerHeight, extendHeight);
            return;
        }
        if (showBezierWave) {
            waveBaseY = Math.min(offset, headerHeight);
            waveHeight = Math.max(0, offset - headerHeight);
            postInvalidate();
        }
    }

    @Override
    public void a(h layout, b lastState, b newState) {
        state = newState;
        switch (newState) {
            case PullDownToRefresh:
                finished = false;
                circleView.setVisibility(VISIBLE);
                // 缩放到初始状态
                circleView.setScaleX(1f);
                circleView.setScaleY(1f);
                break;
            case None:
                break;
            case ReleaseToRefresh:
                break;
            case Refreshing:

                break;
        }
    }

    @Override
    public void a(h layout, int height, int extendHeight) {
        // The circle is laid out from -circleSize to 0, so a translation of height / 2 +
        // circleSize / 2 centres it at height / 2. For example, height 200 and circleSize 80 give
        // 140, placing the circle from 60 to 140. The animation runs only when the circle is not
        // already there.
        progressDrawable.start();
        int translationY = (int) circleView.getTranslationY();
        int targetY = height / 2;
        if (translationY != targetY + circleSize / 2) {
            circleView.animate().translationY(targetY + circleSize / 2);
        }
    }

    @Override
    public void a(g kernel, int height, int extendHeight) {
        if(isInEditMode()){
            waveHeight = waveBaseY = height/2;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (showBezierWave) {
            // 以header底部为基本，onPulling的时候，波浪高度 = Math.max(就是下拉的距离，header的高度)
            wavePath.reset();
            // The path runs from the top-left corner down to waveBaseY, curves to the right edge
            // with its control point waveHeight * 1.9 further down, then climbs back to the
            // top-right, and FILL closes it along the top. With waveBaseY 100 and waveHeight 50,
            // the control point sits at y 195.
            wavePath.lineTo(0, waveBaseY);
            wavePath.quadTo(getMeasuredWidth() / 2, waveBaseY + waveHeight * 1.9f, getMeasuredWidth(), waveBaseY);
            wavePath.lineTo(getMeasuredWidth(), 0);

            canvas.drawPath(wavePath, wavePaint);
        }

        // super调用之后，就把 子view绘制上去了
        super.dispatchDraw(canvas);
    }

    @Override
    public com.scwang.smartrefresh.layout.b.c getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.b.c.MatchLayout;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The circle is centred horizontally and is circleSize square from onMeasure. Normally it
        // spans -circleSize to 0, just above the header, until translationY brings it in. In the
        // editor, once waveBaseY is set, it is centred on waveBaseY instead and shown with fixed
        // drawable values.
        final int width = getMeasuredWidth();
        final int cWidth = circleView.getMeasuredWidth();
        final int cHeight = circleView.getMeasuredHeight();

        if (isInEditMode() && waveBaseY > 0) {
            int top = waveBaseY - cHeight / 2;
            circleView.layout(width / 2 - cWidth / 2, top, width / 2 + cWidth / 2, top + cHeight);

            //模拟刷新，目的是在Studio预览模式中也能显示刷新动画
            progressDrawable.a(true);
            progressDrawable.a(0,0.8f);
            progressDrawable.a(1f);
            circleView.setAlpha(1f);
            circleView.setVisibility(VISIBLE);
        } else {
            circleView.layout(width / 2 - cWidth / 2, -circleSize, width / 2 + cWidth / 2, cHeight - circleSize);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        circleView.measure(MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
    }
}
