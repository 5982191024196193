/*
 * Shows products stored as string-keyed maps in rows with a name, a price and a count, which add
 * and minus buttons change. getView binds each map to a recycled row through a view holder and
 * installs fresh touch listeners that hold that holder. A press changes the count shown, writes it
 * into the map under sBuyNumberKey and reports the signed change to the OnNumberChangedListener;
 * release or move only restores the button image. The map carries the count between binds, and the
 * text view carries it between presses.
 */
package com.ixsalia.agate.order.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.agate.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductRightAdapter extends BaseAdapter {

    /**
     * Each map must hold sProductName and fSalePrice; the count key is optional and defaults to 0.
     */
    public ArrayList<HashMap<String, Object>> data;
    private Context context;
    private OnLeftClickListener leftClickListener = null;
    private OnNumberChangedListener mProductRightChanged;

    /**
     * The touch listeners store the count under this key as a Double, and getView reads it back
     * through its text form.
     */
    public static final String sBuyNumberKey = "nBuyNumber";

    public ProductRightAdapter(Context _context,
                               ArrayList<HashMap<String, Object>> data, OnNumberChangedListener productRightChanged) {
        this.data = data;
        this.context = _context;
        this.mProductRightChanged = productRightChanged;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public ArrayList<HashMap<String, Object>> getData() {
        return data;
    }

    @Override
    public HashMap<String, Object> getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup viewGroup) {

        final HashMap<String, Object> item = getItem(position);
        View row = null;
        ProductRightViewHolder vh = null;

        if (convertView == null) {
            row = View.inflate(this.context, R.layout.order_product_item, null);
            TextView productName = (TextView) row
                    .findViewById(R.id.product_name);
            TextView productPrice = (TextView) row
                    .findViewById(R.id.product_price);
            TextView productQuantity = (TextView) row
                    .findViewById(R.id.product_number);
            ImageView subButton = (ImageView) row
                    .findViewById(R.id.product_sub_btn);
            ImageView addButton = (ImageView) row
                    .findViewById(R.id.product_add_btn);
            vh = new ProductRightViewHolder();
            vh.leftLayout = (ViewGroup) row.findViewById(R.id.product_left_lay);
            vh.quantityText = productQuantity;
            vh.productNameText = productName;
            vh.productPriceText = productPrice;
            vh.subButton = subButton;
            vh.addButton = addButton;
            row.setTag(vh);
        } else {
            row = convertView;
            vh = (ProductRightViewHolder) row.getTag();
        }

        vh.item = item;
        // Both images are reset on every bind so a recycled row doesn't keep a pressed image.
        vh.addButton.setImageDrawable(context.getResources().getDrawable(
                R.drawable.product_add));
        vh.subButton.setImageDrawable(context.getResources().getDrawable(
                R.drawable.product_sub));

        // New listeners are created on every bind and hold this row's holder, whose item was just
        // updated, so they act on the current map.
        vh.addButton.setOnTouchListener(new AddTouchListener(vh));
        vh.subButton.setOnTouchListener(new SubTouchListener(vh));

        vh.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null)
                    leftClickListener.onItemLeftClick(position);
            }
        });

        double buyNumber = 0;
        if (item.containsKey(sBuyNumberKey)) {
            // Parsed from toString, so both a stored Double and a numeric string work; text that
            // isn't numeric throws NumberFormatException.
            buyNumber = Double.parseDouble(item.get(sBuyNumberKey).toString());
        }


        vh.quantityText.setText("" + buyNumber);
        if (buyNumber == 0) {
            vh.quantityText.setVisibility(View.INVISIBLE);
            vh.subButton.setVisibility(View.INVISIBLE);
        } else {
            vh.quantityText.setVisibility(View.VISIBLE);
            vh.subButton.setVisibility(View.VISIBLE);
        }
        // A missing name or price key gives null here, and toString then throws.
        vh.productNameText.setText(item.get("sProductName").toString());
        vh.productPriceText.setText(item.get("fSalePrice").toString());
        return row;
    }

    // Increases the quantity when the add button is pressed
    class AddTouchListener implements View.OnTouchListener {
        private ProductRightViewHolder holder;

        public AddTouchListener(ProductRightViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Acts on ACTION_DOWN, so the count rises as soon as the finger lands; UP and MOVE only
         * restore the normal image, and other actions change nothing. Returning true consumes the
         * whole gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                double buyNumber = 0;
                // A hidden count means zero, so the first press gives 1; later presses add 1 and
                // round to hundredths, e.g. 2.5 becomes 3.5.
                if (holder.quantityText.getVisibility() == View.INVISIBLE) {
                    holder.quantityText.setVisibility(View.VISIBLE);
                    holder.subButton.setVisibility(View.VISIBLE);
                    holder.quantityText.setText("1");
                    buyNumber = 1;
                } else {
                    buyNumber = Double.parseDouble(holder.quantityText.getText()
                            .toString()) + 1;
                    buyNumber = Math.round(buyNumber * 100) / 100.0;
                }
                holder.quantityText.setText("" + buyNumber);
                holder.addButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.product_add_pressed));

                holder.item.put(sBuyNumberKey, buyNumber);
                changeItemNum(holder.item, 1);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                holder.addButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.product_add));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                holder.addButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.product_add));
            }
            return true;
        }

    }

    // Decreases the quantity when the sub button is pressed
    class SubTouchListener implements View.OnTouchListener {
        private ProductRightViewHolder holder;

        public SubTouchListener(ProductRightViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Counts above 1 drop by 1 and report -1. A count of 1 or less goes to 0 and reports its
         * negation, e.g. 0.5 reports -0.5. An already hidden count stays 0 and reports 0.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                double buyNumber = 0;
                double changeNumber = 0;
                if (holder.quantityText.getVisibility() == View.VISIBLE) {
                    buyNumber = Double.parseDouble(holder.quantityText.getText()
                            .toString());
                    if (buyNumber > 1) {
                        buyNumber = buyNumber - 1;
                        changeNumber = -1;
                    } else {
                        changeNumber = -buyNumber;
                        buyNumber = 0;
                    }
                    buyNumber = Math.round(buyNumber * 100) / 100.0;
                    holder.quantityText.setText("" + buyNumber);
                }
                // The tolerance lets the rounded double count as zero; the count and minus button
                // are then hidden, which the add listener reads as zero.
                if (Math.abs(buyNumber) < 1e-6) {
                    holder.quantityText.setVisibility(View.INVISIBLE);
                    holder.subButton.setVisibility(View.INVISIBLE);
                }
                // The count is written back even when it stays 0, so the next bind shows the same
                // state.
                holder.item.put(sBuyNumberKey, buyNumber);
                holder.subButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.product_sub_pressed));
                changeItemNum(holder.item, changeNumber);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                holder.subButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.product_sub));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                holder.subButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.product_sub));
            }
            return true;
        }

    }

    /**
     * Forwards the signed change together with the whole map; without a listener only the map and
     * the text change.
     */
    private synchronized void changeItemNum(HashMap<String, Object> item, double changeNumber) {
        if (mProductRightChanged != null) {
            mProductRightChanged.onNumberChanged(changeNumber, item);
        }
    }

    /**
     * Replaces any earlier listener; null turns taps on the left area off.
     */
    public void setProductLeftClickListener(OnLeftClickListener lsn) {
        this.leftClickListener = lsn;
    }

    public interface OnLeftClickListener {
        void onItemLeftClick(int position);
    }

    public interface OnNumberChangedListener {
        void onNumberChanged(double changeNumber, HashMap<String, Object> item);
    }

    /**
     * Kept in the row's tag; item is replaced on every bind.
     */
    public class ProductRightViewHolder {
        HashMap<String, Object> item;
        TextView productNameText;
        TextView productPriceText;
        TextView quantityText;
        ImageView subButton;
        ImageView addButton;
        ViewGroup leftLayout;
    }
}
