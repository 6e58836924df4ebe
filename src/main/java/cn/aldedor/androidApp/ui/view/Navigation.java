/*
 * Shows a three-page swipeable intro whose dot indicators follow the current page. Pages from
 * layoutIds go into pageViews and then into a ViewPagerAdapter. onPageSelected restyles the
 * matching TextView in tabViews. Tapping the finish control stores the "firstnavigation" flag in
 * default shared preferences and opens Main.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewPagerAdapter;

public class Navigation extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * layoutIds and tabIds are paired by index, so page i lights dot i; both arrays must keep the
	 * same length and order.
	 */
	private int[] layoutIds = { R.layout.navigation1, R.layout.navigation2,
			R.layout.navigation3 };

	private int[] tabIds = { R.id.nav_1, R.id.nav_2, R.id.nav_3 };
	private ViewPager pager;
	private List<TextView> tabViews = new ArrayList<TextView>();
	private List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_navigation);
		
		pager = (ViewPager) findViewById(R.id.vpager);
		LayoutInflater inflater = getLayoutInflater();

		// Pages are inflated with a null parent because the adapter attaches them to the pager
		// itself.
		for (int i = 0; i < layoutIds.length; i++)
			pageViews.add(inflater.inflate(layoutIds[i], null));
		for (int i = 0; i < tabIds.length; i++)
			tabViews.add((TextView) findViewById(tabIds[i]));

		pager.setAdapter(new ViewPagerAdapter(pageViews));
		pager.setOnPageChangeListener(this);
	}

	/**
	 * 导航界面点击启用
	 * 
	 * @param view
	 */
	public void navclick(View view) {
		// The flag is committed synchronously before Main starts, so it is already on disk when
		// later code reads it. finish() keeps the intro off the back stack.
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = sharedPreferences.edit();
        edit.putBoolean("firstnavigation", true);
        edit.commit();
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: selecting page 1 gives nav_2 the checked shape and resets nav_1 and nav_3 to
		// unchecked.
		for (int i = 0; i < tabViews.size(); i++) {
			if (position == i)
				tabViews.get(i).setBackgroundResource(
						R.drawable.shape_point_check);
			else
				tabViews.get(i).setBackgroundResource(
						R.drawable.shape_point_uncheck);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause bracket analytics for this screen, so the two
		// must stay paired.
		MobclickAgent.onPageStart("导航界面"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("导航界面");
		MobclickAgent.onPause(this);
	}
}
