/*
 * Draws a sign-in day counter: a filled circle on a solid background with a caption, the day
 * number and a unit character. Every size and position is a fraction of the display width, which
 * is read once at construction through the application context. That makes the drawing scale with
 * the screen, not with the layout. The day text comes from the first styleable attribute or from
 * setDay, and its length chooses where onDraw places it.
 */
package com.fentalix.woyaolicai.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.MyApplication;

/**
 * 
 * <p>
 * Description:签到天数圆形View
 * <p>
 * 
 * 
 */
public class SignCircleView extends View {

	private Paint paint;
	private Paint paintText;
	private Paint paintNum;
	private Paint paintTime;

	private int width;

	public SignCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		WindowManager wm = (WindowManager) MyApplication.appContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Fixed at construction, so later display width changes are not seen by this view.
		width = wm.getDefaultDisplay().getWidth();
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.SignCircleView, defStyleAttr, 0);
		// Index 0 of the SignCircleView styleable. A missing value becomes "" so the length checks
		// in onDraw never see null.
		day = ta.getString(0);
		if (day == null) {
			day = "";
		}
		ta.recycle();
		initPaint();
	}

	private String day;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
		// 两位数时缩小字号
		if (day.length() == 2) {
			// For example, width 480 gives 91 here instead of the initial 130. Nothing restores
			// the larger size when a one-digit day is set afterwards, and a null day throws on
			// length().
			paintNum.setTextSize(width * 13 / 68);
		}
		new Thread() {
			@Override
			public void run() {
				SignCircleView.this.postInvalidate();
			}
		}.start();
	}

	public SignCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignCircleView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#5BBDEA"));
		// With width 480, the center is at (105,105) and the radius is 100. The measured box is
		// 210, so the circle leaves a 5px margin.
		canvas.drawCircle(width * 7 / 32, width * 7 / 32, width * 5 / 24, paint);
		canvas.drawText("本月您已签到", width * 49 / 480, width * 11 / 120, paintText);
		// Only one- or two-character days are drawn. Any other length, including empty, shows no
		// number.
		if (day.length() == 1) {
			canvas.drawText(day, width * 21 / 160, width * 17 / 50, paintNum);

		} else if (day.length() == 2) {
			canvas.drawText(day, width * 21 / 260, width * 17 / 52, paintNum);
		}
		canvas.drawText("天", width * 133 / 480, width * 31 / 96, paintTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Division happens before doubling: 480*7/32=105, so the view is 210x210.
		setMeasuredDimension(width * 7 / 32 * 2, width * 7 / 32 * 2);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE); // 设置颜色
		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setColor(Color.parseColor("#AAAAAA"));
		// With width 480, the text sizes are 18 for the caption, 130 for the number and 30 for the
		// unit.
		paintText.setTextSize(width * 3 / 80);
		paintNum = new Paint();
		paintNum.setAntiAlias(true);
		paintNum.setColor(Color.parseColor("#ED5858"));
		paintNum.setTextSize(width * 13 / 48);
		paintTime = new Paint();
		paintTime.setAntiAlias(true);
		paintTime.setColor(Color.parseColor("#AAAAAA"));
		paintTime.setTextSize(width / 16);
	}
}
