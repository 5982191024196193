package lib.pos.app.report;

import android.view.View;

import com.ixsalia.agate.report.VipReportFragment;

/** Explains the count of rarely coming members. */
public class LowFrequenceTipsClickListener implements View.OnClickListener {
    private final VipReportFragment fragment;

    public LowFrequenceTipsClickListener(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLowFrequenceTips(v);
    }
}
