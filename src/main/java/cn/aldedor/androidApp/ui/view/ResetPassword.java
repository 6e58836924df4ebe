/*
 * Sets a new password for the phone number and check code passed in the starting intent.
 * Submitting checks that both entries are present, equal and 6 to 16 characters long, then shows a
 * progress dialog and starts ResetPasswordTask with the MD5 hash of the password. The dialog and
 * ResetPasswordHandler are exposed through static accessors so code outside the class can reach
 * them.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.umeng.analytics.MobclickAgent;

import unnamed.ResetPasswordHandler;
import unnamed.ResetPasswordTask;
import unnamed.Md5Util;
import unnamed.ToastHelper;

/**
 * 重置密码界面
 */
public class ResetPassword extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private Button submitButton;

    private ClearEditText newPasswordEdit;
    private ClearEditText repeatPasswordEdit;
    private ProgressDialog progressDialog;
    private static final String TAG = ResetPassword.class.getSimpleName();

    /**
     * ResetPasswordHandler is given this activity; getHandler hands the handler out to code
     * outside the class.
     */
    private Handler handler = new ResetPasswordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        initViews();
        bindListeners();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Created once and reused on every submit; resetPassword shows it, and getProgressDialog
        // exposes it outside the class.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setMessage("正在设置...");
        backButton = (ImageButton) findViewById(R.id.reset_pwd_btn_back);
        submitButton = (Button) findViewById(R.id.reset_pwd_btn);
        newPasswordEdit = (ClearEditText) findViewById(R.id.reset_pwd_et_new);
        repeatPasswordEdit = (ClearEditText) findViewById(R.id.reset_pwd_et_repeat);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_pwd_btn_back:
                finish();
                break;
            case R.id.reset_pwd_btn:
                String newPwd = newPasswordEdit.getText().toString();
                String newPwdRepeat = repeatPasswordEdit.getText().toString();
                // Phone and check code come from the starting intent's extras, so whoever launches
                // this screen must set them.
                String phoneNum = getIntent().getStringExtra("reset_pwd_phone");
                String checkCode = getIntent().getStringExtra("reset_pwd_checkCode");
                Log.i(TAG, phoneNum);
                if (this.validatePasswords(newPwd, newPwdRepeat)) {
                    resetPassword(phoneNum, Md5Util.md5(newPwd), checkCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查两次输入的密码是否一致且规范
     */
    private boolean validatePasswords(String newPwd, String newPwdRepeat) {
        // Empty input returns false with no message. A mismatch is reported before length, so
        // "abc" against "abd" gets the mismatch toast, while a matching 5-character password gets
        // the length toast.
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdRepeat)) {
            return false;
        } else if (!newPwd.equals(newPwdRepeat)) {
            ToastHelper.makeToast(this, "俩次输入的密码不一致").show();
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastHelper.makeToast(this, "密码长度应该为6-16位").show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * 重置密码
     */
    private void resetPassword(String phoneNum, String newPwd, String checkCode) {
        // The dialog is shown before the task is started, so it is already visible while the
        // task's work is under way.
        progressDialog.show();
        new ResetPasswordTask(this, phoneNum, newPwd, checkCode).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }

    public static String getTag() {
        return TAG;
    }

    public static ProgressDialog getProgressDialog(ResetPassword resetPassword) {
        return resetPassword.progressDialog;
    }

    public static Handler getHandler(ResetPassword resetPassword) {
        return resetPassword.handler;
    }
}
