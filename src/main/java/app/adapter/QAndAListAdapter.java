/*
 * Lists Q&A products as plain cards in a RecyclerView and supplies the letter for the fast
 * scroller's bubble. setProducts copies the given list into the adapter's own list and refreshes
 * it. Each bind casts the product at that position to QAndA and wraps it in a PlainItem set on the
 * card's data binding, so every product passed in must be a QAndA.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.PlainCardBinding;
import app.viewmodel.PlainItem;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.QAndA;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class QAndAListAdapter extends RecyclerView.Adapter<QAndAListAdapter.ProductViewHolder>
      implements RecyclerViewFastScroller.BubbleTextProvider {

   private final Context context;
   /**
    * Owned by the adapter; setProducts copies into it, so later changes to the caller's list are
    * not seen.
    */
   private List<Product> products;

   public QAndAListAdapter(Context context) {
      this.context = context;
      products = new ArrayList<>();
   }


   @Override
   public String getBubbleText(int pos) {
      // The bubble shows the first character of the product name, for example "Rabies" gives "R".
      return Character.toString(products.get(pos).getName().charAt(0));
   }


   public void setProducts(List<Product> products) {
      // A null list is ignored and the current items stay.
      if (products == null) {
         return;
      }
      this.products.clear();
      this.products.addAll(products);
      notifyDataSetChanged();
   }


   @Override
   public int getItemCount() {
      return products.size();
   }


   @Override
   public void onBindViewHolder(ProductViewHolder holder, int position) {
      // A new PlainItem is built on every bind; the cast throws ClassCastException for any product
      // that is not a QAndA.
      holder.binding.setItem(new PlainItem(this.context, (QAndA) products.get(position)));
   }


   @Override
   public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates plain_card through data binding without attaching it to the parent, because
      // RecyclerView attaches item views itself.
      PlainCardBinding binding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                  R.layout.plain_card,
                  parent,
                  false);

      return new ProductViewHolder(binding);
   }


   static class ProductViewHolder extends RecyclerView.ViewHolder {
      private PlainCardBinding binding;


      ProductViewHolder(PlainCardBinding binding) {
         // The card view from the binding becomes the holder's root item view.
         super(binding.cardView);
         this.binding = binding;
      }
   }
}
