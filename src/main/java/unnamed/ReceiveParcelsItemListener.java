/*
 * Uses the dialog's item index to pick from the screen's company name array, so that array must
 * list names in the same order the dialog shows them.
 */
package unnamed;

import android.content.DialogInterface;

import cn.aldedor.androidApp.ui.view.ReceiveParcels;

/**
 * 选择快递公司：选中项写入公司栏后关闭对话框
 */
public class ReceiveParcelsItemListener implements DialogInterface.OnClickListener {
    final ReceiveParcels parcels;

    public ReceiveParcelsItemListener(ReceiveParcels parcels) {
        this.parcels = parcels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReceiveParcels.getCompanyView(parcels).setText(ReceiveParcels.getCompanyNames(parcels)[which]);
        dialog.dismiss();
    }
}
