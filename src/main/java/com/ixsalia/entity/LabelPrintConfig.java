/*
 * Holds label printing settings: printer and template strings, a partner id, a period array, an
 * extra condition and two lists of charge type codes.
 */
package com.ixsalia.entity;

public class LabelPrintConfig {
    /**
     * Starts disabled. Only partnerId, extraCondition and period have setters in this class.
     */
    private boolean enabled = false;
    /**
     * These five strings start null and have no setter in this class, so an instance made with new
     * and changed only through the methods here returns null from their getters.
     */
    private String shopName;
    private String deviceName;
    private String templateName;
    private String paperSize;
    private String printerModel;
    private String partnerId;
    private String[] period;
    private String extraCondition;
    /**
     * chargeTypes and defaultCodes start with the same values but are separate arrays.
     */
    private String[] chargeTypes = {"370004", "370005", "370007", "370009", "370010", "370011"};
    private String[] defaultCodes = {"370004", "370005", "370007", "370009", "370010", "370011"};

    public String getPartnerId() {
        return partnerId;
    }

    public String[] getChargeTypes() {
        return chargeTypes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getExtraCondition() {
        return extraCondition;
    }

    public String[] getPeriod() {
        return period;
    }

    public String getPaperSize() {
        return paperSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setExtraCondition(String extraCondition) {
        this.extraCondition = extraCondition;
    }

    /**
     * Stores the caller's array reference, so later edits to that array show through getPeriod.
     */
    public void setPeriod(String[] period) {
        this.period = period;
    }
}
