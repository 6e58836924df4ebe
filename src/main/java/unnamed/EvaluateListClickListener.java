/*
 * Opens the evaluation list screen for the fragment's current supplier, passing its id under the
 * "SupplierID" extra. A quick repeated tap is ignored through ClickUtil's double-click check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.EvaluateListActivity;

class EvaluateListClickListener implements View.OnClickListener {
		final SupplierDetailFragment supplierFragment;

		EvaluateListClickListener(
				SupplierDetailFragment supplierDetailFragment) {
			supplierFragment = supplierDetailFragment;
		}

		@Override
		public void onClick(View v) {
			if (!ClickUtil.isFastDoubleClick()) {
						Intent intent = new Intent(supplierFragment.context, EvaluateListActivity.class);
						intent.putExtra("SupplierID", supplierFragment.supplier.getId());
						supplierFragment.startActivity(intent);
			}
		}

	}
