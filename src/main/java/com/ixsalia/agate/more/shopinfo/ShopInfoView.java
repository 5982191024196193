package com.ixsalia.agate.more.shopinfo;

/**
 * The shop information screen, as its presenter fills it.
 */
public interface ShopInfoView {
    void setShopName(String shopName);

    void setShopType(int type);

    void setIndustryType(int type);

    void setProvince(AreaData.Province province);

    void setCity(AreaData.City city);

    void setDistrict(AreaData.ShopDistrict district);

    void setDetailedAddress(String address);

    void setSettleApproach(int value);
}
