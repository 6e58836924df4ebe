/*
 * Shows one order from the session under "shoppingCart_order" in a two-page pager, with a progress
 * fragment first and a detail fragment second. Radio tabs switch pages through
 * OrderDetailTabCheckListener, and OrderDetailPageChangeListener reacts to swipes. Both use the
 * static accessors to reach the radios and the pager. A static instance lets
 * NewProductListActivity finish this screen and start a new one. Leaving through back_orderlist or
 * the back key broadcasts "com.aldedor.action.change" so a listening screen can refresh.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.fragment.ViewPagerFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderDetailCloseClickListener;
import unnamed.OrderDetailFragment;
import unnamed.OrderDetailPageChangeListener;
import unnamed.OrderDetailTabCheckListener;
import unnamed.OrderProgressFragment;

public class OrderDetailActivity extends FragmentActivity {
	/**
	 * Public so other classes can switch states; showNonLayoutState shows nonLayoutView and hides
	 * bodyView.
	 */
	public View nonLayoutView;
	public View bodyView;
    private AldedorApplication app;
    private OrderOfOrderList order;
    
    private RadioButton dataRadio, progressRadio;
    private ViewPagerFragment pagerFragment;
    private FragmentManager fragmentManager;
    private OrderDetailFragment detailFragment;
    private OrderProgressFragment progressFragment;
    /**
     * Set in onCreate; other screens read it to reach the live order screen.
     */
    public static OrderDetailActivity instance = null;

    private CompoundButton.OnCheckedChangeListener checkListener = new OrderDetailTabCheckListener(OrderDetailActivity.this);
    
    public static RadioButton getDataRadio(OrderDetailActivity instance) { return instance.dataRadio;}
    public static RadioButton getProgressRadio(OrderDetailActivity instance) { return instance.progressRadio;}

    public static ViewPagerFragment getPagerFragment(OrderDetailActivity instance) { return instance.pagerFragment;}
    public static OrderDetailFragment getDetailFragment(OrderDetailActivity instance) { return instance.detailFragment;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_detail);
		 
		fragmentManager = this.getSupportFragmentManager();
		// instance and app are set before initViews because the view setup reads app's session.
		instance = this;
		app = (AldedorApplication) this.getApplication();
		initViews();
	}
	
	// SDK 35 hands <fragment> tags to the platform's fragments: send them to support-v4's.
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
	}

    private void initViews() {
    	nonLayoutView = findViewById(R.id.detail_non_layout);
    	bodyView = findViewById(R.id.detail_body);
    	order = (OrderOfOrderList) app.sessionAttributes.get("shoppingCart_order");
		
		dataRadio = (RadioButton)findViewById(R.id.radio_data);
		progressRadio = (RadioButton)findViewById(R.id.radio_progress);
		dataRadio.setOnCheckedChangeListener(checkListener);
		progressRadio.setOnCheckedChangeListener(checkListener);
		
		// This fragment comes from the layout's fragment tag, so it exists only after
		// setContentView. List order sets the pages: 0 is progress, 1 is detail.
		pagerFragment = (ViewPagerFragment)fragmentManager.findFragmentById(R.id.fragment_viewpager_order);

		
		List<Fragment> fragments = new ArrayList<Fragment>();
		

		progressFragment = new OrderProgressFragment();
		fragments.add(progressFragment);
		
		detailFragment = new OrderDetailFragment();
		detailFragment.setOrder(order);
		fragments.add(detailFragment);
		
		pagerFragment.setFragments(fragments);
		pagerFragment.setPageChangeListener(new OrderDetailPageChangeListener(OrderDetailActivity.this));
		
		findViewById(R.id.detail_non_button).setOnClickListener(new OrderDetailCloseClickListener(OrderDetailActivity.this));

		// payPending is a static flag on OrderDetailFragment, so it is shared by every instance;
		// it is only set here, never cleared.
		if ("takeorder".equals(getIntent().getStringExtra("tag"))) {
			OrderDetailFragment.payPending = true;
		}
	}
    
    public static void refreshDetail(OrderDetailActivity instance) {
    	instance.scrollToTop();
    }
    
    private void scrollToTop() {
    	// Needs the detail fragment's view to exist, since getScrollView is dereferenced directly.
    	detailFragment.getScrollView().scrollTo(0, 0);
    }

	public OrderProgressFragment getProgressFragment() {
		return progressFragment;
	}

	public void showNonLayoutState(){
		nonLayoutView.setVisibility(View.VISIBLE);
		bodyView.setVisibility(View.INVISIBLE);
	}
	
	public ImageView getPayedBanner() {
		// Looked up on every call rather than cached.
		return (ImageView) findViewById(R.id.payedbanner);
	}
	
	/**
	 * 返回上一层
	 * @param view
	 */
	public void back_orderlist(View view){
		//刷新上一个界面
		Intent intentChange = new Intent();
		// The broadcast goes out before finish so the order list can refresh while this screen
		// closes.
		intentChange.setAction("com.aldedor.action.change");
		this.sendBroadcast(intentChange);
		OrderDetailActivity.this.finish();
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed already ends the activity, and the refresh broadcast is still sent
		// afterwards.
		super.onBackPressed();
		//刷新上一个界面
		Intent intentChange = new Intent();
		intentChange.setAction("com.aldedor.action.change");
		this.sendBroadcast(intentChange);
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
