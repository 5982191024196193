/*
 * Defines a ListView subclass whose three standard constructors pass straight through to ListView.
 * It implements the scroll-listener callbacks with empty bodies, and setData stores only the given
 * context.
 */
package com.ixsalia.agate.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 定制的listview
 */
public class MallListView extends ListView implements AbsListView.OnScrollListener
{
    private Context mContext;
    
    private ArrayList<HashMap<String, Object>> arrData;


    /**
     * The three constructors follow the ListView forms used for code creation and for XML
     * inflation, with or without a default style.
     */
    public MallListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public MallListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MallListView(Context context)
    {
        super(context);
    }
    
    public void setData (Context context, String strSearch, String[] arrBarcodeFilter, String[] arrCodeFilter)
    {
        mContext = context;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
