/*
 * Draws a circular progress chart. Its layers go down in this order: a gradient-filled wedge whose
 * sweep follows current progress over the maximum, a centered background image, a percentage
 * label, and a frame image on top. The two images are decoded into static fields on AppContext and
 * shared by every instance. The constructor, the measure pass and the draw pass each decode them
 * again if the frame is still null. Height comes from the frame image, and progress, maximum and
 * both gradient colors are kept across state save and restore through a Bundle.
 */
package com.calsatix.mom.koudaieryun.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;

public class ChartMyView extends View {

	private Context mContext;

	/**
	 * Progress range; the constructor starts it at 0 of 100.
	 */
	private int mMaxProcess;
	private int mCurProcess;

	private int mcirCletColor;
	private int mcirCletColor0;
	
	
	/**
	 * Sweep in degrees, derived from progress on every draw.
	 */
	private double mCurAngle;

	private Paint arcPaint; // 画弧形的画笔
	private Paint textPaint;// 绘制文字的画笔
	private Paint bitmapPaint;// 绘制图片的画笔

	Bitmap bitmap;
	Bitmap bitmap2;
	
	private int cirCletestSize = 40;// 文字大小
	private int cirCletestPaddingX = 21;
	private int cirCletestPaddingY = 21;
	
	/**
	 * Top-left of the frame image from the last draw. The color setters use it as the gradient
	 * start, so before the first draw it is 0,0.
	 */
	float left  =0;
	float top   =0;
	
	public ChartMyView(Context context) {
		this(context, null);
	}

	public ChartMyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		
		if(AppContext.frame_data==null){ 
			AppContext.frame_data=BitmapFactory.decodeResource(getResources(),R.mipmap.frame_data);
			AppContext.bg_data_circle=BitmapFactory.decodeResource(getResources(),R.mipmap.bg_data_circle);
		}
		
		initPaints();
		initPadding();
		this.mMaxProcess = 100;
		this.mCurProcess = 0;
		text="0%";
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// initPaints resets both colors from resources, so it has to run before the saved
			// colors are read back or it would overwrite them.
			super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
			initPaints();
			mMaxProcess = bundle.getInt(INSTANCE_MAX_PROCESS);
			mCurProcess = bundle.getInt(INSTANCE_CUR_PROCESS);
			mcirCletColor0 = bundle.getInt(INSTANCE_CIRCLET_COLOR0);
			mcirCletColor = bundle.getInt(INSTANCE_CIRCLET_COLOR);
			return;
		}
		super.onRestoreInstanceState(state);
	}

	private static final String INSTANCE_STATE = "state";
	private static final String INSTANCE_MAX_PROCESS = "max_process";
	private static final String INSTANCE_CUR_PROCESS = "cur_process";

	private static final String INSTANCE_CIRCLET_COLOR = "cirClet_color";
	private static final String INSTANCE_CIRCLET_COLOR0 = "cirClet_color0";

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
		bundle.putInt(INSTANCE_MAX_PROCESS, mMaxProcess);
		bundle.putInt(INSTANCE_CUR_PROCESS, mCurProcess);
		bundle.putInt(INSTANCE_CIRCLET_COLOR, mcirCletColor);
		bundle.putInt(INSTANCE_CIRCLET_COLOR0, mcirCletColor0);
		return bundle;
	}

	// 初始化paint
	private void initPaints() {
		
		arcPaint = new Paint();
		// 设置底色
		mcirCletColor = mContext.getResources().getColor(R.color.circleColor1);
		mcirCletColor0 = mContext.getResources().getColor(R.color.circleColor01);		

		arcPaint.setAntiAlias(true);
		
		bitmapPaint = new Paint();
	
		// 设置文字的样式
		textPaint = new Paint();
		// Screens at or below 400 dpi get 25 px text, and denser ones get 40 px.
		if (mContext.getResources().getDisplayMetrics().densityDpi <= 400) {
			this.cirCletestSize = 25;
		} else {
			this.cirCletestSize = 40;
		}
		textPaint.setTextSize(cirCletestSize);
		textPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the spec. Height ignores heightMeasureSpec and is set to the frame height
		// plus 10 px, so the frame bitmap must be loaded before it is read.
		int width = measureWidth(widthMeasureSpec);
		
		if(AppContext.frame_data==null){ 
			AppContext.frame_data=BitmapFactory.decodeResource(getResources(),R.mipmap.frame_data);
			AppContext.bg_data_circle=BitmapFactory.decodeResource(getResources(),R.mipmap.bg_data_circle);
		}
		
		// 宽度按测量值，高度根据背景图高度定
		setMeasuredDimension(width, AppContext.frame_data.getHeight()+10);
		
		
	}

	/**
	 * Returns the spec's size for AT_MOST and EXACTLY, and 300 px when unspecified.
	 */
	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int val = MeasureSpec.getSize(measureSpec);
		int result = 300;
		switch (mode) {
		case MeasureSpec.AT_MOST:
			result = val;
			break;
		case MeasureSpec.EXACTLY:
			result = val;
			break;
		}
		return result;
	}

	private void initPadding() {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		int start = 0;
		int end = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			start = getPaddingStart();
			end = getPaddingEnd();
		}
		// Takes the largest of all padding values, including start and end from API 17 on, and
		// applies it to every side. For example, left 8, top 4 and the rest 0 gives 8 on all four
		// sides.
		int maxLeft = Math.max((Math.max(left, start)), (Math.max(left, end)));
		int maxRight = Math.max((Math.max(right, start)), (Math.max(right, end)));
		int maxTop = Math.max(top, Math.max(top, bottom));
		int maxBottom = Math.max(bottom, Math.max(top, bottom));

		int maxPadding = Math.max(maxLeft, Math.max(maxRight, Math.max(maxTop, maxBottom)));

		setPadding(maxPadding, maxPadding, maxPadding, maxPadding);
	}

	/**
	 * AT_MOST and EXACTLY both take the spec's size, so a wrap_content view fills the space
	 * offered. UNSPECIFIED falls back to 300 px.
	 */
	private int measureWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int val = MeasureSpec.getSize(measureSpec);
		int result = 300;
		switch (mode) {
		case MeasureSpec.AT_MOST:
			result = val;
			break;
		case MeasureSpec.EXACTLY:
			result = val;
			break;
		}
		return result;
	}

	public int getmcirCletColor() {
		return mcirCletColor;
	}

	public void setmcirCletColor(int mcirCletColor) {
		this.mcirCletColor = mcirCletColor;
		// The gradient runs from the last drawn frame corner to (100,100). onDraw replaces this
		// shader with one starting at (0,0) on every pass.
		Shader mShader = new LinearGradient(left, top, 100, 100, mcirCletColor0, mcirCletColor, Shader.TileMode.MIRROR);
		arcPaint.setShader(mShader);
	}

	public int getmcirCletColor0() {
		return mcirCletColor0;
	}

	public void setmcirCletColor0(int mcirCletColor0) {
		this.mcirCletColor0 = mcirCletColor0;
		Shader mShader = new LinearGradient(left, top, 100, 100, mcirCletColor0, mcirCletColor, Shader.TileMode.CLAMP);
		arcPaint.setShader(mShader);
	}

	private String text;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(AppContext.frame_data==null){ 
			AppContext.frame_data=BitmapFactory.decodeResource(getResources(),R.mipmap.frame_data);
			AppContext.bg_data_circle=BitmapFactory.decodeResource(getResources(),R.mipmap.bg_data_circle);
		}
		
		// Rebuilt on each draw, so colors changed through the setters or restored from state show
		// up.
		Shader mShader = new LinearGradient(0, 0, 100, 100, mcirCletColor0, mcirCletColor, Shader.TileMode.MIRROR);
		arcPaint.setShader(mShader);

		// For example, 25 of 100 gives 90 degrees. The arc starts at -90 (twelve o'clock) and
		// sweeps clockwise, so that wedge fills the upper-right quarter.
		mCurAngle = mCurProcess / (double) mMaxProcess * 360;

		bitmap=AppContext.frame_data;
		bitmap2=AppContext.bg_data_circle;
		float right = bitmap.getWidth();
		float bottom = bitmap.getHeight();

		// Integer division centers the frame, e.g. a 300 px canvas, a 200 px frame and no padding
		// give left 50.
		left = getPaddingLeft() + (canvas.getWidth() - bitmap.getWidth()) / 2;
		top = getPaddingTop() + (canvas.getHeight() - bitmap.getHeight()) / 2;

		float centerX = canvas.getWidth() / 2;
		float centerY = canvas.getHeight() / 2;

		// Wedge bounds are the frame's box inset by 3 px on each side, so the frame drawn last
		// covers the wedge's edge.
		RectF oval2 = new RectF(left + 3, top +  3, left + right - 3, top + bottom -3);
		
        canvas.drawArc(oval2, -90,(float)  mCurAngle, true, arcPaint);
		canvas.drawBitmap(bitmap2, left + (bitmap.getWidth() - bitmap2.getWidth())/2, top + (bitmap.getHeight() - bitmap2.getHeight())/2, bitmapPaint);
		// The label is roughly centered by assuming each character is a quarter of the text size
		// wide. For example, "50.0%" at size 25 starts 5*25/4 = 31 px left of center, with the
		// baseline size/3 below center.
		canvas.drawText(text,centerX-text.length()*cirCletestSize/4,
							 (cirCletestSize/3)+centerY, textPaint);
		
		// Drawn last so the frame sits over the wedge and the label.
		canvas.drawBitmap(bitmap, left,top,arcPaint );
	}
 
	

	public int getCurProcess() {
		return mCurProcess;
	}

	public void setText(float text) {
		// Float formatting keeps a decimal, so 50 becomes "50.0%". The new label shows on the next
		// draw.
		this.text = text +"%" ;
	}

	public void setCurProcess(int curProcess) {
		// Values above the maximum are cut to it, e.g. 150 of 100 stores 100. Nothing is redrawn
		// here.
		this.mCurProcess = curProcess > mMaxProcess ? mMaxProcess : curProcess;
	}

}
