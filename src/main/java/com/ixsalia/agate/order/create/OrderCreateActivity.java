/*
 * An order-entry screen shows product categories in one list and the chosen category's products in
 * another, with running totals for quantity and amount. In offline mode, onResume calls initData.
 * initData asks for a sync when the local database file is missing, builds the category adapter,
 * restores a selection passed in the intent, and loads the first category. Every quantity change,
 * whether from the product list or a dialog, goes through one listener. That listener updates the
 * category count, both totals and the attribute-adjusted price, then records the item in
 * arrSelectProduct through saveProduct. MergeProductList copies that selection onto freshly loaded
 * products, so switching categories keeps earlier choices. Submitting sends the totals and the
 * selection on.
 */
package com.ixsalia.agate.order.create;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.database.DatabaseUpgrader;
import com.ixsalia.agate.db.DatabasePath;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.order.adapter.ProductListAdapter;
import com.ixsalia.agate.order.adapter.ProductTypeAdapter;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.order.create.ProductCallbacks.ProductLeftClickListener;
import com.ixsalia.agate.order.create.ProductCallbacks.ProductNumberChangeListener;
import com.ixsalia.agate.order.create.ProductCallbacks.ProductTypeClickListener;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.ProductTypeEntity;
import com.ixsalia.agate.ui.dialog.ProductSelectDialog;
import com.ixsalia.agate.ui.dialog.ProductSelectMealSetDialog;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.agate.util.MoneyFormat;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.client.DcbConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

//点菜界面
public class OrderCreateActivity extends BaseActivity {
	protected TextView qtyTotal;
	protected TextView amountTotal;
	protected TextView uiTitlebarTxt;
	protected TextView priceTotalIdentification;

	protected View ivProgress;
	protected View order_submit;

	protected ProductTypeAdapter mProductTypeAdapter;
	protected ProductListAdapter mProductListAdapter;

	/**
	 * Selection kept across category switches and sent on submit; it stays null until it is
	 * restored from the intent or the first change creates it.
	 */
	protected ArrayList<ProductEntity> arrSelectProduct = null;
	protected HashMap<String, ProductListAdapter> arrProductRightAdapter = null;

	/**
	 * Null or "0" marks a new order; getConfirmPageIntentData refreshes the totals only in that
	 * case.
	 */
	protected String sOrderID = null;

	protected boolean OrderConfirmFlag = false;

	protected ArrayList<ProductEntity> productList;

	/**
	 * When true, MergeProductList looks up a taste by product name for selected items that carry
	 * no taste.
	 */
	protected boolean OrderEditFlag = false;

	/**
	 * Rebuilt by each initProduct call, so the position it captures is the category currently
	 * shown.
	 */
	ProductNumberChangeListener mProductChanged;

	private ListView typeProduct;
	private ListView productListView;

	protected LinearLayout product_lay;
	protected LinearLayout selTable;

	protected AppSettings sp;

	private String sFileName;

	private boolean isEdited;

	/**
	 * Set by the dialog callbacks just before they call mProductChanged; it makes saveProduct add
	 * the new quantity to an existing entry, and saveProduct clears it afterwards.
	 */
	private boolean isDialog = false;

	private SyncResultReceiver orderReceive;

	private OrderCreateModel orderCreateModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addActivity(this);
		setContentView(R.layout.order_list);
		setViews();
		setListens();
		getIntent();
		if (sp.isOnlineMode()) {
			orderCreateModel = new OrderCreateModel(this);
		}
	}

	/**
	 * Makes the first resume after a state save skip initData, so adapters and totals are not
	 * rebuilt.
	 */
	private boolean isSavedInstanceState;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			isSavedInstanceState = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		// After a state save, the next resume only clears the flag.
		if(!isSavedInstanceState) {
			hideProgress();
			if (sp.isOnlineMode()) {

			} else {
				initData();
			}
			showSubmitButton();
		}else {
			isSavedInstanceState = false;
		}
		super.onResume();
	}

	@Override
	public void setViews() {
		// sp must exist here because setListens and onCreate read it right after.
		sp = new AppSettings(this);
		if (orderReceive == null) {
			orderReceive = new SyncResultReceiver();
			// Sync results arrive through this receiver; onDestroy unregisters it.
			BroadcastRegistrar.register(this, orderReceive, 2003);
		}
		ivProgress = findViewById(R.id.ivProgress);
		order_submit = findViewById(R.id.order_submit);
		amountTotal = (TextView) findViewById(R.id.price_totle);
		priceTotalIdentification = (TextView) findViewById(R.id.price_totle_pre);
		qtyTotal = (TextView) findViewById(R.id.num_totle);

		amountTotal.getPaint().setFakeBoldText(true);
		priceTotalIdentification.getPaint().setFakeBoldText(true);
		product_lay = (LinearLayout) findViewById(R.id.product_lay);
		selTable = (LinearLayout) findViewById(R.id.selTable);
		uiTitlebarTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
		typeProduct = (ListView) findViewById(R.id.type_body);
		productListView = (ListView) findViewById(R.id.order_product_list);
		uiTitlebarTxt.setText(R.string.select_dishes);

	}


	@Override
	public void setListens() {
		TextWatcher qtyWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
												 int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
													int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				showSubmitButton();
			}
		};
		// Keeps the submit button's enabled state in step with every change to the quantity text.
		qtyTotal.addTextChangedListener(qtyWatcher);

		findViewById(R.id.ui_titlebar_left).setOnClickListener(
				ui_titlebar_back_btn_Lsn);
		// Chooses between returning the selection to the caller and opening the confirm screen.
		isEdited = getIntent().getBooleanExtra("isEdited", false);
		
		order_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The quantity is read back from the displayed text; zero or below shows a prompt
				// and submits nothing.
				double qty = Double.parseDouble(qtyTotal.getText().toString());
					if (qty <= 0) {
						Toast.makeText(OrderCreateActivity.this,
								R.string.choose_dishes, Toast.LENGTH_SHORT)
								.show();
						return;
					}
					showProgress();
					Intent intent = new Intent(OrderCreateActivity.this,
							OrderConfirmActivity.class);
					intent.putExtra("sTotalAmount",
							Double.parseDouble(amountTotal.getText().toString()));
					intent.putExtra("sTotalQty",
							Double.parseDouble(qtyTotal.getText().toString()));
					intent.putExtra("arrSelectProduct", arrSelectProduct);
					intent.putExtra("sOrderID", sOrderID);

					if (isEdited) {
						// When editing, result code 1 carries the same extras back to the calling
						// screen.
						setResult(1, intent);
					} else {
						startActivity(intent);
					}
					hideProgress();
					OrderCreateActivity.this.finish();

			}
		});
	}

	View.OnClickListener ui_titlebar_back_btn_Lsn = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The caller receives a cancel, so no selection is returned.
			setResult(RESULT_CANCELED);
			OrderCreateActivity.this.finish();
		}
	};


	@SuppressWarnings("unchecked")
	private void getConfirmPageIntentData() {
		sOrderID = null;
		arrSelectProduct = null;

		try {
			Intent intent = getIntent();
			// A missing "arrSelectProduct" extra means a fresh order; the method returns and
			// leaves sOrderID null.
			arrSelectProduct = (ArrayList<ProductEntity>) intent
					.getSerializableExtra("arrSelectProduct");
			if (arrSelectProduct == null) {
				return;
			}
			String sTotalAmount = intent.getStringExtra("sTotalAmount");
			String sTotalQty = intent.getStringExtra("sTotalQty");
			OrderConfirmFlag = intent.getBooleanExtra("flag", false);
			sOrderID = null;
			try {
				sOrderID = intent.getStringExtra("sOrderID");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only new orders (null or "0") refresh the category list and the totals; any other ID
			// returns here.
			boolean isAdd = sOrderID == null || "0".equals(sOrderID);
			if (isAdd) {
				mProductTypeAdapter.notifyDataSetChanged();
				refreshPage(sTotalAmount, sTotalQty);
			} else {
				return;
			}
		} catch (Exception e) {
			// Any failure here, such as an unparseable total, is only logged, and the page keeps
			// its default totals.
			IpStore.log("OrderCreateActivity", e.toString());
		}

	}

	private void refreshPage(String sTotalAmount, String sTotalQty) {
		// The amount is normalised to two decimals, so "12.5" shows as "12.50".
		amountTotal.setText(String.format(Locale.US, "%.2f", Double.valueOf(sTotalAmount)));
		qtyTotal.setText(sTotalQty);

		// Any non-null ID, including "0", switches to the edit title and hides the table selector.
		if (sOrderID != null) {
			uiTitlebarTxt.setText(getString(R.string.edit_dishes));
			selTable.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		if (orderReceive != null)
			unregisterReceiver(orderReceive);
		if (arrSelectProduct != null) {
			arrSelectProduct.clear();
			arrSelectProduct = null;
		}
		super.onDestroy();
	}

	private void showSubmitButton() {
		String recQty = qtyTotal.getText().toString();
		// Empty text hides the button. Otherwise the button is enabled only for a non-zero
		// quantity, and text that fails to parse counts as zero.
		if (TextUtils.isEmpty(recQty)) {
			order_submit.setVisibility(View.INVISIBLE);
		} else {
			double recQtyDb = 0;
			try {
				recQtyDb = Double.parseDouble(recQty);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (Math.abs(recQtyDb) < 0.000001) {
				order_submit.setEnabled(false);
			} else {
				order_submit.setEnabled(true);
			}
		}
	}

	@Override
	public void initData() {
		File dbName = new File(getDBName());
		// 本地数据库不存在时请求同步数据
		if (!dbName.exists() && !DcbConfig.isSyncing) {
			ConnectState.send(ConnectState.createRequest(this, 3001, ""));
		}

		// Categories must exist before getConfirmPageIntentData notifies their adapter and before
		// initProduct reads them.
		initProductTypes();
		getConfirmPageIntentData();

		initProduct(0);
	}

	private String getDBName() {
		// The path is resolved once and cached for later calls.
		if (sFileName == null)
			sFileName = DatabasePath.getPath(this, DatabaseUpgrader.DATABASE_NAME);
		return sFileName;
	}

	class SyncResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent arg1) {
			// For method 3001, isSuccess 1 rebuilds the categories and 0 shows a failure toast;
			// any other value shows nothing.
			int isSuccess = arg1.getIntExtra("isSuccess", -1);
			String msg = null;
			int method = arg1.getIntExtra("method", -1);
			if (method == 3001) {
				if (isSuccess == 1) {
					initProductTypes();
					Toast.makeText(context,
							context.getResources().getString(
									R.string.pos_sync_success),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (isSuccess == 0) {
					msg = context.getResources().getString(
							R.string.pos_sync_fail);
				}
				if (msg != null) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 初始化 商品类别 listview
	 */
	private void initProductTypes() {
		// The adapter is handed the ListView, and clicking a category loads that category's
		// products.
		mProductTypeAdapter = new ProductTypeAdapter(this, typeProduct,new ProductTypeClickListener() {
			
			@Override
			public void onProductTypeClick(int position) {
				initProduct(position);
			}
		});
	}

	/**
	 * 初始化 商品list listview
	 */
	private void initProduct(int position) {
		initProduct(position, false);
	}

	/**
	 * 初始化 商品list listview
	 */
	protected void initProduct(final int position, boolean isFirst) {
		// A position past the end stops here; with no categories, position 0 gives 0 < 1 and the
		// method returns.
		if (mProductTypeAdapter.getData().size() < position + 1)
			return;

		if (!isFirst)
			typeProduct.setItemChecked(position, true);
		String productTypeId = ""
				+ mProductTypeAdapter.getData().get(position).getProductTypeId();

		final OrderCreator orderCreate = new OrderCreator(OrderCreateActivity.this);
		// In online mode without a network, only a toast appears and productList keeps the
		// previous category's list.
		if (sp.isOnlineMode()) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				productList = orderCreateModel.getProducts(productTypeId);
			} else {
				Toast.makeText(this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			}
		} else {
			productList = orderCreate.getProducts(productTypeId);
		}
		// Quantities and tastes already chosen are copied onto the loaded products.
		productList = MergeProductList(arrSelectProduct, productList);
		mProductChanged = new ProductNumberChangeListener() {
			@Override
			public void onProductNumberChanged(double number, ProductEntity product) {
				try {
					// 更新产品类别的已点数量
					double tempTotal = mProductTypeAdapter.getData()
							.get(position).getsBuyTypeNumber() + number;
					// Rounds to two decimals, so 2.3333 becomes Math.round(233.33) / 100.0 = 2.33.
					tempTotal = (Math.round(tempTotal * 100) / 100.0);
					mProductTypeAdapter.getData().get(position)
							.setsBuyTypeNumber(tempTotal);
					mProductTypeAdapter.notifyDataSetChanged();
					mProductListAdapter.notifyDataSetChanged();

					double qtyTotalDb = Double.parseDouble(qtyTotal.getText()
							.toString());
					double tempQty = (Math.round((qtyTotalDb + number) * 100) / 100.0);
					qtyTotal.setText(tempQty + "");

					// 属性的加减价
					double currencyTotal = 0.0;

					double price;
					double priceFactor = 1.0f;
					ArrayList<ProductAttributeRuleEntity> attributes = product.getSelectedAttributes();
					if(null!=attributes){
						for(ProductAttributeRuleEntity attribute:attributes){
							if(attribute.typeID==0){
								currencyTotal+=attribute.qty*attribute.value;
							}else if(attribute.typeID==1){
								currencyTotal-=attribute.qty*attribute.value;
							}else if(attribute.typeID==2){
								priceFactor=0.0f;
							}else if(attribute.typeID==3){
								priceFactor*=attribute.qty*attribute.value/100.0;
							}
						}
					}

					price=product.getSalePrice()*priceFactor+currencyTotal;

					// Large deductions are clamped, so a price of 2 minus 5 becomes 0.
					if(price<0){
						price=0;
					}

					// Stored on the product so that the clone made in saveProduct carries it.
					product.setSaleTastePrice(price);

					if(product.getsTaste() != null && product.getsTaste().length() > 0){
						product.setTaste(true);
					}




					// The amount changes by the unit price times number, then the displayed amount
					// is re-parsed, added to and rounded again to two decimals.
					price = price * number;
					double priceTotalDb = Double.parseDouble(amountTotal.getText()
							.toString());
					double priceTotalTemp = (Math.round((priceTotalDb
							+ price) * 100) / 100.0);// 加商品总价
					amountTotal.setText(String.format(Locale.US, "%.2f", Double.valueOf(priceTotalTemp)));

					if (null == arrSelectProduct) {
						arrSelectProduct = new ArrayList<>();
					}
					saveProduct(product);

				} catch (Exception e) {
					IpStore.logError("change e" + e);
				}
			}
		};

		// A new list adapter is built for every category, each bound to the listener for that
		// category.
		mProductListAdapter = new ProductListAdapter(this, productList,
				mProductChanged, false, productListView);

		mProductListAdapter.setProductLeftClickListener(ProductChangeLsn);
	}
	/**
	 * 保存 选择的商品
	 * @param product 选择的商品
	 */
	private void saveProduct(ProductEntity product){
		// The clone, which carries the computed taste price, goes into the selection; the list
		// item's own taste price is then reset to 0.
		ProductEntity productTemp = product.clone();
		product.setSaleTastePrice(0);
		if (arrSelectProduct.size() > 0) {
			boolean isAdd = true;
			int pos = -1; // 判断是否存在
			for (int i = 0; i < arrSelectProduct.size(); i++) {
				ProductEntity selected = arrSelectProduct.get(i);
				// An entry matches on the same product ID and the same taste, with two null tastes
				// counting as equal. Meal sets must also have equal item arrays.
				if (selected.getProuctId() == product
						.getProuctId()
						&& TextUtils.equals(selected.getsTaste(),
						product.getsTaste())) {

					if (product instanceof MealSetEntity) {
						MealSetEntity mealSetSource = (MealSetEntity) product;
						MealSetEntity mealSetDest = (MealSetEntity) selected;
						if (Arrays.equals(MoneyFormat.toItemArray(mealSetSource), MoneyFormat.toItemArray(mealSetDest))) {//套餐明细一致时才合并数量
							isAdd = false;
							pos = i;
							break;
						}
					} else {
						isAdd = false;
						pos = i;
						break;
					}

				}
			}

			if (!isAdd && pos >= 0) {
				// After a dialog, the quantities add up: a stored 2 plus a confirmed 1 gives 3,
				// which is also written back to the list item.
				if (isDialog) {
					productTemp.setnQuantity(arrSelectProduct
							.get(pos).getnQuantity()
							+ productTemp.getnQuantity());
					product.setnQuantity(productTemp.getnQuantity());
				}
				arrSelectProduct.set(pos, productTemp);

			} else {
				// With no match, the clone is appended, so the same product with different tastes
				// is kept as separate entries.
				arrSelectProduct.add(productTemp);
			}
		} else {
			arrSelectProduct.add(productTemp);
		}

		if (isDialog) {
			isDialog = false;
		}
		// Attributes and taste are cleared on the list item, so its next change starts without
		// them.
		product.setSelectedAttributes(null);
		product.setsTaste(null);
	}


	// 合并数据
	private ArrayList<ProductEntity> MergeProductList(ArrayList<ProductEntity> selected,
													  ArrayList<ProductEntity> products) {

		// A null selection leaves the products and the category counts untouched.
		if (null == selected) {
			return products;
		}
		// 产品类别数
		ArrayList<ProductTypeEntity> totypes = mProductTypeAdapter.getData();
		for (ProductTypeEntity totype : totypes) {
			// Each category count is rebuilt from zero as the sum of the selected quantities with
			// that product type; entries of 2 and 1.5 give 3.5.
			totype.setsBuyTypeNumber(0.0);
			for (int k = 0; k < selected.size(); k++) {
				ProductEntity fromPro = selected.get(k);
				if (totype.getProductTypeId() == fromPro.getProductType()) {// 这2个对象不是同一个对象，是俩个不同的对象，不过可以进行对象间的值传递
					// 判断合并数据与源数据两者间都存在同样的 产品大类
					totype.setsBuyTypeNumber(totype.getsBuyTypeNumber()
							+ fromPro.getnQuantity());
				}
			}
		}
		mProductTypeAdapter.setData(totypes);

		OrderCreator orderCreate = new OrderCreator(this);
		// IDs are compared as strings. When several selected entries share an ID, the last one's
		// quantity and taste win.
		for (ProductEntity product : products) {
			for (int k = 0; k < selected.size(); k++) {
				ProductEntity fromPro = selected.get(k);
				// 判断合并数据与源数据两者间都存在同样的 商品
				if (null != fromPro
						&& ("" + product.getProuctId()).equals(""
						+ fromPro.getProuctId())) {
					product.setnQuantity(fromPro.getnQuantity());
					if (null != fromPro.getsTaste()) {

						product.setsTaste(fromPro.getsTaste());
						product.setTaste(fromPro.isTaste());
						product.setSaleTastePrice(fromPro.getSaleTastePrice());
					} else if (OrderEditFlag) {
						product.setsTaste(orderCreate.getTaste(fromPro.getProductName()));
					}
				}
			}
		}
		return products;
	}

	@SuppressLint("NewApi")
	private void showProductSelectDialog(final int position, final ProductEntity product) {
		ProductSelectDialog dialog = new ProductSelectDialog(this,product);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		Point size = new Point();
		display.getSize(size);
		// The dialog is stretched to the full screen width.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.setCallback(new ProductSelectDialog.ProductSelectCallback() {

			@Override
			public void onConfirm() {
				// The flag is set before the listener runs, so saveProduct adds to any existing
				// entry instead of replacing its quantity.
				isDialog = true;
				ProductEntity listItem = mProductListAdapter.getItem(position);
				listItem.setnQuantity(product.getnQuantity());
				String taste = product.getsTaste();
				listItem.setsTaste(product.getsTaste());
				if (taste != null && taste.length() > 0 && product.getnQuantity() > 0) {
					listItem.setTaste(true);
				}
				mProductListAdapter.notifyDataSetChanged();
				double quantity = 0;
				try {
					quantity = listItem.getnQuantity();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The listener receives the list item's new quantity and the dialog's product,
				// which holds the chosen taste.
				mProductChanged.onProductNumberChanged(quantity,product);
			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	@SuppressLint("NewApi")
	private ProductSelectMealSetDialog showProductSetMealDialog(final int position, final double quantity) {
		// The dialog is returned unshown; the caller shows it with the meal set and its items.
		ProductSelectMealSetDialog productSelectMealSetDialog = new ProductSelectMealSetDialog(this, R.style.Transparent, new ProductSelectMealSetDialog.MealSetSelectListener() {
			@Override
			public void onMealSetSelected(MealSetEntity mealSetEntity) {
				isDialog = true;
				ProductEntity listItem = mProductListAdapter.getItem(position);
				listItem.setnQuantity(mealSetEntity.getnQuantity());
				listItem.setsTaste(mealSetEntity.getsTaste());
				mProductListAdapter.notifyDataSetChanged();
				double quantity = 0;
				try {
					quantity = listItem.getnQuantity();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mProductChanged.onProductNumberChanged(quantity,mealSetEntity);
			}
		});
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = productSelectMealSetDialog.getWindow().getAttributes();
		Point size = new Point();
		display.getSize(size);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		productSelectMealSetDialog.getWindow().setAttributes(lp);
		return productSelectMealSetDialog;
	}

	protected void showProgress() {
		// The submit button and the progress view swap visibility; hideProgress reverses this.
		order_submit.setVisibility(View.GONE);
		ivProgress.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		order_submit.setVisibility(View.VISIBLE);
		ivProgress.setVisibility(View.GONE);
	}


	ProductLeftClickListener ProductChangeLsn = new ProductLeftClickListener() {
		@Override
		public void onProductLeftClick(int position) {
			ProductEntity product = mProductListAdapter.getData().get(position);
			// Products with the inactive status ignore clicks.
			if(ProductListAdapter.INACTIVE_PRODUCT_STATUS.equals(product.getProductStatus()+"")){
				return;
			}
			// A product type equal to the shop ID followed by INACTIVE_PRODUCT_MEALSET marks the
			// meal-set category.
			boolean isTypeInSet = (new AppSettings(OrderCreateActivity.this).getShopId()+ProductListAdapter.INACTIVE_PRODUCT_MEALSET).equals(product.getProductType()+"");
			if(isTypeInSet){
				if(product instanceof MealSetEntity){
					MealSetEntity mealSetEntity = (MealSetEntity)product;
					ArrayList<MealSetEntity.ProductItemInMealSetInfo> productItemIds = mealSetEntity.obtProductItemOfMealSet(OrderCreateActivity.this);
					// The meal-set dialog opens only when the set has at least one item.
					if(!productItemIds.isEmpty()) {
						double quantity = product.getnQuantity();
						showProductSetMealDialog(position,quantity).show(mealSetEntity, productItemIds);
					}
				}
			}else{
				// Every other product opens the single-product dialog.
				showProductSelectDialog(position,product);
			}

		}
	};
}
