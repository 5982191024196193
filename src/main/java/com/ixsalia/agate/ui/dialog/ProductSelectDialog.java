/*
 * Lets the user set a quantity and choose attributes, called tastes, for one ProductEntity, and
 * writes those choices straight into that entity. The constructor inflates the layout, binds the
 * views, attaches the listeners and fills in the name, the price and a starting quantity of 1.0.
 * Tapping the taste row opens TasteSelectDialog with the product's current attributes and those
 * allowed for its type. Changes come back through tasteEditListener, which updates the product and
 * the label. OK parses the quantity into the product and calls onConfirm; Cancel clears the taste
 * and calls onCancel.
 */
package com.ixsalia.agate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.model.AttributeRuleRepository;
import com.ixsalia.agate.order.create.OrderCreator;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.ui.KeyboardController;
import com.ixsalia.agate.util.EditTextUtil;
import com.ixsalia.agate.util.MoneyFormat;

import java.util.ArrayList;

public class ProductSelectDialog extends Dialog {

	private String TAG = "ProductSelectDialog";
	Context mContext;
	private ProductEntity product;
	private ArrayList<ProductAttributeRuleEntity> selectedTaste;
	ProductSelectCallback callback;
	KeyboardController keyboardController;
	/**
	 * Receives the chosen attributes. A non-empty name string stores the list and the string,
	 * records them and shows the names; an empty one clears both fields and shows the placeholder
	 * text.
	 */
	private TasteEditListener tasteEditListener = new TasteEditListener() {

		@Override
		public void onTastesChanged(ArrayList<ProductAttributeRuleEntity> tastes) {
			String tasteValues = ProductAttributeRuleEntity.getNames(tastes);
			if (tasteValues.length() > 0) {
				product.setSelectedAttributes(tastes);
				product.setsTaste(tasteValues);
				MoneyFormat.recordTaste(product.getProductName(), tasteValues);
				tvProductTaste.setText(tasteValues);
			} else {
				product.setSelectedAttributes(null);
				product.setsTaste("");
				tvProductTaste.setText(mContext.getResources().getString(R.string.product_taste_default_value));
			}
		}
	};

	TextView tvProductName;
	TextView tvProductTaste;
	EditText etProductQty;
	TextView tvProductPrice;
	LinearLayout	layout_product_taste;
	Button btnOk;
	Button btnCancel;

	public ProductSelectDialog(Context context, ProductEntity product) {
		super(context);
		mContext = context;
		this.product = product;

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.dialog_product_select, null);
		setContentView(view);

		// setViews must run before setListens, which attaches handlers to the views it finds.
		setViews();
		setListens();

		String sName = product.getProductName();
		double price = 0;
		// The price and quantity reads are guarded, so a failing getter leaves 0 instead of
		// aborting construction.
		try {
			price = product.getSalePrice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double nQuantity = 0;
		try {
			nQuantity = product.getnQuantity();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null taste becomes an empty string, so the equals checks that follow need no null
		// test.
		if (product.getsTaste() == null) {
			product.setsTaste("");
		}
		String sTaste = product.getsTaste();
		if (!sTaste.equals("")) {
			new OrderCreator(context);
		}

		showProduct(sName, price, nQuantity, sTaste);
	}

	private void setListens() {
		keyboardController = KeyboardController.attach(getWindow());
		EditTextUtil.focusAndSelectAll(getWindow(), etProductQty);

		layout_product_taste.setOnClickListener(new View.OnClickListener() {
			// Attributes for the product type are loaded from the repository on the first tap and
			// reused on later taps in this dialog.
			ArrayList<ProductAttributeRuleEntity> cachedAttributes = null;

			@Override
			public void onClick(View v) {
				ArrayList<ProductAttributeRuleEntity> selectedTastes = product
						.getSelectedAttributes();
				// When the product holds no attribute list, the dialog's own selectedTaste list is
				// offered as the starting selection.
				if (selectedTastes == null) {
					selectedTastes = selectedTaste;
				}
				TasteSelectDialog dialog = new TasteSelectDialog(mContext,
						tasteEditListener);
				dialog.show(product.getProductName(), selectedTastes,
						loadAttributes(product.getProductType() + ""));
			}

			private ArrayList<ProductAttributeRuleEntity> loadAttributes(
					String productType) {
				if (cachedAttributes == null) {
					AttributeRuleRepository repository = new AttributeRuleRepository(
							mContext);
					if (productType == null) {
						productType = "";
					}
					cachedAttributes = repository.getByProductType(productType);
				}
				return cachedAttributes;
			}

		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The product is reset to no taste only when a callback is set; without one the
				// dialog just closes.
				dismiss();
				if (callback != null) {
					product.setSelectedAttributes(null);
					product.setsTaste("");
					callback.onCancel();
				}
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input shows a tip and keeps the dialog open. Text that does not parse,
				// such as "1.2.3", shows a different tip and also returns early without touching
				// the product.
				if (!TextUtils.isEmpty(etProductQty.getText())) {
					double quantity = 0.0;
					try {
						quantity = Double.parseDouble(etProductQty.getText()
								.toString());
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(
								getContext(),
								getContext().getString(R.string.wrong_qty_tip),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// The placeholder label maps back to an empty taste, so the default text is
					// never stored on the product.
					String taste = tvProductTaste.getText().toString().trim();
					if (taste.equals(mContext.getResources().getString(
							R.string.product_taste_default_value))) {
						taste = "";
					}

					product.setnQuantity(quantity);
					product.setsTaste(taste);
					dismiss();
					if (callback != null) {
						callback.onConfirm();
					}
				} else {
					Toast.makeText(getContext(),
							getContext().getString(R.string.empty_qty_tip),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void setViews() {
		layout_product_taste = (LinearLayout) findViewById(R.id.layout_product_taste);
		tvProductName = (TextView) findViewById(R.id.tv_title);
		tvProductTaste = (TextView) findViewById(R.id.tv_product_taste);
		tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
		etProductQty = (EditText) findViewById(R.id.et_product_qty);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnOk = (Button) findViewById(R.id.btn_ok);
	}

	public static double parseDouble(String value) {
		return parseDouble(value, 0);
	}

	/**
	 * Null or empty input returns defaultValue at once; malformed input such as "abc" logs the
	 * exception and also returns it, so parseDouble("abc", 3) gives 3.
	 */
	public static double parseDouble(String value, double defaultValue) {
		try {
			if (value != null && value.length() > 0) {
				return Double.parseDouble(value);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public void showProduct(String sName, double price, double nQuantity,
			String sTaste) {
		tvProductName.setText(sName);
		// The price is shown through double-to-string conversion, so 12 appears as 12.0.
		tvProductPrice.setText(price + "");
		// The quantity field starts at 1.0 each time this runs.
		etProductQty.setText("1.0");
		if (sTaste == null || sTaste.equals("")) {
			tvProductTaste.setText(mContext.getResources().getString(
					R.string.product_taste_default_value));
		} else {
			tvProductTaste.setText(sTaste);
		}
	}

	public void setCallback(ProductSelectCallback cb) {
		callback = cb;
	}

	public interface ProductSelectCallback {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Result hook handed to TasteSelectDialog; this dialog's instance is tasteEditListener above.
	 */
	public interface TasteEditListener {

		/**
		 * 规格改变完成
		 * 
		 * @param tastes
		 */
		void onTastesChanged(ArrayList<ProductAttributeRuleEntity> tastes);
	}
}
