package cn.aldedor.androidApp.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.GalleryScrollHandler;
import unnamed.GalleryScrollTask;

/**
 * 自动轮播的广告栏，底部小点指示当前图片。图片循环显示，每隔interval毫秒前进一张
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	private List<String> imageUrls = new ArrayList<String>();
	/** 没有图片地址时显示的本地图片 */
	private int[] imageIds;
	private LinearLayout indicatorLayout;
	private int focusedDot, normalDot;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Timer timer;
	private int interval;
	private boolean initialized = false;
	private GalleryItemClickListener itemClickListener;
	private Handler handler = new GalleryScrollHandler(this);
	private ImageAdapter adapter = new ImageAdapter();

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Handler getHandler(MyGallery gallery) {
		return gallery.handler;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void init(Context context, List<String> urls, int[] ids, int interval,
			LinearLayout indicators, int focusedId, int normalId,
			ImageLoader loader, DisplayImageOptions displayOptions) {
		imageIds = ids;
		indicatorLayout = indicators;
		focusedDot = focusedId;
		normalDot = normalId;
		imageLoader = loader;
		options = displayOptions;
		setSpacing(0);
		setUnselectedAlpha(1.0f);
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		setAdapter(adapter);
		setImages(urls);
		initialized = true;
		this.interval = interval;
		startTimer();
	}

	private void startTimer() {
		if (timer == null && interval > 0) {
			timer = new Timer(true);
			timer.schedule(new GalleryScrollTask(this), interval, interval);
		}
	}

	/** 更换图片，并重建指示小点 */
	public void setImages(List<String> urls) {
		imageUrls = urls == null ? new ArrayList<String>() : urls;
		int count = getImageCount();
		if (indicatorLayout != null) {
			indicatorLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(getContext());
				dot.setPadding(4, 0, 4, 0);
				dot.setImageResource(i == 0 ? focusedDot : normalDot);
				indicatorLayout.addView(dot);
			}
		}
		adapter.notifyDataSetChanged();
		// 从中间开始，使左右都能循环滑动
		if (count > 0) {
			setSelection(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % count);
		}
	}

	private int getImageCount() {
		if (imageUrls.size() > 0) {
			return imageUrls.size();
		}
		return imageIds == null ? 0 : imageIds.length;
	}

	public void setGalleryItemClickListener(GalleryItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickListener != null && getImageCount() > 0) {
			itemClickListener.onGalleryItemClick(position % getImageCount());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int count = getImageCount();
		if (indicatorLayout == null || count == 0) {
			return;
		}
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == position % count ? focusedDot : normalDot);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/** 轮播发来的右键直接前进一张，不用Gallery的惯性滚动 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getImageCount() > 0) {
			setSelection(getSelectedItemPosition() + 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTimer();
	}

	/** 移出窗口（如列表头滚出屏幕）时停止轮播，重新显示时再开始 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public interface GalleryItemClickListener {
		void onGalleryItemClick(int position);
	}

	/** 循环的图片适配器 */
	class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return getImageCount() == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return position % getImageCount();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			int index = position % getImageCount();
			if (imageUrls.size() > 0) {
				imageLoader.displayImage(imageUrls.get(index), imageView, options);
			} else {
				imageView.setImageResource(imageIds[index]);
			}
			return imageView;
		}
	}
}
