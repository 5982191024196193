package com.ixsalia.agate.order.create;

import com.ixsalia.agate.order.entity.ProductEntity;

/** The callbacks of the dish and category lists. */
public final class ProductCallbacks {

    private ProductCallbacks() {
    }

    public interface ProductLeftClickListener {
        void onProductLeftClick(int position);
    }

    /** number is the change of the quantity, not the new quantity. */
    public interface ProductNumberChangeListener {
        void onProductNumberChanged(double number, ProductEntity product);
    }

    public interface ProductTypeClickListener {
        void onProductTypeClick(int position);
    }
}
