/*
 * Draws an alert dialog with an optional title and icon, a message or custom view, and up to two
 * buttons. Builder fills an AlertParams and create() builds the dialog on it. apply() then passes
 * each button listener to setButton, which wraps it in a Message for the DialogHandler. onCreate
 * later inflates the layout, and the setup methods show or hide views from those params, so
 * buttons must be set before the dialog is first shown. A click goes through DialogButtonListener,
 * which sends the button's Message and then a dismiss message, both handled on the main looper.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class AppAlertDialog extends Dialog implements DialogInterface {

    /**
     * The same AlertParams object the Builder holds, not a copy, so Builder changes made before
     * onCreate still reach the views.
     */
    private AlertParams mParams;
    /**
     * Points at this dialog; DialogButtonListener sends it as the object of the dismiss message.
     */
    DialogInterface dialog;
    /**
     * DialogHandler bound to the main looper; it runs the button listeners and dismissals posted
     * through setButton and DialogButtonListener.
     */
    Handler handler;

    private Button leftButton;
    private Button rightButton;
    private TextView messageView;
    private ImageView dividerView;

    private View buttonSplit;

    private TextView titleView;

    private FrameLayout contentFrame;

    private View buttonGroup;

    private ListView listView;

    private ListAdapter listAdapter;
    private DialogInterface.OnClickListener itemClickListener;
    private int checkedItem = -1;

    /**
     * One listener serves both buttons; it finds the action to run from the Message stored as the
     * clicked button's tag.
     */
    private View.OnClickListener mButtonHandler = new DialogButtonListener(this);
    /**
     * True on API 11 and later, where setupButtons puts the positive button on the right.
     */
    private boolean isHoneycombOrLater = Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB;


    public AppAlertDialog(AlertParams params) {
        // The window theme id is looked up at runtime through the resource id helper.
        super(params.context, AlipayResourceIds.getAlertDialogStyleId());
        mParams = params;
        dialog = this;
        handler = new DialogHandler(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view below comes from this layout and is used by the setup methods without null
        // checks, so the layout must contain all these ids.
        setContentView(AlipayResourceIds.getDialogAlertLayoutId());
        leftButton = (Button) findViewById(AlipayResourceIds.getLeftButtonId());
        rightButton = (Button) findViewById(AlipayResourceIds.getRightButtonId());

        buttonSplit = findViewById(AlipayResourceIds.getDialogSplitId());

        titleView = (TextView) findViewById(AlipayResourceIds.getDialogTitleId());

        messageView = (TextView) findViewById(AlipayResourceIds.getDialogMessageId());

        dividerView = (ImageView) findViewById(AlipayResourceIds.getDialogDividerId());

        contentFrame = (FrameLayout) findViewById(AlipayResourceIds.getDialogContentViewId());

        buttonGroup = findViewById(AlipayResourceIds.getDialogButtonGroupId());

        // The setup methods read mParams only here, so params changed or setButton called after
        // the dialog has been created no longer reach the views.
        setupTitle();
        setupMessage();
        setupCustomView();
        setupButtons();
    }

    private void setupTitle() {
        // A null or empty title hides both the title and the divider under it; the icon is drawn
        // only when there is a title.
        if (TextUtils.isEmpty(mParams.title)) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            if (mParams.icon != null)
            {
                titleView.setCompoundDrawablesWithIntrinsicBounds(mParams.icon, null, null, null);
            }
            titleView.setText(mParams.title);
        }
    }

    private void setupMessage() {
        boolean hasMessage = !TextUtils.isEmpty(mParams.message);
        // A custom view takes precedence: the message is hidden whenever one is set, even if
        // message text exists.
        if (hasMessage && mParams.customView == null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mParams.message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void setupCustomView() {
        if ( mParams.customView != null)
        {
            // Clears whatever the layout placed in the frame, so only the custom view remains.
            contentFrame.removeAllViews();
            contentFrame.addView(mParams.customView);
        }
    }

    private boolean setupButtons() {
        // Bit flags for the visible buttons; whichButtons ends as 0, 1, 2 or 3.
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 1<<1;
        //加载按钮
        Button positiveButton = null;
        Button negativeButton = null;
        // On API 11+ the positive button sits on the right and the negative on the left; on older
        // versions the sides are swapped.
        if (isHoneycombOrLater) {
            positiveButton = this.rightButton;
            negativeButton = this.leftButton;
        } else {
            positiveButton = this.leftButton;
            negativeButton = this.rightButton;
        }
        int whichButtons = 0;
        if (TextUtils.isEmpty(mParams.positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(mParams.positiveText);
            positiveButton.setOnClickListener(mButtonHandler);
            // The tag carries the Message built in setButton; DialogButtonListener reads it on
            // click, and a null tag makes the click only dismiss the dialog.
            positiveButton.setTag(mParams.positiveMessage);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        if (TextUtils.isEmpty(mParams.negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(mParams.negativeText);
            negativeButton.setOnClickListener(mButtonHandler);
            negativeButton.setTag(mParams.negativeMessage);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        // the split between buttons only shows when both buttons are present
        buttonSplit.setVisibility(whichButtons==(BIT_BUTTON_POSITIVE|BIT_BUTTON_NEGATIVE)?View.VISIBLE:View.GONE);
        // Example: only a positive text gives whichButtons 1, so the split is hidden and the group
        // shown; no texts give 0, and the whole button group is hidden.
        buttonGroup.setVisibility(whichButtons!=0?View.VISIBLE:View.GONE);
        return whichButtons != 0;
    }

    /**
     * Records a button's text and click Message in mParams; the views take them up only in
     * setupButtons during onCreate.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg)
    {
        // With no Message given, the listener is wrapped in one for the dialog's handler, with
        // what set to the button id and obj set to the listener. If the listener is also null, the
        // button keeps a null Message and a click only dismisses.
        if (msg == null)
        {
            if (listener != null) {
                msg = handler.obtainMessage(whichButton, listener);
            }
        }
        switch (whichButton)
        {
            case DialogInterface.BUTTON_POSITIVE:
                mParams.positiveText = text;
                mParams.positiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mParams.negativeText = text;
                mParams.negativeMessage = msg;
                break;
            // Only BUTTON_POSITIVE and BUTTON_NEGATIVE are stored; BUTTON_NEUTRAL or any other
            // value throws.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Plain holder of everything the Builder collects; its constructor is private, so it is
     * created only inside AppAlertDialog.
     */
    static class AlertParams {
        Drawable icon;
        CharSequence message;
        CharSequence title;
        Context context;
        View customView;
        OnCancelListener onCancelListener;
        OnKeyListener onKeyListener;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        CharSequence negativeText;
        CharSequence positiveText;
        /**
         * Dialogs are not cancelable unless the Builder's setCancelable(true) is called.
         */
        boolean cancelable = false;
        Message negativeMessage;
        Message positiveMessage;
        ListAdapter adapter;
        DialogInterface.OnClickListener onItemClickListener;
        public int checkedItem;
        boolean isSingleChoice;
        {
            checkedItem = -1;
            isSingleChoice = false;
        }

        private AlertParams() {}
    }


    public static class Builder {
        /**
         * Passed to every dialog made by create(), so two create() calls yield dialogs that read
         * the same params.
         */
        private final AlertParams params;

        public Builder(Context context) {
            params = new AlertParams();
            params.context = context;
        }

        public AppAlertDialog.Builder setTitle(int textResId) {
            params.title = params.context.getText(textResId);
            return this;
        }

        public AppAlertDialog.Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public AppAlertDialog.Builder setMessage(int textResId) {
            return setMessage(params.context.getText(textResId));
        }

        public AppAlertDialog.Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public AppAlertDialog.Builder setIcon(int iconResId) {
            return setIcon(params.context.getResources().getDrawable(iconResId));
        }

        public AppAlertDialog.Builder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        public AppAlertDialog.Builder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        public AppAlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(params.context.getString(textId), listener);
        }

        public AppAlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public AppAlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(params.context.getText(textId), listener);
        }

        public AppAlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener)
        {
            params.isSingleChoice = true;
            params.adapter = adapter;
            params.onItemClickListener = listener;
            params.checkedItem = checkedItem;
            return this;
        }
        public void apply(AppAlertDialog dialog) {
            // Only non-null texts reach setButton; an empty text is still stored, but setupButtons
            // hides its button because TextUtils.isEmpty is true for it.
            if (this.params.positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.params.positiveText, this.params.positiveListener, null);
            }
            if (this.params.negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.params.negativeText, this.params.negativeListener, null);
            }
        }

        public void setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
        }

        public void setOnKeyListener(OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
        }

        public AppAlertDialog create() {
            // apply runs right after construction, so the button Messages are in params before
            // onCreate reads them.
            AppAlertDialog dialog = new AppAlertDialog(params);
            apply(dialog);
            // Touching outside never dismisses, whatever the cancelable flag is.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.cancelable);

            dialog.setOnCancelListener(params.onCancelListener);
            // An onKeyListener is installed only when the Builder was given one.
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        public AppAlertDialog show() {
            AppAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Runs button callbacks and dismissals on the main looper, so they execute on the UI thread
     * wherever the message was sent from.
     */
    static final class DialogHandler extends Handler {

        /**
         * Weak, so queued messages do not keep the dialog alive; if it has been collected,
         * listeners receive a null dialog.
         */
        private WeakReference<DialogInterface> dialogRef;

        /**
         * Distinct from the button ids -1, -2 and -3, so dismiss requests and button clicks can
         * share this handler.
         */
        static final int DISMISS_MESSAGE = 1;

        public DialogHandler(DialogInterface dialogInterface) {
            super(Looper.getMainLooper());
            this.dialogRef = new WeakReference<DialogInterface>(dialogInterface);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_NEUTRAL:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_POSITIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(this.dialogRef.get(), msg.what);
                    break;
                case DISMISS_MESSAGE:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }

    }
}
