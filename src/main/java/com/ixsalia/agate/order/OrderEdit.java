/*
 * Order screen built on OrderCreateActivity that reloads an existing selection from the intent and
 * swaps in its own submit handler. On the first resume it reads the products, totals and order ID,
 * sums the quantities per product type, and pushes them into the type adapter and the per-type
 * product adapters. Submit rejects an empty order. Without an active server connection it goes to
 * OrderResultActivity; otherwise it submits on a background thread through OrderConfirmSubmitter
 * with an empty print callback.
 */
package com.ixsalia.agate.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmSubmitter;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmHelper;
import com.ixsalia.agate.order.create.OrderCreateActivity;
import com.ixsalia.agate.order.entity.OrderDetail;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.util.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

@Deprecated
public class OrderEdit extends OrderCreateActivity {
	View.OnClickListener orderEditSubmitLsn = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			order_submit.setSelected(true);
			// 確認
			if (Double.parseDouble(qtyTotal.getText().toString()) <= 0) {
				Toast.makeText(OrderEdit.this, R.string.choose_dishes, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!ServerConnectService.isActive()) {
				OrderConfirmHelper.startPageWithProducts(OrderEdit.this, 2, false, OrderResultActivity.class, arrSelectProduct);
				return;
			}
			// The progress indicator is shown before the worker thread starts; this listener never
			// hides it.
			showProgress();
			new Thread() {
				public void run() {

					try {
						OrderConfirmSubmitter submitter = new OrderConfirmSubmitter(OrderEdit.this, new OrderConfirmHelper.ConfirmCallback() {

							@Override
							public void onPrint(OrderDetail orderDetail, OrderDetail.OrderItem orderItem, OrderDetail.OrderSummary orderSummary, boolean isToconfirm) {

							}
						});
						// The same product list is passed for both product arguments, along with
						// the current order ID. This runs off the UI thread, and a JSONException
						// is only logged.
						submitter.submit(arrSelectProduct, arrSelectProduct, sOrderID, null);

					} catch (JSONException e) {
						MoneyUtils.log(e.toString());
					}
				};
			}.start();
		}
	};

	private boolean intentDataApplied = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces any earlier listener on the inherited submit view, so this handler is the one
		// that runs.
		order_submit.setOnClickListener(orderEditSubmitLsn);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The intent data is applied on the first resume only, so later selections are kept.
		if (!intentDataApplied) {
			intentDataApplied = true;
			getServerConnectIntentData();
		}
	}

	@SuppressWarnings("unchecked")
	private void getServerConnectIntentData() {
		try {
			Intent intent = getIntent();
			ArrayList<ProductEntity> arrSelectProductIntent = (ArrayList<ProductEntity>) intent.getSerializableExtra("arrSelectProduct");
			// With no product list in the intent the whole method returns here, which also skips
			// the title change at the end.
			if (arrSelectProductIntent == null) {
				return;
			}
			String sTotalAmount = intent.getStringExtra("sTotalAmount");// 显示订单金额
			String sTotalQty = intent.getStringExtra("sTotalQty");// 显示选择菜品数量
			OrderEditFlag = intent.getBooleanExtra("flag", false);
			try {
				sOrderID = intent.getStringExtra("sOrderID");
			} catch (Exception e) {
			}

			amountTotal.setText(MoneyUtils.format(sTotalAmount, true, false));// 显示订单金额
			qtyTotal.setText(sTotalQty);// 显示选择菜品数量
			arrSelectProduct = arrSelectProductIntent;// 已点菜品集合

			// Both maps are keyed by the product type as a string. For example, two products of
			// type 3 with quantities 1 and 2 give qtyType "3" = 3.0 and an arrQtyType "3" list
			// holding both products.
			HashMap<String, Double> qtyType = new HashMap<String, Double>();
			HashMap<String, ArrayList<ProductEntity>> arrQtyType = new HashMap<String, ArrayList<ProductEntity>>();
			// 某種類型的菜品的数量
			for (ProductEntity product : arrSelectProductIntent) {
				double nQuantity = product.getnQuantity();
				// Appending "" turns the type into a String, so the keys match the productTypeId +
				// "" keys below and the keys of arrProductRightAdapter.
				String productType = product.getProductType() + "";
				if (arrQtyType.containsKey(productType) == false) {
					arrQtyType.put(productType, new ArrayList<ProductEntity>());
				}
				arrQtyType.get(productType).add(product);
				if (qtyType.containsKey(productType)) {
					qtyType.put(productType, qtyType.get(productType) + nQuantity);
				} else {
					qtyType.put(productType, nQuantity);
				}

			}

			// Every type gets initProduct(i, true), but only types that have selected products get
			// a new buy count; other types keep their current count.
			for (int i = 0; i < mProductTypeAdapter.getData().size(); i++) {
				String sProductType = mProductTypeAdapter.getData().get(i).getProductTypeId() + "";
				if (qtyType.containsKey(sProductType)) {
					mProductTypeAdapter.getData().get(i).setsBuyTypeNumber(qtyType.get(sProductType));
				}
				initProduct(i, true);
			}
			mProductTypeAdapter.notifyDataSetChanged();

			// Only adapters whose type key has selected products get the intent's products merged
			// in and refreshed.
			for (Map.Entry<?, ?> ent : arrProductRightAdapter.entrySet()) {

				String key = ent.getKey().toString();
				ArrayList<ProductEntity> mProductRightSub = arrQtyType.get(key);
				if (mProductRightSub != null) {
					arrProductRightAdapter.get(key).mergeData(mProductRightSub);
					arrProductRightAdapter.get(key).notifyDataSetChanged();
				}
			}
			// Calls the parent's two-argument initProduct for the first type after all the
			// adapters are filled.
			super.initProduct(0, true);
		} catch (Exception e) {
			// Any failure while reading the intent is printed and swallowed; the title check below
			// still runs.
			e.printStackTrace();
		}

		// A non-null order ID means an existing order is being edited, so the title changes and
		// table selection is hidden.
		if (sOrderID != null) {
			uiTitlebarTxt.setText(getString(R.string.edit_dishes));
			
			selTable.setVisibility(View.GONE);// 隐藏修改桌台
		}
	}

	protected void initProduct(String proTypeID) {
		// Points the current list adapter at the one for this type ID; it becomes null when no
		// adapter has that key.
		mProductListAdapter = arrProductRightAdapter.get(proTypeID);
	}

}
