package lib.pos.client.order.taste.helper;

import com.ixsalia.agate.order.create.OrderCreator;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.basic.RootApplication;

import java.util.ArrayList;

public final class TasteQuery {

    private TasteQuery() {
    }

    /** Gives each dish the attribute rules its taste names, as the order screens keep them. */
    public static void queryTastes(ArrayList<ProductEntity> products) {
        OrderCreator creator = new OrderCreator(RootApplication.getAppContext());
        for (ProductEntity product : products) {
            product.setSelectedAttributes(creator.parseSelectedAttributes(product.getsTaste()));
        }
    }
}
