/*
 * Toggles a dish in or out of the half-price selection when a list row is tapped, then redraws the
 * dialog's bottom summary. A fourth pick is refused with a toast. With one dish the add button is
 * disabled; with two or three it is enabled, and the matching slot text and image are filled.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
		
	final HalfProductDialog dialog;

	ProductItemClickListener(HalfProductDialog halfProductDialog) {
		dialog = halfProductDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Product product = dialog.adapter.getProduct(position);
		// Products with zero stock cannot be selected; a stock that is not set is not zero, as
		// ProductAdapter shows it.
		if(product.getPStock() != null && product.getPStock() == 0){
			return;
		}
		if (dialog.selectedProducts.contains(product)) {
			dialog.selectedProducts.remove(product);
		} else {
			// Refusing here returns before the select flag flips, so the tapped row stays
			// unmarked.
			if(dialog.selectedProducts.size() == 3){
				Toast.makeText(dialog.getActivity(), "半价组合一次最多三个菜哦，割爱吧亲~~",
						Toast.LENGTH_LONG).show();
				return;
			}
			dialog.selectedProducts.add(product);
		}
		//更改底部显示组合
		if(dialog.selectedProducts.size() == 0){
			dialog.listText.setText("请选择您喜欢的菜品");
			dialog.listText.setVisibility(TextView.VISIBLE);
			dialog.selectionLayout.setVisibility(View.GONE);
			dialog.addButton.setEnabled(false);
			dialog.product1Text.setText("");
			dialog.product1Text.setEnabled(false);
			dialog.product2Text.setText("");
			dialog.product2Text.setEnabled(false);
			dialog.product3Text.setText("");
			dialog.product3Text.setEnabled(false);
			dialog.productImage.setImageResource(R.drawable.halfproductchooseempty);
		}
		// Names are joined with spaces and the trailing space is removed, so "A" and "B" give "A
		// B" and the label 套餐(A B), which AddProductClickListener uses as the product name.
		String desc = "";
		for(Product selected : dialog.selectedProducts){
			desc = desc+selected.getPName()+" ";
		}
		if(desc.length()>0)
			desc = desc.substring(0, desc.length()-1);
		if(dialog.selectedProducts.size() > 0){
			dialog.listText.setVisibility(TextView.GONE);
			dialog.listText.setText(String.format("套餐(%1$s)", desc));
			dialog.selectionLayout.setVisibility(View.VISIBLE);
			dialog.addButton.setVisibility(View.VISIBLE);
			// A single dish leaves the add button disabled, since a combo needs at least two.
			if(dialog.selectedProducts.size() == 1){
				dialog.addButton.setEnabled(false);
				dialog.addButton.setText("还差一个");
				dialog.product1Text.setText(dialog.selectedProducts.get(0).getPName());
				dialog.product1Text.setEnabled(true);
				dialog.product2Text.setText("");
				dialog.product2Text.setEnabled(false);
				dialog.product3Text.setText("");
				dialog.product3Text.setEnabled(false);
				dialog.productImage.setImageResource(R.drawable.halfproductchooseone);
			}else{
				dialog.addButton.setEnabled(true);
				dialog.addButton.setText("打包");
			}
			if(dialog.selectedProducts.size() == 2){
				dialog.product2Text.setText(dialog.selectedProducts.get(1).getPName());
				dialog.product2Text.setEnabled(true);
				dialog.product3Text.setText("");
				dialog.product3Text.setEnabled(false);
				dialog.productImage.setImageResource(R.drawable.halfproductchoosetwo);
			}
			if(dialog.selectedProducts.size() == 3){
				dialog.product3Text.setText(dialog.selectedProducts.get(2).getPName());
				dialog.product3Text.setEnabled(true);
				dialog.productImage.setImageResource(R.drawable.halfproductchoosethree);
			}
		}
		// Flipped only after the selection list has changed, because every early return above
		// skips it, keeping the row mark in step with selectedProducts.
		product.setSelect(!product.isSelect());

		dialog.adapter.notifyDataSetChanged();

	}
}
