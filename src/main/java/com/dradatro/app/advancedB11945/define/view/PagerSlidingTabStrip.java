/*
 * Builds one clickable TextView tab per ViewPager page inside a horizontal LinearLayout, and
 * paints a full-width underline, a sliding indicator and dividers beneath them. setViewPager must
 * run first: it installs PageListener and calls notifyDataSetChanged, which reads the adapter's
 * count and titles to rebuild the tabs. PageListener stores the scrolled page and fraction,
 * scrolls the strip and invalidates it, and onDraw places the indicator from those two fields. The
 * three colors are static, so changing one affects every strip in the process at its next draw.
 */
package com.dradatro.app.advancedB11945.define.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：标题来自adapter的getPageTitle，下划线跟着页面滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	// 颜色由外部统一设置
	public static int indicatorColor = 0xFF666666;
	public static int underlineColor = 0x1A000000;
	public static int dividerColor = 0x1A000000;

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private MyPageChangeListener myPageChangeListener;
	private int tabCount;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	private Paint rectPaint;
	private Paint dividerPaint;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the container to the strip's width when the tabs are narrower,
		// so their weights can share the space. setWillNotDraw(false) is needed because a
		// ViewGroup otherwise skips onDraw, and nothing would be painted.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Sizes are converted to pixels once here; for example, 3 dp at density 1.5 becomes 4 px
		// after truncation.
		indicatorHeight = dp(3);
		underlineHeight = dp(2);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dp(1));
	}

	/**
	 * Converts dp to pixels with the current display metrics and truncates the result toward zero.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any page-change listener the pager already had, so outside code learns of
		// page selection only through MyPageChangeListener.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setMyPageChangeListener(MyPageChangeListener listener) {
		this.myPageChangeListener = listener;
	}

	/** 根据adapter重建标签 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Requires a pager with an adapter, which setViewPager stores before calling this method.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			addTextTab(i, pager.getAdapter().getPageTitle(i));
		}
		// Starts the indicator on the selected page with no partial offset, so it does not draw
		// halfway toward a neighbour after a rebuild.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		invalidate();
	}

	private void addTextTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tab.setTextColor(0xFF666666);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click listener captures its own final position, so clicking tab i selects
				// page i.
				pager.setCurrentItem(position);
			}
		});
		// Each tab has weight 1 and wraps its content, so when the tabs don't fill the strip, the
		// spare width is split evenly among them.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tabs there is no child at currentPosition to read, so only the background is
		// drawn.
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();

		// 下划线
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container, including tabs currently scrolled out of view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 当前标签下的指示条，滑动时在两个标签之间过渡
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Blends linearly toward the next tab. For example, with offset 0.25, a current left of 0
		// and a next left of 200, lineLeft = 0.25*200 + 0.75*0 = 50. The last tab has no next tab
		// to blend toward.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 标签之间的分隔线
		dividerPaint.setColor(dividerColor);
		// Draws tabCount-1 vertical lines, one at the right edge of each tab except the last,
		// inset by dividerPadding at the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Ignores pages the strip has no tab for, for example when the adapter has grown but
			// notifyDataSetChanged has not been called yet.
			if (position >= tabCount) {
				return;
			}
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// 当前标签滚到左边三分之一处
			View tab = tabsContainer.getChildAt(position);
			// Keeps the moving point one third of the way across the strip. For example, a tab
			// with left 300 and width 200, offset 0.5 and a strip 600 wide gives 300 + 100 - 200 =
			// 200. HorizontalScrollView clamps negative values.
			scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// The outside listener is optional and only receives onPageSelected.
			if (myPageChangeListener != null) {
				myPageChangeListener.onPageSelected(position);
			}
		}
	}

	public interface MyPageChangeListener {
		void onPageSelected(int position);
	}
}
