/*
 * Shows a grid of taste attributes for one product and reports the picks to a TasteEditListener
 * when submitted. show binds the given full list as the grid data, and item clicks change the qty
 * fields on those entries directly. Grid position 0 is a fixed clear-all cell, so grid positions
 * are offset by one from list indexes. Submitting passes
 * ProductAttributeRuleEntity.getSelectedData of the list to the listener, while the back button
 * closes without calling it.
 */
package com.ixsalia.agate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 口味选择对话框
 * 
 */
public class TasteSelectDialog extends Dialog {
	private Context mContext;
	private Window mWindow;
	private GridView gvTasteDetails;
	private TasteAdapter adapter;
	private ArrayList<ProductAttributeRuleEntity> listData;
	/** 对话框标题 **/
	private TextView tvTitle;

	public TasteSelectDialog(Context context, ProductSelectDialog.TasteEditListener posSelectTasteListener) {
		super(context, R.style.pos_dialog);
		setCanceledOnTouchOutside(false);
		mContext = context;
        ProductAttributeRuleEntity.setCurrencySymbol(mContext.getResources().getString(R.string.currency));
		mPosSelectTasteListener = posSelectTasteListener;

		setContentView(R.layout.select_taste);
		mWindow = getWindow();
		getViews();
	}
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The clear cell zeroes every entry's qty. Any other cell delegates to its entry's
			// performClick, and the grid redraws only when that returns true.
			if (position == 0) {
				// 全不选
				Iterator<ProductAttributeRuleEntity> iterator = listData.iterator();
				while (iterator.hasNext()) {
					iterator.next().qty = 0;
				}
				adapter.notifyDataSetChanged();
			} else if(adapter.getEntity(position).performClick()) {
				adapter.notifyDataSetChanged();
			}

		}
	};

	// 设置事件监听
	View.OnClickListener submitListener = new View.OnClickListener() {

		public void onClick(View v) {
			// 点击确定按钮，提交所选口味
			 mPosSelectTasteListener.onTastesChanged(ProductAttributeRuleEntity.getSelectedData(listData));
			TasteSelectDialog.this.dismiss();
		}
	};
	View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			TasteSelectDialog.this.dismiss();
		}
	};

	private void getViews() {
		gvTasteDetails = (GridView) mWindow.findViewById(R.id.gvTasteDetails);
		gvTasteDetails.setOnItemClickListener(listener);
		mWindow.findViewById(R.id.btnPosPayBack).setOnClickListener(
				backListener);
		mWindow.findViewById(R.id.btnPosPaySubmit).setOnClickListener(
				submitListener);
		tvTitle = ((TextView) mWindow.findViewById(R.id.tvTitle));
	}

    private ProductSelectDialog.TasteEditListener mPosSelectTasteListener;

    /**
	 * 显示对话框，把已选口味合并到全部口味后刷新列表。
	 * 
	 * @param productName
	 *            产品名称
	 * @param selectedTastes
	 *            已选口味
	 * @param allTastes
	 *            全部口味
	 */
    public void show(String productName, ArrayList<ProductAttributeRuleEntity> selectedTastes, ArrayList<ProductAttributeRuleEntity> allTastes) {
		tvTitle.setText(productName);
        // listData refers to the caller's list, not a copy, so quantities changed by clicks remain
        // on that list after the dialog closes.
        listData = allTastes;
        ProductAttributeRuleEntity.mergeData(listData, selectedTastes);
        // The adapter is created on the first show and reused; it reads listData when drawing, so
        // a later show with another list only needs notifyDataSetChanged.
        if (adapter == null) {
            adapter = new TasteAdapter(mContext);
            gvTasteDetails.setAdapter(adapter);
        }
		adapter.notifyDataSetChanged();

		super.show();
	}

	class TasteAdapter extends BaseAdapter {
		private Context context;

		public TasteAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// One extra cell for the clear-all entry at position 0.
			return listData.size() + 1;
		}

		@Override
		public Object getItem(int arg0) {
			return getEntity(arg0);
		}

		/**
		 * Maps a grid position to a list entry: position 0 gives null, and position 3 gives
		 * listData index 2.
		 */
		public ProductAttributeRuleEntity getEntity(int position) {
            if (position == 0) {
                return null;
            }
            return listData.get(position - 1);
        }

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		class TasteViewHolder {
			TextView nameView, addView, valueView, qtyView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			TasteViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new TasteViewHolder();

				v = LayoutInflater.from(context).inflate(
						R.layout.select_taste_dialog_gv_item, null, false);
				viewHolder.nameView = (TextView) v.findViewById(R.id.bt);
				viewHolder.valueView = (TextView) v.findViewById(R.id.value);
				viewHolder.addView = (TextView) v.findViewById(R.id.btAdd);
				viewHolder.qtyView = (TextView) v.findViewById(R.id.tvQty);

				v.setTag(viewHolder);
			} else {
				viewHolder = (TasteViewHolder) convertView.getTag();
				v = convertView;
			}

			// Recycled cells keep earlier state, so both branches reset text colour and value
			// visibility rather than relying on the inflated defaults.
			if (position == 0) {
				viewHolder.nameView.setText(context
						.getString(R.string.pos_main_clear_taste));
				viewHolder.nameView.setTextColor(context.getResources()
						.getColor(R.color.red_color_10500));
				viewHolder.addView.setText("");
				viewHolder.valueView.setVisibility(View.GONE);
				viewHolder.qtyView.setText("");
			} else {
				viewHolder.nameView.setTextColor(context.getResources()
						.getColor(R.color.setting_text_color1));
				viewHolder.addView.setText("");
                ProductAttributeRuleEntity item = getEntity(position);
                if (item != null) {
                    String taste = item.name;
                    String price = item.valueShow;
					viewHolder.nameView.setText(taste);
					viewHolder.valueView.setVisibility(View.VISIBLE);
					viewHolder.valueView.setText(price);
					int number = item.qty;
					// A qty of 2 shows "x2", and 0 leaves the count blank.
					if (number > 0) {
						viewHolder.qtyView.setText("x" + number);
					} else {
						viewHolder.qtyView.setText("");
					}
				}
			}
			return v;
		}
	}
}
