/*
 * Shows one payment option as a label beside an image view, built either from a fixed type code or
 * from an OtherPay entry. The attribute constructor inflates the layout and makes the whole row
 * clickable. setPayType also stores the type as the view tag so callers can read it back. Both
 * setters first clear the image text, since only the custom other-pay case writes a character
 * there.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.entity.OtherPay;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.resources.R;
import app.util.StringUtils;

public class PayTypeLayout extends RelativeLayout {
    /**
     * Type codes accepted by setPayType; any other value falls to default and changes only the tag
     * and the image text.
     */
    public static final int CASH = 0;
    public static final int MEMBER = 1;
    public static final int OTHER = 2;
    public static final int ALIPAY = 3;
    public static final int WEIXIN = 4;

    private int layout = R.layout.pay_type_layout;
    private TextView tvLable;
    private TextView image;

    public PayTypeLayout(Context context) {
        super(context);
    }

    public PayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, layout, this);
        tvLable = (TextView) findViewById(R.id.tvLable);
        image = (TextView) findViewById(R.id.image);
        setClickable(true);
    }
    /**
     * 控制显示何种type类型的布局
     */
    public void setPayType(int type) {
    	image.setText("");
    	// The int is boxed, so getTag returns an Integer equal to type.
    	setTag(type);                 //设置tag标识符为当前的控件类型
        switch (type) {
            case CASH:
                image.setBackgroundResource(R.drawable.bg_cash_image);
                tvLable.setText(R.string.pos_main_pay_payment_cash);
                break;
            case MEMBER:
                image.setBackgroundResource(R.drawable.bg_member_image);
                tvLable.setText(R.string.pos_main_pay_payment_vip);
                break;
            case ALIPAY:
                image.setBackgroundResource(R.drawable.bg_alipay_image);
                tvLable.setText(R.string.pos_main_pay_payment_alipay);
                break;
            case WEIXIN:
                image.setBackgroundResource(R.drawable.bg_weixin_image);
                tvLable.setText(R.string.pos_pay_WeChat);
                break;
            case OTHER:
                image.setBackgroundResource(R.drawable.other_unselected);
                tvLable.setText(R.string.pos_main_pay_payment_others);
                break;
            default:
                break;
        }
    }
    public void setText(CharSequence text) {
        tvLable.setText(text);
    }
    public void setText(int id) {
        tvLable.setText(id);
    }
    public void setImageBackgroundResource(int id) {
        image.setBackgroundResource(id);
    }

    public void setOtherPay(OtherPay otherPay){
    	image.setText("");
    	// Known coupon kinds get fixed labels and icons; any other payTypeId leaves the label and
    	// image as they were, apart from the cleared text.
    	switch (otherPay.payTypeId) {
			case PayTypeEntity.PAYTYPE_COUPONS:
				//优惠券
				tvLable.setText(R.string.pos_otherpaylable_coupons);
				image.setBackgroundResource(R.drawable.iv_coupons_selected);
				break;
			case PayTypeEntity.PAYTYPE_MTCOUPONS:
				//美团券
				tvLable.setText(R.string.pos_otherpaylable_mt_coupons);
				image.setBackgroundResource(R.drawable.iv_mt_coupons_selected);
				break;

			case PayTypeEntity.PAYTYPE_DZDPCOUPONS:
				//点单店券
				tvLable.setText(R.string.pos_otherpaylable_dzdp_coupons);
				image.setBackgroundResource(R.drawable.iv_dz_coupons_selected);
				break;

			case PayTypeEntity.PAYTYPE_CUSTOM:
				// A long custom name is shortened with an ellipsis for the label; the full name is
				// still used for the initial below.
				String lableText = StringUtils.truncate(otherPay.name, 8, 6, "...");
				tvLable.setText(lableText);
				image.setBackgroundResource(R.drawable.iv_coupons_selected);
				// Reads the first character, so name must be non-empty.
				image.setText(otherPay.name.charAt(0)+"");
				// ~0x00000000 is 0xFFFFFFFF, opaque white; this oval replaces the background
				// resource just set, and the initial is drawn on it in the entry's color.
				image.setBackground(createGradientDrawable(~0x00000000, GradientDrawable.OVAL));
				image.setTextColor(otherPay.color);
				break;
			default:
				break;
		}
    }
    
    /**
     * Builds a solid-fill drawable from the given GradientDrawable shape constant and ARGB color.
     */
    private GradientDrawable createGradientDrawable(int color, int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        return drawable;
    }

}
