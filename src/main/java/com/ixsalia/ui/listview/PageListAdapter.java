/*
 * Cursor adapter that reports only a leading part of the cursor's rows as its count, starting at
 * one page. It widens that part through addCount, never beyond the cursor's row count.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/*
 * 某些商品，可能有几千条,但在listView中塞入几千条 数据，就会明显卡
 * 按页塞入数据，当用户拖到末尾时，再添加下一页
 * cursor中保留所有数据，但界面来看只显示当前页
 * 需要实现了一个SimpleCursorAdapter
 * 因为SimpleCursorAdapter使用的是cursor，会直接获取cursor总条数，所以需要重写获取总数的方法
 * */
public class PageListAdapter extends SimpleCursorAdapter {
	public static final int NUM_PER_PAGE = 50;
    private int mCount = NUM_PER_PAGE;
    protected Cursor mCursor;
    
    public PageListAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.mCursor = c;
        // A 30-row cursor gives a count of 30; a 500-row cursor gives 50.
        if(mCursor!=null && mCursor.getCount()<=NUM_PER_PAGE){
        	mCount = mCursor.getCount();
        }else{
        	mCount = NUM_PER_PAGE;
        }
    }
    
    //获取cursor总数
    public int getCursorCount(){
    	return mCursor.getCount();
    }
    
    //获取当前页adapter总数
    @Override
    public int getCount(){
    	return mCount;
    }
    
    
    /*
     * 增加count个数据
     * 
     * @param	count 增加的条数
     * 
     * @return	true,已显示cursor中全部数据
     * 			false,还有未显示的数据
     * 
     */
    public boolean addCount(int count){
    	// With 120 rows, mCount 50 and count 50: 100 < 120, so mCount becomes 100 and false is
    	// returned. The next call gives 150 ≥ 120, so mCount is clamped to 120 and true is
    	// returned.
    	if(mCount + count>=mCursor.getCount()){
    		mCount=mCursor.getCount();
    		return true;
    	}else{
    		mCount+= count;
    		return false;
    	}
    }
}
