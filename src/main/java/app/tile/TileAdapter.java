/*
 * Shows tiles in a RecyclerView using the item_base data-binding layout. setTiles keeps the
 * caller's list itself rather than a copy and refreshes. Each bind paints the icon background from
 * the tile's gradient and attaches a fresh TileViewModel, which decides what a tap does. setTiles
 * must have been given a list before the RecyclerView asks for the item count.
 */
package app.tile;

import app.binding.ItemBaseBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.tiles.Tile;

public class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileViewHolder> {

   private Context context;

   /**
    * Null until setTiles is called; the caller's list object is stored, so changes to it show up
    * on the next refresh.
    */
   private List<Tile> tiles;


   public TileAdapter(Context context) {
      this.context = context;
   }


   public void setTiles(List<Tile> tiles) {
      // Null is ignored, and the previous list and display stay unchanged.
      if (tiles == null) {
         return;
      }
      this.tiles = tiles;
      notifyDataSetChanged();
   }


   @Override
   public int getItemCount() {
      return tiles.size();
   }


   @Override
   public void onBindViewHolder(TileViewHolder holder, int position) {
      final ItemBaseBinding binding = holder.binding;
      final Tile tile = tiles.get(position);
      // Set on the icon view directly rather than through the binding; each bind asks the tile for
      // a new gradient drawable.
      holder.binding.icon.setBackground(tile.createGradientDrawable());
      binding.setItem(new TileViewModel(context, tile));
   }


   @Override
   public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ItemBaseBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                  R.layout.item_base,
                  parent,
                  false);

      return new TileViewHolder(binding);
   }


   public static class TileViewHolder extends RecyclerView.ViewHolder {
      private ItemBaseBinding binding;


      public TileViewHolder(ItemBaseBinding binding) {
         super(binding.card);
         this.binding = binding;
      }
   }
}
