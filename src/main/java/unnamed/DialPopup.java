/*
 * Shows a full-screen dial prompt with a title, a phone number, a confirm button and an optional
 * cancel button. Each show call stores the callback, inflates fresh views and a new PopupWindow,
 * fills in the texts and displays the window. The two button listeners read popupWindow and
 * callback back from this object, dismiss the window and report submit or onCancel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

/**
 * 描述:拨号的popupwindow
 */
public class DialPopup {


    // 文字
    private TextView  phoneText, titleText;
    // 按钮
    private Button successButton, failedButton;
    // contentView
    private View popupView,contentView;

    /**
     * Package-visible so the two listeners can dismiss it. It is null until show has run, and each
     * show replaces it.
     */
    PopupWindow popupWindow;
    // 监听器
    DialPopupCallback callback;

    public interface DialPopupCallback {
        public void onCancel();
        public void submit();
    }

    /**
     * 顶部弹出popupwindow
     * @param context         上下文
     * @param title             标题
     * @param phoneNumber 手机号
     * @param confirm      确认拨号按钮文字
     * @param cancel          取消拨号按钮文字
     */
    public void show(Context context, String title, String phoneNumber,
                     String confirm, String cancel, DialPopupCallback callback) {
        // Stored before the views are built because the listeners read it only when clicked. A
        // null callback means a click just dismisses the window.
        this.callback=callback;
        LayoutInflater inflater = LayoutInflater.from(context);
        initViews(inflater, confirm, cancel);
        fillText(phoneNumber, title);
        popupWindow.showAsDropDown(contentView, 0, -contentView.getHeight());
    }


    /**
     * 填写文字内容
     *
     * @param phoneNumber
     * @param title
     */
    private void fillText(String phoneNumber, String title) {
        titleText.setText(title);
        phoneText.setText(phoneNumber);
        // 设置确定按钮点击事件
        successButton.setOnClickListener(new DialSubmitListener(this));
    }


    /**
     * 初始化界面控件
     */
    private void initViews(LayoutInflater inflater, String confirm, String cancel) {
        contentView=inflater.inflate(R.layout.main, null);

        popupView = inflater.inflate(R.layout.popuwindow_dial, null);
        titleText = (TextView) popupView.findViewById(R.id.popu_title);
        phoneText = (TextView) popupView.findViewById(R.id.popu_phone);
        failedButton = (Button) popupView.findViewById(R.id.popu_failed);
        successButton = (Button) popupView.findViewById(R.id.popu_success);

        // 没有取消按钮文字时，只显示一个确认拨号按钮
        if (cancel==null){
            // Only a null cancel text hides the cancel button and its divider, leaving the confirm
            // button alone. An empty string still shows the button, with no text.
            failedButton.setVisibility(View.GONE);
            View hLine=popupView.findViewById(R.id.h_line);
            hLine.setVisibility(View.GONE);
        }else {
            failedButton.setText(cancel);}
        successButton.setText(confirm);
        popupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 取消电话弹窗
        failedButton.setOnClickListener(new DialCancelListener(this));

        // 其他处理
        popupWindow.setFocusable(true);
        // Making the window focusable and giving it a non-null background lets it receive key
        // input such as the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }





}
