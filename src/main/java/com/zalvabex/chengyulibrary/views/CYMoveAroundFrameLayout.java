/*
 * After drawing its children, strokes a quarter-length piece of its rectangular outline whose
 * start follows the animator's progress. onSizeChanged rebuilds the outline and its PathMeasure;
 * the animator, created on attach or show and dropped on detach or hide, writes progress and
 * invalidates every frame, and dispatchDraw reads both. Without an animator nothing extra is
 * drawn.
 */
package com.zalvabex.chengyulibrary.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 选中格子的跑马灯边框: 一段亮线沿边框循环移动，可见时运行，隐藏或移除时停止。
 */
public class CYMoveAroundFrameLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path border = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private ValueAnimator animator;
    private float progress;

    public CYMoveAroundFrameLayout(Context context) {
        this(context, null);
    }

    public CYMoveAroundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CYMoveAroundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFFF8A00"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the stroke is inset so the centred line stays inside the view: a 6px stroke on a
        // 200x100 view gives a rect from 3,3 to 197,97.
        float inset = paint.getStrokeWidth() / 2;
        border.reset();
        border.addRect(inset, inset, w - inset, h - inset, Path.Direction.CW);
        // forceClosed makes getLength the full perimeter, here (194 + 94) * 2 = 576.
        measure.setPath(border, true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float length = measure.getLength();
        if (animator == null || length == 0) {
            return;
        }
        // 亮线占周长的 1/4，越过起点时分两段画
        float start = progress * length;
        // With length 576 and progress 0.9, start is 518.4 and end 662.4: one piece runs to 576,
        // another from 0 to 86.4.
        float end = start + length / 4;
        segment.reset();
        // startWithMoveTo makes each piece its own contour, so no line joins the end back to the
        // wrapped start.
        measure.getSegment(start, Math.min(end, length), segment, true);
        if (end > length) {
            measure.getSegment(0, end - length, segment, true);
        }
        canvas.drawPath(segment, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor changes visibility, and isShown checks the whole chain, so
        // hiding a parent stops the border.
        updateRunning();
    }

    private void updateRunning() {
        if (isAttachedToWindow() && isShown()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // An existing animator is kept, so repeated events do not restart the sweep.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            // Nulling the field lets the next start build a fresh animator, and the redraw drops
            // the highlight.
            animator.cancel();
            animator = null;
            invalidate();
        }
    }
}
