package lib.pos.client.order.taste.helper;

import android.content.Context;

import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.order.create.OrderCreator;
import com.ixsalia.agate.order.entity.ProductEntity;

/** Reads the tastes the host writes after a dish's name ("宫保鸡丁[加辣/八折]"). */
public class TasteParser {

    public TasteParser(Context context, Object options) {
    }

    /**
     * Gives the dish the tastes between startIndex and endIndex (none when either is missing)
     * and returns price as {addition, factor} of its sale price, the addition being what the
     * tastes' rules change.
     */
    public double[] parsePrice(Context context, ProductEntity entity, String name, int startIndex, int endIndex, double[] price) {
        if (startIndex < 0 || endIndex <= startIndex) {
            return price;
        }
        String tastes = name.substring(startIndex + 1, endIndex);
        entity.setsTaste(tastes);
        price[0] = ProductAttributeRuleEntity.calculationValue(entity.getSalePrice(),
                new OrderCreator(context).parseSelectedAttributes(tastes));
        return price;
    }
}
