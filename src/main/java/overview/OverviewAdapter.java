package overview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.vip_mobile_module.R;

/**
 * The period choices of the member overview, one cell each; the chosen one is shown in the
 * highlight colour.
 */
public class OverviewAdapter extends BaseAdapter {
    private final Context context;
    private final String[] periods;
    private int selectedPosition;

    public OverviewAdapter(Context context, String[] periods) {
        this.context = context;
        this.periods = periods;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return periods.length;
    }

    @Override
    public Object getItem(int position) {
        return periods[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setText(periods[position]);
        cell.setTextColor(context.getResources().getColor(position == selectedPosition
                ? R.color.red_color_10500 : R.color.setting_text_color1));
        return cell;
    }
}
