/*
 * Handles the pack button of the half-price dialog by folding the chosen dishes into one cart
 * product, resetting the dialog to its empty state and handing the product to the dialog's
 * listener. The product takes its name from the dialog's list text, its price from the sum of the
 * chosen prices, and its id from the chosen ids joined by hyphens.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;

import java.text.NumberFormat;
import java.util.Locale;

class AddProductClickListener implements View.OnClickListener {
		
	final HalfProductDialog outer;

	AddProductClickListener(HalfProductDialog dialog) {
		outer = dialog;
	}

	@Override
	public void onClick(View v) {
		Product product = new Product();
		// The list text holds the combo label that ProductItemClickListener built from the picked
		// names, such as 套餐(A B).
		product.setPName(outer.listText.getText().toString());
		double price = 0;
		String id = "";
		for(Product selected : outer.selectedProducts){
			price += selected.getPPrice();
			// Each id is followed by a hyphen, so ids 12 and 7 give "12-7-", and the trailing
			// hyphen is cut below to leave "12-7".
			id = id + selected.getId() + "-";
		}
		// The summed price keeps at most two fraction digits, written with a point and no grouping
		// so that parseDouble reads it in any locale.
		NumberFormat nf = NumberFormat.getInstance(Locale.US);    
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(2);
		product.setPPrice(Double.parseDouble(nf.format(price)));
		product.setId(id.substring(0, id.length()-1));
		product.setBuyCount(1);
		// Everything from here to the adapter refresh resets the dialog in the same way as
		// HalfProductDialog.onResume, so the next open starts with nothing picked.
		outer.selectedProducts.clear();
		Toast.makeText(outer.getActivity(), "已添加至美食车",
				Toast.LENGTH_LONG).show();
		outer.listText.setText("请选择您喜欢的菜品");
		outer.listText.setVisibility(TextView.VISIBLE);
		outer.selectionLayout.setVisibility(View.GONE);
		outer.addButton.setEnabled(false);
		outer.product1Text.setText("");
		outer.product1Text.setEnabled(false);
		outer.product2Text.setText("");
		outer.product2Text.setEnabled(false);
		outer.product3Text.setText("");
		outer.product3Text.setEnabled(false);
		outer.productImage.setImageResource(R.drawable.halfproductchooseempty);
		for(Product p : outer.products){
			p.setSelect(false);
		}
		outer.adapter.notifyDataSetChanged();
		outer.addButton.setVisibility(View.GONE);
		outer.addButton.setClickable(true);
		// The dialog is dismissed and the product delivered only when a listener is set; without
		// one, the dialog stays open in its reset state.
		if (outer.listener != null) {
			outer.dismiss();
			outer.listener.onProductSelected(v, product, outer.bottomGap);
		}
	}
}
