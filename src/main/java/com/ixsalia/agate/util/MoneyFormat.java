package com.ixsalia.agate.util;

/**
 * Number texts of the catering assistant.
 */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    /**
     * The code a text holds (for example the shop's industry code "160060"); 0 when it holds none.
     */
    public static int parseVersionCode(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A count typed in a field; 0 when it holds none.
     */
    public static int parseCount(String text) {
        return parseVersionCode(text);
    }

    /**
     * The dishes chosen in a meal set, by id in order, so two sets compare equal only with the
     * same choice.
     */
    public static long[] toItemArray(com.ixsalia.agate.order.entity.MealSetEntity mealSet) {
        java.util.ArrayList<com.ixsalia.agate.order.entity.ProductEntity> items = mealSet.getProductListOfMealSet();
        long[] ids = new long[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getProuctId();
        }
        return ids;
    }

    /**
     * Keeps the taste chosen for a dish, so the dish comes with it next time.
     */
    public static void recordTaste(String productName, String taste) {
        new com.ixsalia.agate.order.create.OrderCreator(com.ixsalia.basic.RootApplication.getAppContext())
                .saveTaste(productName, taste);
    }
}
