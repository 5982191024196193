package com.ixsalia.entity;

public class LabelPrintConfig {
    /**
     * Starts disabled. Only labelText, remark and extraCodes have setters in this class.
     */
    private boolean enabled = false;
    private String shopName;
    private String deviceName;
    private String templateName;
    private String paperSize;
    private String printerModel;
    private String labelText;
    private String[] extraCodes;
    private String remark;
    /**
     * presetCodes and defaultCodes start with the same values but are separate arrays.
     */
    private String[] presetCodes = {"370004", "370005", "370007", "370009", "370010", "370011"};
    private String[] defaultCodes = {"370004", "370005", "370007", "370009", "370010", "370011"};

    public String getLabelText() {
        return labelText;
    }

    /**
     * Returns the array itself, so a caller writing into it changes this config.
     */
    public String[] getPresetCodes() {
        return presetCodes;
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

    public String getRemark() {
        return remark;
    }

    public String[] getExtraCodes() {
        return extraCodes;
    }

    public String getPaperSize() {
        return paperSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtraCodes(String[] extraCodes) {
        this.extraCodes = extraCodes;
    }
}
