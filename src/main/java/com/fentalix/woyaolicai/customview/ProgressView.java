/*
 * Draws a rounded horizontal bar whose filled share follows a progress value from 0 to 100, with
 * the rounded percentage right-aligned after it. Paints and sizes are set once in the constructor.
 * onMeasure makes the height the taller of the bar and one text line, and onDraw reuses a single
 * RectF for both the track and the fill. setProgress clamps the value and schedules a redraw.
 */
package com.fentalix.woyaolicai.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * <p>
 * Description:项目详情的投资进度条，右侧显示百分比
 * <p>
 * 
 * 
 */
public class ProgressView extends View {

	// 底色画笔
	private Paint backPaint;
	// 进度画笔
	private Paint frontPaint;
	// 百分比文字画笔
	private Paint textPaint;
	private RectF rectf = new RectF();
	// 进度条高度
	private float barHeight;
	// 进度 0-100
	private float progress;

	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = context.getResources().getDisplayMetrics().density;
		// Bar height is 6dp in pixels; at density 3 this gives 18px, which also sets the corner
		// radius and the gap before the label.
		barHeight = 6 * density;
		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(Color.parseColor("#DDDDDD"));
		frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		frontPaint.setColor(Color.parseColor(PurchaseView.purchaseColor));
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#AAAAAA"));
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		int height = (int) Math.ceil(Math.max(barHeight, fm.descent - fm.ascent))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = Math.round(progress) + "%";
		// Space is always reserved for the widest label, "100%", so the bar length does not change
		// as the number changes.
		float textWidth = textPaint.measureText("100%");
		float left = getPaddingLeft();
		// The bar stops one barHeight short of the label space, leaving a gap. For example, width
		// 300, no padding, label width 30 and barHeight 18 give right = 252.
		float right = getWidth() - getPaddingRight() - textWidth - barHeight;
		float cy = getHeight() / 2f;
		float round = barHeight / 2;
		rectf.set(left, cy - round, right, cy + round);
		canvas.drawRoundRect(rectf, round, round, backPaint);
		// The fill reuses the same rect with a shorter right edge. Progress 40 over left 0 and
		// right 252 gives 100.8, and progress 0 gives a fill of zero width.
		rectf.right = left + (right - left) * progress / 100;
		canvas.drawRoundRect(rectf, round, round, frontPaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		canvas.drawText(text, getWidth() - getPaddingRight(), cy - (fm.ascent + fm.descent) / 2, textPaint);
	}

	/**
	 * 设置进度，超出0-100时取边界值
	 */
	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}
}
