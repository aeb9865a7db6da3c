/*
 * Handles a tap on a favorite card's icon by asking for confirmation. On yes, it removes that
 * product from the favorites held by the FavoritesManager found in the ServiceRegistry. It then
 * resets the ProductAdapter to the manager's current favorites, so the card disappears.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import app.binding.ItemCardBinding;
import app.catalog.ServiceRegistry;
import app.controller.FavoritesManager;
import app.util.DialogFactory;
import nl.renravex.lciapp.R;

class RemoveProductListener implements View.OnClickListener {

    // reference to adapter to update after removal
    final ProductAdapter adapter;
    final ItemCardBinding binding;

    RemoveProductListener(ProductAdapter adapter, ItemCardBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // Remove the current favorite item on yes.
        DialogFactory.createYesNoDialog(this.adapter.context, adapter.context.getResources().getString(R.string.remove_favorite),
                adapter.context.getResources().getString(R.string.remove_favorite_message ,this.binding.getItem().getTitle()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Remove from favorites
                        FavoritesManager manager = (FavoritesManager) ServiceRegistry.getInstance().getService(FavoritesManager.class.getName());
                        manager.removeFavorite(binding.getItem().getProduct());

                        // Update visible items
                        adapter.setProducts(manager.getFavorites());
                    }
                }).show();
    }
}
