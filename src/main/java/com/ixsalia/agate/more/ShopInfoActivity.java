/*
 * Edits a shop's profile (name, shop type, industry, settlement order, province, city, district
 * and street address) and saves it first to the backend and then locally. The activity is the view
 * side of ShopInfoPresenter: picker dialogs and text fields push values into the presenter, and
 * the ShopInfoView setters implemented here render values as label text. A save runs saveCache to
 * validate and copy the text fields into the presenter, posts a JSON body to the shop update
 * endpoint, and on a success reply saves locally, reports changed fields to EventTracker and
 * finishes. Closing with unsaved edits is intercepted by comparing the presenter's starting and
 * current snapshots.
 */
package com.ixsalia.agate.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.AppEdition;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.model.stats.EventTracker;
import com.ixsalia.agate.more.shopinfo.AreaData;
import com.ixsalia.agate.more.shopinfo.ShopInfoFormatter;
import com.ixsalia.agate.more.shopinfo.ShopInfoPresenter;
import com.ixsalia.agate.more.shopinfo.ShopInfoView;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.agate.ui.dialog.ShopTypeDialog;
import com.ixsalia.agate.util.ApiRequest;
import com.ixsalia.agate.util.HttpRequest;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.ApiConfig;
import app.util.HttpUtil;

/**
 * Screen for editing shop details; the presenter holds the data and this class handles layout,
 * dialogs and the save round trip.
 */
public class ShopInfoActivity extends BaseActivity implements ShopInfoView {
    /**
     * Created and attached in setViews, so every click handler wired later in setListens can use
     * it; it holds both the starting snapshot and the values being edited.
     */
    ShopInfoPresenter mPresenter;
    /**
     * Progress view that replaces the save text in the title bar while a save request is in
     * flight; showProgress and hideProgress swap the two.
     */
    private View ivRightProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addActivity(this);
        setContentView(R.layout.shop_info);
        // setViews must run before setListens, because the listeners are attached to the views it
        // looks up and call the presenter it creates.
        setViews();
        setListens();
        initData();
    }

    /**
     * Title bar labels, the two editable text fields, and for each picker the clickable row plus
     * the TextView that shows the chosen value.
     */
    private TextView ui_titlebar_txt;
    private TextView ui_titlebar_txt_right;
    private EditText etShopName;
    private EditText etShopAdd;
    private LinearLayout shopIndustry;// 行业
    private TextView tvShopIndustry;// 行业
    private LinearLayout shopProvince;// 省份选择框
    private LinearLayout shopCity;// 城市选择框
    private LinearLayout shopArea;// 区县选择框
    private LinearLayout shopType;// 商店性质（门店类别）
    private TextView tvShopType;// 商店性质（门店类别）
    private LinearLayout shopStatus;// 状态
    private TextView tvShopStatus;// 状态
    private TextView tvShopProvince;// 省份
    private TextView tvShopCity;// 城市
    private TextView tvShopArea;// 区县

    @Override
    public void setViews() {
        ivRightProgress = findViewById(R.id.ivRightProgress);
        shopIndustry = (LinearLayout) findViewById(R.id.shopIndustry);
        shopProvince = (LinearLayout) findViewById(R.id.shopProvince);
        shopCity = (LinearLayout) findViewById(R.id.shopCity);
        shopArea = (LinearLayout) findViewById(R.id.shopArea);
        shopType = (LinearLayout) findViewById(R.id.shopType);
        shopStatus = (LinearLayout) findViewById(R.id.shopStatus);
        etShopAdd = (EditText) findViewById(R.id.etShopAdd);
        etShopName = (EditText) findViewById(R.id.etShopName);
        ui_titlebar_txt = (TextView) findViewById(R.id.ui_titlebar_txt);
        ui_titlebar_txt_right = (TextView) findViewById(R.id.ui_titlebar_txt_right);
        tvShopType = (TextView) findViewById(R.id.tvShopType);
        tvShopStatus = (TextView) findViewById(R.id.tvShopStatus);
        tvShopIndustry = (TextView) findViewById(R.id.tvShopIndustry);
        tvShopProvince = (TextView) findViewById(R.id.tvShopProvince);
        tvShopCity = (TextView) findViewById(R.id.tvShopCity);
        tvShopArea = (TextView) findViewById(R.id.tvShopArea);
        ui_titlebar_txt.setText(getString(R.string.shop_info_label));
        // The right-hand title text is turned into the save button; its container
        // R.id.ui_titlebar_right receives the click in setListens.
        ui_titlebar_txt_right.setVisibility(View.VISIBLE);
        ui_titlebar_txt_right.setText(R.string.pos_save);
        // Built here rather than in initData so the presenter exists before setListens wires
        // handlers that call it.
        mPresenter = new ShopInfoPresenter(this);
        mPresenter.attachView(this);
        // 隐藏详细的地址
        LinearLayout area_info = (LinearLayout) findViewById(R.id.area_info);
        // When this edition check is true the region and address block is hidden, and saveCache
        // uses the same check to skip validating those fields.
        if (AppEdition.shouldHideAreaInfo(this)) {
            area_info.setVisibility(View.GONE);
        }
    }

    /**
     * Disables both the save text and its title-bar container so a second tap cannot start another
     * request while one is pending, then fades the text out and shows the progress view in its
     * place.
     */
    private void showProgress() {
        final View viewText = ui_titlebar_txt_right, viewImage = ivRightProgress;
        viewText.setClickable(false);
        findViewById(R.id.ui_titlebar_right).setClickable(false);
        // 开始淡出动画
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(500L);
        // Both scale factors run from 1 to 1, so the alpha animation is the only visible change;
        // the pivot is the text's centre.
        ScaleAnimation sa = new ScaleAnimation(1, 1f, 1, 1f, viewText.getWidth() / 2, viewText.getHeight() / 2);
        sa.setDuration(500L);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(sa);
        set.addAnimation(aa);
        viewText.startAnimation(set);
        viewText.setVisibility(View.GONE);
        viewImage.setVisibility(View.VISIBLE);
    }

    /**
     * Grey when isSelect is true, orange otherwise; setIndustryType passes the result of
     * ShopIndustryRules.isSpecialIndustry, the same test saveCache requires, so orange marks an
     * industry that will stop a save.
     */
    private void switchColor(boolean isSelect) {

        int colorId = isSelect ? R.color.text_color_grey : R.color.Orange;
        tvShopIndustry.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * Undoes showProgress; the response handler calls it first whatever the result, so the save
     * button is usable again before any retry dialog appears.
     */
    private void hideProgress() {
        final View viewText = ui_titlebar_txt_right, viewImage = ivRightProgress;
        // 结束动画
        viewText.clearAnimation();
        viewText.setClickable(true);
        findViewById(R.id.ui_titlebar_right).setClickable(true);
        viewText.setVisibility(View.VISIBLE);
        viewImage.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListens() {
        // The title-bar back area uses the shared listener, which goes through onBackPressed
        // rather than finishing directly.
        findViewById(R.id.ui_titlebar_left).setOnClickListener(ui_titlebar_back_btn_Lsn);
        // The industry row opens ShopTypeDialog preselected with the presenter's current code; the
        // callback receives a pair of code (first) and display name (second), or null, in which
        // case nothing changes.
        shopIndustry.setOnClickListener(v -> new ShopTypeDialog(ShopInfoActivity.this,
                // 当点击取消或者点击确定的时候
                param -> {
                    if (param != null) {
                        // 显示所选行业
                        tvShopIndustry.post(() -> tvShopIndustry.setText(param.second));
                        // 设置Presenter里面的值
                        mPresenter.setIndustry(param.first);
                    }
                    return null;
                }).show(mPresenter.getIndustry()));
        shopType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLayoutShopTypeClick();
            }
        });

        shopProvince.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onProvinceClick();
            }
        });

        shopCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCityClick();
            }
        });

        shopArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDistrictClick();
            }
        });
        shopStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onStatusClick();
            }
        });

        // The click goes to the title-bar container rather than the text, which is why
        // showProgress also makes this container unclickable.
        findViewById(R.id.ui_titlebar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onSaveClick();
            }
        });
    }

    /**
     * 在事件保存完成之后触发该事件，主要是用来向友盟发送用户关于商店信息修改状态的数据
     */
    private void sendToUmeng() {
        // Sends one EventTracker event per field that differs from the starting snapshot; it runs
        // only after both the server save and saveLocal succeed, just before finish.
        ShopInfoFormatter.ShopInfoSnapshot snapshot = mPresenter.getSnapshot();
        // Despite the names, startShopName is the edited name from the presenter and endShopName
        // is the snapshot's; any difference under equals counts as an edit.
        String startShopName = mPresenter.getShopName(),
                endShopName = snapshot.name;
        if (!startShopName.equals(endShopName)) {
            EventTracker.onEvent(getBaseContext(), "shop_name_edit");
        }
        // Only four industry codes get their own label; every other code, such as 160006 or any
        // overseas code from 160007 up, is reported with the default label.
        if (mPresenter.getIndustry() != snapshot.industry) {// 首先判断当前行业类型和开始的行业开始是否更改过
            String type;
            switch (mPresenter.getIndustry()) {
                case 160001:
                    type = "奶茶";
                    break;
                case 160002:
                    type = "快餐";
                    break;
                case 160003:
                    type = "甜点/咖啡/冷饮";
                    break;
                case 160004:
                    type = "中餐";
                    break;
                default:
                    type = "其他";
            }
            EventTracker.onEvent(getBaseContext(), "shop_industry_edit", type);
        }
        // 开始设置门店的类型
        if (mPresenter.getShopType() != snapshot.type) {// 首先判断门店类型是否更改过
            String type = "";
            switch (mPresenter.getShopType()) {
                case 1:
                    type = "单店";
                    break;
                case 2:
                    type = "连锁店";
                    break;
            }
            EventTracker.onEvent(getBaseContext(), "shop_type_edit", type);
        }

        // Province and city changes are reported with the newly chosen name; the district is not
        // compared, so a district-only edit sends no event.
        if (!mPresenter.getCurrentSnapshot().province.equals(snapshot.province)) {
            String nameInPos = mPresenter.getCurrentSnapshot().province;
            EventTracker.onEvent(getBaseContext(), "shop_province_edit", nameInPos);
        }
        if (!mPresenter.getCurrentSnapshot().city.equals(snapshot.city)) {
            String nameInPos = mPresenter.getCurrentSnapshot().city;
            EventTracker.onEvent(getBaseContext(), "shop_city_edit", nameInPos);
        }

        // Settlement order is compared against getOriginalPayStatus rather than the snapshot; 0
        // and 1 are the two values onStatusClick can set, and any other value sends an empty
        // label.
        if (mPresenter.getPayStatus() != mPresenter.getOriginalPayStatus()) {
            String status = "";
            switch (mPresenter.getPayStatus()) {
                case 0:// 先结算后用餐
                    status = "先结算后用餐";
                    break;
                case 1:// 先用餐后结算
                    status = "先用餐后结算";
                    break;
            }
            EventTracker.onEvent(getBaseContext(), "shop_pay_status_edit", status);
        }
    }

    /**
     * Validates, sends and finishes; the retry dialog and the quit dialog's save button both call
     * back into it, so each retry revalidates and rebuilds the body from the top.
     */
    private void onSaveClick() {
        // saveCache both validates and copies the name and address text into the presenter, so the
        // body below reads them from the presenter, not from the EditTexts.
        if (saveCache()) {// 本地保存数据
            showProgress();
            JSONObject json = new JSONObject();
            try {
                json.put("sShopName", mPresenter.getShopName());// 门店名称
                // nShopStatus carries the shop type (1 or 2), while nShopType and nShopIndustry
                // both carry the industry code.
                json.put("nShopStatus", mPresenter.getShopType());// 门店类别（单店，连锁店）
                json.put("nShopType", mPresenter.getIndustry());// 门店行业
                json.put("nShopIndustry", mPresenter.getIndustry());// 门店行业
                // The three spare fields carry the province, city and district names taken from
                // the presenter's current snapshot.
                json.put("sSpareField1", mPresenter.getCurrentSnapshot().province);// 门店所在省份
                json.put("sSpareField2", mPresenter.getCurrentSnapshot().city);// 门店所在城市
                json.put("sSpareField3", mPresenter.getCurrentSnapshot().district);// 门店所在地域
                json.put("sShopAddress", mPresenter.getAddress());// 详细地址字符串
                json.put("sFieldValue", mPresenter.getPayStatus());// 支付状态 先结算后用餐(0) ；先用餐后结算(1)
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IpStore.logJson(json.toString());
            // A no-argument Handler binds to the looper of the thread creating it, here the UI
            // thread, so handleMessage may touch views when HttpRequest.post reports back.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    hideProgress();
                    // what 1 means a reply arrived and arg1 1 means the server accepted it; what
                    // -1 shows the timeout text; any other what, or what 1 with arg1 0, shows the
                    // server-failure text.
                    switch (msg.what) {
                        case 1:
                            switch (msg.arg1) {
                                case 1: {
                                    // The local save happens only after the server accepted; if it
                                    // fails, the retry dialog calls onSaveClick and so resends to
                                    // the server as well.
                                    if (mPresenter.saveLocal()) {
                                        sendToUmeng();
                                        finish();
                                    } else {
                                        showRetryDialog(getString(R.string.local_save_failed));
                                    }
                                    break;
                                }
                                default:
                                    showRetryDialog(getString(R.string.server_processing_failure));
                                    break;
                            }
                            break;
                        case -1:
                            showRetryDialog(getString(R.string.connection_timeout_try_again));
                            break;
                        default:
                            showRetryDialog(getString(R.string.server_processing_failure));
                            break;
                    }
                }

            };
            ApiRequest request = new ApiRequest(this, 100001, json);
            // Posts to the shop update path under ApiConfig.backendUrl; the handler above receives
            // the outcome.
            HttpRequest.post(ApiConfig.backendUrl + "/shop/update", request, handler);
        }
    }

    /**
     * 点击 区/县
     */
    private void onDistrictClick() {
        // A city must be chosen first; with none the tap is ignored.
        final AreaData.City city = mPresenter.getCity();
        if (city == null) return;
        // Names come out in HashMap iteration order, unsorted; the chosen name is then looked up
        // as a key in the same map, which relies on each entry being keyed by its own name.
        final String[] names = getDistrictsName(city.getDistricts());
        new PosSelectDialog(this, names,
                new PosSelectDialog.SelectListener() {

                    @Override
                    public void onSelect(int index) {
                        String name = names[index];
                        final AreaData.ShopDistrict district = city.getDistricts().get(name);
                        // The view setter updates the label directly and the presenter is told
                        // separately, so both must be called to keep label and data in step.
                        setDistrict(district);
                        if (mPresenter != null) {
                            mPresenter.setDistrict(district);
                        }
                    }
                }).show();
    }

    /**
     * 点击 市
     */
    private void onCityClick() {
        // A province must be chosen first; with none the city tap is ignored.
        final AreaData.Province province = mPresenter.getProvince();
        if (province == null) return;
        final String[] names = getCitiesName(province.getCities());
        new PosSelectDialog(this, names,
                new PosSelectDialog.SelectListener() {

                    @Override
                    public void onSelect(int index) {
                        String name = names[index];
                        // Same name-as-key lookup as the district picker, against the chosen
                        // province's city map.
                        final AreaData.City city = province.getCities().get(name);
                        setCity(city);
                        if (mPresenter != null) {
                            mPresenter.setCity(city);
                        }
                    }
                }).show();
    }

    /**
     * Created lazily on the first save failure and reused afterwards; only its message text
     * changes between failures.
     */
    PosConfirmDialog mPosConfirmDialog;

    /**
     * The right button retries the whole save; the left button and dismissal do nothing, leaving
     * the user on the screen with their edits.
     */
    private void showRetryDialog(String msg) {
        if (mPosConfirmDialog == null) {
            PosConfirmDialog.ConfirmCallback listener = new PosConfirmDialog.ConfirmCallback() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    onSaveClick();
                }

                @Override
                public void onDismiss() {
                }
            };
            mPosConfirmDialog = new PosConfirmDialog(this, listener);
        }
        mPosConfirmDialog.setMsg(msg);
        mPosConfirmDialog.setRightButtonText(getString(R.string.pos_save));
        mPosConfirmDialog.show();
    }

    /**
     * 点击 省级
     */
    private void onProvinceClick() {
        // Unlike the city and district pickers this one needs no prior choice; the full province
        // map comes from AreaData.getInstance(this).
        final AreaData.ProvinceData provinceData = AreaData.getInstance(this).getProvinceData();
        final String[] names = getProvincesName(provinceData.getProvinces());
        new PosSelectDialog(this, names,
                new PosSelectDialog.SelectListener() {

                    @Override
                    public void onSelect(int index) {
                        String name = names[index];
                        final AreaData.Province province = provinceData.getProvinces().get(name);
                        setProvince(province);
                        if (mPresenter != null) {
                            mPresenter.setProvince(province);
                        }
                    }
                }).show();
    }

    /**
     * Collects display names from the map's values in iteration order; an empty map gives an empty
     * array and so an empty picker.
     */
    private String[] getProvincesName(HashMap<String, AreaData.Province> provinceMap) {
        final ArrayList<String> names = new ArrayList<>();
        final Collection<AreaData.Province> collection = provinceMap.values();
        for (AreaData.Province province : collection) {
            names.add(province.getName());
        }
        return names.toArray(new String[]{});
    }

    /**
     * Same as getProvincesName for a province's cities.
     */
    private String[] getCitiesName(HashMap<String, AreaData.City> cityMap) {
        final ArrayList<String> names = new ArrayList<>();
        final Collection<AreaData.City> collection = cityMap.values();
        for (AreaData.City city : collection) {
            names.add(city.getName());
        }
        return names.toArray(new String[]{});
    }

    /**
     * Same as getProvincesName for a city's districts.
     */
    private String[] getDistrictsName(HashMap<String, AreaData.ShopDistrict> districtMap) {
        final ArrayList<String> names = new ArrayList<>();
        final Collection<AreaData.ShopDistrict> collection = districtMap.values();
        for (AreaData.ShopDistrict district : collection) {
            names.add(district.getName());
        }
        return names.toArray(new String[]{});
    }

    /**
     * Builds the industry list by edition; the display array and the index switch in onSelect must
     * agree position by position, e.g. in the domestic list index 1 shows 160003 and index 2 shows
     * 160002.
     */
    private void onLayoutShopIndustryClick() {
        String[] strings;
        if (AppEdition.isOverseasEdition(this)) {
            // Overseas edition: 26 entries, so valid indexes run 0 to 25.
            strings = new String[]{
                    ShopInfoFormatter.getIndustryName(this, 160007),
                    ShopInfoFormatter.getIndustryName(this, 160008),
                    ShopInfoFormatter.getIndustryName(this, 160009),
                    ShopInfoFormatter.getIndustryName(this, 160010),
                    ShopInfoFormatter.getIndustryName(this, 1600011),
                    ShopInfoFormatter.getIndustryName(this, 1600012),
                    ShopInfoFormatter.getIndustryName(this, 1600013),
                    ShopInfoFormatter.getIndustryName(this, 1600014),
                    ShopInfoFormatter.getIndustryName(this, 1600015),
                    ShopInfoFormatter.getIndustryName(this, 1600016),
                    ShopInfoFormatter.getIndustryName(this, 1600017),
                    ShopInfoFormatter.getIndustryName(this, 1600018),
                    ShopInfoFormatter.getIndustryName(this, 1600019),
                    ShopInfoFormatter.getIndustryName(this, 1600020),
                    ShopInfoFormatter.getIndustryName(this, 1600021),
                    ShopInfoFormatter.getIndustryName(this, 1600022),
                    ShopInfoFormatter.getIndustryName(this, 1600023),
                    ShopInfoFormatter.getIndustryName(this, 1600024),
                    ShopInfoFormatter.getIndustryName(this, 1600025),
                    ShopInfoFormatter.getIndustryName(this, 1600026),
                    ShopInfoFormatter.getIndustryName(this, 1600027),
                    ShopInfoFormatter.getIndustryName(this, 1600028),
                    ShopInfoFormatter.getIndustryName(this, 1600029),
                    ShopInfoFormatter.getIndustryName(this, 1600030),
                    ShopInfoFormatter.getIndustryName(this, 1600031),
                    ShopInfoFormatter.getIndustryName(this, 1600032)
            };
        } else {
            // Domestic edition: five entries, indexes 0 to 4.
            strings = new String[]{
                    ShopInfoFormatter.getIndustryName(this, 160001),
                    ShopInfoFormatter.getIndustryName(this, 160003),
                    ShopInfoFormatter.getIndustryName(this, 160002),
                    ShopInfoFormatter.getIndustryName(this, 160004),
                    ShopInfoFormatter.getIndustryName(this, 160006)
            };
        }


        new PosSelectDialog(this, strings,
                new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int index) {
                        // The edition is checked again when the choice arrives, picking the switch
                        // that matches the array built above; an index outside a switch leaves the
                        // industry unchanged.
                        if (AppEdition.isOverseasEdition(ShopInfoActivity.this)) {
                            switch (index) {
                                case 0:
                                    mPresenter.setIndustry(160007);
                                    break;
                                case 1:
                                    mPresenter.setIndustry(160008);
                                    break;
                                case 2:
                                    mPresenter.setIndustry(160009);
                                    break;
                                case 3:
                                    mPresenter.setIndustry(160010);
                                    break;
                                case 4:
                                    mPresenter.setIndustry(1600011);
                                    break;
                                case 5:
                                    mPresenter.setIndustry(1600012);
                                    break;
                                case 6:
                                    mPresenter.setIndustry(1600013);
                                    break;
                                case 7:
                                    mPresenter.setIndustry(1600014);
                                    break;
                                case 8:
                                    mPresenter.setIndustry(1600015);
                                    break;
                                case 9:
                                    mPresenter.setIndustry(1600016);
                                    break;
                                case 10:
                                    mPresenter.setIndustry(1600017);
                                    break;
                                case 11:
                                    mPresenter.setIndustry(1600018);
                                    break;
                                case 12:
                                    mPresenter.setIndustry(1600019);
                                    break;
                                case 13:
                                    mPresenter.setIndustry(1600020);
                                    break;
                                case 14:
                                    mPresenter.setIndustry(1600021);
                                    break;
                                case 15:
                                    mPresenter.setIndustry(1600022);
                                    break;
                                case 16:
                                    mPresenter.setIndustry(1600023);
                                    break;
                                case 17:
                                    mPresenter.setIndustry(1600024);
                                    break;
                                case 18:
                                    mPresenter.setIndustry(1600025);
                                    break;
                                case 19:
                                    mPresenter.setIndustry(1600026);
                                    break;
                                case 20:
                                    mPresenter.setIndustry(1600027);
                                    break;
                                case 21:
                                    mPresenter.setIndustry(1600028);
                                    break;
                                case 22:
                                    mPresenter.setIndustry(1600029);
                                    break;
                                case 23:
                                    mPresenter.setIndustry(1600030);
                                    break;
                                case 24:
                                    mPresenter.setIndustry(1600031);
                                    break;
                                case 25:
                                    mPresenter.setIndustry(1600032);
                                    break;
                            }
                        } else {
                            switch (index) {
                                case 0:
                                    mPresenter.setIndustry(160001);
                                    break;
                                case 1:
                                    mPresenter.setIndustry(160003);
                                    break;
                                case 2:
                                    mPresenter.setIndustry(160002);
                                    break;
                                case 3:
                                    mPresenter.setIndustry(160004);
                                    break;
                                case 4:
                                    mPresenter.setIndustry(160006);
                                    break;
                            }
                        }
                    }
                }).show();
    }

    /**
     * 门店性质
     */
    private void onLayoutShopTypeClick() {
        // Lists type 1 then type 2, so index 0 sets type 1 and index 1 sets type 2.
        new PosSelectDialog(this, new String[]{ShopInfoFormatter.getShopTypeName(this, 1), ShopInfoFormatter.getShopTypeName(this, 2)},
                new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int index) {
                        switch (index) {
                            case 0:
                                mPresenter.setType(1);
                                break;
                            case 1:
                                mPresenter.setType(2);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 选择的是先用餐后结算
     */
    private void onLayoutAfterMealClick() {
        // 1 is the value setSettleApproach shows as settle after meal.
        mPresenter.setSettleStatus(1);
    }

    /**
     * 先结算后用餐
     */
    private void onLayoutBeforeMealClick() {
        // 0 is the value setSettleApproach shows as settle before meal.
        mPresenter.setSettleStatus(0);
    }

    /**
     * 标题栏返回按钮点击监听
     */
    View.OnClickListener ui_titlebar_back_btn_Lsn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Goes through onBackPressed so the title-bar back tap is handled like the system back
            // key.
            onBackPressed();
        }
    };

    @Override
    public void setShopName(String shopName) {
        etShopName.setText(shopName);
    }

    @Override
    public void setShopType(int type) {
        // Only 1 and 2 have labels; any other value leaves the current text unchanged.
        if (type == 1) {
            tvShopType.setText(R.string.shop_type_single);
        } else if (type == 2) {
            tvShopType.setText(R.string.shop_type_serial);
        }
    }

    @Override
    public boolean beforeCloseActivity() {

        // With unsaved changes, shows a confirm dialog and returns true; otherwise the base
        // class's result is returned.
        if (isChanged()) {
            PosConfirmDialog confirmDialog = new PosConfirmDialog(this, 1, new PosConfirmDialog.ConfirmCallback() {

                @Override
                public void onLeftClick() {
                    // The left button leaves without saving.
                    finish();
                }

                @Override
                public void onRightClick() {
                    // The right button runs the normal save, which finishes the activity only if
                    // both server and local saves succeed.
                    onSaveClick();
                }

                @Override
                public void onDismiss() {
                }
            });
            confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
            // Width is set to 80% of the display after show, e.g. a 1080 px wide display gives an
            // 864 px dialog.
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.8);
            confirmDialog.getWindow().setAttributes(lp);
            return true;
        }
        return super.beforeCloseActivity();
    }

    /**
     * 比较初始的门店信息与当前的门店信息
     */
    private boolean isChanged() {
        // Relies on ShopInfoSnapshot.equals comparing field values, with the starting snapshot as
        // the receiver.
        return !mPresenter.getSnapshot().equals(mPresenter.getCurrentSnapshot());
    }

    @Override
    public void setIndustryType(int type) {
        // The colour check converts the code to its decimal string, e.g. 160001 becomes "160001",
        // before asking isSpecialIndustry.
        tvShopIndustry.setText(ShopInfoFormatter.getIndustryDisplayName(getActivity(), type));
        switchColor(ShopInfoFormatter.ShopIndustryRules.isSpecialIndustry(type + ""));
    }

    @Override
    public void setProvince(AreaData.Province province) {
        // A null province shows a placeholder, whose text depends on the edition.
        if (province == null) {
            if (AppEdition.isOverseasEdition(this)) {
                tvShopProvince.setText(getString(R.string.province_default));
            } else {
                tvShopProvince.setText(getString(R.string.province));
            }
        } else {
            tvShopProvince.setText(province.getName());
        }
    }

    @Override
    public void setCity(AreaData.City city) {
        // A null city shows the generic city placeholder.
        if (city == null) {
            tvShopCity.setText(getString(R.string.city));
        } else {
            tvShopCity.setText(city.getName());
        }
    }

    @Override
    public void setDistrict(AreaData.ShopDistrict district) {
        // A null district shows the generic district placeholder.
        if (district == null) {
            tvShopArea.setText(getString(R.string.district));
        } else {
            tvShopArea.setText(district.getName());
        }
    }

    @Override
    public void setDetailedAddress(String address) {
        etShopAdd.setText(address);
    }

    /**
     * The list shows after-meal first, so position 0 sets status 1 and position 1 sets status 0,
     * the reverse of their numeric order.
     */
    protected void onStatusClick() {
        new PosSelectDialog(this,
                new String[]{getResources().getString(R.string.settle_after_meal), getResources().getString(R.string.settle_before_meal)},
                new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        switch (position) {
                            case 0:
                                onLayoutAfterMealClick();
                                break;
                            case 1:
                                onLayoutBeforeMealClick();
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void setSettleApproach(int value) {
        // 1 shows after meal and 0 before meal; any other value leaves the label unchanged.
        if (value == 1) {
            tvShopStatus.setText(getResources().getString(R.string.settle_after_meal));
        } else if (value == 0) {
            tvShopStatus.setText(getResources().getString(R.string.settle_before_meal));
        }
    }

    /**
     * Runs checks in order and stops at the first failure with one toast, returning false; e.g.
     * with a name filled but type still -1, only the choose-type toast shows and the industry is
     * not checked.
     */
    private boolean saveCache() {

        // 首先需要判断网络是否已经链接
        if (!HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_connect_to_the_network, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mPresenter.setShopName(etShopName.getText().toString())) {
            Toast.makeText(this, R.string.please_fill_in_the_shop_name, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPresenter.getShopType() == -1) {
            Toast.makeText(this, R.string.choose_the_type_of_shop, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPresenter.getIndustry() == -1 || !ShopInfoFormatter.ShopIndustryRules.isSpecialIndustry(mPresenter.getIndustry() + "")) {
            Toast.makeText(this, R.string.fill_in_the_shop_industry, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Address and region are required only when the area block is shown.
        if (!AppEdition.shouldHideAreaInfo(this)) {
            // Like setShopName, setAddress stores the text and reports whether it is acceptable.
            if (!mPresenter.setAddress(etShopAdd.getText().toString())) {
                Toast.makeText(this, R.string.fill_in_the_details, Toast.LENGTH_SHORT).show();
                return false;
            } else if (mPresenter.getProvince() == null) {
                Toast.makeText(this, R.string.please_choose_provinces, Toast.LENGTH_SHORT).show();
                return false;
            } else if (mPresenter.getCity() == null) {
                Toast.makeText(this, R.string.please_choose_city, Toast.LENGTH_SHORT).show();
                return false;
            } else if (mPresenter.getDistrict() == null) {
                Toast.makeText(this, R.string.please_choose_district, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
