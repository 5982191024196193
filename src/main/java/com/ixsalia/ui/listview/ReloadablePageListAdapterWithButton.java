/*
 * Wraps the reloadable paging adapter with two constructors that mirror the parent's, passing on
 * the query, optional arguments and total count, then keeping the context and a click listener;
 * row views still come from the parent.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

public class ReloadablePageListAdapterWithButton extends ReloadablePageListAdapter{
	private Context mContext;
	private View.OnClickListener mItemOnClickListener;
	
	public ReloadablePageListAdapterWithButton(Context context, int layout,
			Cursor c, String[] from, int[] to, SQLiteDatabase db, String sql,
			int totalRecordNum, View.OnClickListener onClickListener) {
		// The parent runs the first page query and binds its cursor before these fields are set.
		super(context, layout, c, from, to, db, sql, totalRecordNum);
		mContext = context;
		mItemOnClickListener = onClickListener;
	}
	
	public ReloadablePageListAdapterWithButton(Context context, int layout,
			Cursor c, String[] from, int[] to, SQLiteDatabase db, String sql,
			String[] para, int totalRecordNum, View.OnClickListener onClickListener) {
		super(context, layout, c, from, to, db, sql, para, totalRecordNum);
		mContext = context;
		mItemOnClickListener = onClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}
}
