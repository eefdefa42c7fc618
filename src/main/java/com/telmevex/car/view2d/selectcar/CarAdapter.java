/*
 * A ViewGroup that stacks one child per car and shows only the child at the current index.
 * Horizontal flings go through a GestureDetector and call select on the neighbouring index, which
 * notifies the CarSelectListener. onInterceptTouchEvent lets taps reach the car views and takes
 * over only once a fling is recognised.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 车辆展示：每辆车一个子视图，只显示选中的那辆；左右滑动切换到相邻的车.
 */
public class CarAdapter extends ViewGroup {

	/**
	 * Stored in pixels after converting from the constructor's dp value.
	 */
	private final int flingDistance;

	/**
	 * Index of the visible child. It may equal the initial index before that child is added.
	 */
	private int current;

	/**
	 * Reset at each ACTION_DOWN and set when a fling is recognised. It decides whether this group
	 * steals the gesture from its children.
	 */
	private boolean flung;

	private CarSelectListener listener;

	private final GestureDetector detector;

	/**
	 * @param flingDistance 切换所需的最小水平滑动距离（dp）
	 * @param index 初始选中的车辆
	 */
	public CarAdapter(Context context, int flingDistance, int index) {
		super(context);
		// 50 dp at density 2.0 gives 100 px. The cast drops any fraction.
		this.flingDistance = (int) (flingDistance * context.getResources().getDisplayMetrics().density);
		current = index;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Negative when the finger moves left.
				float dx = e2.getX() - e1.getX();
				// Ignores swipes shorter than the threshold, such as dx = -80 px against 100 px,
				// and swipes that are faster vertically than horizontally.
				if (Math.abs(dx) < CarAdapter.this.flingDistance || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				// Set before the bounds check, so a fling past the first or last car is still
				// consumed and not treated as a tap.
				flung = true;
				// 向左滑看下一辆，向右滑看上一辆
				int next = dx < 0 ? current + 1 : current - 1;
				// At index 0 a rightward fling gives -1, and nothing changes.
				if (next >= 0 && next < getChildCount()) {
					select(next);
				}
				return true;
			}
		});
	}

	public void setSelectListener(CarSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示第index辆车，选中改变时通知监听者.
	 */
	public void select(int index) {
		// Computed before current is overwritten, so select(current) reapplies visibility without
		// calling the listener.
		boolean changed = index != current;
		current = index;
		for (int i = 0; i < getChildCount(); i++) {
			// Every other child is GONE, so onMeasure and onLayout see only the selected car.
			getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
		if (changed && listener != null) {
			listener.onCarSelected(index);
		}
	}

	@Override
	public void onViewAdded(View child) {
		// A child added later gets the right visibility at once, based on its position among the
		// children.
		child.setVisibility(indexOfChild(child) == current ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the tallest visible child; width simply follows the parent's measure spec.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 选中的车水平居中
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Centres horizontally: a width of 1080 with a child 600 wide gives left = 240.
				int left = (r - l - child.getMeasuredWidth()) / 2;
				// Children are placed at the top; any extra height is left below.
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 点击交给车辆图片，滑动由这里接管
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			flung = false;
		}
		// Feeds the detector every event, so it sees the whole gesture even while a child is
		// handling it.
		detector.onTouchEvent(ev);
		// Returns true only after a fling, which makes later events of the gesture come to
		// onTouchEvent.
		return flung;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		// Returns true so this group keeps receiving the gesture when no child took the down
		// event.
		return true;
	}
}
