/*
 * Collects a loan application through tap-to-pick dialogs and posts it to the backend. Each row's
 * click opens a PosSelectDialog, and the chosen item goes through a setter that stores it in a
 * field and shows it in that row's label. Province and city picks also go to LoanPresenter, which
 * holds the selected province used to build the city list and supplies the term names. Saving
 * checks the fields in order, builds JSON mostly from the label texts, encodes it with DataParser
 * and posts it. The reply arrives on a Handler that shows a toast and, on success, closes the
 * screen.
 */
package com.ixsalia.agate.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.app.AppEdition;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.more.loan.LoanView;
import com.ixsalia.agate.more.shopinfo.AreaData;
import com.ixsalia.agate.more.shopinfo.AreaData.City;
import com.ixsalia.agate.more.shopinfo.AreaData.Province;
import com.ixsalia.agate.more.shopinfo.AreaData.ProvinceData;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.agate.ui.dialog.PosSelectDialog.SelectListener;
import com.ixsalia.agate.util.DataParser;
import com.ixsalia.agate.util.HttpRequest;
import com.ixsalia.agate.util.PrinterHelper;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.ui.dialog.PosConfirmDialog.ConfirmCallback;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.config2.ApiConfig;
import app.digest.Md5Hasher;

/**
 * 贷款页面
 */
public class LoanActivity extends BaseActivity implements LoanView {
    private TextView ui_titlebar_txt, ui_titlebar_txt_right;
    private LinearLayout loanAmount, usageOfLoan, termOfLoan, highestDegree, provinceIn, hostCity;
    private TextView tvLoanAmount, tvUsageOfLoan, tvTermOfLoan, tvHighestDegree, tvProvinceIn, tvHostCity;
    private TextView tvMonthlyInterestRate;
    private ScrollView sv_loan_info;
    private View ll_progressBar, ivRightProgress;
    /**
     * Chosen values that isFormIncomplete checks; the JSON reads most fields from the matching
     * labels instead.
     */
    private String mLoanAmount;
    private String mUsageOfLoan;

    //贷款期限，0为10天，1为1个月，2为3个月，3为6个月，4为12个月，5为其他，-1为未选择
    private int mTermOfLoan = -1;

    
    /**
     * Rate as a bare number such as "1.2". The label adds a trailing "%", but the JSON takes this
     * field, so the percent sign is never sent.
     */
    private String mMonthlyInterestRate;

    /**
     * Set only from non-null picks. Passing null to setProvince or setCity resets the label but
     * keeps the old name here.
     */
    private String mHighestDegree;
    private String mProvinceIn;
    private String mCity;

    /**
     * pro_loan is the save spinner: shown just before the post, hidden by the reply Handler and by
     * onStop. relativelayout_loan is a second save trigger next to the title-bar button.
     */
    private View tv_loan, pro_loan;
    View relativelayout_loan;
    /**
     * Built by showRetryDialog on first use and reused after that; each call changes only its
     * message and button text.
     */
    PosConfirmDialog mPosConfirmDialog;
    /**
     * Created in setViews, before setListens, because setTermOfLoan and the province and city
     * pickers call into it.
     */
    LoanPresenter mPresenter;

    /**
     * The order matters: setViews finds the views and creates the presenter, and setListens needs
     * both to wire the rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);
        setContentView(R.layout.loan_info);

        setViews();
        setListens();
        initData();
    }

    @Override
    public void setViews() {
        sv_loan_info = (ScrollView) findViewById(R.id.sv_loan_info);
        ll_progressBar = findViewById(R.id.ll_progressBar);
        ivRightProgress = findViewById(R.id.ivRightProgress);

        loanAmount = (LinearLayout) findViewById(R.id.loanAmount);
        usageOfLoan = (LinearLayout) findViewById(R.id.usageOfLoan);
        termOfLoan = (LinearLayout) findViewById(R.id.termOfLoan);
        highestDegree = (LinearLayout) findViewById(R.id.highestDegree);
        provinceIn = (LinearLayout) findViewById(R.id.provinceIn);
        hostCity = (LinearLayout) findViewById(R.id.hostCity);

        tvMonthlyInterestRate = (TextView) findViewById(R.id.tvMonthlyInterestRate);


        ui_titlebar_txt = (TextView) findViewById(R.id.ui_titlebar_txt);
        ui_titlebar_txt_right = (TextView) findViewById(R.id.ui_titlebar_txt_right);

        tvLoanAmount = (TextView) findViewById(R.id.tvLoanAmount);
        tvUsageOfLoan = (TextView) findViewById(R.id.tvUsageOfLoan);
        tvTermOfLoan = (TextView) findViewById(R.id.tvTermOfLoan);
        tvHighestDegree = (TextView) findViewById(R.id.tvHighestDegree);
        tvProvinceIn = (TextView) findViewById(R.id.tvProvinceIn);
        tvHostCity = (TextView) findViewById(R.id.tvHostCity);

        ui_titlebar_txt.setText(getString(R.string.pos_loan));
        // The right title text is hidden, yet its container still gets a save click in setListens.
        ui_titlebar_txt_right.setVisibility(View.GONE);
        ui_titlebar_txt_right.setText(R.string.pos_save_loan);

        tv_loan = findViewById(R.id.tv_loan);
        pro_loan = findViewById(R.id.pro_loan);
        relativelayout_loan = findViewById(R.id.ll_loan);

        mPresenter = new LoanPresenter(this);
        mPresenter.attachView(this);
    }


    @Override
    public void setListens() {
        findViewById(R.id.ui_titlebar_left).setOnClickListener(ui_titlebar_back_btn_Lsn);

        loanAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayoutLoanAmountClick();
            }
        });

        usageOfLoan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onLayoutUsageOfLoanClick();

            }
        });

        termOfLoan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onTermOfLoanClick();
            }
        });

        highestDegree.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onHighestDegreeClick();
            }
        });

        provinceIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onProvinceClick();
            }
        });

        hostCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClick();

            }
        });

        findViewById(R.id.ui_titlebar_right).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });

        relativelayout_loan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * Checks fields in form order and stops at the first missing one, so one tap shows only one
     * toast; true means saving must stop. The term uses -1 for unset, so it is a sign check, not
     * an empty check.
     */
    private boolean isFormIncomplete() {
        if (StringUtils.isEmpty(mLoanAmount)) {
            Toast.makeText(this, getString(R.string.loan_amount_label_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (StringUtils.isEmpty(mUsageOfLoan)) {
            Toast.makeText(this, getString(R.string.usage_of_loan_label_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (mTermOfLoan < 0) {
            Toast.makeText(this, getString(R.string.term_of_loan_label_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (StringUtils.isEmpty(mMonthlyInterestRate)) {
            Toast.makeText(this, getString(R.string.monthly_interest_rate_label_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (StringUtils.isEmpty(mHighestDegree)) {
            Toast.makeText(this, getString(R.string.highest_degree_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (StringUtils.isEmpty(mProvinceIn)) {
            Toast.makeText(this, getString(R.string.province_in_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (StringUtils.isEmpty(mCity)) {
            Toast.makeText(this, getString(R.string.host_city_not_null), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the form is incomplete or the presenter reports not ready. Otherwise it
     * builds the request, shows the spinner and posts it, and the Handler below takes the reply.
     */
    private void onSaveClick() {
        //检查是否数据完整
        if (isFormIncomplete()) return;

        //检查Presenter是否准备好了
        if (!mPresenter.isReady()) return;

        //生成提交到服务器的JSON
        JSONObject object = new JSONObject();
        // If hashing or a put throws, the trace is printed and the request still goes out with
        // only the keys added before the failure.
        try {
            // Amount, purpose, education, province and city are the trimmed label texts. time is
            // the term index from 0 to 5, and monthly_rate is the bare rate field.
            object.put("user_name", UserConfig.getPhone());
            object.put("password", Md5Hasher.md5Hex(UserConfig.getPassword()));
            object.put("amount", getLoanAmount());
            object.put("purpose", getUsageOfLoan());
            // For "3个月" this sends 2, the index, not the label text.
            object.put("time", mTermOfLoan);
            object.put("monthly_rate", mMonthlyInterestRate);
            object.put("education", getHighestDegree());
            object.put("province", getProvince());
            object.put("city", getCity());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Created on the UI thread, so the reply runs there. The spinner is hidden first, whatever
        // the outcome.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                pro_loan.setVisibility(View.GONE);
                switch (msg.what) {
                    // what 1 means the server answered, and arg1 1 means success. On success, a
                    // non-empty obj string is saved as the printer name before the toast and
                    // finish. what -1 is a timeout; any other value shows the server-failure
                    // toast.
                    case 1:
                        if (msg.arg1 == 1) {
                            if (!StringUtils.isEmpty((String) msg.obj)) {
                                PrinterHelper printerHelper = new PrinterHelper(LoanActivity.this);
                                printerHelper.setPrinterName((String) msg.obj);
                                printerHelper.commit();
                            }
                            Toast.makeText(LoanActivity.this, getString(R.string.pos_toast_save_suc), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LoanActivity.this, getString(R.string.server_processing_failure), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case -1:
                        Toast.makeText(LoanActivity.this, getString(R.string.connection_timeout_try_again), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(LoanActivity.this, getString(R.string.server_processing_failure), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // If encoding throws, the trace is printed and the post still goes ahead with a null body.
        String encryptedStr = null;
        try {
            encryptedStr = DataParser.encode(object.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown only after the request is fully built; every path through the Handler hides it
        // again.
        pro_loan.setVisibility(View.VISIBLE);
        HttpRequest.post(ApiConfig.backendUrl + "/api/loan/save", encryptedStr, handler);
    }

    /**
     * Hides the save spinner when the screen leaves view. A reply that arrives later still runs
     * the Handler.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pro_loan.setVisibility(View.GONE);
    }

    /**
     * The dialog position is the term index stored in mTermOfLoan, and each pick also sets a fixed
     * default rate: 0 gives 1.0, 1 to 3 give 1.2, 4 and 5 give 1.5. For example, "12个月" is
     * position 4, so the row shows the presenter's term name and the rate label reads "1.5%".
     */
    private void onTermOfLoanClick() {
        SelectListener selectListener = new SelectListener() {

            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        setTermOfLoan(0);

                        //TODO:根据贷款期限加载默认利率
                        setMonthlyInterestRate("1.0");
                        break;
                    case 1:
                        setTermOfLoan(1);

                        //TODO:根据贷款期限加载默认利率
                        setMonthlyInterestRate("1.2");
                        break;
                    case 2:
                        setTermOfLoan(2);

                        //TODO:根据贷款期限加载默认利率
                        setMonthlyInterestRate("1.2");
                        break;
                    case 3:
                        setTermOfLoan(3);

                        //TODO:根据贷款期限加载默认利率
                        setMonthlyInterestRate("1.2");
                        break;
                    case 4:
                        setTermOfLoan(4);

                        //TODO:根据贷款期限加载默认利率
                        setMonthlyInterestRate("1.5");
                        break;
                    case 5:
                        setTermOfLoan(5);

                        //TODO:根据贷款期限加载默认利率
                        setMonthlyInterestRate("1.5");
                        break;
                    default:
                        break;
                }

            }
        };

        // The item order must match the case numbers above and the index meanings in the
        // mTermOfLoan field comment.
        PosSelectDialog dialog = new PosSelectDialog(this, new String[]{"10天", "1个月", "3个月", "6个月", "12个月", "其他"},
                selectListener);
        dialog.show();
    }

    /**
     * Needs a province picked first; if the presenter has none, the tap is ignored. Names are
     * listed in map iteration order and looked up again by name, so get finds a city only if the
     * map is keyed by city name.
     */
    private void onCityClick() {
        final Province province = mPresenter.getSelectedProvince();
        if (province == null) return;

        final String[] cities = getCitiesName(province.getCities());
        SelectListener selectListener = new SelectListener() {
            @Override
            public void onSelect(int position) {
                final String name = cities[position];
                final City city = province.getCities().get(name);
                // The name is stored and shown before the presenter hears of the pick.
                setCity(city);

                if (mPresenter != null) {
                    mPresenter.onCitySelected(city);
                }
            }
        };
        final PosSelectDialog dialog = new PosSelectDialog(this, cities, selectListener);
        dialog.show();
    }


    /**
     * Shows str with a save button whose right click runs onSaveClick again; the left click and
     * dismiss do nothing.
     */
    private void showRetryDialog(String str) {
        if (mPosConfirmDialog == null) {
            ConfirmCallback listener = new ConfirmCallback() {

                @Override
                public void onDismiss() {
                }

                @Override
                public void onRightClick() {
                    onSaveClick();
                }

                @Override
                public void onLeftClick() {
                }
            };

            mPosConfirmDialog = new PosConfirmDialog(this, listener);
        }
        mPosConfirmDialog.setMsg(str);
        mPosConfirmDialog.setRightButtonText(getString(R.string.pos_save));
        mPosConfirmDialog.show();
    }

    /**
     * Lists every province that AreaData provides. A pick drops the stored city, so
     * isFormIncomplete asks for a city again, then stores the province and passes it to the
     * presenter.
     */
    private void onProvinceClick() {
        final ProvinceData provinceData = AreaData.getInstance(LoanActivity.this).getProvinceData();
        final String[] provinces = getProvincesName(provinceData.getProvinces());
        SelectListener selectListener = new SelectListener() {
            @Override
            public void onSelect(int position) {
                final String name = provinces[position];
                final Province province = provinceData.getProvinces().get(name);
                // The presenter clears the city label on every pick, so the kept city goes too.
                mCity = null;
                setProvince(province);

                if (mPresenter != null) {
                    mPresenter.onProvinceSelected(province);
                }
            }
        };
        final PosSelectDialog dialog = new PosSelectDialog(this, provinces, selectListener);
        dialog.show();
    }

    /**
     * Returns names in HashMap iteration order, which is unspecified, so the dialog order is not
     * fixed. An empty map gives an empty array and an empty dialog.
     */
    private String[] getProvincesName(HashMap<String, Province> provinces) {
        ArrayList<String> list = new ArrayList<String>();
        for (Province province : provinces.values()) {
            list.add(province.getName());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Same approach as getProvincesName, applied to one province's cities.
     */
    private String[] getCitiesName(HashMap<String, City> cities) {
        ArrayList<String> list = new ArrayList<String>();
        for (City city : cities.values()) {
            list.add(city.getName());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Each position stores the same text the dialog shows, so the purpose sent is that label text
     * itself.
     */
    private void onLayoutUsageOfLoanClick() {
        SelectListener selectListener = new SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        setUsageOfLoan("装修");
                        break;
                    case 1:
                        setUsageOfLoan("进货");
                        break;
                    case 2:
                        setUsageOfLoan("发工资");
                        break;
                    case 3:
                        setUsageOfLoan("其他");
                        break;
                    default:
                        break;
                }
            }
        };
        PosSelectDialog dialog = new PosSelectDialog(this, new String[]{"装修", "进货", "发工资", "其他"}, selectListener);
        dialog.show();
    }

    /**
     * The amount is kept as display text such as "5万", not a number, and the JSON sends that text
     * as it is.
     */
    private void onLayoutLoanAmountClick() {
        SelectListener selectListener = new SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        setLoanAmount("1万");
                        break;
                    case 1:
                        setLoanAmount("5万");
                        break;
                    case 2:
                        setLoanAmount("10万");
                        break;
                    case 3:
                        setLoanAmount("20万");
                        break;
                    case 4:
                        setLoanAmount("30万");
                        break;
                    case 5:
                        setLoanAmount("其他");
                        break;
                    default:
                        break;
                }
            }
        };

        PosSelectDialog dialog = new PosSelectDialog(this, new String[]{"1万", "5万", "10万", "20万", "30万", "其他"}, selectListener);
        dialog.show();
    }


    /**
     * Each setter updates the field used by validation and the label read by the getters, keeping
     * the two in step.
     */
    @Override
    public void setLoanAmount(String loanAmount) {
        mLoanAmount = loanAmount;
        tvLoanAmount.setText(loanAmount);
    }

    @Override
    public void setUsageOfLoan(String usageOfLoan) {
        mUsageOfLoan = usageOfLoan;
        tvUsageOfLoan.setText(usageOfLoan);
    }

    /**
     * The field keeps the index and the label shows the presenter's name for it; getTermOfLoan
     * returns that name, not the index.
     */
    @Override
    public void setTermOfLoan(int termOfLoan) {
        mTermOfLoan = termOfLoan;
        tvTermOfLoan.setText(mPresenter.getTermName(termOfLoan));
    }

    /**
     * The "%" is added only to the label, so getMonthlyInterestRate returns text such as "1.2%".
     */
    @Override
    public void setMonthlyInterestRate(String monthlyInterestRate) {
        mMonthlyInterestRate = monthlyInterestRate;
        tvMonthlyInterestRate.setText(monthlyInterestRate + "%");
    }

    @Override
    public void setHighestDegree(String highestDegree) {
        mHighestDegree = highestDegree;
        tvHighestDegree.setText(highestDegree);
    }

    /**
     * For null, the label shows a placeholder: the default-province string in the lite edition,
     * the plain prompt otherwise. mProvinceIn stays as it was, and getProvince then returns the
     * placeholder text.
     */
    @Override
    public void setProvince(Province province) {
        if (province == null) {
            if (AppEdition.isLiteEdition(this)) {
                tvProvinceIn.setText(getString(R.string.province_default));
            } else {
                tvProvinceIn.setText(getString(R.string.province));
            }
        } else {
            mProvinceIn = province.getName();
            tvProvinceIn.setText(province.getName());
        }
    }

    /**
     * For null, the label shows the city prompt and mCity keeps its previous name.
     */
    @Override
    public void setCity(City city) {
        if (city == null) {
            tvHostCity.setText(getString(R.string.city));
        } else {
            mCity = city.getName();
            tvHostCity.setText(city.getName());
        }
    }

    /**
     * The getters return the label text as shown, trimmed, with placeholder text included when
     * nothing has been picked.
     */
    @Override
    public String getLoanAmount() {
        return tvLoanAmount.getText().toString().trim();
    }

    @Override
    public String getUsageOfLoan() {
        return tvUsageOfLoan.getText().toString().trim();
    }

    @Override
    public String getTermOfLoan() {
        return tvTermOfLoan.getText().toString().trim();
    }

    @Override
    public String getMonthlyInterestRate() {
        return tvMonthlyInterestRate.getText().toString().trim();
    }

    @Override
    public String getHighestDegree() {
        return tvHighestDegree.getText().toString().trim();
    }

    @Override
    public String getProvince() {
        return tvProvinceIn.getText().toString().trim();
    }

    @Override
    public String getCity() {
        return tvHostCity.getText().toString().trim();
    }


    /**
     * Swaps the whole form for the page progress bar, and hidePro swaps it back. This is separate
     * from the save spinner pro_loan.
     */
    @Override
    public void showPro() {
        sv_loan_info.setVisibility(View.GONE);
        ll_progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePro() {
        sv_loan_info.setVisibility(View.VISIBLE);
        ll_progressBar.setVisibility(View.GONE);
    }

    /**
     * Stores the tapped label text; positions outside 0 to 4 change nothing.
     */
    protected void onHighestDegreeClick() {
        SelectListener selectListener = new SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        setHighestDegree("中专");
                        break;
                    case 1:
                        setHighestDegree("大专");
                        break;
                    case 2:
                        setHighestDegree("本科");
                        break;
                    case 3:
                        setHighestDegree("硕士");
                        break;
                    case 4:
                        setHighestDegree("其他");
                        break;
                    default:
                        break;
                }
            }
        };

        PosSelectDialog dialog = new PosSelectDialog(this, new String[]{"中专", "大专", "本科", "硕士", "其他"}, selectListener);
        dialog.show();
    }

    /**
     * The title-bar back button closes the screen without saving anything.
     */
    OnClickListener ui_titlebar_back_btn_Lsn = new OnClickListener() {

        @Override
        public void onClick(View view) {
            LoanActivity.this.finish();
        }
    };

    /**
     * Left empty, although onCreate still calls it last.
     */
    @Override
    public void initData() {
    }
}
