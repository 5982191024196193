/*
 * An order-entry screen that lists product categories on one side and the products of the chosen
 * category on the other, keeps running quantity and amount totals, and hands the selection to
 * OrderConfirmActivity. onResume loads categories when sp.c() is false, restores any selection
 * passed in the launching intent, and shows the first category. Each quantity change arrives
 * through mProductChanged, which updates the category count, the totals and arrSelectProduct
 * through saveProduct. The totals live only as text in qtyTotal and amountTotal and are parsed
 * back from those views on every change. Clicking a product opens a meal-set dialog or a product
 * dialog, and both feed the same callback.
 */
package com.ixsalia.agate.order;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.f.p;
import com.ixsalia.agate.f.r;
import com.ixsalia.agate.f.v;
import com.ixsalia.agate.f.x;
import com.ixsalia.agate.f.y;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.order.adapter.ProductListAdapter;
import com.ixsalia.agate.order.adapter.ProductTypeAdapter;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.ProductTypeEntity;
import com.ixsalia.agate.ui.dialog.ProductSelectDialog;
import com.ixsalia.agate.ui.dialog.ProductSelectMealSetDialog;
import com.ixsalia.dcb.api.a.e;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class OrderCreateActivity extends BaseActivity {
	/**
	 * Created in setViews. Its c() result chooses between orderCreateModel and the local product
	 * DAO, and its d() prefix forms the type code that marks meal sets.
	 */
	protected v sp;

	/* 分类菜单 */
	private ListView typeProduct;

	protected ProductTypeAdapter mProductTypeAdapter;
	/* 展现 产品 界面 */
	private ListView productListView;

	protected ProductListAdapter mProductListAdapter;

	/**
	 * Replaced on every initProduct call and merged with arrSelectProduct, so rows show quantities
	 * that were already chosen.
	 */
	protected ArrayList<ProductEntity> productList; // 是当前展示的商品列表

	/**
	 * Stays null until the first change or until it is restored from the intent.
	 * getConfirmPageIntentData returns early while it is non-null, so a selection survives
	 * onResume. It is cleared in onDestroy.
	 */
	protected ArrayList<ProductEntity> arrSelectProduct = null; // 是已经选择的商品列表

	protected HashMap<String, ProductListAdapter> arrProductRightAdapter = null;
	/**
	 * Read from the launching intent and forwarded to OrderConfirmActivity on submit.
	 */
	protected String sOrderID = null;
	protected TextView amountTotal, priceTotalIdentification, qtyTotal;
	protected TextView order_submit;
	protected LinearLayout product_lay; // 产品信息
	protected LinearLayout selTable;
	protected boolean OrderConfirmFlag = false; // 订单页面回传值
	/**
	 * When true, MergeProductList fills a missing taste from the product DAO, looked up by product
	 * name.
	 */
	protected boolean OrderEditFlag = false; // 订单是否编辑状态
	protected TextView uiTitlebarTxt; // 标题

	protected View ivProgress; // 进度条
	/**
	 * Rebuilt on every initProduct call and captures that category position, so later dialog
	 * changes are counted against the category currently shown.
	 */
	com.ixsalia.agate.order.a_2.b mProductChanged;

	/**
	 * Passed to y.a in setViews and unregistered in onDestroy.
	 */
	private SyncReceiver orderReceive;


	/**
	 * Cache for getDBName, filled on the first call.
	 */
	private String sFileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addActivity(this);
		setContentView(R.layout.order_list);

		// setListens uses qtyTotal and order_submit, which setViews looks up, so setViews must run
		// first.
		setViews();
		setListens();

		// 局域网模式
		if (sp.c()) {
			// Created only in this mode. initProduct uses it only under the same sp.c() check.
			orderCreateModel = new b(this);
		}
	}

	@Override
	public void onResume() {

		// This makes the submit button visible. showSubmitButton below may hide it again if the
		// quantity text is empty.
		hideProgress();
		// 局域网模式
		if (!sp.c())// 不是局域模式才可以生成新订单
			initData();
		showSubmitButton();
		super.onResume();
	}

	View.OnClickListener ui_titlebar_back_btn_Lsn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OrderCreateActivity.this.finish();
		}
	};

	@Override
	public void setViews() {
		// sp must exist before onCreate checks sp.c() after setViews returns.
		sp = new v(this);
		// The guard keeps a second receiver from being created if setViews runs again.
		if (orderReceive == null) {
			orderReceive = new SyncReceiver();
			y.a(this, orderReceive, 2003);
		}
		ivProgress = findViewById(R.id.ivProgress);
		order_submit = (TextView) findViewById(R.id.order_submit);
		amountTotal = (TextView) findViewById(R.id.price_totle);
		priceTotalIdentification = (TextView) findViewById(R.id.price_totle_pre);
		qtyTotal = (TextView) findViewById(R.id.num_totle);
		amountTotal.getPaint().setFakeBoldText(true);
		priceTotalIdentification.getPaint().setFakeBoldText(true);
		product_lay = (LinearLayout) findViewById(R.id.product_lay);
		selTable = (LinearLayout) findViewById(R.id.selTable);
		(uiTitlebarTxt = (TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.select_dishes);

		typeProduct = (ListView) findViewById(R.id.type_body);
		productListView = (ListView) findViewById(R.id.order_product_list);
	}
	
	private b orderCreateModel;

	@Override
	public void setListens() {

		// The watcher fires on every text change, including the setText calls made by the change
		// callback, so the submit button follows the quantity total.
		TextWatcher qtyWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showSubmitButton();
			}
		};
		qtyTotal.addTextChangedListener(qtyWatcher);


		findViewById(R.id.ui_titlebar_left).setOnClickListener(ui_titlebar_back_btn_Lsn);


		// Read once here. It decides whether submit returns a result or starts the confirm page.
		isEdited = getIntent().getBooleanExtra("isEdite", false);
		order_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The displayed quantity is parsed again here. showSubmitButton already disables
				// the button when the quantity is zero.
				if (Double.parseDouble(qtyTotal.getText().toString()) < 0) {
					Toast.makeText(OrderCreateActivity.this,
							R.string.choose_dishes, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(OrderCreateActivity.this,
							OrderConfirmActivity.class);
					// These extra keys match the ones getConfirmPageIntentData reads, so a
					// selection can round-trip between the two screens.
					intent.putExtra("sTotalAmount", amountTotal.getText()
							.toString());
					intent.putExtra("sTotalQty", qtyTotal.getText().toString());
					intent.putExtra("arrSelectProduct", arrSelectProduct);
					intent.putExtra("sOrderID", sOrderID);
					// In edit mode the intent goes back to the caller as result code 1 instead of
					// starting a new confirm page. Either way this screen then finishes.
					if (isEdited) {
						OrderCreateActivity.this.setResult(1, intent);
					} else {
						startActivity(intent);
					}
					OrderCreateActivity.this.finish();
				}
			}
		});
	}

	private boolean isEdited;

	/* 返回从分页面的订单总数和总价 */
	private void getConfirmPageIntentData() {
		// A selection already made on this screen is kept when the page resumes.
		if (arrSelectProduct != null)
			return;
		sOrderID = null;
		arrSelectProduct = null;
		try {
			Intent intent = getIntent();
			// If this extra is absent, nothing else is restored and the totals keep their layout
			// values.
			arrSelectProduct = (ArrayList<ProductEntity>) intent
					.getSerializableExtra("arrSelectProduct");
			if (arrSelectProduct != null) {
				String sTotalAmount = intent.getStringExtra("sTotalAmount");
				String sTotalQty = intent.getStringExtra("sTotalQty");

				OrderConfirmFlag = intent.getBooleanExtra("flag", false);

				try {
					sOrderID = intent.getStringExtra("sOrderID");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Totals are restored for new and existing orders. Only a non-empty order id
				// switches refreshPage to the edit titles.
				/* 是否添加新单，如果是返回的默认的原始选择 */
				mProductTypeAdapter.notifyDataSetChanged();// 刷新页面
				refreshPage(sTotalAmount, sTotalQty);
			}
		} catch (Exception e) {
			p.a("OrderCreateActivity", e.toString());
		}
	}

	private void refreshPage(String sTotalAmount, String sTotalQty) {
		// The amount is reformatted to two decimals, for example "12.5" becomes "12.50". A parse
		// failure is caught by the caller's outer catch.
		amountTotal.setText(String.format("%.2f", Double.valueOf(sTotalAmount)));
		qtyTotal.setText(sTotalQty);
	
		// 更新订单显示信息
		if (!TextUtils.isEmpty(sOrderID)) {
			uiTitlebarTxt.setText(getString(R.string.edit_dishes));
			order_submit.setText(getString(R.string.pos_save));
			selTable.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	class SyncReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context content, Intent intent) {
			// Both extras default to -1 when absent, so a toast appears only for an explicit
			// result of 1 or 0.
			int result = intent.getIntExtra("result", -1);
			int action = intent.getIntExtra("method", -1);
			// 3001 is the same code that initData sends when the database file is missing.
			if (action == 3001) {
				if (result == 1) {
					// A successful sync rebuilds the category adapter so the new data is shown.
					initProductTypes();
					Toast.makeText(content,
							content.getResources()
									.getString(R.string.pos_sync_success),
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					Toast.makeText(content,
							content.getResources()
									.getString(R.string.pos_sync_fail),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		if (orderReceive != null)
			unregisterReceiver(orderReceive);
		// The selection list is emptied and dropped before the activity goes away.
		if (arrSelectProduct != null) {
			arrSelectProduct.clear();
			arrSelectProduct = null;
		}
		super.onDestroy();
	}

	/**
	 * 显示提交,根据实际情况判断要显示手机提示或者灰色提示
	 */
	private void showSubmitButton() {

		String qty = qtyTotal.getText().toString();
		// An empty quantity hides the button. A non-empty one only toggles enabled, and visibility
		// is restored by hideProgress.
		if (TextUtils.isEmpty(qty)) {
			order_submit.setVisibility(View.INVISIBLE);
		} else {

			double number = 0;
			try {
				// Unparsable text leaves number at 0, which disables the button.
				number = Double.parseDouble(qty);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The tolerance handles decimal text: "0.0" disables the button and "0.5" enables it.
			if (Math.abs(number) < 1E-6) {
				order_submit.setEnabled(false);
			} else {
				order_submit.setEnabled(true);
			}
		}
	}

	@Override
	public void initData() {
		
		// 本地数据库不存在时请求同步商品
		File file = new File(getDBName());
		// A request is sent only when the database file is missing and e.d_3 is false. The list
		// still loads from whatever the DAO returns.
		if (!file.exists() && !e.d_3)
			com.ixsalia.dcb.api.a.d.a(com.ixsalia.dcb.api.a.d.a(this,
					3001, ""));

		// Order matters here. Categories must exist before the intent data is restored, and the
		// product list is built last so the merge sees the restored selection.
		initProductTypes();
		getConfirmPageIntentData();
		initProduct(0);

	}

	/**
	 * 获取 ixsalia.db 的文件路径
	 *@return
	 */
	private String getDBName() {
		if (sFileName == null)
			sFileName = com.ixsalia.agate.c.a_2.a(this, "ixsalia.db");
		return sFileName;
	}

	private void initProductTypes() {
		// The adapter's callback passes the clicked category position to initProduct, which
		// rebuilds the product list for it.
		mProductTypeAdapter = new ProductTypeAdapter(
				OrderCreateActivity.this, typeProduct,
				new com.ixsalia.agate.order.a_2.c() {
					@Override
					public void a(int position) {
						initProduct(position);
					}
				});
	}

	private void initProduct(int position) {
		// refresh is false here, so the category row is also marked checked.
		initProduct(position, false);
	}

	protected void initProduct(final int position, boolean refresh) {
		// Bounds guard: with an empty category list, position 0 does nothing and the previous
		// product adapter stays.
		if (mProductTypeAdapter.getData().size() >= position + 1) {
			// A refresh leaves the current check state alone.
			if (!refresh)
				typeProduct.setItemChecked(position, true); // 选中当前分类
			String sType = "" + mProductTypeAdapter.getData().get(position)
					.getProductTypeId();

			com.ixsalia.agate.b.a_2 productDao = new com.ixsalia.agate.b.a_2(
					OrderCreateActivity.this);

			// 判断是否局域网模式
			if (sp.c()) {
				// If r.a fails, only a toast is shown and productList keeps its previous value
				// before the merge.
				if (r.a(OrderCreateActivity.this)) {
					productList = orderCreateModel.a(sType);
				} else {
					Toast.makeText(OrderCreateActivity.this,
							getString(R.string.check_network), Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				productList = productDao
						.a(sType);
			}

			productList = MergeProductList(arrSelectProduct, productList);
			// tempnum is added to the category count and to the quantity total. It is also
			// multiplied by the computed unit price and added to the amount total.
			mProductChanged = new com.ixsalia.agate.order.a_2.b() {
				@Override
				public void a(double tempnum, ProductEntity pProduct) {
					try {
						// 修改分类显示信息
						double d = mProductTypeAdapter.getData().get(position)
								.getsBuyTypeNumber() + tempnum;
						// Rounding to two decimals removes float drift: 1.1 + 2.2 gives
						// 3.3000000000000003, which rounds to 3.3.
						d = Math.round(d * 100) / 100.0;
						mProductTypeAdapter.getData().get(position)
								.setsBuyTypeNumber(d);
						mProductTypeAdapter.notifyDataSetChanged();
						mProductListAdapter.notifyDataSetChanged();

						// 进行汇总显示信息
						double dbb = Double.parseDouble(""
								+ qtyTotal.getText().toString());
						dbb = Math.round((dbb + tempnum) * 100) / 100.0;
						qtyTotal.setText("" + dbb);

						// v is a price multiplier and vv is a fixed adjustment, both built from
						// the selected attributes.
						double v = 1;
						double vv = 0;
						// 0:加价 1:减价 2:免费 3:折扣
						if (pProduct.getSelectedAttributes() != null)
							for (ProductAttributeRuleEntity attr : pProduct
									.getSelectedAttributes()) {
								if (attr.typeID == 0) {
									vv += attr.qty * attr.value;
								} else if (attr.typeID == 1) {
									vv -= attr.qty * attr.value;
								} else if (attr.typeID == 2) {
									v = 0;
								} else if (attr.typeID == 3) {
									v *= attr.qty * attr.value / 100;
								}
							}

						// Worked example: sale price 20, a type 0 attribute with qty 1 and value 3
						// gives vv = 3, and a type 3 attribute with qty 1 and value 90 gives v =
						// 0.9. The result is 20 × 0.9 + 3 = 21.
						double tTastePrice = pProduct.getSalePrice() * v + vv;

						// Reductions can push the price below zero, so it is clamped at 0.
						if (tTastePrice < 0) {
							tTastePrice = 0;
						}
						
						pProduct.setSaleTastePrice(tTastePrice);

						boolean a = null != pProduct.getsTaste();
						boolean b = a && pProduct.getsTaste().length() > 0;
						if (a & b) {
							pProduct.setTaste(true);
						}

						// Continuing the example, a tempnum of 2 adds 42 to the amount total.
						double tPrice = tTastePrice * tempnum;

						// 默认价格就是有标准售价来计算的
						double dd = Double.parseDouble(""
								+ amountTotal.getText().toString());
						dd = Math.round((dd + tPrice) * 100) / 100.0;
						// 格式化数字，强制显示两位小数
						amountTotal.setText(String.format("%.2f",Double.valueOf(dd)));

						if (arrSelectProduct == null) {
							arrSelectProduct = new ArrayList<ProductEntity>();
						}
						// The list is created lazily above because saveProduct requires it to be
						// non-null.
						saveProduct(pProduct);// 没有则进行初重置状态

					} catch (Exception e) {
						// Any exception, such as non-numeric total text, stops the update at that
						// step and is only logged.
						p.c("change e" + e);
					}

				}
			};

			// Each category gets a new adapter, wired to this category's change callback and to
			// the shared click listener.
			mProductListAdapter = new ProductListAdapter(this,
					productList, mProductChanged, false, productListView);
			mProductListAdapter.setProductLeftClickListener(ProductChangeLsn);
		}
	}

	/**
	 * 将改变后的商品保存到已选商品列表
	 * 
	 * @param product
	 */
	private void saveProduct(ProductEntity product) {
		// The clone is taken before the live row is reset, so the stored copy keeps the taste
		// price, taste and attributes.
		ProductEntity aIndexProduct = product.clone();

		product.setSaleTastePrice(0);

		int nIndex = -1;
		if (arrSelectProduct.size() > 0) {
			boolean isHave = false;
			for (int i = 0; i < arrSelectProduct.size(); i++) {
				ProductEntity tp = arrSelectProduct.get(i);
				// An entry matches when it has the same product id and an equal taste string. Two
				// null tastes also count as equal.
				if (tp.getProuctId() == product
						.getProuctId()& TextUtils.equals(tp
						.getsTaste(),
								product.getsTaste())) {
					// 同一个产品 相同口味
					isHave = true;
					// For meal sets, the int arrays that x.a yields for both entries must also be
					// equal, or the entry counts as a different line.
					if (product instanceof MealSetEntity) {
						// 套餐
						MealSetEntity mealSetEntity = (MealSetEntity) product;
						int[] selectProductID = x.a(mealSetEntity);
						int[] selectProductID1 = x
								.a((MealSetEntity) tp);

						if (!Arrays.equals(selectProductID, selectProductID1)) {
							isHave = false;
						}
					}

					if (isHave) {
						nIndex = i;
						break;
					}
				}
			}
			if (isHave && nIndex >= 0) {
				// After a dialog change, quantities are summed: an existing 2 plus a new 1 stores
				// 3, and the list row shows 3. Otherwise the stored entry is simply replaced.
				if (isDialog) {
					aIndexProduct.setnBuyNumber(arrSelectProduct.get(nIndex)
							.getnBuyNumber() + aIndexProduct.getnBuyNumber());
					product.setnBuyNumber(aIndexProduct.getnBuyNumber());
				}
				arrSelectProduct.set(nIndex, aIndexProduct);
			} else {
				arrSelectProduct.add(aIndexProduct);
			}
		} else {
			arrSelectProduct.add(aIndexProduct);
		}
		// The flag is consumed here, so only the change that directly follows a dialog is summed.
		if (isDialog) {
			isDialog = false;
		}
		// The row is cleared so the next selection on it starts without attributes or taste.
		product.setSelectedAttributes(null);
		product.setsTaste(null);
	}

	/**
	 * 将已经选中的产品数据和当前商品列表数据进行合并
	 * 
	 * @param mArrSelectProduct
	 * @param mProductList
	 * @return
	 */
	private ArrayList<ProductEntity> MergeProductList(
			ArrayList<ProductEntity> mArrSelectProduct,
			ArrayList<ProductEntity> mProductList) {
		// With no selection, the list is returned unchanged.
		if (mArrSelectProduct != null) {
			com.ixsalia.agate.b.a_2 productDao = new com.ixsalia
					.agate.b.a_2(OrderCreateActivity.this);
			for (ProductEntity tp : mProductList) {
				for (int j = 0; j < mArrSelectProduct.size(); j++) {
					ProductEntity selectProduct = mArrSelectProduct.get(j);
					// Ids are compared as strings. If several selected entries share an id, for
					// example with different tastes, the last one in the list wins.
					if (selectProduct != null
							&& ("" + tp.getProuctId()).equals("" + selectProduct.getProuctId())) {
						tp.setnBuyNumber(selectProduct.getnBuyNumber());
						if (selectProduct.getsTaste() != null) {
							tp.setsTaste(selectProduct.getsTaste());
							tp.setTaste(selectProduct.isTaste());
							tp.setSaleTastePrice(selectProduct
									.getSaleTastePrice());
						} else if (OrderEditFlag) {
							tp.setsTaste(productDao.b(selectProduct
									.getProductName()));
						}
					}
				}
			}

		}
		return mProductList;
	}

	/**
	 * 数量是否由弹出框选择后改变
	 */
	private boolean isDialog;

	/**
	 * 产品套餐弹出框
	 * 
	 * @param position
	 * @param nBuyNumber
	 */
	@SuppressLint("NewApi")
	private ProductSelectMealSetDialog showProductSetMealDialog(
			final int position, double nBuyNumber) {
		ProductSelectMealSetDialog productSetMealDialog = new ProductSelectMealSetDialog(
				this, R.style.Transparent,
				new ProductSelectMealSetDialog.b() {
					@Override
					public void a(MealSetEntity mealSetEntity) {
						// The flag must be set before the callback below, because saveProduct
						// reads it during that call.
						isDialog = true;
						ProductEntity pe = mProductListAdapter.getItem(position);
						pe.setnBuyNumber(mealSetEntity.getnBuyNumber());
						pe.setsTaste(mealSetEntity.getsTaste());
						mProductListAdapter.notifyDataSetChanged();
						double nBuyNumber = 0;
						try {
							nBuyNumber = pe.getnBuyNumber();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The row's buy number is passed as tempnum, together with the meal-set
						// entity the dialog returned.
						mProductChanged.a(nBuyNumber, mealSetEntity);
					}
				});
		Display display = getWindowManager().getDefaultDisplay();
		Window dialogWindow = productSetMealDialog.getWindow();
		// 设置宽度全屏
		WindowManager.LayoutParams layoutParams = dialogWindow
				.getAttributes();
		display.getSize(new Point());
		// The dialog is widened to full screen width. The caller is responsible for showing it.
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(layoutParams);
		return productSetMealDialog;
	}

	/**
	 * 定义产品点击改变时候的事件监听
	 */
	com.ixsalia.agate.order.a_2.a_3 ProductChangeLsn = new com.ixsalia.agate.order.a_2.a_3() {

		@Override
		public void a(final int position) {
			ProductEntity mProduct = mProductListAdapter
					.getData().get(position);

			// 已售完的商品不响应点击
			String nStatus = "" + mProduct.getProductStatus();
			boolean nPlanOut = "600002".equals(nStatus);

			// Only products not in this status respond to a click.
			if (nPlanOut == false) {
				// A product is treated as a meal set when its type string equals sp's d() prefix
				// followed by "50001".
				String proType = new v(
						OrderCreateActivity.this).d() + "50001";
				if (proType.equals(""
						+ mProduct.getProductType())) {
					// 套餐
					if (mProduct instanceof MealSetEntity) {
						MealSetEntity mealSetEntity = (MealSetEntity) mProduct;
						ArrayList<MealSetEntity.ProductItemInMealSetInfo> alProductItemInMealSetInfo = mealSetEntity
								.obtProductItemOfMealSet(OrderCreateActivity.this);
						if (!alProductItemInMealSetInfo.isEmpty()) {
							double nBuyNumber = mProduct
									.getnBuyNumber();
							showProductSetMealDialog(position, nBuyNumber).show(
									mealSetEntity, alProductItemInMealSetInfo);
						}
					}
				} else {
					showProductSelectDialog(position, mProduct);
				}
			}
		}
	};

	@SuppressLint("NewApi")
	/**
	 * 产品菜谱视窗事件显示
	 */
	private void showProductSelectDialog(final int position,
			final ProductEntity mProduct) {
		// The dialog receives mProduct itself, so the callback reads the quantity and taste from
		// it after the dialog has edited them.
		ProductSelectDialog dialog = new ProductSelectDialog(
				this, mProduct);
		Display display = getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		// 设置宽度全屏
		WindowManager.LayoutParams layoutParams = dialogWindow
				.getAttributes();
		display.getSize(new Point());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(layoutParams);

		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.setCallback(new ProductSelectDialog.a_2() {
			@Override
			public void a() {
				isDialog = true;
				ProductEntity pe = mProductListAdapter
						.getItem(position);
				pe.setnBuyNumber(mProduct.getnBuyNumber());

				String sNewPropertyDesc = mProduct.getsTaste();
				pe.setsTaste(mProduct.getsTaste());
				// Taste is flagged only for a non-empty description with a positive quantity.
				if (sNewPropertyDesc != null && sNewPropertyDesc.length() > 0
						&& mProduct.getnBuyNumber() > 0) {
					pe.setTaste(true);// 应该是当商品数量大于0的时候，才能
					// 称为有口味选择
				}
				mProductListAdapter.notifyDataSetChanged();
				double nBuyNumber = 0;
				try {
					nBuyNumber = pe.getnBuyNumber();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mProductChanged.a(nBuyNumber, mProduct);
			}

			@Override
			public void b() {
			}
		});
		dialog.show();
		
	}

	protected void showProgress() {
		// The submit button and the progress view swap visibility, so only one of them shows at a
		// time.
		order_submit.setVisibility(View.GONE);
		ivProgress.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		order_submit.setVisibility(View.VISIBLE);
		ivProgress.setVisibility(View.GONE);
	}

}
