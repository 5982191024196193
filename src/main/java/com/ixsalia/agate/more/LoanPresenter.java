package com.ixsalia.agate.more;

import android.content.Context;

import com.ixsalia.agate.more.loan.LoanView;
import com.ixsalia.agate.more.shopinfo.AreaData;

/**
 * Holds the loan form's area choice and names its terms.
 */
public class LoanPresenter {

    private static final String[] TERMS = {"10天", "1个月", "3个月", "6个月", "12个月", "其他"};

    private LoanView view;
    private AreaData.Province province;
    private AreaData.City city;

    public LoanPresenter(Context context) {
    }

    public void attachView(LoanView view) {
        this.view = view;
    }

    /**
     * Ready once a view is attached.
     */
    public boolean isReady() {
        return view != null;
    }

    public AreaData.Province getSelectedProvince() {
        return province;
    }

    /**
     * Another province clears the city.
     */
    public void onProvinceSelected(AreaData.Province province) {
        this.province = province;
        city = null;
        view.setCity(null);
    }

    public void onCitySelected(AreaData.City city) {
        this.city = city;
    }

    /**
     * The term's name, for 0 (10 days) to 5 (other); "" for any other.
     */
    public String getTermName(int term) {
        return term >= 0 && term < TERMS.length ? TERMS[term] : "";
    }
}
