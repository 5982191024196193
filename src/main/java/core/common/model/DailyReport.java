package core.common.model;

/**
 * The figures of one day of the shop: its label (the date), the total sales, the number of
 * orders, the amount taken (market) and the goods.
 */
public class DailyReport {
    private final String dateLabel;
    private final double totalAmount;
    private final int orderCount;
    private final double marketAmount;
    private final double goodsAmount;

    public DailyReport(String dateLabel, double totalAmount, int orderCount, double marketAmount, double goodsAmount) {
        this.dateLabel = dateLabel;
        this.totalAmount = totalAmount;
        this.orderCount = orderCount;
        this.marketAmount = marketAmount;
        this.goodsAmount = goodsAmount;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getMarketAmount() {
        return marketAmount;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }
}
