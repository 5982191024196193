/*
 * Lists product types in a single-choice ListView, loading them once during construction: from
 * OrderCreateModel when online mode is on and the network is up, otherwise from a local
 * OrderCreator. The constructor attaches itself as the ListView's adapter and item-click listener,
 * so creating the adapter is all a caller does. Each row shows the type name and, when positive,
 * the bought count. A click forwards only the row position to the supplied
 * ProductTypeClickListener.
 */
package com.ixsalia.agate.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.create.OrderCreateModel;
import com.ixsalia.agate.order.create.OrderCreator;
import com.ixsalia.agate.order.create.ProductCallbacks.ProductTypeClickListener;
import com.ixsalia.agate.order.entity.ProductTypeEntity;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.util.NetworkUtil;

import java.util.ArrayList;

public class ProductTypeAdapter extends BaseAdapter {

	ArrayList<ProductTypeEntity> data;
	private ListView listView;
	private Context context;
	private ProductTypeClickListener mSelectProductType;
	private AppSettings sp;
	private com.ixsalia.agate.order.create.OrderCreateModel orderCreateModel;
	public ProductTypeAdapter(Context context,ListView listView,ProductTypeClickListener listener){
		this.context = context;
		this.listView = listView;
		this.mSelectProductType = listener;
		sp = new AppSettings(this.context);
		// the model is only used in remote mode
		if (sp.isOnlineMode())
			orderCreateModel = new OrderCreateModel(context);
		// Must run after sp and orderCreateModel are assigned, because the online branch calls the
		// model, and before setAdapter so the list's first getCount sees the loaded data.
		setData();
		this.listView.setAdapter(this);
		this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The listener field's initializer runs before the constructor body, so this.listener is
		// already non-null here.
		this.listView.setOnItemClickListener(this.listener);
	}

	private void setData() {
		if (sp.isOnlineMode()){
			// When online mode is on but there is no network, only a toast is shown and data stays
			// null, so getCount reports zero rows.
			if(NetworkUtil.isNetworkAvailable(context)) {
				data = orderCreateModel.getProductTypes();
			} else {
				Toast.makeText(context, context.getString(R.string.check_network),Toast.LENGTH_SHORT).show();
			}
		}else {
			data = new OrderCreator(context).getProductTypes();
		}

	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public ProductTypeEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public class ProductTypeViewHolder {
		TextView typeName;
		TextView typeNumber;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductTypeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_type_item, null);
			TextView type_name = (TextView)convertView.findViewById(R.id.type_name);
			TextView type_number = (TextView)convertView.findViewById(R.id.type_number);
			viewHolder = new ProductTypeViewHolder();
			viewHolder.typeName = type_name;
			viewHolder.typeNumber = type_number;
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ProductTypeViewHolder) convertView.getTag();
		}
		ProductTypeEntity entity = getItem(position);
		// The count is a double, so string concatenation renders 2 as "2.0"; a zero or negative
		// count hides the number view.
		double mProductNumber = entity.getsBuyTypeNumber(); 
		viewHolder.typeNumber.setText(""+mProductNumber);
		if(mProductNumber > 0){
			viewHolder.typeNumber.setVisibility(View.VISIBLE);
		}else{
			viewHolder.typeNumber.setVisibility(View.GONE);
		}
		viewHolder.typeName.setText(entity.getProductTypeName());
		return convertView;
	}

	public ArrayList<ProductTypeEntity> getData() {
		return data;
	}

	/**
	 * This overload replaces the backing list directly and skips the settings-based loading done
	 * by the no-argument setData.
	 */
	public void setData(ArrayList<ProductTypeEntity> data) {
		this.data = data;
	}
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the position is passed on, since every row reports id 0 from getItemId.
			mSelectProductType.onProductTypeClick(position);
		}

	};

}
