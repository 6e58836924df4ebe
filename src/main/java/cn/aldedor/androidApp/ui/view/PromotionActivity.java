package cn.aldedor.androidApp.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.aldedor.androidApp.R;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkRequester;
import unnamed.OrderUtils;
import unnamed.ToastHelper;
import unnamed.UrlBuilder;

/**
 * 优惠券中心：列出当前用户的优惠券
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);
		findViewById(R.id.promotion_back).setOnClickListener(this);
		UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/getVoucherList.do");
		urlBuilder.addParam("customerId", OrderUtils.getUserId(this));
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("api-version", "v3");
		new NetworkRequester(this).request(Request.Method.GET, urlBuilder.build(), null, headers, new CouponListCallback());
	}

	/** 是否列出该优惠券；优惠券中心列出全部 */
	protected boolean shows(Map<?, ?> coupon) {
		return true;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/** 优惠券列表的回调 */
	class CouponListCallback implements NetworkRequester.ResponseCallback {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Object data) {
			List<String> rows = new ArrayList<String>();
			for (Object item : (List<?>) data) {
				Map<?, ?> coupon = (Map<?, ?>) item;
				if (shows(coupon)) {
					rows.add(coupon.get("name") + "  " + coupon.get("parValue") + "元  " + coupon.get("voucherSN")
							+ (Boolean.TRUE.equals(coupon.get("used")) ? "  已使用" : ""));
				}
			}
			((ListView) findViewById(R.id.promotion_list)).setAdapter(
					new ArrayAdapter<String>(PromotionActivity.this, android.R.layout.simple_list_item_1, rows));
		}

		@Override
		public void onFailure(String msg) {
			ToastHelper.makeToast(PromotionActivity.this, msg).show();
		}

		@Override
		public void onError(VolleyError error) {
			ToastHelper.makeToast(PromotionActivity.this, "网络异常").show();
		}
	}
}
