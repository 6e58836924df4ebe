/*
 * Dialog button handler that only closes the dialog, leaving the fragment and its activity open,
 * unlike the finish-activity handler.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
        final ProductListFragment shopFragment;

        DismissDialogClickListener(ProductListFragment productlistfragment) {
            shopFragment = productlistfragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
