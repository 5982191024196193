/*
 * Drives the ordering tab: it shows whether this device is connected to the order server, lets the
 * user register a till or start a new order once connected, asks for data syncs, and lists
 * submitted orders in a right-hand drawer. A SyncReceiver registered in onCreateView dispatches
 * incoming broadcasts by their "method" code: registration results, sync state, the
 * submitted-order list, toast messages and the detail of one order. Most methods read the static
 * ConnectState.state, where 1 enables ordering and the title bar, and -1 spins the syncing icon
 * and disables the order button. Showing sync progress starts a 5-second RetryTimerTask, and
 * hiding progress cancels it. An order's detail is rebuilt into ProductEntity objects, kept in the
 * static pendingOrderProducts map and passed to OrderConfirmActivity.
 */
package com.ixsalia.agate.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.order.adapter.ProductSubmitAdapter;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.order.create.OrderCreateActivity;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.ui.dialog.IpInputDialog;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import com.ixsalia.agate.order.create.OrderCreator;
import lib.pos.client.order.IpInputCallback;
import lib.pos.client.order.OrderIconClickListener;
import lib.pos.client.order.PosSelectListener;
import lib.pos.client.order.ReLoginListener;
import lib.pos.client.order.RetryTimerTask;
import lib.pos.client.order.SubmitItemClickListener;
import lib.pos.client.order.TitleLeftClickListener;
import lib.pos.client.order.TitleRightClickListener;
import lib.pos.client.order.UiHandler;
import com.ixsalia.agate.order.opentable.StandAloneNoticeDialog;
import lib.pos.client.order.taste.helper.TasteParser;
import lib.pos.client.order.taste.helper.TasteQuery;
import com.ixsalia.agate.util.BroadcastRegistrar;
import pos.shared.agate.utils.NetStatePreferences;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.client.DcbConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many members are public, and the helper objects built here (UiHandler, the click and select
 * listeners, IpInputCallback, RetryTimerTask) are each handed this fragment.
 */
public class ServerConnectFragment extends BaseFragment {

	/**
	 * Every view lookup in setViews goes through this inflated root, so setViews has to run after
	 * inflation.
	 */
	public View rootView;
	public PosSelectDialog posSelectDialog;
	public PosConfirmDialog posConfirmDialog;
	public TextView titleText, titleTagText, orderButtonText;
	public ImageView leftImage, rightImage, orderButtonIcon, syncingIcon;
	public ProductSubmitAdapter submitAdapter;
	public View leftProgressView, rightProgressView;

	public DrawerLayout drawerLayout;
	public LinearLayout rightDrawer;
	public LinearLayout titleBarLayout;
	public View titleBarLeftView, titleBarRightView;

	public ListView submitListView;
	/**
	 * Rebuilt on each order-list broadcast; each map holds the keys _id, sTableID, sProductNames
	 * and nDateTime.
	 */
	public ArrayList<HashMap<String, Object>> submitOrders;

	public NetStatePreferences connectionHelper;

	public static final String fragmentClassName = ServerConnectFragment.class.getName();

	public SyncReceiver syncReceiver;
	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Non-null exactly while the syncing icon spins; setSyncIconSpinning uses this to avoid
	 * restarting or double-clearing the rotation.
	 */
	public RotateAnimation syncAnimation = null;
	public StandAloneNoticeDialog startupView;

	/**
	 * Side selectors for showSyncProgress and hideSyncProgress: 1 picks the left image and
	 * progress view, and any other value picks the right ones.
	 */
	public final int opConnect = 1;
	public final int opSync = 2;

	public final int opRetry = 2;
	/**
	 * At most one pending timer exists, because startRetryTimer cancels the previous one before
	 * scheduling.
	 */
	public Timer retryTimer = null;

	public Handler uiHandler = new UiHandler(this);

	/**
	 * Static, so it is shared by every instance and outlives the fragment; it is keyed by
	 * sOrderID, so a later detail for the same order replaces the earlier product list.
	 */
	public static HashMap<String, ArrayList<ProductEntity>> pendingOrderProducts;

	public ServerConnectFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// With a null parent the root's layout parameters from the XML are not applied against the
		// container.
		rootView = inflater.inflate(R.layout.ordertool, null);

		connectionHelper = new NetStatePreferences(this);
		setViews();

		// The receiver is registered only once per fragment instance; onDestroy unregisters it
		// through the activity.
		if (syncReceiver == null) {
			syncReceiver = new SyncReceiver();
			BroadcastRegistrar.register(getActivity(), syncReceiver, 2001);
		}

		// While the host runs stand-alone (net status 0, it takes no orders from phones), its
		// notice covers the tab, and listeners and initial data are not set up here.
		if (connectionHelper.getNetStatus() == 0) {
			// 启动屏蔽页面
			startupView = new StandAloneNoticeDialog(getActivity());
			startupView.show();
		} else {
			// 扫描页面的视图初始化
			setListens();
			initData();
		}

		return rootView;
	}

	/**
	 * 设置扫描页面的监听事件
	 */
	@Override
	public void setListens() {
		OrderIconClickListener clickListener = new OrderIconClickListener(this);

		// 设置已提交订单列表点击监听
		submitListView.setOnItemClickListener(new SubmitItemClickListener(this));

		orderButtonIcon.setOnClickListener(clickListener);

		titleBarLeftView.setOnClickListener(new TitleLeftClickListener(this));
		titleBarRightView.setOnClickListener(new TitleRightClickListener(this));
	}

	/**
	 * 扫描页面的视图初始化
	 */
	@Override
	public void setViews() {
		// 设置列表视图
		submitListView = (ListView) rootView
				.findViewById(R.id.order_submit_listview);

		rightDrawer = (LinearLayout) rootView.findViewById(R.id.right_drawer);

		titleBarLayout = (LinearLayout) rootView
				.findViewById(R.id.ui_titlebar_lay);

		titleText = (TextView) rootView.findViewById(R.id.ui_titlebar_txt);

		leftImage = (ImageView) rootView.findViewById(R.id.ui_titlebar_img_left);
		rightImage = (ImageView) rootView.findViewById(R.id.ui_titlebar_img_right);

		// Both title-bar images start hidden; hideSyncProgress makes the chosen side's image
		// visible again.
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);

		titleText.setText(getString(R.string.pos_mealorder));
		titleTagText = (TextView) rootView.findViewById(R.id.ui_titlebar_txt_tag);
		orderButtonIcon = (ImageView) rootView
				.findViewById(R.id.btn_click_order_icon);
		syncingIcon = (ImageView) rootView
				.findViewById(R.id.btn_click_order_syncing);
		orderButtonText = (TextView) rootView
				.findViewById(R.id.btn_click_order_text);
		leftProgressView = rootView.findViewById(R.id.ivProgress);
		rightProgressView = rootView.findViewById(R.id.ivRightProgress);

		drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

		titleBarLeftView = rootView.findViewById(R.id.ui_titlebar_left);
		titleBarRightView = rootView.findViewById(R.id.ui_titlebar_right);
		// Locked closed, the drawer cannot be swiped open; only toggleDrawer and closeDrawerIfOpen
		// move it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * When already connected, it only closes a leftover till-selection dialog; otherwise it starts
	 * a heartbeat check with a fresh ServerConnectService. It then refreshes the status text
	 * before adjusting progress views.
	 */
	@Override
	public void initData() {
		if (ConnectState.state == 1) {
			if (posSelectDialog != null && posSelectDialog.isShowing()) {
				posSelectDialog.dismiss();
			}
		} else {
			ServerConnectService connectService = new ServerConnectService();
			connectService.CheckHeartBeat(getActivity());
		}
		refreshConnectionStatus();

		// opSync is 2, so this resets the right-hand progress view before either branch runs.
		hideSyncProgress(opSync);

		// A running sync shows the left spinner and starts the retry timer; otherwise the left
		// image is set to the sync drawable and its progress view is hidden.
		if (DcbConfig.isSyncing) {
			showSyncProgress(opConnect);
		} else {
			updateSyncState(2);
			hideSyncProgress(opConnect);

		}

		closeDrawerIfOpen(rightDrawer);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Cancelling the timer here stops a pending RetryTimerTask from firing after the fragment is
	 * gone.
	 */
	@Override
	public void onDestroy() {
		if (syncReceiver != null) {
			getActivity().unregisterReceiver(syncReceiver);
		}
		cancelRetryTimer();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Only the pair request 101 and result 101 opens order creation; every other result is
		// ignored.
		if (requestCode == 101 && resultCode == 101) {
			startActivity(new Intent(getActivity(), OrderCreateActivity.class));
		}
	}

	/**
	 * A missing "isSuccess" reads as -1 and a missing "method" reads as 0, which matches no
	 * branch.
	 */
	class SyncReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {

			int isSuccess = data.getIntExtra("isSuccess", -1);
			int method = data.getIntExtra("method", 0);

			// For 1005, isSuccess 2 carries the till names as a serializable list in "data", 3
			// asks for a new login, and any other value, including a missing one, just refreshes
			// the status.
			if (method == 1005) {
				if (isSuccess == 2) {
					ArrayList<String> tillList = (ArrayList<String>) data
							.getSerializableExtra("data");
					String[] tills = tillList.toArray(new String[tillList.size()]);

					showPosSelectDialog(tills);
				} else if (isSuccess == 3) {
					showReLoginDialog();
				} else {
					refreshConnectionStatus();
				}

			} else if (method == 3001) {
				// For 3001 the result code goes straight to updateSyncState, for example -1 shows
				// the left spinner and 2 sets the sync icon.
				updateSyncState(isSuccess);
			} else if (method == 2005) {
				// For 2005 the right-hand spinner is hidden first, then the list is parsed and the
				// drawer updated.
				hideSyncProgress(opSync);
				String orderList = data.getStringExtra("data");
				parseOrderList(orderList);
			} else if (method == 3002) {
				Toast.makeText(context, data.getStringExtra("data"),
						Toast.LENGTH_SHORT).show();
			} else if (method == 2006) {
				String orderDetail = data.getStringExtra("data");
				parseOrderDetail(context, orderDetail);
			}

		}

	}

	/**
	 * 显示pos机注册选择dialog
	 * 
	 * @param data
	 */
	public void showPosSelectDialog(String[] data) {
		if (ConnectState.state == 1)
			return;

		// The dialog is built once; each call gives it a listener for the data array it shows.
		if (posSelectDialog == null) {

			posSelectDialog = new PosSelectDialog(getActivity());

		}
		PosSelectListener selectListener = new PosSelectListener(this, data);
		posSelectDialog.setOnSelectListener(selectListener);
		// This also dismisses the selection dialog itself before it is re-shown, and it keeps the
		// re-login dialog from staying on top.
		dismissDialogs();
		posSelectDialog.setData(data);
		posSelectDialog.setSelect(0);
		posSelectDialog.setCancelable(false);
		posSelectDialog.show();
	}

	/**
	 * 显示重新登录Dialog
	 */
	public void showReLoginDialog() {
		if (posConfirmDialog == null) {
			ReLoginListener confirmListener = new ReLoginListener(this);
			posConfirmDialog = new PosConfirmDialog(getActivity(), confirmListener);
		}
		dismissDialogs();
		posConfirmDialog.setMsg(getString(R.string.pos_re_login_tip));
		posConfirmDialog.setRightButtonText(getString(R.string.pos_re_login));
		posConfirmDialog.show();
	}

	/**
	 * Both dialogs are created lazily, so either may still be null.
	 */
	private void dismissDialogs() {
		if (posSelectDialog != null) {
			posSelectDialog.dismiss();
		}
		if (posConfirmDialog != null) {
			posConfirmDialog.dismiss();
		}
	}

	/**
	 * 已连接则开始点餐，否则重新连接服务器
	 */
	public void connectOrCreateOrder() {
		if (ConnectState.state == 1) {
			startActivity(new Intent(getActivity(), OrderCreateActivity.class));
		} else {
			ConnectState.state = -1;
			refreshConnectionStatus();
			ServerConnectService.actionStop(getActivity());
			connectionHelper.setRestarting(true);
			ServerConnectService connectService = new ServerConnectService();
			connectService.CheckHeartBeat(getActivity());
		}
	}

	/**
	 * Returns when detached or hidden; otherwise it prompts for a server address only when
	 * connectionHelper has no stored server IP.
	 */
	private void checkServerAddress() {
		if (getActivity() == null || !isVisible())
			return;

		NetStatePreferences helper = new NetStatePreferences(getActivity());

		if (connectionHelper.getServerIp() == null) {
			showIpInputDialog();
		}
		helper.close();
	}

	/**
	 * 查看点餐详情
	 * 
	 * @param data
	 */
	private void parseOrderDetail(Context context, String data) {
		try {
			JSONObject order = new JSONObject(data);
			String productsJson = order.getString("data");
			ArrayList<ProductEntity> productsInOrder = new ArrayList<ProductEntity>();
			JSONArray products = new JSONArray(productsJson);

			OrderCreator productHelper = new OrderCreator(
					getActivity());

			double totalQty = 0;

			// 记录子套餐的位置
			int mealSetPosition = -1;

			// 用于保存套餐商品列表
			ArrayList<ProductEntity> productOfMealSetTemp = null;
			JSONObject productObj = null;
			ProductEntity entity = null;
			try {
			for (int i = 0; i < products.length(); i++) {
				productObj = new JSONObject(products.get(i).toString());
				entity = findProductById(context, productHelper,
						productObj.getString("_id"));

				if (entity == null) {
					Toast.makeText(
							context,
							getString(
									R.string.pos_try_again_after_synchronization),
							Toast.LENGTH_SHORT).show();
					// Returning here still passes through the finally block, so the product helper
					// is closed.
					return;
				}

				// 备注分析
				String name = (String) productObj.get("sProductName");
				// indexOf gives -1 when a bracket is absent; both indexes go to TasteParser
				// unchanged.
				int startIndex = name.indexOf("[");
				int endIndex = name.indexOf("]");
				double[] priceAdjust = {0.0, 1.0};
				priceAdjust = new TasteParser(getActivity(), null).parsePrice(
						context, entity, name, startIndex, endIndex, priceAdjust);
				// Index 0 is an amount added and index 1 a multiplier: with sale price 20 and a
				// result of {3.0, 0.8}, the price is 0.8*20+3 = 19.0; a result of {-25, 1} gives
				// -5, clamped to 0.
				double price = priceAdjust[1] * entity.getSalePrice() + priceAdjust[0];
				if (price < 0) {
					price = 0;
				}

				/* ---- 逻辑重点 -------------------------------------------- */
				entity.setOid(Long.valueOf(productObj.getString("oid")));
				entity.setItemNo(Long.valueOf(productObj.getString("itemNo")));
				entity.setDateTime(Long.valueOf(productObj.getString("dateTime")));
				entity.setSaleTastePrice(price);
				entity.setnFoodCategory((Integer) productObj
						.get("nFoodCategory"));
				// Set sub-items are collected into the current set's list and skipped by the
				// continue, so they are not added at the top level and not counted in totalQty.
				// For A, S(set), x, y(sub-items), B: A goes to index 0, S to index 1 with
				// mealSetPosition 1, x and y are gathered, and B attaches [x, y] to S and lands at
				// index 2. A sub-item must follow its set entry.
				if (entity.getnFoodCategory() == ProductEntity.PRODUCT_CATEGORY_MEALSET_PRODUCT) {
					productOfMealSetTemp.add(entity);
					// When the array ends on a sub-item, no later entry would attach the list, so
					// it is attached here.
					if (i == products.length() - 1
							&& productOfMealSetTemp != null) {
						if (productsInOrder.get(mealSetPosition) instanceof MealSetEntity) {
							((MealSetEntity) productsInOrder
									.get(mealSetPosition))
									.setProductListOfMealSet(productOfMealSetTemp);
							productOfMealSetTemp = null;
						}
					}
					continue;
				} else {
					if (productOfMealSetTemp != null) {
						// 添加到套餐商品列表
						if (productsInOrder.get(mealSetPosition) instanceof MealSetEntity) {
							((MealSetEntity) productsInOrder
									.get(mealSetPosition))
									.setProductListOfMealSet(productOfMealSetTemp);
							productOfMealSetTemp = null;
						}

					}

					// A new set entry records the index it is about to take and starts an empty
					// sub-item list.
					if (entity.getnFoodCategory() == ProductEntity.PRODUCT_CATEGORY_MEALSET) {
						mealSetPosition = productsInOrder.size();
						productOfMealSetTemp = new ArrayList<ProductEntity>();
					}
				}
				/* ---- 逻辑重点 -------------------------------------------- */

				double qty = Double.valueOf(productObj.get("nBuyNumber").toString());
				// Only the running total uses the clamped value: quantities 2, -1 and 3 give
				// totalQty 5.
				if (qty < 0) {
					qty = 0.0;
				}
				totalQty += qty;

				entity.setnQuantity(Double.valueOf(productObj.get("nBuyNumber")
						.toString()));
				// 添加普通商品
				productsInOrder.add(entity);
			}

			// 查询相关口味
			TasteQuery.queryTastes(productsInOrder);

			} finally {
				productHelper.close();
			}

			// The static map is created lazily on the first order detail.
			if(pendingOrderProducts == null){
				pendingOrderProducts = new HashMap<String, ArrayList<ProductEntity>>();
			}

			String orderNo = order.getString("sOrderID");
			String tableNo = order.getString("sTableNO");
			// The table number is saved in preferences before the confirmation screen opens.
			connectionHelper.setTableNo(tableNo);
			pendingOrderProducts.put(orderNo,productsInOrder);

			startOrderConfirm(totalQty, order, productsInOrder, orderNo, tableNo);

			refreshRightDrawer();
		} catch (Exception e) {
			Toast.makeText(context,
					getString(R.string.pos_query_order_failure_try_again),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 启动订单确认页面
	 * 
	 * @param totalQty
	 * @param order
	 * @param productsInOrder
	 * @param orderNo
	 * @param tableNo
	 * @throws JSONException
	 */
	private void startOrderConfirm(double totalQty, JSONObject order,
								   ArrayList<ProductEntity> productsInOrder, String orderNo,
								   String tableNo) throws JSONException {
		// 跳转到订单确认界面点餐
		Intent intent = new Intent();
		intent.putExtra("isEdited", true);
		intent.putExtra("sTableNO", tableNo);
		intent.setClass(getActivity(), OrderConfirmActivity.class);
		intent.putExtra("sTotalQty", totalQty);
		intent.putExtra("sTotalAmount", order.getDouble("sSumAmount"));
		intent.putExtra("arrSelectProduct", productsInOrder);
		intent.putExtra("sOrderID", orderNo);
		intent.putExtra("flag", true);
		startActivity(intent);
	}

	/**
	 * The caller treats a null result as a product missing from the local catalogue.
	 */
	private ProductEntity findProductById(Context context, OrderCreator productHelper,
										  String productId) {
		return productHelper.getProduct(productId);
	}

	/**
	 * 解析 点餐列表
	 * 
	 */
	private void parseOrderList(String data) {
		submitOrders = new ArrayList<HashMap<String, Object>>();
		try {
			JSONArray array = new JSONArray(data);

			// 遍历获取
			HashMap<String, Object> tempMap = null;
			JSONObject obj = null;
			for (int i = 0; i < array.length(); i++) {
				obj = new JSONObject(array.get(i).toString());
				tempMap = new HashMap<String, Object>();
				tempMap.put("_id", obj.get("_id"));
				tempMap.put("sTableID", obj.get("sTableNO"));
				tempMap.put("sProductNames", obj.get("sProductNames"));
				tempMap.put("nDateTime", obj.get("time"));
				submitOrders.add(tempMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshSubmitList();
	}

	/**
	 * 刷新已提交订单列表
	 */
	private void refreshSubmitList() {

		if (submitOrders.size() > 0) {
			toggleDrawer(rightDrawer);
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.pos_orders_for_air), Toast.LENGTH_SHORT)
					.show();
			closeDrawerIfOpen(rightDrawer);
		}

		submitAdapter = new ProductSubmitAdapter(getActivity(),
				submitOrders);
		submitListView.setAdapter(submitAdapter);
		submitAdapter.notifyDataSetChanged();
	}

	/**
	 * The drawer view is hidden while it is closed after an order detail opens, then shown again.
	 */
	private void refreshRightDrawer() {
		rightDrawer.setVisibility(View.GONE);
		closeDrawerIfOpen(rightDrawer);
		rightDrawer.setVisibility(View.VISIBLE);
	}

	/**
	 * 输入服务器地址对话框
	 */
	private void showIpInputDialog() {
		IpInputDialog dialog = new IpInputDialog(getActivity());
		dialog.setCallBack(new IpInputCallback(this));
		dialog.show();
	}

	/**
	 * Called with state == 1, so both title-bar buttons exist only while connected.
	 */
	private void setTitleBarVisible(boolean enabled) {
		int visibility = (enabled ? View.VISIBLE : View.GONE);
		titleBarLeftView.setVisibility(visibility);
		titleBarRightView.setVisibility(visibility);
	}

	/**
	 * The rotation is built and started only when spinning begins without a current animation, so
	 * repeated calls with true keep one running animation.
	 */
	private void setSyncIconSpinning(boolean spin) {
		syncingIcon.setVisibility(spin ? View.VISIBLE : View.GONE);
		if (spin && syncAnimation == null) {
			syncAnimation = new RotateAnimation(0.0f,358.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			syncAnimation.setFillAfter(true); // 设置保持动画最后的状态
			syncAnimation.setDuration(800); // 设置动画时间
			syncAnimation.setInterpolator(new LinearInterpolator()); // 设置插入器
			syncAnimation.setRepeatCount(RotateAnimation.INFINITE); // 设置循环

			syncingIcon.startAnimation(syncAnimation);
		} else if (!spin && syncAnimation != null) {
			syncingIcon.clearAnimation();
			syncAnimation = null;
		}
	}

	/**
	 * 刷新连接状态
	 */
	private void refreshConnectionStatus() {

		int registerState = ConnectState.state;

		String statusText = getString(R.string.pos_not_connected);
		String orderButtonTextString = getString(R.string.pos_connect_register);
		setTitleBarVisible(registerState == 1);
		orderButtonIcon.setClickable(registerState != -1);
		setSyncIconSpinning(registerState == -1);

		switch (registerState) {
			case 0:
				// The skip flag is one-shot: it suppresses one address check and is then reset, so
				// the next 0 state checks again.
				if (!ConnectState.skipAddressCheck) {
					checkServerAddress();
				} else {
					ConnectState.skipAddressCheck = false;
				}
				statusText = getString(R.string.pos_not_connected);
				break;
			case 1:
				dismissDialogs();
				statusText = getString(R.string.pos_mealorder);
				orderButtonTextString = getString(R.string.pos_click_billing);
				break;

			case -1:
				statusText = getString(R.string.pos_connecting);
				break;

			case 4:
				statusText = getString(R.string.pos_account_does_not_match);
				break;
			default:
				break;
		}
		orderButtonText.setText(orderButtonTextString);
		titleText.setText(statusText);
	}

	public void toggleDrawer(View drawer) {
		if (drawerLayout.isDrawerOpen(drawer)) {
			drawerLayout.closeDrawer(drawer);
		} else {
			drawerLayout.openDrawer(drawer);
		}
	}

	public void closeDrawerIfOpen(View drawer) {
		if (drawer != null) {
			if (drawerLayout.isDrawerOpen(drawer)) {
				drawerLayout.closeDrawer(drawer);
			}
		}
	}

	/**
	 * -1 shows the left progress, 0 and 1 hide it, and 2 sets the left image to the sync drawable
	 * without touching progress; other codes are ignored.
	 */
	private void updateSyncState(int isSuccess) {

		switch (isSuccess) {
			case -1:
				showSyncProgress(opConnect);
				break;
			case 0:
				hideSyncProgress(opConnect);
				break;
			case 1:
				hideSyncProgress(opConnect);
				break;
			case 2:
				leftImage.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.sync));
				break;
		}
	}

	/**
	 * Only sends request 3001 with an empty body when connected and no sync is running, then shows
	 * the left spinner; otherwise the request is dropped and logged.
	 */
	public void requestSync() {
		// 防抖动
		if (ConnectState.state == 1) {
			if (!DcbConfig.isSyncing) {
				ConnectState.send(ConnectState.createRequest(
						getActivity(),
						3001,
						""));
				showSyncProgress(opConnect);
			} else {
				Log.d(fragmentClassName, "is syncing, drop sync request");
			}
		}
	}

	/**
	 * While one side shows progress, the opposite title-bar button is made unclickable. The image
	 * fades out over 500 ms with a scale that stays at 1, is set GONE, and the retry timer
	 * restarts.
	 */
	public void showSyncProgress(int side) {
		ImageView ivImageView;
		View proView;
		if (side == 1) {
			titleBarRightView.setClickable(false);
			ivImageView = leftImage;
			proView = leftProgressView;
		} else {
			titleBarLeftView.setClickable(false);
			ivImageView = rightImage;
			proView = rightProgressView;
		}

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);

		// ScaleAnimation 参数含义:前4个参数为X轴和Y轴起始伸缩比例
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 1,
				ivImageView.getWidth() / 2, ivImageView.getHeight() / 2);
		scaleAnimation.setDuration(500);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);

		ivImageView.startAnimation(animationSet);

		ivImageView.setVisibility(View.GONE);
		proView.setVisibility(View.VISIBLE);

		startRetryTimer();
	}

	/**
	 * Both buttons are re-enabled and the single shared retry timer is cancelled, whichever side
	 * is passed.
	 */
	public void hideSyncProgress(int side) {

		ImageView ivImageView;
		View proView;

		titleBarRightView.setClickable(true);
		titleBarLeftView.setClickable(true);

		cancelRetryTimer();

		if (side == 1) {
			ivImageView = leftImage;
			proView = leftProgressView;
		} else {
			ivImageView = rightImage;
			proView = rightProgressView;
		}

		ivImageView.clearAnimation();
		ivImageView.setVisibility(View.VISIBLE);
		proView.setVisibility(View.GONE);
	}

	/**
	 * A one-shot RetryTimerTask fires after 5000 ms on the Timer's own thread, not the UI thread.
	 */
	private void startRetryTimer() {
		cancelRetryTimer();
		retryTimer = new Timer();
		retryTimer.schedule(new RetryTimerTask(this), 5000L);
	}

	/**
	 * A cancelled Timer cannot schedule again, so the field is nulled and startRetryTimer builds a
	 * new one.
	 */
	private void cancelRetryTimer() {
		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}
	}

}
