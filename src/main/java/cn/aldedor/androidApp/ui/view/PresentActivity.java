package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Present;

import com.google.gson.Gson;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.PresentAdapter;
import unnamed.PresentCallback;
import unnamed.PresentListTypeToken;
import unnamed.PresentRepository;

/**
 * 礼品中心：按所需积分分组的礼品列表，点击礼品弹出详情，积分足够时可兑换
 */
public class PresentActivity extends BaseActivity implements View.OnClickListener {
	private StickyListHeadersListView presentList;
	private PresentAdapter presentAdapter;
	private PresentRepository presentRepository;
	// 请求进行中为false，请求结束后才允许再次加载
	private boolean needLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_present);
		presentList = (StickyListHeadersListView) findViewById(R.id.present_list);
		findViewById(R.id.present_back).setOnClickListener(this);
		presentRepository = new PresentRepository(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都刷新礼品列表（剩余数量、可兑换状态）
		if (needLoad) {
			presentRepository.getPresentList(new PresentCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public static Context getContext(PresentActivity activity) {
		return activity;
	}

	public static void setNeedLoad(PresentActivity activity, boolean needLoad) {
		activity.needLoad = needLoad;
	}

	// 礼品中心只有礼品列表这一页
	public static int getTabIndex(PresentActivity activity) {
		return 0;
	}

	public static void deliverData(PresentActivity activity, Object data) {
		Gson gson = new Gson();
		List<Present> presents = gson.fromJson(gson.toJson(data), new PresentListTypeToken(activity).getType());
		if (activity.presentAdapter == null) {
			activity.presentAdapter = new PresentAdapter(activity, presents);
			activity.presentList.setAdapter(activity.presentAdapter);
		} else {
			activity.presentAdapter.setPresents(presents);
		}
	}
}
