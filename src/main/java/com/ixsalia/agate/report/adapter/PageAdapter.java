/*
 * Base list adapter for paged report rows, each row a map from string keys to text. The
 * constructor runs the subclass's init and loads the first page; addNextPageData appends pages and
 * reload starts again from page one. Subclasses supply getView and the three abstract hooks, and
 * track their own page counter in page.
 */
package com.ixsalia.agate.report.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixsalia.agate.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PageAdapter extends BaseAdapter {

	public static final int pageSize = 50;
	protected int page = 0;
	private ArrayList<HashMap<String, CharSequence>> data;
	protected Context context;
	protected String cash_symbol="";
	private ListView listView;


	public PageAdapter(Context context, Bundle bundle) {
		this.context = context;
		cash_symbol = context.getString(R.string.cash_symbol);
		// init and getFirstPageData run inside this constructor, before a subclass's own field
		// initializers run. Subclass fields read by these hooks must be constants or have no
		// initializer.
		init(bundle);
		data = getFirstPageData();
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取下一页数据
	 *
	 * @return 是否还有下页
	 */
	public boolean addNextPageData() {
		ArrayList<HashMap<String, CharSequence>> add = getNextData();
		data.addAll(add);
		notifyDataSetChanged();
		// A full page means more may follow. Example: 120 rows gives pages of 50, 50 and 20,
		// returning true, true and false.
		return add.size() == pageSize;
	}

	/**
	 * 获取第一页数据并刷新
	 */
	public boolean reload() {
		data.clear();
		data = getFirstPageData();
		notifyDataSetChanged();
		// setListView must have been called before reload, because listView is not otherwise set.
		listView.setSelection(0);
		return data.size() == pageSize;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract void init(Bundle bundle);
	
	public abstract ArrayList<HashMap<String, CharSequence>> getFirstPageData();

	public abstract ArrayList<HashMap<String, CharSequence>> getNextData();
}
