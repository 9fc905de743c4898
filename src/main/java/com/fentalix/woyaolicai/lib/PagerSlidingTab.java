/*
 * Horizontal strip of text tabs tied to a ViewPager. It draws an underline across the strip,
 * dividers between tabs, and an indicator under the current page that slides during swipes.
 * setViewPager must be called after the pager has an adapter; it builds one TextView per page,
 * installs a page listener and scrolls to the current tab. The listener stores the position and
 * swipe fraction that onDraw uses to place the indicator, and scrolls the strip so the active tab
 * stays about scrollOffset from the left edge.
 */
package com.fentalix.woyaolicai.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

/**
 * 
 * <p>
 * Description:ViewPager的滑动标签栏，标题取自adapter的getPageTitle，当前页下方画指示条
 * <p>
 * 
 * 
 */
public class PagerSlidingTab extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int tabCount;
	// 当前页及向下一页滑过的比例
	private int currentPosition;
	private float currentPositionOffset;
	/**
	 * The last scroll target is kept so that scrollTo is skipped when a swipe callback produces
	 * the same position again.
	 */
	private int lastScrollX;

	private Paint rectPaint;
	private Paint dividerPaint;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int tabTextColor = 0xFF666666;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabTextSize;
	private int tabBackgroundResId;
	// 标签是否平分宽度
	private boolean shouldExpand;
	/**
	 * This defaults to true, so titles are upper-cased unless the layout sets pst_textAllCaps to
	 * false.
	 */
	private boolean textAllCaps = true;

	public PagerSlidingTab(Context context) {
		this(context, null);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Filling the viewport stretches a tab row narrower than the view, which the weighted tabs
		// need in order to split the width.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this line the underline, indicator and
		// dividers would never be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// These are pixel defaults converted from dp or sp, for example 3dp at density 2 gives
		// 6px. Layout attributes read below override them.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
		int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTab);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTab_indicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTab_underlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTab_dividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_indicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_underlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_pst_dividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_tabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_scrollOffset, scrollOffset);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTab_tabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTab_shouldExpand, shouldExpand);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTab_pst_textAllCaps, textAllCaps);
		a.recycle();

		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * 绑定ViewPager（须已设置adapter），按adapter的页数和标题生成标签
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener set on the pager earlier, because setOnPageChangeListener
		// holds only one listener.
		pager.setOnPageChangeListener(new PageListener());

		// Clearing first means setViewPager can be called again without producing duplicate tabs.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		updateTabColors(currentPosition);
		// 布局完成后再滚到当前标签
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		tab.setAllCaps(textAllCaps);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		if (tabBackgroundResId != 0) {
			tab.setBackgroundResource(tabBackgroundResId);
		}
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click only moves the pager; text colours and scrolling then follow through the
				// PageListener callbacks.
				pager.setCurrentItem(position);
			}
		});
		// With shouldExpand, each tab gets zero width and weight 1, so all tabs share the strip
		// equally. Otherwise each tab wraps its text plus tabPadding on both sides.
		LinearLayout.LayoutParams params = shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tabsContainer.addView(tab, params);
	}

	/**
	 * 选中的标签文字用指示条颜色
	 */
	private void updateTabColors(int selected) {
		for (int i = 0; i < tabCount; i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? indicatorColor : tabTextColor);
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// The target is the tab's left edge plus the swipe offset, minus scrollOffset except at
		// the very start, so tab 0 at rest sits flush left. For example, left 400, offset 60 and
		// scrollOffset 104 give 356.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		// 底线
		rectPaint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		// 指示条，滑动时在当前和下一个标签之间插值
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// The indicator is not blended on the last tab, since there is no next tab to move toward.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// This is a linear blend between the two tabs: with offset 0.25, current left 0 and
			// next left 200, lineLeft becomes 50.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		// 标签间的分隔线
		dividerPaint.setColor(dividerColor);
		// Dividers are drawn at the right edge of every tab except the last, inset by
		// dividerPadding at the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// The pixel offset is the swipe fraction of the current tab's width; for example, 0.5
			// of a 200px tab scrolls 100px past its left edge.
			scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When a swipe settles, the strip snaps to the selected tab with no leftover offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Colours change only on selection, not while dragging, so the label switches in one
			// step while the indicator slides.
			updateTabColors(position);
		}
	}
}
