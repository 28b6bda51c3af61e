/*
 * Overlays an image with translucent black over its top part, and the shaded part shrinks as
 * progress rises. The percentage is printed centered until progress reaches 100. setProgress
 * stores the fraction and triggers a redraw.
 */
package com.calsatix.mom.koudaieryun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Draw the progress by the image size.
 */
public class PSImageProgress extends ImageView {

    private float mProgress;
    private Paint mRemainedPaint;
    private Paint mLoadPaint;
    private Paint mTextPaint;

    public PSImageProgress(Context context) {
        this(context, null);
    }

    public PSImageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Starts full, so nothing is shaded and no text shows until setProgress is called.
        mProgress = 1.0f;
        mRemainedPaint = new Paint();
        mRemainedPaint.setColor(Color.BLACK);//初始不是全透明
        mRemainedPaint.setAlpha(150);

        mLoadPaint = new Paint();
        mLoadPaint.setColor(Color.BLACK);
        mLoadPaint.setAlpha(0);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(sp2px(getContext(), 12));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public void setProgress(float progress) {
        // Fractions above 1 are cut to 1.
        if(progress > 1) {
            mProgress = 1;
        } else {
            mProgress = progress;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shaded band covers the top (1 - progress) of the height, e.g. progress 0.3 on a 200
        // px view shades rows 0 to 140.
        Rect remainedRect = new Rect(0, 0, getWidth(), (int) (getHeight() * (1 - mProgress)));
        canvas.drawRect(remainedRect, mRemainedPaint);

        // Drawn with alpha 0, so the loaded part shows the image unchanged.
        Rect loadRect = new Rect(0, (int) (getHeight() * (1 - mProgress)), getWidth(), getHeight());
        canvas.drawRect(loadRect, mLoadPaint);
        // At exactly 100 percent the label is skipped.
        if ((int) (mProgress * 100) == 100) {
            return;
        }
        String text = (int) (mProgress * 100) + "%";
        float tW = mTextPaint.measureText(text);
        float tH = sp2px(getContext(), 12);
        // The y value is the text baseline, not its top.
        canvas.drawText(text, (int) ((getWidth() - tW) / 2), (int) ((getHeight() - tH) / 2), mTextPaint);
    }

    /**
     * sp转px的方法。
     */
    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel, e.g. 12 sp at scale 2.0 gives 24.
        return (int) (spValue * fontScale + 0.5f);
    }
}
