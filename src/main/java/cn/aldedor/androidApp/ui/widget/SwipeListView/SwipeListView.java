package cn.aldedor.androidApp.ui.widget.SwipeListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.aldedor.androidApp.R;

import unnamed.ScrollerListener;
import unnamed.SwipeDataSetObserver;

/**
 * 可侧滑的ListView：行布局的前景（swipelist_frontview）滑开后露出背景（swipelist_backview）。
 * 滑动模式：0不可滑，1左右，2向右，3向左；滑动动作只支持0（展开）。点击前景时收起已展开的行，
 * 没有展开的行时回调onItemSelected。
 */
public class SwipeListView extends ListView {

	private int swipeMode = 1;
	private int swipeActionLeft = 0;
	private int swipeActionRight = 0;
	private float offsetLeft = 0;
	private float offsetRight = 0;
	private long animationTime = 250;
	private ScrollerListener listener;
	private final SwipeAdapter swipeAdapter = new SwipeAdapter();
	private final int touchSlop;

	private float downX, downY, startTranslation;
	private int downPosition = INVALID_POSITION;
	private View frontView;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int action) {
		swipeActionLeft = action;
	}

	public void setSwipeActionRight(int action) {
		swipeActionRight = action;
	}

	/** 向左展开后前景仍露出的宽度(px) */
	public void setOffsetLeft(float offset) {
		offsetLeft = offset;
	}

	/** 向右展开后前景仍露出的宽度(px) */
	public void setOffsetRight(float offset) {
		offsetRight = offset;
	}

	public void setAnimationTime(long time) {
		animationTime = time;
	}

	public void setSwipeListViewListener(ScrollerListener listener) {
		this.listener = listener;
	}

	public static SwipeAdapter getSwipeAdapter(SwipeListView view) {
		return view.swipeAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		swipeAdapter.notifyChanged();
		if (adapter != null) {
			adapter.registerDataSetObserver(new SwipeDataSetObserver(this));
		}
	}

	/** 由适配器的getView调用：恢复该行的展开状态并绑定前景点击 */
	public void recycle(View rowView, final int position) {
		View front = rowView.findViewById(R.id.swipelist_frontview);
		if (front == null) {
			front = rowView;
		}
		front.setTranslationX(swipeAdapter.opened.get(position, 0f));
		front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (swipeAdapter.opened.size() > 0) {
					closeOpenItems();
				} else if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});
	}

	/** 收起所有展开的行 */
	public void closeOpenItems() {
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.swipelist_frontview);
			if (front != null && front.getTranslationX() != 0) {
				front.animate().translationX(0).setDuration(animationTime);
			}
		}
		swipeAdapter.notifyChanged();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onTouchEvent(ev);
	}

	private boolean handleSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
			frontView = row == null ? null : row.findViewById(R.id.swipelist_frontview);
			startTranslation = frontView == null ? 0 : frontView.getTranslationX();
			swiping = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (frontView == null) {
				return false;
			}
			float dx = ev.getX() - downX;
			if (!swiping) {
				if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)
						|| clamp(startTranslation + dx) == startTranslation) {
					return false;
				}
				swiping = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (listener != null) {
					if (startTranslation == 0) {
						listener.onRangeChanged(downPosition, 0, dx > 0);
					} else {
						listener.onItemEnabled(downPosition, startTranslation < 0);
					}
				}
			}
			frontView.setTranslationX(clamp(startTranslation + dx));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			float x = frontView.getTranslationX();
			float full = x < 0 ? -(getWidth() - offsetLeft) : getWidth() - offsetRight;
			float target = Math.abs(x) > Math.abs(full) / 2 ? full : 0;
			frontView.animate().translationX(target).setDuration(animationTime);
			if (target == 0) {
				swipeAdapter.opened.remove(downPosition);
			} else {
				swipeAdapter.opened.put(downPosition, target);
			}
			return true;
		default:
			return false;
		}
	}

	/** 按滑动模式和动作（只有0可展开）限定前景的位移 */
	private float clamp(float x) {
		boolean left = (swipeMode == 1 || swipeMode == 3) && swipeActionLeft == 0;
		boolean right = (swipeMode == 1 || swipeMode == 2) && swipeActionRight == 0;
		float min = left ? -(getWidth() - offsetLeft) : 0;
		float max = right ? getWidth() - offsetRight : 0;
		return Math.max(min, Math.min(max, x));
	}

	/** 各行的展开位置，数据变化时清空 */
	public static class SwipeAdapter {
		private final SparseArray<Float> opened = new SparseArray<Float>();

		public void notifyChanged() {
			opened.clear();
		}
	}
}
