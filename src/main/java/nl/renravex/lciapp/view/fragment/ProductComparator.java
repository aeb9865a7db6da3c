package nl.renravex.lciapp.view.fragment;

import java.util.Comparator;

import nl.renravex.lciapp.model.product.Product;

class ProductComparator implements Comparator<Product> {

    ProductComparator(FirstPageTilesFragment fragment) {
    }

    @Override
    public int compare(Product left, Product right) {
        // Compares the names, then the data-type keys. Zero makes a TreeSet treat the two products
        // as one.
        int name = left.getName().compareTo(right.getName());
        int type = left.getDataType().getKey().compareTo(right.getDataType().getKey());
        return name != 0 ? name : type;
    }
}
