package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;

/**
 * Toggles a product in or out of the combo and redraws the summary slots.
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
		
	final HalfProductDialog outer;

	ProductItemClickListener(HalfProductDialog dialog) {
		outer = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Product product = outer.adapter.getProduct(position);
		// Products with zero stock cannot be selected; a stock that is not set is not zero, as
		// ProductAdapter shows it.
		if(product.getPStock() != null && product.getPStock() == 0){
			return;
		}
		// contains and remove depend on how Product defines equality.
		if (outer.selectedProducts.contains(product)) {
			outer.selectedProducts.remove(product);
		} else {
			// The limit is three. The early return leaves the select flag unchanged, which keeps
			// it matching the list.
			if(outer.selectedProducts.size() == 3){
				Toast.makeText(outer.getActivity(), "半价组合一次最多三个菜哦，割爱吧亲~~",
						Toast.LENGTH_LONG).show();
				return;
			}
			outer.selectedProducts.add(product);
		}
		//更改底部显示组合
		if(outer.selectedProducts.size() == 0){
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
		}
		// Names are joined with single spaces. The trailing space is cut only when at least one
		// name was added.
		String desc = "";
		for(Product selected : outer.selectedProducts){
			desc = desc+selected.getPName()+" ";
		}
		if(desc.length()>0)
			desc = desc.substring(0, desc.length()-1);
		if(outer.selectedProducts.size() > 0){
			outer.listText.setVisibility(TextView.GONE);
			outer.listText.setText(String.format("套餐(%1$s)", desc));
			outer.selectionLayout.setVisibility(View.VISIBLE);
			outer.addButton.setVisibility(View.VISIBLE);
			// One pick keeps the add button disabled ("还差一个", one more needed). Two or three picks
			// enable it as "打包".
			if(outer.selectedProducts.size() == 1){
				outer.addButton.setEnabled(false);
				outer.addButton.setText("还差一个");
				outer.product1Text.setText(outer.selectedProducts.get(0).getPName());
				outer.product1Text.setEnabled(true);
				outer.product2Text.setText("");
				outer.product2Text.setEnabled(false);
				outer.product3Text.setText("");
				outer.product3Text.setEnabled(false);
				outer.productImage.setImageResource(R.drawable.halfproductchooseone);
			}else{
				outer.addButton.setEnabled(true);
				outer.addButton.setText("打包");
			}
			// Slots 2 and 3 are filled by their index in selectedProducts.
			if(outer.selectedProducts.size() == 2){
				outer.product2Text.setText(outer.selectedProducts.get(1).getPName());
				outer.product2Text.setEnabled(true);
				outer.product3Text.setText("");
				outer.product3Text.setEnabled(false);
				outer.productImage.setImageResource(R.drawable.halfproductchoosetwo);
			}
			if(outer.selectedProducts.size() == 3){
				outer.product3Text.setText(outer.selectedProducts.get(2).getPName());
				outer.product3Text.setEnabled(true);
				outer.productImage.setImageResource(R.drawable.halfproductchoosethree);
			}
		}
		// Flipped only after the list has changed, so the adapter's checkmarks mirror
		// selectedProducts.
		boolean state = !product.isSelect();
		product.setSelect(state);

		outer.adapter.notifyDataSetChanged();

	}
}
