/*
 * Toggles a cart row's extra layout on click. While that layout is shown, the count, price and
 * mark views are hidden, and they come back when it is hidden again.
 */
package unnamed;

import android.view.View;

class ListItemToggleClickListener implements View.OnClickListener {
    final PopupShoppingCartAdapter adapter;
    private final PopupShoppingCartAdapter.ViewHolder holder;

    ListItemToggleClickListener(PopupShoppingCartAdapter adapter, PopupShoppingCartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.rowLayout.setVisibility(holder.rowLayout.isShown() ? View.GONE : View.VISIBLE);
        // isShown() is read again after the toggle, so this branch follows the new state;
        // isShown() is also false when any ancestor is not visible, and then the row counts as
        // collapsed.
        if (holder.rowLayout.isShown()) {
            // INVISIBLE rather than GONE keeps these views' space, so the row keeps its width
            // while expanded.
            holder.productCount.setVisibility(View.INVISIBLE);
            holder.productPrice.setVisibility(View.INVISIBLE);
            holder.mark.setVisibility(View.INVISIBLE);
            holder.markPop.setVisibility(View.INVISIBLE);
        } else {
            holder.productCount.setVisibility(View.VISIBLE);
            holder.productPrice.setVisibility(View.VISIBLE);
            holder.mark.setVisibility(View.VISIBLE);
            holder.markPop.setVisibility(View.VISIBLE);
        }

    }
}
