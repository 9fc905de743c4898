/*
 * A custom View that draws a filled inner circle, a grey track ring just outside it, a progress
 * arc that starts at 12 o'clock, and a centred label. The radius, ring width and the two colours
 * come from the TasksCompletedView styleable attributes, with dp-based defaults. The paints are
 * built once in the constructor from those values. setProgress and setString store the new value
 * and call postInvalidate, so they can be called from any thread.
 */
package com.fentalix.woyaolicai.view;

import android.content.Context;
import android.content.res.TypedArray;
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
 * Description:圆环进度，中间显示文字（如"抢购"）
 * <p>
 * 
 * 
 */
public class TasksCompletedView extends View {

	// 内圆画笔
	private Paint circlePaint;
	// 圆环底色画笔
	private Paint trackPaint;
	// 进度圆环画笔
	private Paint ringPaint;
	// 文字画笔
	private Paint textPaint;
	// 内圆半径
	private float radius;
	// 圆环宽度
	private float strokeWidth;
	private int circleColor;
	private int ringColor;
	private RectF oval = new RectF();

	// 进度 0-100
	private int progress;
	// 中间的文字
	private String string = "";

	public TasksCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Defaults are scaled by density. For example, at density 2 the radius defaults to 48 px
		// and the ring to 6 px.
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TasksCompletedView, defStyleAttr, 0);
		radius = ta.getDimension(R.styleable.TasksCompletedView_radius, 24 * density);
		strokeWidth = ta.getDimension(R.styleable.TasksCompletedView_strokeWidth, 3 * density);
		circleColor = ta.getColor(R.styleable.TasksCompletedView_circleColor, Color.parseColor("#ED5858"));
		ringColor = ta.getColor(R.styleable.TasksCompletedView_ringColor, Color.parseColor("#FAC74F"));
		// The TypedArray is recycled only after all attributes are read; initPaint runs afterwards
		// because it uses the fields set here.
		ta.recycle();
		initPaint();
	}

	public TasksCompletedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TasksCompletedView(Context context) {
		this(context, null);
	}

	private void initPaint() {
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(circleColor);
		circlePaint.setStyle(Paint.Style.FILL);
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(Color.parseColor("#DDDDDD"));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setColor(ringColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 两个汉字占内圆直径的大半
		textPaint.setTextSize(radius * 2 / 3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 默认大小为内圆加圆环
		int size = (int) Math.ceil(2 * (radius + strokeWidth));
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, radius, circlePaint);
		// 圆环画在内圆外侧
		float ringRadius = radius + strokeWidth / 2;
		oval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
		canvas.drawArc(oval, 0, 360, false, trackPaint);
		// 从12点方向顺时针，每1%为3.6度
		canvas.drawArc(oval, -90, 3.6f * progress, false, ringPaint);
		// 文字垂直居中
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, so moving the baseline by minus half of ascent plus descent centres
		// the glyph box on cy.
		canvas.drawText(string, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
	}

	/**
	 * 设置进度，超出0-100时取边界值
	 */
	public void setProgress(int progress) {
		// Clamping means, for example, that 120 draws as 100 and -5 as 0.
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}

	public void setString(String string) {
		this.string = string == null ? "" : string;
		postInvalidate();
	}
}
