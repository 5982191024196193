/*
 * Adapts a list of feature maps into rows, each with the feature text and a Good and a Bad button.
 * getView inflates a new row every time and reads the "feature" and "evaluate" entries of that
 * position's map. It then styles the buttons: a "GOOD" or "BAD" mark greys out and disables the
 * chosen button and leaves the other one usable. Each button gets a listener that is given this
 * adapter, both buttons and the row position.
 */
package com.ixsalia.version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import app.core.version.adapter.BadEvaluateClickListener;
import app.core.version.adapter.GoodEvaluateClickListener;

import java.util.HashMap;
import java.util.List;

public class LegacyAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so later changes to it appear only after the
     * adapter is asked to refresh.
     */
    public List<HashMap<String, String>> arrList;
    public Context context;

    public LegacyAdapter(Context context, List<HashMap<String, String>> arrList) {
        this.context = context;
        this.arrList = arrList;
    }

    /*
     * 取得资料列表的资料笔数
     * */
    @Override
    public int getCount() {
        return arrList.size();
    }

    /*
     * 取得某个项目的单一资料
     * */
    @Override
    public Object getItem(int position) {
        return arrList.get(position);
    }

    /*
     * 取得某个项目的id号
     * */
    @Override
    public long getItemId(int position) {
        // The ID is just the position, so IDs are not stable if rows are reordered.
        return position;
    }


    /*
     * 回传目前Id数字所存在的View
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次都重新生成列表项的View
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is ignored, so every call costs one inflation. In exchange, no row carries
        // over styling from an earlier row.
        View itemView = inflater.inflate(R.layout.pos_upgrade_new_function_list_item, null);

        TextView tvNewFunction = (TextView) itemView.findViewById(R.id.tvNewFunction);
        final Button btnBad = (Button) itemView.findViewById(R.id.btnBad);
        final Button btnGood = (Button) itemView.findViewById(R.id.btnGood);
        // Both buttons are made visible on every row, whatever the layout's default.
        btnGood.setVisibility(View.VISIBLE);
        btnBad.setVisibility(View.VISIBLE);

        // The listeners capture this row's position and buttons, so each new row gets new
        // listeners.
        btnBad.setOnClickListener(new BadEvaluateClickListener(this, btnBad, btnGood, position));
        btnGood.setOnClickListener(new GoodEvaluateClickListener(this, btnBad, btnGood, position));
        tvNewFunction.setText(arrList.get(position).get("feature"));
        String mark = arrList.get(position).get("evaluate");
        // Putting the literal first means a missing "evaluate" entry, which is null, just fails
        // the test. For "GOOD", the Good button shows the already-rated text in
        // member_list_item_min colour and stops responding, while Bad stays clickable so the
        // choice can be switched.
        if ("GOOD".equals(mark)) {
            btnBad.setText(R.string.pos_upgrade_bad_evaluate);
            btnBad.setTextColor(context.getResources().getColor(R.color.black));
            btnGood.setText(R.string.pos_upgrade_ever_good_evaluate);
            btnGood.setTextColor(context.getResources().getColor(R.color.member_list_item_min));
            btnGood.setClickable(false);
            btnBad.setClickable(true);
        } else if ("BAD".equals(mark)) {
            btnBad.setText(R.string.pos_upgrade_ever_bad_evaluate);
            btnBad.setTextColor(context.getResources().getColor(R.color.member_list_item_min));
            btnGood.setText(R.string.pos_upgrade_good_evaluate);
            btnGood.setTextColor(context.getResources().getColor(R.color.black));
            btnGood.setClickable(true);
            btnBad.setClickable(false);
        }
        // With no mark or any other value, neither branch runs, and the buttons keep the layout's
        // own text, colour and clickability.
        return itemView;
    }

}
