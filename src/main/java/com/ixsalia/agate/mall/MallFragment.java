/*
 * Shows a product list fetched from the backend. onCreateView inflates the layout, binds the
 * views, shows the progress layout and starts LoadMallTask. The task posts a tag id to the "/mall"
 * endpoint off the main thread, turns the JSON "i_select_item" list into maps, and on the main
 * thread hides the progress views and binds a new adapter. When the fragment becomes visible again
 * with an empty list, it reloads behind a waiting dialog. Tapping a row opens the Alibaba
 * item-detail page for that row's "open_iid".
 */
package com.ixsalia.agate.mall;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.webview.UiSettings;
import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.ui.dialog.WaitingDialog;

import app.config2.ApiConfig;
import shared.app.core.mall.MallItemDetailCallback;
import shared.app.core.util.HttpUtil;
import shared.app.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MallFragment extends BaseFragment {

	public View rootView;
	public MallListView listView;
	public MallListViewAdapter adapter;
	public Activity activity;

	public TextView titleView;//标题
	public WaitingDialog waitingDialog;
	public LinearLayout progressLayout;

	// 商品列表
	public ArrayList<HashMap<String, Object>> products = new ArrayList<>();

	@Override
	public void initData() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mall, null);
		setViews();
		showProgress();
		// This assignment must happen before any call to setWaitingDialogShown, which builds the
		// dialog from this field.
		activity = getActivity();

		//获得商品列表
		new LoadMallTask().execute(ApiConfig.backendUrl + "/mall", "8825");
		return rootView;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			hideProgress();
			// A reload happens only when the list is empty. A non-empty list from an earlier load
			// is kept as it is.
			if (products != null && products.size() < 1){
				setWaitingDialogShown(true);
				new LoadMallTask().execute(ApiConfig.backendUrl + "/mall", "8825");
			}
		}
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed here, whereas setWaitingDialogShown only hides it.
		if(waitingDialog !=null){
			waitingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void setListens() {

	}

	@Override
	public void setViews() {
		titleView = rootView.findViewById(R.id.ui_titlebar_txt);
		titleView.setText(getString(R.string.pos_shopex));
		listView = rootView.findViewById(R.id.lv_mall);
		listView.setOnItemClickListener(itemClickListener);
		progressLayout = rootView.findViewById(R.id.progressLayout);
	}

	/**
	 * listview每一个item的监听器
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Each row item is one product map. "open_iid" is the same key the adapter binds to
			// R.id.open_iid.
			HashMap<String, Object> map = (HashMap<String, Object>) parent.getAdapter().getItem(position);
			String openId = (String) map.get("open_iid");
			showItemDetail(openId);
		}
	};

	/**
	 * 从服务器加载商品数据
	 */
	public class LoadMallTask extends AsyncTask<String, Integer, ArrayList<HashMap<String, Object>>> {
		@Override
		public ArrayList<HashMap<String, Object>> doInBackground(String...params) {
			// params[0] is the request URL and params[1] is sent as the TAG_ID form value.
			final List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			//一个键值对儿存进一个formparam
			formparams.add(new BasicNameValuePair("TAG_ID", params[1]));
			//请求数据
			final HashMap<String, Object> mallJsonMap = JsonUtil.toMap(
					HttpUtil.post(params[0], formparams, 3000, -1));

			//如果返回的Map不为null
			if (mallJsonMap != null) {
				//把键“i_select_item”的值解析为商品列表
				products = JsonUtil.toList(mallJsonMap.get("i_select_item"));
			}
			// If the response does not parse to a map, the previous products list is returned
			// unchanged.
			return products;
		}

		@Override
		public void onPostExecute(ArrayList<HashMap<String, Object>> products) {
			//隐藏ProgressBar
			hideProgress();
			setWaitingDialogShown(false);

			// If the fragment is no longer attached, there is no context for the adapter, so
			// binding stops after the progress views are hidden.
			if (getActivity() == null) {
				return;
			}
			// Columns map in order: title to tv_name, price to tv_original_price, discount_price
			// to tv_price, open_iid to open_iid, and pic_url to pic_url.
			MallListViewAdapter mallAdapter = new MallListViewAdapter(getActivity(), products,
					R.layout.pos_mall_product_item, new String[]{"title", "price", "discount_price", "open_iid", "pic_url"},
					new int[]{R.id.tv_name, R.id.tv_original_price, R.id.tv_price, R.id.open_iid, R.id.pic_url});

			listView.setAdapter(mallAdapter);
			super.onPostExecute(products);
			return;
		}
	}


	/**
	 * UNSPECIFIED specs with size 0 let the view report its natural width without any parent
	 * limit.
	 */
	public int measureViewWidth(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredWidth();
	}


	/**
	 * 商品详情的页面
	 */
	public void showItemDetail(String itemId) {
		// The current activity hosts the detail page, and the callback receives this fragment.
		UiSettings uiSettings = new UiSettings();

		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		Map<String, String> extParams = new HashMap<String, String>();

		itemService.showItemDetailByOpenItemId(
				getActivity(),
				new MallItemDetailCallback(this),
				uiSettings,
				itemId,
				1,
				extParams);
	}
	/**
	 * 提供给内部类用的启动对话框和停止对话框的方法
	 */

	private void setWaitingDialogShown(boolean flag){

		// The dialog is created once on first use and reused. Later calls only show or hide it, so
		// it stays alive until onDestroy dismisses it.
		if(waitingDialog==null){
			waitingDialog = new WaitingDialog(activity);
		}
		if(flag){
			waitingDialog.show();
		}else{
			waitingDialog.hide();
		}
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条
	 */
	private void hideProgress(){
		progressLayout.setVisibility(View.GONE);
	}

}
