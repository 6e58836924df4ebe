/*
 * Checks the entered verification code on click. Only a code of exactly six digits is submitted,
 * together with the activity's phone number; anything else shows an error toast.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeVerifyClickListener implements View.OnClickListener {
    final ModifyPhone phone;

    public CodeVerifyClickListener(ModifyPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        EditText codeView = ModifyPhone.getCodeInput(phone);
        String code = codeView.getText().toString();
        // The anchors make find() match the whole text: "123456" passes, while "12345", "1234567"
        // or "12a456" shows the toast.
        Matcher matcher = Pattern.compile("^\\d{6}$").matcher(code);
        if (!matcher.find()) {
            ToastHelper.makeToast(phone, "请输入正确的验证码！").show();
        } else {
            phone.submitNewPhone(ModifyPhone.getPhoneNumber(phone), code);
        }
    }
}
