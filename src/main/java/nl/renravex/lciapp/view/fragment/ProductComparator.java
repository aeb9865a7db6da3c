package nl.renravex.lciapp.view.fragment;

import java.util.Comparator;

import nl.renravex.lciapp.model.product.Product;

class ProductComparator implements Comparator<Product> {

    ProductComparator(FirstPageTilesFragment fragment) {
    }

    @Override
    public int compare(Product left, Product right) {
        // Returns the sum of the name comparison and the data-type key comparison. A sum of zero
        // makes a TreeSet treat the two products as one.
        int name = left.getName().compareTo(right.getName());
        int type = left.getDataType().getKey().compareTo(right.getDataType().getKey());
        return name + type;
    }
}
