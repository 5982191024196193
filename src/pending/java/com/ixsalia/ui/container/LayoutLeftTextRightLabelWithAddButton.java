/*
 * Lets the user attach one discount code to a row. The add button opens an input dialog, and the
 * entered code is checked by a network request on a background thread. A successful check shows
 * the discount amount in the centre area. The visibility of mContentbg records whether a code is
 * applied: it blocks a second add, and it is reset by the remove image or by clearState.
 * EventCenter holds the verified code after a successful check and an empty string after removal.
 * Each change to the applied coupon is reported to the optional CouponResultCallback as a pair of
 * amounts.
 */
package com.ixsalia.ui.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;
import com.ixsalia.network.NetworkRequest;
import com.ixsalia.pos.config.ApiConfig;
import com.ixsalia.resource.R;
import com.ixsalia.ui.dialog.SoftInputDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 左边文字右边添加按钮
 */
public class LayoutLeftTextRightLabelWithAddButton extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    /**
     * An ImageView; clicking it removes the applied code.
     */
    private ImageView mRightText;
    private TextView mTvCenter;
    /**
     * VISIBLE while a verified code is applied and GONE otherwise; the add button checks it before
     * opening the dialog.
     */
    private View mContentbg;
    /**
     * Optional; every place that uses it checks for null first.
     */
    private CouponResultCallback mCallback;

    public LayoutLeftTextRightLabelWithAddButton(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightLabelWithAddButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightLabelWithAddButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        setLeftText(typedArray.getString(R.styleable.LayoutContainer_left_text));
        setCenterText(typedArray.getString(R.styleable.LayoutContainer_center_text));
        typedArray.recycle();
    }

    private void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    private void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_label_with_add_button, this);
        mTvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
        mRightText = (ImageView) findViewById(R.id.item_layout_tv_right);
        mTvCenter = (TextView) findViewById(R.id.item_layout_tv_center);
        View ivAdd = findViewById(R.id.item_layout_iv_right);
        mContentbg = findViewById(R.id.item_center_tv_bg);
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one code may be applied at a time, so the current one must be removed
                // before another can be entered.
                if(mContentbg.getVisibility()==VISIBLE){//有了一个验证码
                    Toast.makeText(mContext,R.string.only_one_code_available,Toast.LENGTH_SHORT).show();
                }else {
                    final SoftInputDialog dialog = new SoftInputDialog(mContext);
                    dialog.setHintText(R.string.key_in_discount_number);
                    dialog.setLeftBtnText(R.string.lqj_cancel);
                    dialog.setRightBtnText(R.string.verify);
                    // Outside touches do not close the dialog; on success, handleResult dismisses
                    // it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnRightBtnClickListener(new SoftInputDialog.OnRightBtnClickListener() {
                        @SuppressLint("CheckResult")
                        @Override
                        public boolean onRightBtnClick(View view, final String inputText) {
                            // The check runs on an io thread, and the result is delivered on the
                            // main thread, where the views and toasts are updated.
                            Observable.create(new ObservableOnSubscribe<Pair<Double,Double>>() {
                                @Override
                                public void subscribe(ObservableEmitter<Pair<Double,Double>> emitter) throws Exception {
                                    NetworkRequest networkRequest = new NetworkRequest();
                                    Map<String, String> params = new HashMap<>();
                                    // Credentials and the shop id come from the stored
                                    // preferences, while auth_type and version are fixed values
                                    // sent with every request.
                                    params.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
                                    params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
                                    params.put("auth_type", "0");
                                    params.put("version", "1.0");
                                    params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
                                    params.put("code", inputText);
                                    // Any exception thrown in this block, whether from the request
                                    // or from JSON parsing, is passed by RxJava to the error
                                    // consumer below.
                                    String result = networkRequest.post(params, ApiConfig.COUPON_VERIFY_URL,0);
                                    JSONObject resultJson = new JSONObject(result);
                                    double msgNo = resultJson.optDouble("msg_no");
                                    // A negative msg_no is an error code from the server; it goes
                                    // in the first slot with 0.0, so handleResult can tell it
                                    // apart from an amount.
                                    if (msgNo < 0) {
                                        emitter.onNext(new Pair<Double, Double>((double)msgNo,0.0));
                                    } else {
                                        // The code is stored here on the background thread, before
                                        // any view is updated.
                                        EventCenter.getInstance().setCouponCode(inputText);
                                        JSONObject messageJson = resultJson.optJSONObject("message");
                                        // Success pairs hold (discount_amount, min_amount), for
                                        // example (5.0, 50.0).
                                        final double amount = messageJson.optDouble("discount_amount");
                                        final double minAmount = messageJson.optDouble("min_amount");
                                        emitter.onNext(new Pair<Double, Double>(amount,minAmount));
                                    }
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            // The cast is unchecked, but only Pair<Double, Double>
                                            // values are emitted above.
                                            handleResult((Pair<Double, Double>) o);
                                        }

                                        public void handleResult(Pair<Double, Double> pair) throws Exception {
                                            // 负数为服务器返回的错误码
                                            if (pair.first<0) {
                                                // Codes -1, -2 and -3 each show a toast; any other
                                                // negative code returns without a message, and the
                                                // dialog stays open.
                                                if (pair.first == -1) {
                                                    Toast.makeText(mContext, mContext.getString(R.string.account_verify_failed), Toast.LENGTH_SHORT).show();
                                                } else if (pair.first == -2) {
                                                    Toast.makeText(mContext, mContext.getString(R.string.code_error_try_again), Toast.LENGTH_SHORT).show();
                                                } else if (pair.first == -3) {
                                                    Toast.makeText(mContext, mContext.getString(R.string.coupon_time_used_up), Toast.LENGTH_SHORT).show();
                                                }
                                                return;
                                            }
                                            // Marks a code as applied, so the add button refuses
                                            // new codes until this one is removed.
                                            mContentbg.setVisibility(VISIBLE);
                                            // The amount fills %1$s inside the font tag, so its
                                            // text is coloured. For example, 5.0 becomes "5.0"
                                            // followed by the money unit, and then the coupon
                                            // label in the default colour.
                                            String tip = "<font color=\"#df554a\">%1$s" + mContext.getString(R.string.money_unit) + "</font>" + mContext.getString(R.string.coupon);
                                            setCenterText(Html.fromHtml(String.format(tip, pair.first)));
                                            // The dialog is dismissed only on success, so a
                                            // rejected code can be corrected and sent again from
                                            // the same dialog.
                                            dialog.dismiss();
                                            if (mCallback != null) {
                                                mCallback.onCouponResult(pair);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // On a failed request the dialog stays open for another try.
                                        }
                                    });
                            return false;
                        }
                    });
                    dialog.show();
                }
            }
        });
        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires mContentbg's empty click listener, then hides it.
                mContentbg.performClick();
                mContentbg.setVisibility(GONE);
                // Resets the code stored in EventCenter to an empty string.
                EventCenter.getInstance().setCouponCode("");
                if (mCallback != null) {
                    // The pair (0.0, 0.0) tells the callback that no discount applies any more.
                    mCallback.onCouponResult(new Pair<Double, Double>(0.0, 0.0));
                }
            }
        });
        // Setting a listener makes the centre area clickable, so taps on it are consumed there and
        // not passed on to the views behind it.
        mContentbg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Hides the applied code and reports (0.0, 0.0), just like the remove image, but leaves the
     * code stored in EventCenter unchanged.
     */
    public void clearState() {
        mContentbg.setVisibility(GONE);
        if (mCallback != null) {
            mCallback.onCouponResult(new Pair<Double, Double>(0.0, 0.0));
        }
    }

    public void setResultCallback(CouponResultCallback callback) {
        mCallback = callback;
    }

    /**
     * Receives (discount amount, minimum amount) after a successful check, and (0.0, 0.0) after
     * removal or clearState; error codes never reach it.
     */
    public interface CouponResultCallback{
        void onCouponResult(Pair<Double,Double>pair);
    }
}
