/*
 * Lists transaction rows read page by page from ReportDatabase and binds each row's map of strings
 * into a recycled item layout. getFirstPageData resets the inherited page counter and getNextData
 * carries on from it. Both go through getData, which builds a limit clause from page and pageSize
 * and then advances page. Each row's click target carries its sOrder value as its tag, and the
 * listener passed to the constructor receives those clicks.
 */
package com.ixsalia.agate.report.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.util.IpStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易记录
 */
public class TransactionAdapter extends PageAdapter {
    /**
     * One listener shared by every row; it is attached once per inflated item view in
     * setViewsInViewHolder.
     */
    private View.OnClickListener itemClickListener;
    public TransactionAdapter(Context context, Bundle queryData, View.OnClickListener onClickListener){
        super(context,queryData);
        itemClickListener = onClickListener;
    }


    @Override
    public void init(Bundle queryData) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and has its children looked up. A recycled view reuses the
        // ViewHolder stored as its tag, so its listener is not attached again.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.report_transaction_item, null);
            setViewsInViewHolder(holder, convertView);
            convertView.setTag(holder);
        }
        else holder=(ViewHolder)convertView.getTag();
        HashMap<String,String> data = (HashMap<String, String>) getItem(position);
        // Binding runs for new and recycled views alike, so text left from an earlier row is
        // always overwritten.
        setDataInConvertView(data, holder);
        return convertView;
    }

    /** 为ViewHolder中各变量赋值 */
    private void setDataInConvertView(HashMap<String,String> data, ViewHolder holder){
        holder.lable.setText(data.get("sLable"));
        holder.time.setText(data.get("sTime"));
        holder.amount.setText(data.get("fAmount"));
        holder.order.setText(data.get("sOrder"));
        holder.payTypes.setText(data.get("sPayTypes"));
        // The order number becomes the click view's tag, so the shared listener can tell which row
        // was tapped by reading getTag().
        holder.clickView.setTag(data.get("sOrder"));
    }

    /** 获得列表中各组件实例 */
    private void setViewsInViewHolder(ViewHolder holder, View convertView) {
        holder.lable = (TextView)convertView.findViewById(R.id.tvLable);
        holder.time = (TextView)convertView.findViewById(R.id.tvTime);
        holder.amount = (TextView)convertView.findViewById(R.id.tvAmount);
        holder.order = (TextView) convertView.findViewById(R.id.tvOrder);
        holder.payTypes = (TextView) convertView.findViewById(R.id.tvPayTypes);
        holder.clickView = convertView.findViewById(R.id.viewOnClick);
        holder.clickView.setOnClickListener(itemClickListener);
    }

    static class  ViewHolder{ //自定义控件集合
        TextView lable;
        TextView time;
        TextView amount;
        TextView order;
        TextView payTypes;
        View clickView;
    }

    @Override
    public ArrayList<HashMap<String, CharSequence>> getFirstPageData() {
        // With page reset to 0, getData reads the first block; for example, if pageSize is 20 the
        // clause is "limit 0,20".
        page=0;
        return getData();
    }

    @Override
    public ArrayList<HashMap<String, CharSequence>> getNextData() {
        return getData();
    }

    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IpStore.log(v.getTag());
        }
    };

    private ArrayList<HashMap<String, CharSequence>> getData(){
        // A new database object is opened for each page and closed once its rows are read.
        ReportDatabase db = new ReportDatabase(context);
        // With page 2 and pageSize 20 this gives "limit 40,20", which is rows 41 to 60. Page is
        // advanced before the query, whether or not any rows come back.
        String limitString = "limit "+page*pageSize+","+pageSize;
        page++;
        ArrayList<HashMap<String, CharSequence>> data = db.getTransactions(limitString);
        db.close();
        return data;
    }
}
