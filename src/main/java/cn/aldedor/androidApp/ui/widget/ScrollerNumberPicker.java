package cn.aldedor.androidApp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerSettleTask;
import unnamed.PickerSmoothScrollTask;

/**
 * 上下滑动选择一项的滚轮：显示5行，停下后离中间最近的一项慢慢移到中间并通知监听器
 */
public class ScrollerNumberPicker extends View {
	private static final int SHOW_COUNT = 5;

	public interface OnSelectListener {
		// 滑动中位于中间的项
		void onScrolled(int index, String value);

		// 停下后选中的项
		void onPicked(int index, String value);
	}

	public static class Item {
		public int index;
		public String value;
		private int y;// 行顶部位置
		private int offset;// 拖动中的临时偏移
		private final int height;
		private final int center;

		Item(int index, String value, int height, int center) {
			this.index = index;
			this.value = value;
			this.height = height;
			this.center = center;
			y = (SHOW_COUNT / 2 + index) * height;
		}

		public void moveBy(int distance) {
			y += distance;
		}

		public boolean isAtCenter() {
			return Math.abs(distanceToCenter()) <= height / 2;
		}

		int distanceToCenter() {
			return center - (y + offset + height / 2);
		}
	}

	private List<Item> items = new ArrayList<Item>();
	private OnSelectListener listener;
	private int itemHeight;
	private int finalOffset;
	private float downY;
	private long downTime;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// what 1: 重绘
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
			}
		}
	};

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * density);
	}

	public void setData(List<String> data) {
		items.clear();
		for (int i = 0; i < data.size(); i++) {
			items.add(new Item(i, data.get(i), itemHeight, itemHeight * SHOW_COUNT / 2));
		}
		invalidate();
	}

	public void setDefault(int index) {
		if (index >= 0 && index < items.size()) {
			int distance = items.get(index).distanceToCenter();
			for (Item item : items) {
				item.moveBy(distance);
			}
			invalidate();
		}
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * SHOW_COUNT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int top = itemHeight * (SHOW_COUNT / 2);
		paint.setColor(Color.parseColor("#cfcfcf"));
		canvas.drawLine(0, top, getWidth(), top, paint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
		for (Item item : items) {
			paint.setColor(item.isAtCenter() ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			canvas.drawText(item.value, getWidth() / 2, item.y + item.offset + itemHeight / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int distance = (int) (event.getY() - downY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy(this, distance);
			break;
		case MotionEvent.ACTION_UP:
			// 快速滑动时惯性滚动，否则直接停下
			if (event.getEventTime() - downTime < 200 && Math.abs(distance) > itemHeight) {
				new Thread(new PickerSmoothScrollTask(this, distance)).start();
			} else {
				setFinalOffset(this, distance);
				finishScroll(this);
			}
			break;
		}
		return true;
	}

	public static List<Item> getItems(ScrollerNumberPicker picker) {
		return picker.items;
	}

	public static OnSelectListener getListener(ScrollerNumberPicker picker) {
		return picker.listener;
	}

	public static int getItemHeight(ScrollerNumberPicker picker) {
		return picker.itemHeight;
	}

	// 拖动中：所有项临时偏移offset
	public static void scrollBy(ScrollerNumberPicker picker, int offset) {
		for (Item item : picker.items) {
			item.offset = offset;
			if (item.isAtCenter() && picker.listener != null) {
				picker.listener.onScrolled(item.index, item.value);
			}
		}
		picker.handler.sendEmptyMessage(1);
	}

	public static void setFinalOffset(ScrollerNumberPicker picker, int offset) {
		picker.finalOffset = offset;
	}

	// 固定最后的偏移，再把离中间最近的项移到中间
	public static void finishScroll(ScrollerNumberPicker picker) {
		Item nearest = null;
		for (Item item : picker.items) {
			item.offset = 0;
			item.moveBy(picker.finalOffset);
			if (nearest == null || Math.abs(item.distanceToCenter()) < Math.abs(nearest.distanceToCenter())) {
				nearest = item;
			}
		}
		picker.handler.sendEmptyMessage(1);
		if (nearest != null) {
			new Thread(new PickerSettleTask(picker, nearest.distanceToCenter())).start();
		}
	}
}
