package nl.renravex.lciapp.view.fragment.roadmap;

import java.util.Comparator;

import nl.renravex.lciapp.model.product.Product;

class ProductComparator implements Comparator<Product> {
    ProductComparator(RoadmapListFragment roadmapListFragment) {
    }

    @Override
    public int compare(Product prod1, Product prod2) {
        int i = prod1.getName().compareTo(prod2.getName());
        // Names first, then data types. Products with the same name and data type give 0, so a
        // TreeSet keeps only the first of them.
        return i != 0 ? i : prod1.getDataType().getKey().compareTo(prod2.getDataType().getKey());
    }
}
