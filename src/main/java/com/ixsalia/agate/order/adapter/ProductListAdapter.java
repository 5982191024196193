/*
 * Binds a list of ProductEntity objects to order rows in a ListView and lets the user change
 * quantities from each row. The constructor attaches the adapter to the list. getView fills a
 * recycled row through a view holder. The two shared click listeners read that holder back from
 * the tapped button's tag, update the count on screen and the product's quantity, then report the
 * change through the ProductNumberChangeListener. The isShow flag switches between a display mode
 * (line totals, taste text and meal-set contents) and a picking mode (unit prices and a
 * choose-specification button). mergeData copies quantities and tastes from another list into
 * matching products.
 */
package com.ixsalia.agate.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.create.OrderCreator;
import com.ixsalia.agate.order.create.ProductCallbacks;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.util.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductListAdapter extends BaseAdapter {

    private boolean isOrderEdited;
    private ArrayList<HashMap<String, Object>> sTaste;
    /**
     * Optional; while null, taps on a row's left area or specification button do nothing.
     */
    private ProductCallbacks.ProductLeftClickListener leftClickListener = null;
    public static final String INACTIVE_PRODUCT_MEALSET = "50001";
    public static final String INACTIVE_PRODUCT_STATUS = "600002";
    public ArrayList<ProductEntity> data;
    private Context context;
    private ProductCallbacks.ProductNumberChangeListener mProductRightChanged;
    /**
     * Selects the display mode: when true, rows show line totals, taste text and meal-set
     * contents, and the left area is disabled; when false, rows show unit prices and may show the
     * specification button.
     */
    private boolean isShow;
    private ListView productListView;
    private AppSettings appSettings;

    public ProductListAdapter(Context _context, ArrayList<ProductEntity> data,
                              ProductCallbacks.ProductNumberChangeListener numberChangeListener, boolean isShow, ListView productListView) {
        this.data = data;
        this.context = _context;
        this.mProductRightChanged = numberChangeListener;
        this.isShow = isShow;
        this.productListView = productListView;
        // All fields are set before setAdapter below, because the list starts calling back into
        // this adapter once attached, and getView reads appSettings for the shop id.
        appSettings = new AppSettings(context);
        // The adapter attaches itself to the given list view
        productListView.setAdapter(this);
        productListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * Turns on the creation-time headers in getView; nothing here refreshes the list, so the
     * change shows the next time rows are bound.
     */
    public void setOrderEdited(boolean editable) {
        isOrderEdited = editable;
    }

    public boolean isOrderEdited() {
        return isOrderEdited;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public ArrayList<ProductEntity> getData() {
        return data;
    }

    /**
     * Replaces only the list reference; as with any BaseAdapter, the list redraws only after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<ProductEntity> dataarray) {
        data = dataarray;
    }

    @Override
    public ProductEntity getItem(int i) {
        return data.get(i);
    }

    /**
     * For each product in data, finds the first entry in mergeData with the same product id and
     * copies its quantity. It then fills tastes and selected attributes from an OrderCreator
     * lookup by that entry's product name. Each matched entry is removed from the caller's own
     * mergeData list, and the outer loop stops as soon as that list is empty. Products with no
     * match keep their values.
     */
    public void mergeData(ArrayList<ProductEntity> mergeData) {
        OrderCreator orderCreator = new OrderCreator(context);
        ProductEntity product = null;
        ProductEntity productMerge = null;
        for (int i = 0; i < data.size(); i++) {
            product = data.get(i);
            // Ids are compared in their string form on both sides.
            String productId = product.getProuctId() + "";
            if (mergeData.size() == 0) {
                break;
            }
            for (int j = 0; j < mergeData.size(); j++) {
                productMerge = mergeData.get(j);
                if ((productMerge.getProuctId() + "").equals(productId)) {

                    product.setnQuantity(productMerge.getnQuantity());
                    String tastes = orderCreator.getTaste(productMerge.getProductName());
                    product.setsTaste(tastes);
                    product.setSelectedAttributes(orderCreator.parseSelectedAttributes(tastes));
                    data.set(i, product);
                    // Removing the matched entry lets duplicates pair off one to one: two rows
                    // with id 5 in data and two id-5 entries in mergeData each take their own
                    // entry.
                    mergeData.remove(j);
                    break;
                }
            }
        }
        orderCreator.close();
    }

    /**
     * Every row reports id 0, so rows can only be told apart by position.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {

        final ProductEntity product = getItem(position);
        View row = null;
        ProductListViewHolder vh = null;

        // A new row has its views looked up once and gets the shared add and sub listeners. A
        // recycled row reuses the holder from its tag, so each visibility and colour below must be
        // set on every bind, or state from another product would remain.
        if (v == null) {
            row = View.inflate(this.context, R.layout.order_product_item, null);
            vh = new ProductListViewHolder();
            vh.splitArea = row.findViewById(R.id.splitSolidArea);
            vh.timeLayout = (LinearLayout) row.findViewById(R.id.layoutTime);
            vh.createTimeText = (TextView) row.findViewById(R.id.createTime);
            vh.leftLayout = (ViewGroup) row.findViewById(R.id.product_left_lay);
            vh.quantityText = (TextView) row.findViewById(R.id.product_number);
            vh.mealSetText = (TextView) row.findViewById(R.id.product_productMealSet);
            vh.statusText = (TextView) row.findViewById(R.id.product_status);
            vh.specButton = (TextView) row.findViewById(R.id.product_chooseSpecifications);
            vh.tasteText = (TextView) row.findViewById(R.id.product_taste);
            vh.tasteLayout = (LinearLayout) row.findViewById(R.id.llproduct_taste);
            vh.productNameText = (TextView) row.findViewById(R.id.product_name);
            vh.priceText = (TextView) row.findViewById(R.id.product_price);
            vh.priceMoneyText = (TextView) row.findViewById(R.id.product_price_money);
            vh.subButton = (ImageView) row.findViewById(R.id.product_sub_btn);
            vh.addButton = (ImageView) row.findViewById(R.id.product_add_btn);
            vh.subButton.setOnClickListener(subClickLsn);
            row.setTag(vh);
            vh.addButton.setOnClickListener(addClickLsn);
        } else {
            row = v;
            vh = (ProductListViewHolder) row.getTag();
        }

        // Remember the originally ordered quantity
        if (product.getnOldQuantity() == 0) {
            // While the baseline is 0, each bind copies the current quantity, so a product first
            // bound with 0 takes its count at a later bind. The sold-out checks compare against
            // this value.
            product.setnOldQuantity(product.getnQuantity());
        }

        // When editing an order, show a time header whenever the creation time changes
        if (isOrderEdited) {
            if (position == 0) {
                vh.splitArea.setVisibility(View.GONE);
                if (product.getDateTime() == 0) {
                    vh.timeLayout.setVisibility(View.GONE);
                } else {
                    vh.timeLayout.setVisibility(View.VISIBLE);
                    vh.createTimeText.setText(DateFormatter.formatDateTime(product.getDateTime()));
                }
            } else if (position > 0) {
                // Example with times T1, T1, T2: row 0 shows the T1 header without a divider; row
                // 1 matches the row above and hides both; row 2 shows the divider and the T2
                // header. A time of 0 gets the divider at a change but no header.
                if (getItem(position - 1).getDateTime() == product.getDateTime()) {
                    vh.timeLayout.setVisibility(View.GONE);
                    vh.splitArea.setVisibility(View.GONE);
                } else {
                    if (product.getDateTime() == 0) {
                        vh.splitArea.setVisibility(View.VISIBLE);
                        vh.timeLayout.setVisibility(View.GONE);
                    } else {
                        vh.splitArea.setVisibility(View.VISIBLE);
                        vh.timeLayout.setVisibility(View.VISIBLE);
                        vh.createTimeText.setText(DateFormatter.formatDateTime(product.getDateTime()));
                    }
                }
            } else {
                System.out.println("Current Position is Out of valid range.");
            }
        } else {
            vh.timeLayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this row's position, not the position
        // the recycled view had before.
        vh.specButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null)
                    leftClickListener.onProductLeftClick(position);
            }
        });

        // The add and sub listeners are single shared instances that find this row's views and
        // current product through these tags, so vh.product must be refreshed on every bind.
        vh.subButton.setTag(vh);
        vh.addButton.setTag(vh);
        vh.product = product;

        vh.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null)
                    leftClickListener.onProductLeftClick(position);
            }
        });

        double buyNumber = product.getnQuantity();
        // The count is shown without its sign; a negative quantity is marked instead by the prefix
        // added to the name below.
        vh.quantityText.setText(Math.abs(buyNumber) + "");

        vh.addButton.setVisibility(View.VISIBLE);
        // Zero hides the count and minus button but keeps their space (INVISIBLE), and addClickLsn
        // reads INVISIBLE as a count of zero. A meal set outside display mode leaves both as they
        // were.
        if (buyNumber == 0) {
            vh.quantityText.setVisibility(View.INVISIBLE);
            vh.subButton.setVisibility(View.INVISIBLE);
        } else {
            if ((product instanceof MealSetEntity)) {
                if (isShow) {
                    vh.quantityText.setVisibility(View.VISIBLE);
                    vh.subButton.setVisibility(View.VISIBLE);
                }
            } else {
                vh.quantityText.setVisibility(View.VISIBLE);
                vh.subButton.setVisibility(View.VISIBLE);
            }
        }

        // Applies to this shop's meal-set products outside display mode, whose type must equal the
        // shop id followed by INACTIVE_PRODUCT_MEALSET. These never get the add button: a sold-out
        // one shows the status label, and any other shows the specification button.
        if ((appSettings.getShopId() + INACTIVE_PRODUCT_MEALSET)
                .equals(product.getProductType() + "") && !isShow) {
            if (isProductSoldoutStatus(product)) {
                vh.addButton.setVisibility(View.GONE);
                vh.specButton.setVisibility(View.GONE);
                vh.statusText.setVisibility(View.VISIBLE);
            } else {
                vh.addButton.setVisibility(View.GONE);
                vh.statusText.setVisibility(View.GONE);
                vh.specButton.setVisibility(View.VISIBLE);

            }
        } else {
            // A sold-out item may only go back up to the quantity in nOldQuantity: with old 3, a
            // current count of 2 keeps add visible and a count of 3 hides it. The status label
            // appears only when the old quantity is 0.
            if (isProductSoldoutStatus(product)) {
                double oldQuantity = vh.product.getnOldQuantity();
                if (buyNumber >= oldQuantity) {
                    vh.addButton.setVisibility(View.INVISIBLE);
                } else {
                    vh.addButton.setVisibility(View.VISIBLE);
                }
                if (oldQuantity > 0) {
                    vh.statusText.setVisibility(View.GONE);
                } else {
                    vh.statusText.setVisibility(View.VISIBLE);
                }
            } else {
                vh.statusText.setVisibility(View.GONE);
            }
        }

        vh.productNameText.setText(product.getProductName());
        // A negative quantity marks a returned item: the name gets the prefix string, the text
        // changes colour, and both buttons are hidden so the count can't be changed here.
        if (buyNumber < 0) {
            vh.productNameText.setText(this.context.getString(R.string.pos_retreat_food) + vh.productNameText.getText());
            vh.priceText.setTextColor(this.context.getResources().getColor(R.color.adsbar_text_color));
            vh.priceMoneyText.setTextColor(this.context.getResources().getColor(R.color.adsbar_text_color));
            vh.quantityText.setTextColor(this.context.getResources().getColor(R.color.adsbar_text_color));
            vh.productNameText.setTextColor(this.context.getResources().getColor(R.color.adsbar_text_color));
            vh.addButton.setVisibility(View.INVISIBLE);
            vh.subButton.setVisibility(View.INVISIBLE);
        } else {
            // Colours are set in both branches because a recycled row may still carry the
            // returned-item colours.
            vh.priceText.setTextColor(this.context.getResources().getColor(R.color.text_color_red));
            vh.priceMoneyText.setTextColor(this.context.getResources().getColor(R.color.text_color_red));
            vh.quantityText.setTextColor(this.context.getResources().getColor(R.color.pos_order_product_name));
            vh.productNameText.setTextColor(this.context.getResources().getColor(R.color.pos_order_product_name));
            vh.priceMoneyText.setVisibility(View.VISIBLE);
        }
        // Display mode shows the line total, e.g. taste price 12.50 × quantity 2 gives 25.00;
        // picking mode shows the unit sale price. Both are shown without sign.
        if (isShow) {
            vh.priceText.setText(String.format("%.2f", Math.abs(product.getSaleTastePrice() * product.getnQuantity())));
        } else {
            vh.priceText.setText(String.format("%.2f", Math.abs(product.getSalePrice())));
        }
        String tastes = null;
        if (product.getsTaste() != null) {
            tastes = product.getsTaste();
        }
        // Resets the specification button, overriding the choice made in the meal-set branch
        // above; only showChoose below makes it visible again.
        vh.specButton.setVisibility(View.GONE);

        // Outside display mode, two kinds of product get the specification button instead of the
        // quantity controls: a taste product with a positive count, and a shop meal-set product
        // that isn't sold out.
        if ((product.isTaste() && !isShow && buyNumber > 0) || ((appSettings.getShopId() + INACTIVE_PRODUCT_MEALSET)
                .equals(product.getProductType() + "") && !isShow && !isProductSoldoutStatus(product))) {
            showChoose(vh);
        }

        // With tastes and a positive count, picking mode switches to the specification button and
        // display mode shows the taste line. Otherwise the taste is set to empty on the entity
        // itself, so a count of 0 or less drops any stored taste.
        if (tastes != null && tastes.length() > 0 && buyNumber > 0) {
            if (!isShow) {
                showChoose(vh);
            } else {
                vh.tasteLayout.setVisibility(View.VISIBLE);
            }
            vh.tasteText.setText(tastes);
        } else {
            product.setsTaste("");
            vh.tasteText.setText("");
        }

        // The left area is disabled here, so its click listener set above doesn't fire in display
        // mode.
        if (isShow) {
            vh.leftLayout.setEnabled(false);
        }

        StringBuilder productMealNames = new StringBuilder();
        vh.mealSetText.setVisibility(View.GONE);
        vh.mealSetText.setText("");
        // Repeats are merged by product id. Three entries of one item whose quantity is 0 end as
        // one entry with count 3 (0, then 2, then 3), shown as the name, x and the count. The
        // names are joined in HashMap iteration order.
        if (product instanceof MealSetEntity && isShow && buyNumber > 0) {
            MealSetEntity mealSet = (MealSetEntity) product.clone();
            HashMap<String, ProductEntity> cache = new HashMap<>();
            // Merge identical products of the meal set into one entry with a count
            for (ProductEntity productInMealSet : mealSet.getProductListOfMealSet()) {
                if (cache.containsKey(productInMealSet.getProuctId() + "")) {
                    ProductEntity item = cache.get(productInMealSet.getProuctId() + "");
                    item.setnQuantity(item.getnQuantity() == 0 ? 2 : item.getnQuantity() + 1);
                } else {
                    cache.put(productInMealSet.getProuctId() + "", productInMealSet.clone());
                }
            }
            int index = 0;
            for (Map.Entry<String, ProductEntity> entry : cache.entrySet()) {
                ProductEntity productEntity = entry.getValue();
                index++;
                if (index != 1) {
                    productMealNames.append(",");
                }
                productMealNames.append(productEntity.getProductName() + (productEntity.getnQuantity() > 1 ? ("x" + productEntity.getnQuantity()) : ""));
            }
            vh.mealSetText.setVisibility(View.VISIBLE);
            vh.mealSetText.setText(productMealNames.toString());
        }

        return row;
    }

    // Replaces the quantity controls with the choose-specification button
    private void showChoose(ProductListViewHolder vh) {
        vh.tasteLayout.setVisibility(View.INVISIBLE);
        vh.addButton.setVisibility(View.GONE);
        vh.subButton.setVisibility(View.GONE);
        vh.specButton.setVisibility(View.VISIBLE);
        vh.quantityText.setVisibility(View.GONE);
    }

    /**
     * A product counts as sold out when its status, in string form, equals
     * INACTIVE_PRODUCT_STATUS.
     */
    private boolean isProductSoldoutStatus(ProductEntity product) {
        return INACTIVE_PRODUCT_STATUS.equals(product.getProductStatus() + "");
    }

    // A sold-out product can only be added up to the quantity already ordered
    private void showAddButton(double buyNumber, ProductListViewHolder vh) {
        // Products that aren't sold out are left alone, so the add button keeps whatever
        // visibility it already has.
        if (isProductSoldoutStatus(vh.product)) {
            if (buyNumber < vh.product.getnOldQuantity()) {
                vh.addButton.setVisibility(View.VISIBLE);
            } else {
                vh.addButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reports the signed change, not the new total; the product's quantity is already updated by
     * then, and with no listener the change stays on screen and in the product.
     */
    private synchronized void changeItemNum(ProductEntity item, double changeNumber) {
        if (mProductRightChanged != null) {
            mProductRightChanged.onProductNumberChanged(changeNumber, item);
        }
    }

    /**
     * Reads the current count from the row's quantity text rather than the product, so that text
     * must mirror the count. An INVISIBLE count means the row starts from zero and becomes 1;
     * otherwise the count grows by 1 and is rounded to two decimals, e.g. 1.5 becomes 2.5. The
     * listener always reports +1.
     */
    View.OnClickListener addClickLsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductListViewHolder holder = (ProductListViewHolder) v.getTag();
            double buyNumber = 0;
            if (holder.quantityText.getVisibility() == View.INVISIBLE) {
                // Meal sets in picking mode keep the count and minus button hidden.
                if (!(holder.product instanceof MealSetEntity) || isShow) {
                    holder.quantityText.setVisibility(View.VISIBLE);
                    holder.subButton.setVisibility(View.VISIBLE);
                }
                holder.quantityText.setText("1");
                buyNumber = 1;
            } else {
                buyNumber = Double.parseDouble(holder.quantityText.getText().toString()) + 1;
                // Rounding to hundredths trims floating-point error from fractional counts, so 0.1
                // + 1 shows as 1.1.
                buyNumber = Math.round(buyNumber * 100) / 100.0;
            }
            holder.quantityText.setText("" + buyNumber);
            holder.product.setnQuantity(buyNumber);
            showAddButton(buyNumber, holder);
            if (isShow) {
                holder.priceText.setText(String.format("%.2f", holder.product.getSaleTastePrice() * buyNumber));
            }
            changeItemNum(holder.product, 1);
        }
    };

    /**
     * Counts above 1 drop by 1 and report -1. A count of 1 or less, such as 0.5, goes straight to
     * 0 and reports -0.5, so the listener's total falls by exactly the amount removed. If the
     * count is already hidden, nothing is parsed and the change reported is 0.
     */
    View.OnClickListener subClickLsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductListViewHolder holder = (ProductListViewHolder) v.getTag();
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
            // Compared with a tolerance rather than == 0 so that any rounded result near zero
            // counts as empty.
            if (Math.abs(buyNumber) < 1e-6) {
                // Nothing left: clear the chosen tastes and attributes
                holder.tasteText.setText("");
                holder.product.setSelectedAttributes(null);
                holder.product.setsTaste("");
                holder.quantityText.setVisibility(View.INVISIBLE);
                holder.subButton.setVisibility(View.INVISIBLE);
            }
            showAddButton(buyNumber, holder);
            holder.product.setnQuantity(buyNumber);
            if (isShow) {
                holder.priceText.setText(String.format("%.2f", holder.product.getSaleTastePrice() * buyNumber));
            }
            changeItemNum(holder.product, changeNumber);
        }
    };

    /**
     * Replaces any earlier listener; null turns taps on the left area and specification button
     * off.
     */
    public void setProductLeftClickListener(ProductCallbacks.ProductLeftClickListener lsn) {
        this.leftClickListener = lsn;
    }

    /**
     * One per inflated row, kept in the row's tag and in both buttons' tags; product is rebound on
     * every getView call.
     */
    public class ProductListViewHolder {
        TextView productNameText;
        TextView priceText;
        TextView priceMoneyText;
        TextView quantityText;
        TextView tasteText;
        TextView specButton;
        TextView mealSetText;
        ImageView subButton;
        ImageView addButton;
        TextView statusText;
        ProductEntity product;
        ViewGroup leftLayout;
        LinearLayout tasteLayout;
        View splitArea;
        LinearLayout timeLayout;
        TextView createTimeText;
    }
}
