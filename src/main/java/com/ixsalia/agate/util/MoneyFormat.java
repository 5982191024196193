package com.ixsalia.agate.util;

/**
 * Number texts of the catering assistant.
 */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    /**
     * An amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatMoney(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    /**
     * A number text as an amount with two decimals; "0.00" when it holds no number.
     */
    public static String formatMoneyString(String text) {
        return formatMoney(parseAmount(text));
    }

    /**
     * The same as formatMoneyString: the number a text holds, rounded to two decimals.
     */
    public static String normalize(String text) {
        return formatMoneyString(text);
    }

    /**
     * An amount after the currency symbol, e.g. (-3, "¥") gives "¥-3.00".
     */
    public static String format(double value, String symbol) {
        return symbol + formatMoney(value);
    }

    public static String formatAmount(double value) {
        return formatMoney(value);
    }

    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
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
