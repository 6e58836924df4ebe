/*
 * Row click handler that flips the visibility of the hidden quantity-editing container, then sets
 * the count, price and both mark labels to the opposite state.
 */
package unnamed;

import android.view.View;

class ToggleDetailListener implements View.OnClickListener {
  final ShoppingCartAdapter adapter;
  private final ShoppingCartAdapter.ViewHolder holder;
  
  ToggleDetailListener(ShoppingCartAdapter adapter,ShoppingCartAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {

    holder.container.setVisibility(holder.container.isShown() ? View.GONE : View.VISIBLE);
    // isShown is read after the change, so showing the container hides the four labels and hiding
    // it shows them again.
    if (holder.container.isShown()) {
      //如果减的图标显示，数目、价格和标签隐藏
      holder.numText.setVisibility(View.INVISIBLE);
      holder.priceText.setVisibility(View.INVISIBLE);
      holder.markText.setVisibility(View.INVISIBLE);
      holder.markPopText.setVisibility(View.INVISIBLE);
    }
    else {
      holder.numText.setVisibility(View.VISIBLE);
      holder.priceText.setVisibility(View.VISIBLE);
      holder.markText.setVisibility(View.VISIBLE);
      holder.markPopText.setVisibility(View.VISIBLE);
    }
  }
}
