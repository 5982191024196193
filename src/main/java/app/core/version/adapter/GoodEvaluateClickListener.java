package app.core.version.adapter;

import android.view.View;
import android.widget.Button;

import com.ixsalia.version.adapter.LegacyAdapter;

/**
 * The "good" button of a new-feature row: marks the feature GOOD, and the list redraws
 * both buttons from the mark.
 */
public class GoodEvaluateClickListener implements View.OnClickListener {
    private final LegacyAdapter adapter;
    private final Button btnBad;
    private final Button btnGood;
    private final int position;

    public GoodEvaluateClickListener(LegacyAdapter adapter, Button btnBad, Button btnGood, int position) {
        this.adapter = adapter;
        this.btnBad = btnBad;
        this.btnGood = btnGood;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.arrList.get(position).put("evaluate", "GOOD");
        adapter.notifyDataSetChanged();
    }
}
