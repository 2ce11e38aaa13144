/*
 * Loading indicator that inflates three dots and a message line and switches between them in
 * response to load callbacks. readAttributes pulls dot color, size and alpha from XML with coded
 * defaults, then initViews inflates the layout into this view and caches its children. onRefresh
 * shows the dots and starts a staggered pulse, onLoadingDone keeps the dot container visible but
 * stops the pulse, and setMessage swaps to the text line. Each dot's delayed post sends a numbered
 * message to a handler, which builds and starts a fresh animation for the matching dot.
 */
package com.zenreren.adsdk.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.adsdk.R;
import com.zenreren.adsdk.utils.DisplayUtils;
import com.zenreren.adsdk.widget.recyclerview.LoadingCallback;

public class NewsLoadingView extends RelativeLayout implements LoadingCallback {
    private Context context;

    /**
     * These defaults are the fallbacks used when the XML does not set the matching attribute.
     */
    private int dotColor = Color.parseColor("#CC0000");
    private float dotSize;
    private int alpha = 255;

    public View firstDot, secondDot, thirdDot;
    private TextView messageView;
    private LinearLayout loadingContainer;
    /**
     * Stagger in milliseconds between the first and second dot; the third uses a fixed 400, twice
     * this value.
     */
    private final int delay = 200;

    public NewsLoadingView(Context context) {
        this(context, null);
    }

    public NewsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before readAttributes so that the 3dp default, converted to pixels for this
        // display, is the fallback passed to getDimension.
        dotSize = DisplayUtils.dp2px(context, 3.0F);
        // Assigned before readAttributes and initViews, which both read this field rather than the
        // parameter.
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rm);
        dotColor = typedArray.getColor(R.styleable.rm_sm, dotColor);
        dotSize = typedArray.getDimension(R.styleable.rm_tm, dotSize);
        alpha = typedArray.getInteger(R.styleable.rm_um, alpha);
        // Recycling returns the TypedArray to its pool, so it must not be read after this.
        typedArray.recycle();
    }

    private void initViews() {
        // Attaches the inflated children directly to this RelativeLayout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.s5, this);
        loadingContainer = findViewById(R.id.kk);
        firstDot = findViewById(R.id.e2);
        secondDot = findViewById(R.id.om);
        thirdDot = findViewById(R.id.tn);
        messageView = findViewById(R.id.vn);
    }

    private void setDotAlpha(int alpha) {
    }

    private void stopAnimations() {
        firstDot.clearAnimation();
        secondDot.clearAnimation();
        thirdDot.clearAnimation();
    }


    @Override
    public void onLoadStart() {
    }


    @Override
    public void onLoadError() {
    }

    @Override
    public void onLoadingDone(boolean success, int page, int count) {
        // Leaves the dot container shown with the message hidden; only the pulse stops.
        setLoading(true);
        stopAnimations();
    }

    @Override
    public void onLoadingChanged(boolean loading, boolean hasMore, int page) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRefresh() {
        setLoading(true);
        startAnimations();
    }

    public void setMessage(String message, Drawable drawable) {
        stopAnimations();
        setLoading(false);
        messageView.setText(message);
        // setCompoundDrawables does not set bounds, so the drawable must already have them to
        // appear; null shows no icon.
        messageView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            loadingContainer.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);
        } else {
            loadingContainer.setVisibility(GONE);
            messageView.setVisibility(VISIBLE);
        }
    }

    public void startAnimations() {
        // Staggers the start of each dot's animation.
        firstDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 0);
        // Runs 200 ms after the first dot, so with 600 ms passes each dot lags its neighbour by a
        // third of a pass.
        secondDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }
        }, delay);
        thirdDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            }
        }, 400);
    }

    /**
     * Created by a field initializer during construction, so it binds to the looper of the thread
     * building the view; a thread with no looper makes construction throw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new set for each message keeps each dot's animation separate, so the three dots
            // keep their own timing.
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.setDuration(600);
            set.setRepeatCount(Animation.INFINITE);
            set.setRepeatMode(Animation.REVERSE);
            // Each 600 ms pass fades from opaque to invisible, and REVERSE with INFINITE plays it
            // back again, so the dot pulses until clearAnimation.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(600);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setFillAfter(true);
            // Grows to 1.6 times its size around a pivot at 60% of the dot's width and height,
            // just right of and below centre.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.6f, 1, 1.6f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
            scaleAnimation.setDuration(600);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setFillAfter(true);
            set.addAnimation(alphaAnimation);
            set.addAnimation(scaleAnimation);
            switch (msg.what) {
                case 1:
                    firstDot.startAnimation(set);
                    break;
                case 2:
                    secondDot.startAnimation(set);
                    break;
                case 3:
                    thirdDot.startAnimation(set);
                    break;
                default:
                    break;
            }
        }
    };
}
