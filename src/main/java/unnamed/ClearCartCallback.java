/*
 * Callback for the clear-cart confirmation popup: on submit it passes the buy button, false and
 * the product to the search adapter's listener, which it reaches through the parent click
 * listener; cancel does nothing.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Product;

class ClearCartCallback implements DialPopup.DialPopupCallback{
  final ProductClickListener parent;
  private final ProductListAdapter.ChildViewHolder holder;
  private final Product product;
  ClearCartCallback(ProductClickListener parent,ProductListAdapter.ChildViewHolder holder,Product product){
    this.parent = parent;
	this.holder = holder;
	this.product = product;
  }
  @Override
  public void onCancel() {
  }

  @Override
  public void submit() {
    parent.adapter.listener.onProductClick(holder.buyButton, false, product);
  }
}
