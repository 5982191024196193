package com.ixsalia.agate.more.shopinfo;

import android.content.Context;

import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.database.ReportDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Holds the shop information being edited: what the local copy of the shop (t_shop of the report
 * database, as the server sent it and as saved here) and the login tell, then the user's changes.
 */
public class ShopInfoPresenter {

    private final Context context;
    private ShopInfoView view;

    private String shopName = "";
    private int industry = -1;
    private int type = -1;
    private AreaData.Province province;
    private AreaData.City city;
    private AreaData.ShopDistrict district;
    private String address = "";
    private int payStatus;
    private int originalPayStatus;
    private ShopInfoFormatter.ShopInfoSnapshot snapshot;

    public ShopInfoPresenter(Context context) {
        this.context = context;
    }

    public void attachView(ShopInfoView view) {
        this.view = view;
        shopName = UserConfig.getShopName();
        industry = parse(UserConfig.getIndustry(), -1);
        ReportDatabase database = new ReportDatabase(context);
        Map<String, String> shop = database.getShop(UserConfig.getShopId());
        database.close();
        if (shop != null) {
            shopName = shop.get("sShopName");
            industry = parse(shop.get("nShopIndustry"), industry);
            type = parse(shop.get("nShopStatus"), -1);
            address = shop.get("sShopAddress") == null ? "" : shop.get("sShopAddress");
            payStatus = parse(shop.get("sFieldValue"), 0);
            AreaData.ProvinceData areas = AreaData.getInstance(context).getProvinceData();
            province = areas.getProvinces().get(shop.get("sSpareField1"));
            city = province == null ? null : province.getCities().get(shop.get("sSpareField2"));
            district = city == null ? null : city.getDistricts().get(shop.get("sSpareField3"));
        }
        originalPayStatus = payStatus;
        snapshot = getCurrentSnapshot();
        view.setShopName(shopName);
        view.setShopType(type);
        view.setIndustryType(industry);
        view.setProvince(province);
        view.setCity(city);
        view.setDistrict(district);
        view.setDetailedAddress(address);
        view.setSettleApproach(payStatus);
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
        view.setIndustryType(industry);
    }

    public int getShopType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        view.setShopType(type);
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * False, keeping the name, when the one given is empty.
     */
    public boolean setShopName(String shopName) {
        if (shopName.trim().isEmpty()) {
            return false;
        }
        this.shopName = shopName.trim();
        return true;
    }

    public String getAddress() {
        return address;
    }

    /**
     * False, keeping the address, when the one given is empty.
     */
    public boolean setAddress(String address) {
        if (address.trim().isEmpty()) {
            return false;
        }
        this.address = address.trim();
        return true;
    }

    public AreaData.Province getProvince() {
        return province;
    }

    /**
     * Another province clears the city and the district.
     */
    public void setProvince(AreaData.Province province) {
        this.province = province;
        setCity(null);
        view.setCity(null);
    }

    public AreaData.City getCity() {
        return city;
    }

    /**
     * Another city clears the district.
     */
    public void setCity(AreaData.City city) {
        this.city = city;
        district = null;
        view.setDistrict(null);
    }

    public AreaData.ShopDistrict getDistrict() {
        return district;
    }

    public void setDistrict(AreaData.ShopDistrict district) {
        this.district = district;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOriginalPayStatus() {
        return originalPayStatus;
    }

    public void setSettleStatus(int payStatus) {
        this.payStatus = payStatus;
        view.setSettleApproach(payStatus);
    }

    /**
     * The shop information as it was before editing.
     */
    public ShopInfoFormatter.ShopInfoSnapshot getSnapshot() {
        return snapshot;
    }

    public ShopInfoFormatter.ShopInfoSnapshot getCurrentSnapshot() {
        return new ShopInfoFormatter.ShopInfoSnapshot(shopName, industry, type, province == null ? "" : province.getName(),
                city == null ? "" : city.getName(), district == null ? "" : district.getName(), address, payStatus);
    }

    /**
     * Keeps the edited shop information on the device (the local copy of the shop and the
     * login's shop name and industry); false when it could not be written.
     */
    public boolean saveLocal() {
        ShopInfoFormatter.ShopInfoSnapshot current = getCurrentSnapshot();
        try {
            JSONObject shop = new JSONObject().put("_id", Long.parseLong(UserConfig.getShopId()))
                    .put("sShopName", current.name).put("nShopIndustry", current.industry)
                    .put("nShopType", current.industry).put("nShopStatus", current.type)
                    .put("sShopAddress", current.address).put("sSpareField1", current.province)
                    .put("sSpareField2", current.city).put("sSpareField3", current.district)
                    .put("sFieldValue", String.valueOf(current.payStatus));
            ReportDatabase database = new ReportDatabase(context);
            try {
                database.save("t_shop", new JSONArray().put(shop));
            } finally {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        UserConfig.setAccountInfo(UserConfig.getPhone(), UserConfig.getPassword(), UserConfig.getShopId(),
                UserConfig.getUserId(), current.name, UserConfig.getUserRole());
        UserConfig.setShopDetails(String.valueOf(current.industry), UserConfig.getCompanyId(), UserConfig.isSingleShop());
        return true;
    }

    private static int parse(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
