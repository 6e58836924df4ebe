/*
 * Hosts a four-tab screen where each ImageButton in tabButtons drives the Fragment at the same
 * index in tabFragments. switchTab swaps the icons, hides the old fragment and adds or shows the
 * new one in one FragmentTransaction. onCreate must build both lists before initTabs picks the
 * starting tab from the launching Intent. currentTab is -1 until the first switch, which tells
 * switchFragment there is no old tab to hide. The tab also changes from outside: onResume reacts
 * to AldedorApplication.orderPlaced and onNewIntent to a matching "tag" extra.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutUsFragment;
import unnamed.ActivityStack;
import unnamed.OrderListFragment;
import unnamed.PersonalFragment;
import unnamed.SupplierListFragment;

public class Main extends FragmentActivity implements View.OnClickListener {
	/**
	 * Assigned in onCreate to the most recently created Main.
	 */
	public static Main instance;
	/**
	 * Time in ms of the back press that showed the exit hint; starting at 0 makes the first press
	 * always show it.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Index of the visible tab, or -1 before the first switchTab; onClick compares against it so a
	 * tap on the current tab is skipped.
	 */
	private int currentTab = -1;
	private FragmentManager fragmentManager;
	private List<ImageButton> tabButtons;
	private List<Fragment> tabFragments;
	private View promotionMark;

	/**
	 * Indexed by tab position in the same order as tabButtons and tabFragments, so all three must
	 * stay aligned if a tab is added or moved.
	 */
	private static int[] pressedIcons = {
		R.drawable.main_tab_btn_order_pressed,
		R.drawable.main_tab_btn_orderlist_pressed,
		R.drawable.main_tab_btn_personal_pressed,
		R.drawable.main_tab_btn_about_pressed
	};

	private static int[] normalIcons = {
		R.drawable.main_tab_btn_order_normal,
		R.drawable.main_tab_btn_orderlist_normal,
		R.drawable.main_tab_btn_personal_normal,
		R.drawable.main_tab_btn_about_normal
	};

	/**
	 * 当这个Activity被创建时被调用，一般在该方法里面完成一些初始化操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView; the platform rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		// The check is strictly greater than API 9, so the policies apply from API 10. Network use
		// on this thread is only logged, but a leaked SQLite object is logged and then kills the
		// process through penaltyDeath.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
			StrictMode.setVmPolicy(vmpolicy);
		}
		instance = this;
		Log.d("Mytag", "Main-Create");

		tabButtons = new ArrayList<ImageButton>();
		tabFragments = new ArrayList<Fragment>();
		// Order matters: initFragments fills the list and sets fragmentManager, and initTabs uses
		// both at once through switchTab.
		initFragments();
		initTabs();
		bindTabListeners();
	}

	private void initFragments() {
		tabFragments.add(new SupplierListFragment());
		tabFragments.add(new OrderListFragment());
		tabFragments.add(new PersonalFragment());
		tabFragments.add(new AboutUsFragment());
		fragmentManager = getSupportFragmentManager();
	}

	private void initTabs() {
		tabButtons.add((ImageButton) findViewById(R.id.tab_btn_order));
		tabButtons.add((ImageButton) findViewById(R.id.tab_btn_orders));
		tabButtons.add((ImageButton) findViewById(R.id.tab_btn_personal));
		tabButtons.add((ImageButton) findViewById(R.id.tab_btn_feedback));

		promotionMark = findViewById(R.id.mark_present_main);
		try {
			SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(this);
			// Any non-null stored value makes the mark visible; only a missing key hides it.
			updatePromotionMark(perf.getString("promotion_mark", null));

			// Starting tab: login_flag 2 opens tab 2, otherwise a tag of "takeorder" opens tab 1,
			// otherwise tab 0. Exceptions in this block are swallowed.
			if (2 == getIntent().getIntExtra("login_flag", 0)) {
				switchTab(2);
			}
			else if ("takeorder".equals(getIntent().getStringExtra("tag"))) {
				switchTab(1);
			}
			else {
				switchTab(0);
			}
		} catch (Exception e) {
		}
	}

	private void bindTabListeners() {
		for (ImageButton btn : tabButtons) {
			btn.setOnClickListener(this);
		}
	}

	public void updatePromotionMark(String mark) {
		if (mark == null) {
			promotionMark.setVisibility(View.INVISIBLE);
		}
		else {
			promotionMark.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Failures inside switchFragment, such as an index outside 0-3, are logged and swallowed, and
	 * currentTab is set to position either way.
	 */
	public void switchTab(int position) {
		try {
			switchFragment(currentTab, position);
		} catch (Exception e) {
			Log.d("Mytag", "空指针或者数组越界");
			e.printStackTrace();
		}
		currentTab = position;
	}

	/**
	 * On the first call (current == -1) only the target's icon and fragment are touched. Later
	 * calls set the old tab to its normal icon, hide it, and add or show the target.
	 */
	private void switchFragment(int current, int target) throws Exception{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (current == -1) {
			tabButtons.get(target).setImageResource(pressedIcons[target]);
			if (!tabFragments.get(target).isAdded()) {
				ft.add(R.id.main_content, tabFragments.get(target));
			} else {
				ft.show(tabFragments.get(target));
			}
		} else if (current != target) {
			tabButtons.get(current).setImageResource(normalIcons[current]);
			tabButtons.get(target).setImageResource(pressedIcons[target]);
			ft.hide(tabFragments.get(current));
			if (!tabFragments.get(target).isAdded()) {
				ft.add(R.id.main_content, tabFragments.get(target));
			} else {
				// Only an already-added fragment triggers these broadcasts, so the first display
				// of tab 1 or 2 sends none. For example, going from tab 0 to an added tab 1 sets
				// icon 0 to normal and icon 1 to pressed, hides fragment 0, broadcasts the change
				// action and shows fragment 1.
				if (target == 1) {
					Intent broadCast = new Intent("com.aldedor.action.change");
					sendBroadcast(broadCast);
				}
				if (target == 2){
					Intent broadCast = new Intent("com.aldedor.action.main.click_personal");
					sendBroadcast(broadCast);
				}
				ft.show(tabFragments.get(target));
			}
		}
		ft.commit();
	}

	/**
	 * 按钮点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_btn_order:
			if (currentTab != 0) {
				switchTab(0);
			}
			break;
		case R.id.tab_btn_orders:
			if (currentTab != 1) {
				switchTab(1);
			}
			break;
		case R.id.tab_btn_personal:
			if (currentTab != 2) {
				switchTab(2);
			}
			break;
		case R.id.tab_btn_feedback:
			if (currentTab != 3) {
				switchTab(3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 当该Activity可见时被调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
			// orderPlaced is a one-shot flag: it forces tab 1 and is then cleared so later resumes
			// keep the chosen tab.
			if (AldedorApplication.orderPlaced) {
				switchTab(1);
				AldedorApplication.orderPlaced = false;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 暂停Activity
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 订单通知以SINGLE_TOP打开已显示的Main时切到订单页
		if (AldedorApplication.takeOrderTag.equals(intent.getStringExtra("tag"))) {
			// takeOrderTag is the receiver of equals, so an intent without the extra compares
			// false instead of throwing.
			switchTab(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the superclass, which forwards them to the fragments; other
		// results stop here.
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key counts, and returning true consumes it so the default
		// back handling does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBackPress() {
		// Example: a first press at t=10000 stores 10000 and shows the hint. A second press at
		// 11500 (1500 ms later) exits. A press at 12500 instead (2500 ms later) shows the hint
		// again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "连续点击退出应用!", 500).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			ActivityStack.getInstance().exitApp(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes each tab fragment that is still added when the activity is destroyed.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment fragment : tabFragments) {
			if (fragment != null && fragment.isAdded()) {
				ft.remove(fragment).commit();
			}
		}
	}
}
