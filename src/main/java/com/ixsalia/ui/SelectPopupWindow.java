/*
 * Shows a focusable, wrap-content popup listing OptionItem rows that changeData inflates into
 * viewGroup. Each row's tag is its OptionItem, and the selected row is marked with the view's
 * selected state. A row click copies the item's text into a bound TextView and dismisses, but only
 * if a TextView was bound. Selecting a different row updates the marks and calls onChanged.
 * Clicking the current row first asks onBeforeChange, which can stop onChanged. changeData
 * rebuilds all rows and renumbers their indexes.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.resources.R;

import java.util.ArrayList;

public class SelectPopupWindow extends PopupWindow {

	private TextView activityTextView;
	private int itemLayoutId;
	private int selectedIndex;
	private ViewGroup viewGroup;

	private OnChangeOptionListener onChangeOption;

	/**
	 * 设置改变监听器
	 * */
	public interface OnChangeOptionListener{
		/**
		 * Called after a click that changes the selection, and after a click on the current row
		 * unless onBeforeChange returned true.
		 */
		void onChanged(SelectPopupWindow popupWindow, OptionItem selectOption);

		/**
		 * 该方法在点击事件触发时 且 选中条目不变时才会被调用
		 * @return 是否中断事件
		 * */
		boolean onBeforeChange(SelectPopupWindow popupWindow, OptionItem selectOption);
	}

	/**
	 * title is shown in the row, and text is what gets copied into the bound TextView. index is
	 * overwritten by changeData with the item's list position.
	 */
	public static class OptionItem{
		public String title;
		public String text;
		public Object tag;
		public long id;
		private int index;

		public OptionItem(long id, String text, Object tag,String title) {
			this.id = id;
			this.text = text;
			this.tag = tag;
			this.title = title;
		}
	}



	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v ) {
			// changeData sets every row's tag to its OptionItem, so this cast holds for rows it
			// built.
			OptionItem data = (OptionItem) v.getTag();
			// The popup dismisses only when a TextView is bound; otherwise it stays open after the
			// click.
			if(activityTextView!=null){
				activityTextView.setText(data.text);
				dismiss();
			}

			// Example: selectedIndex 0, click row 2, so selectedIndex becomes 2, row 2 is marked
			// selected and every other row is cleared.
			if(data.index!=selectedIndex){
				selectedIndex = data.index;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					View view = viewGroup.getChildAt(i);
					OptionItem item = (OptionItem)view.getTag();
					view.setSelected(item.index==selectedIndex);
				}
			}else  if (null != onChangeOption && onChangeOption.onBeforeChange(SelectPopupWindow.this, data)) {
				return;
			}

			if (null != onChangeOption)
				onChangeOption.onChanged(SelectPopupWindow.this, data);
		}
	};

	private ArrayList<OptionItem> data;

	public SelectPopupWindow(Context context, ArrayList<OptionItem> data, int defaultIndex, OnChangeOptionListener onChangeOption) {
		this(context, data, defaultIndex, onChangeOption, R.layout.pos_popup_select_item);
	}

	public SelectPopupWindow(Context context, ArrayList<OptionItem> data, int defaultIndex, OnChangeOptionListener onChangeOption, int itemLayoutId) {
		// The content layout must contain R.id.viewGroup. The last argument makes the popup
		// focusable.
		super(View.inflate(context, R.layout.pos_popup_select, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Sets a fully transparent ARGB color as the background drawable.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.PopupAnimation);
		viewGroup = (ViewGroup) getContentView().findViewById(R.id.viewGroup);
		this.onChangeOption = onChangeOption;
		this.itemLayoutId = itemLayoutId;

		// Runs after itemLayoutId is set, because changeData inflates rows with it.
		changeData(data, defaultIndex);
	}

	public void setActivityTextView(TextView activityTextView) {
		this.activityTextView = activityTextView;
	}

	/**
	 * Returns null when no TextView is bound.
	 */
	public String getActivityTextViewText(){
		return activityTextView!=null?activityTextView.getText().toString():null;
	}

	/**
	 * 修改数据
	 */
	public void changeData(ArrayList<OptionItem> data, int defaultIndex){
		this.data = data;
		viewGroup.removeAllViews();
		// A defaultIndex outside 0 to size-1 leaves no row selected.
		selectedIndex = defaultIndex;
		// Each item's index becomes its position, replacing any earlier value. The item layout
		// must contain R.id.showText, which shows the title, not the text.
		for (int i = 0; i < data.size(); i++) {
			OptionItem opt = data.get(i);
			opt.index = i;
			View optionItem = View.inflate(viewGroup.getContext(), itemLayoutId, null);
			optionItem.setTag(opt);
			optionItem.setOnClickListener(itemClickListener);
			optionItem.setSelected(selectedIndex==i);
			TextView textView = (TextView)optionItem.findViewById(R.id.showText);
			textView.setText(opt.title);
			viewGroup.addView(optionItem);
		}
	}
}
