/*
 * Dialog button handler that first closes the dialog and then finishes the activity hosting the
 * product list fragment, leaving that screen.
 */
package unnamed;

import android.content.DialogInterface;

class FinishActivityClickListener implements android.content.DialogInterface.OnClickListener {
        final ProductListFragment shopFragment;

        FinishActivityClickListener(ProductListFragment productlistfragment) {
            shopFragment = productlistfragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            shopFragment.getActivity().finish();
        }
    }
