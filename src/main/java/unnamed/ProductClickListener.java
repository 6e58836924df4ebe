/*
 * Click handler for a product's buy button in the search list, which acts only when buying is
 * enabled and a listener is set. With skipConfirm it reports the click at once; otherwise it first
 * shows a clear-cart popup, and the popup's submit reports the click.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;

class ProductClickListener implements View.OnClickListener {
  final ProductSearchAdapter adapter;
  private final ProductListAdapter.ChildViewHolder holder;
  private final Product product;
  ProductClickListener(ProductSearchAdapter adapter,ProductListAdapter.ChildViewHolder holder,Product product){
    this.adapter = adapter;
	this.holder = holder;
	this.product = product;
  }
  @Override
  public void onClick(View v) {
    if(adapter.buyEnabled && adapter.listener != null){
      if(adapter.skipConfirm){
        adapter.listener.onProductClick(holder.buyButton, false, product);
      } else {
        new DialPopup().show(adapter.context, "温馨提示", "您的美食车里有其他餐厅的美食，要清空美食车吗？", "清空", "不要",
            new ClearCartCallback(this,holder,product));
      }
    }
  }
}
