/*
 * Dialog button handler whose only effect is dismiss. The adapter passed in is not stored, so no
 * list refresh follows.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

/**
 * 删除菜品对话框的取消按钮：只关闭对话框，购物车不变
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	CancelDeleteListener(BaseAdapter adapter) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
