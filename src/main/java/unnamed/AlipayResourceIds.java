/*
 * Static getters, each returning one int resource id from the imported generated R class: eleven
 * strings, two layouts, one style, two drawables and eleven view ids. Nothing is stored or
 * computed. Each value is the constant that R holds, so it only refers to the right resource when
 * read with the resources packaged alongside that R class.
 */
package unnamed;

import com.alipay.android.app.sdk.R;

public class AlipayResourceIds {

    /**
     * String ids are meant for Context.getString or setText. The texts themselves live in the
     * resources, not here.
     */
    public static int getConfirmTitleId() {
        return R.string.confirm_title;
    }

    public static int getEnsureId() {
        return R.string.ensure;
    }

    public static int getCancelId() {
        return R.string.cancel;
    }

    public static int getProcessingId() {
        return R.string.processing;
    }

    public static int getDownloadId() {
        return R.string.download;
    }

    public static int getCancelInstallMspId() {
        return R.string.cancel_install_msp;
    }

    public static int getCancelInstallAlipayId() {
        return R.string.cancel_install_alipay;
    }

    public static int getDownloadFailId() {
        return R.string.download_fail;
    }

    public static int getRedoId() {
        return R.string.redo;
    }

    public static int getInstallMspId() {
        return R.string.install_msp;
    }

    public static int getInstallAlipayId() {
        return R.string.install_alipay;
    }

    /**
     * Layout ids are meant for a LayoutInflater. The view ids returned further down are for
     * findViewById on whatever those inflations produce.
     */
    public static int getAlipayLayoutId() {
        return R.layout.alipay;
    }

    public static int getDialogAlertLayoutId() {
        return R.layout.dialog_alert;
    }

    /**
     * A style resource id, usable where a theme or style id is expected, for example when
     * constructing a dialog.
     */
    public static int getAlertDialogStyleId() {
        return R.style.AlertDialog;
    }

    public static int getTitleDrawableId() {
        return R.drawable.title;
    }

    public static int getTitleBackgroundId() {
        return R.drawable.title_background;
    }

    /**
     * View ids only resolve against a view tree that contains them. findViewById returns null for
     * an id missing from the inflated layout.
     */
    public static int getMainViewId() {
        return R.id.mainView;
    }

    public static int getWebViewId() {
        return R.id.webView;
    }

    public static int getRefreshButtonId() {
        return R.id.btn_refresh;
    }

    public static int getLeftButtonId() {
        return R.id.left_button;
    }

    public static int getRightButtonId() {
        return R.id.right_button;
    }

    public static int getDialogSplitId() {
        return R.id.dialog_split_v;
    }

    public static int getDialogTitleId() {
        return R.id.dialog_title;
    }

    public static int getDialogMessageId() {
        return R.id.dialog_message;
    }

    public static int getDialogDividerId() {
        return R.id.dialog_divider;
    }

    public static int getDialogContentViewId() {
        return R.id.dialog_content_view;
    }

    public static int getDialogButtonGroupId() {
        return R.id.dialog_button_group;
    }

}
