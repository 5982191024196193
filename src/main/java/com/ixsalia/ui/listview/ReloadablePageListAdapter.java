package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 可以动态加载的分页的ListView的adapter,<br>例如传入采用rawQuery(sql+" limit"+10,new String[]{})的sql语句，动态加载时的sql语句为rawQuery(sql+" limit"+10,new String[]{})<br>
 * 注意：<br>传入的sql一定要尾部没有limit，<br>不同的需求请加不同的limit，<br>默认的limit为 NUM_PER_PAGE
 * <br><br>一般试用方式：<br>因为此Adapter有方法 getTotalRecordCount 所以需要传入查询 满足条件的所有结果的总记录数的sql语句  totalCount_sql，即select后的count(*)结果：select count(*) from ** where
 */
public class ReloadablePageListAdapter extends PageListAdapter {
    /**
     * Rows per page for the first query and the initial visible count. It is not final, so
     * changing it affects every adapter built afterwards.
     */
    public static int NUM_PER_PAGE = 50;

	protected String sql = "";
	protected int TOTAL_RECORD_NUM = 0;
	protected android.database.sqlite.SQLiteDatabase mDB = null;
	private int mCount = NUM_PER_PAGE;
	private String[] mPara = null;
	protected android.database.Cursor mCursor;
    public ReloadablePageListView rplListView;

	/**
	 *
	 * @param context
	 * @param layout
	 * @param c
	 * @param from
	 * @param to
	 * @param db 数据库
	 * @param sql 第一页的sql语句
	 * @param totalRecordNum
	 */
	public ReloadablePageListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, SQLiteDatabase db, String sql,
			int totalRecordNum) {
		super(context, layout, c, from, to);
		mDB = db;
		TOTAL_RECORD_NUM = totalRecordNum;
		this.sql = sql;
		// The first page is queried here by appending " limit N", so sql must not already end with
		// a limit clause. For example, with the default 50, this is sql + " limit 50".
		mCursor = mDB.rawQuery(this.sql + " limit " + NUM_PER_PAGE, null);
		changeCursor(mCursor);
		// Caps the visible count at the rows actually returned. If 30 rows come back, mCount
		// becomes 30.
		if (mCursor.getCount() <= NUM_PER_PAGE) {
			mCount = mCursor.getCount();
		} else {
			mCount = NUM_PER_PAGE;
		}

	}

	/**
	 *
	 * @param context
	 * @param layout
	 * @param c
	 * @param from
	 * @param to
	 * @param db 数据库
	 * @param sql 第一页的sql语句
	 * @param para
	 * @param totalRecordNum
	 */
	public ReloadablePageListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, SQLiteDatabase db, String sql,
			String[] para, int totalRecordNum) {
		super(context, layout, c, from, to);
		mDB = db;
		TOTAL_RECORD_NUM = totalRecordNum;
		this.sql = sql;
		mPara = para;
		mCursor = mDB.rawQuery(this.sql + " limit " + NUM_PER_PAGE, para);
		changeCursor(mCursor);
		if (mCursor.getCount() <= NUM_PER_PAGE) {
			mCount = mCursor.getCount();
		} else {
			mCount = NUM_PER_PAGE;
		}
	}

	public int getTotalRecordCount() {
		return TOTAL_RECORD_NUM;
	}

	@Override
	public int getCursorCount() {
		// Reports the full total passed in, not the rows loaded so far.
		return TOTAL_RECORD_NUM;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * 动态加载的方法，注意sql不能尾部使用limit语句,返回值指是否已经加载完毕所有数据
	 * 
	 * @param num
	 *            一次性加载num行，
	 */
	@Override
	public boolean addCount(int num) {
		// 当前拥有记录数 + 欲加载记录数 >= 当前cursor的记录数。
		if(mCount+num >= mCursor.getCount()){
			// 把mCount限制在当前cursor的记录数内
			mCount = mCursor.getCount();

			// 数据库记录总数 > 当前拥有记录数。自然就需要从数据库中加载。
			if (mCount < TOTAL_RECORD_NUM) {
				final Cursor cursor;
				if (mPara != null) {
                    cursor = mDB.rawQuery(sql + " limit " + (mCount + num), mPara);
				} else {
                    cursor = mDB.rawQuery(sql + " limit " + (mCount + num), null);
				}
                // The visible count becomes whatever the new query returned, which can be fewer
                // than mCount + num.
                mCount = cursor.getCount();
				changeCursor(cursor);
                mCursor = cursor;
                return false;
			}

            // True only when the cursor already holds at least TOTAL_RECORD_NUM rows.
            return true;
		}else{
			// Rows are already in the cursor, so only the visible window grows and no query runs.
			mCount += num;
            return false;
		}
	}

}
