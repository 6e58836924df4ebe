package unnamed;

import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.appendNoteFromButton;
import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.getMoreRiceButton;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class TakeOrderFourthClickListener implements View.OnClickListener {

    final TakeOrderActivity activity;

    public TakeOrderFourthClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

     @Override
    public void onClick(View v) {
        appendNoteFromButton(activity, getMoreRiceButton(activity));
    }
}
