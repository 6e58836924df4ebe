package cn.aldedor.androidApp.ui.view;

import android.os.Bundle;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import java.util.Map;

/**
 * 优惠券详情：只显示推送中voucherSN（extra "promotion_detail"）所指的那张优惠券
 */
public class PromotionDetailActivity extends PromotionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.promotion_title)).setText(R.string.promotion_detail_title);
	}

	@Override
	protected boolean shows(Map<?, ?> coupon) {
		return String.valueOf(coupon.get("voucherSN")).equals(getIntent().getStringExtra("promotion_detail"));
	}
}
