/*
 * Draws a square icon ringed by a circular progress arc. The constructor decodes the drawable,
 * uses its width as both sides, sets the stroke to a sixteenth of that width, and builds the arc
 * bounds and the stroke paint. onMeasure sizes the view to the icon plus one stroke on each side.
 * onDraw paints the icon inset by the stroke, then the arc. Each setter stores its value and asks
 * for a redraw; setColor also recolors the paint.
 */
package com.fentalix.woyaolicai.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.woyaolicai.R;

/**
 * 
 * <p>
 * Description:带进度的购买按钮
 * <p>
 * 
 * 
 */
public class PurchaseView extends View {

	// 边框宽度
	private int strokeWidth;
	// 图片高宽
	private int height;
	private int width;
	// 前景画笔
	private Paint frontPaint;
	// 中心图片
	private Bitmap bit;
	// 剪裁区域
	private RectF rectf;
	/**
	 * Arc bounds sit 2px outside the icon on each side. For example, a 160px icon gives a stroke
	 * of 10, left and top of 8, and right and bottom of 8+160+4=172, around an icon that spans 10
	 * to 170.
	 */
	private int top;
	private int left;
	private int bottom;
	private int right;

	// 圆弧进度 0-100
	private float progress;
	// 半径
	private int radius = 100;
	// 颜色
	private String color = purchaseColor;
	/**
	 * 购买进度颜色
	 */
	public static final String purchaseColor = "#FAC74F";
	/**
	 * 结束颜色
	 */
	public static final String overColor = "#DBE8CB";

	public PurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		bit = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_purchase);
		// Height is copied from the width, so any extra height of a non-square image is ignored by
		// measuring and by the arc.
		height = bit.getWidth();
		width = height;
		// Integer division: an image narrower than 16px gives a stroke of 0.
		strokeWidth = width / 16;
		initrectf();
		frontPaint = new Paint();
		frontPaint.setColor(Color.parseColor(color)); // 设置颜色
		frontPaint.setAntiAlias(true);
		frontPaint.setStyle(Paint.Style.STROKE); // 设置框内为空。
		frontPaint.setStrokeWidth(strokeWidth);
		
	}

	public PurchaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public PurchaseView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bit, strokeWidth, strokeWidth, null);
		// -90 degrees starts the arc at twelve o'clock, and 3.6 per unit maps 0-100 onto a full
		// turn. For example, a progress of 25 sweeps 90 degrees clockwise. Values are not clamped.
		canvas.drawArc(rectf, -90, 3.6f * progress, false, frontPaint);
	}

	/**
	 * 初始化剪裁区域
	 */
	private void initrectf() {
		// Bounds are built only once, so a bitmap passed to setBit later keeps the first image's
		// bounds.
		if (rectf == null) {
			rectf = new RectF();
			top = strokeWidth - 2;
			left = strokeWidth - 2;
			bottom = top + height + 4;
			right = left + width + 4;
			rectf.set(left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's measure specs. A 160px icon with a stroke of 10 always measures
		// 180x180.
		setMeasuredDimension(width + 2 * strokeWidth, height + 2 * strokeWidth);
	}

	/**********************************************************************/
	// 以下为自定义属性的set、get方法

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		// postInvalidate may be called from any thread and schedules onDraw on the UI thread.
		new Thread() {
			@Override
			public void run() {
				PurchaseView.this.postInvalidate();
			}
		}.start();
	}

	public Bitmap getBit() {
		return bit;
	}

	public void setBit(Bitmap bit) {
		this.bit = bit;
		new Thread() {
			@Override
			public void run() {
				PurchaseView.this.postInvalidate();
			}
		}.start();
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
		// parseColor throws IllegalArgumentException on an unknown string. The field is assigned
		// first, so on that failure it holds the new string while the paint keeps the old color.
		frontPaint.setColor(Color.parseColor(color));
		new Thread() {
			@Override
			public void run() {
				PurchaseView.this.postInvalidate();
			}
		}.start();

	}
}
