package cn.aldedor.androidApp.ui.view;

import android.os.Bundle;

import cn.aldedor.androidApp.R;

import unnamed.AgreementCloseListener;

/**
 * 用户协议，关闭按钮返回注册页
 */
public class UserAgreement extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		findViewById(R.id.user_agreement_close).setOnClickListener(new AgreementCloseListener(this));
	}
}
