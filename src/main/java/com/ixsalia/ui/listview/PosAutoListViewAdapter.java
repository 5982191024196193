/*
 * Wraps each row that SimpleAdapter binds inside a reusable outer and wrap LinearLayout pair, so
 * that row backgrounds and spacing are set here rather than by the caller's item layout. The
 * constructors store the item layout id and convert the dip paddings to pixels once. getView
 * builds the wrapper only when no view is recycled, picks a background and bottom margin from the
 * row's position and the two flags, then hands the wrapper to SimpleAdapter. SimpleAdapter finds
 * the target ids inside the nested item view and fills them.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.ixsalia.resource.R;
import app.util.DensityUtils;

import java.util.List;
import java.util.Map;

/**
 * 自动设置列表项的背景资源，不需要本身adapter修改背景资源
 * 将getView所获取的view包装到wrap linearlayout中
 */
public class PosAutoListViewAdapter extends SimpleAdapter {
    private LayoutInflater mInflater;
    /**
     * Holder of the row currently being built; it is reassigned on every getView call, either
     * freshly created or read back from the recycled view's tag.
     */
    private ViewHolder holder;

    public static final String sHideViewTag = "sHideViewTag";
    private List<? extends Map<String, ?>> mData;
    /**
     * Caller's item layout id, inflated into the wrapper; the layout id passed to super is not
     * used for inflation here, because super always receives a non-null convertView.
     */
    private int nResource;
    private int nPaddingHorizontal;
    private int nPaddingVertical;
    private boolean bIsNeedDiver = true;//是否需要分隔线
    private boolean bIsCustom = false;//是否自定义

    /**
     * @param xPaddingDip  每项的间距，横向，dip单位
     * @param yPaddingDip  每项的间距，纵向，dip单位
     */
    public PosAutoListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                  String[] from, int[] to, int xPaddingDip, int yPaddingDip) {
        super(context, data, resource, from, to);
        nResource = resource;
        mData = data;
        // Paddings are kept in pixels because setPadding in getView takes pixel values.
        this.nPaddingHorizontal = DensityUtils.dpToPx(context, xPaddingDip);
        this.nPaddingVertical = DensityUtils.dpToPx(context, yPaddingDip);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @param xPaddingDip 每项的间距，横向，dip单位
     * @param yPaddingDip 每项的间距，纵向，dip单位
     * @param bIsNeedDiver 是否需要分割线
     * @param bIsCustom 是否需要自定义
     */
    public PosAutoListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                  String[] from, int[] to, int xPaddingDip, int yPaddingDip, boolean bIsNeedDiver, boolean bIsCustom) {
        super(context, data, resource, from, to);
        nResource = resource;
        mData = data;
        this.nPaddingHorizontal = DensityUtils.dpToPx(context, xPaddingDip);
        this.nPaddingVertical = DensityUtils.dpToPx(context, yPaddingDip);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.bIsNeedDiver = bIsNeedDiver;
        this.bIsCustom = bIsCustom;
    }

    /**
     * Defaults to 24 dip horizontal and 0 dip vertical padding, with a divider and no custom mode.
     */
    public PosAutoListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                  String[] from, int[] to) {
        this(context, data, resource, from, to, 24, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pos_auto_listview_item, null);
            holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.pos_auto_listview_wrap);
            holder.outerLayout = (LinearLayout) convertView.findViewById(R.id.pos_auto_listview_outer);
            View itemView = mInflater.inflate(nResource, null);

            // Padding is applied only when the wrapper is created; recycled wrappers keep it,
            // which holds because the padding fields never change after construction.
            holder.outerLayout.setPadding(nPaddingHorizontal, nPaddingVertical, nPaddingHorizontal, nPaddingVertical);

            holder.wrapLayout.addView(itemView);

            // The tag lets a recycled convertView give back its wrap and outer layouts without
            // further lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example with 3 rows: position 0 gets the "_up" background and a -1 bottom margin,
        // position 1 gets "_unupdown" with -1, and position 2 gets "_down" with 0. A single row
        // takes the getCount() == 1 branch and gets the fully rounded background.
        if (!bIsCustom && bIsNeedDiver) {
            //不是自定义 && 需要分隔线
            if (position == 0) {
                if (getCount() == 1) {
                    holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                } else {
                    holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_up);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                    // A bottom margin of -1 pulls the next row up by one pixel, so the edges of
                    // adjacent rows overlap instead of sitting side by side.
                    params.setMargins(0, 0, 0, -1);
                    holder.wrapLayout.setLayoutParams(params);
                }
            } else if (position == getCount() - 1) {
                holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_down);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                // The last row keeps a zero margin, because no row follows it.
                params.setMargins(0, 0, 0, 0);
            } else {
                holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                params.setMargins(0, 0, 0, -1);
            }
        } else if (bIsNeedDiver) {
            //需要分隔线 && 是自定义
            if (position == 0) {
                if (getCount() == 1) {
                    holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                } else {
                    holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    holder.wrapLayout.setLayoutParams(params);
                }
            } else if (position == getCount() - 1) {
                holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            } else {
                holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        } else {
            //不需要分隔线
            holder.wrapLayout.setBackgroundResource(R.drawable.selector_rounded_rectangle_unupdown_without_stroke);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        // Because convertView is never null at this point, SimpleAdapter reuses the wrapper and
        // binds the data by looking up the "to" ids, which it finds inside the nested item view.
        return super.getView(position, convertView, parent);
    }

    private class ViewHolder {
        LinearLayout wrapLayout;
        LinearLayout outerLayout;
        LinearLayout innerLayout;
    }
}
