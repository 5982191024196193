package lib.pos.app.report;

import android.view.View;

import com.ixsalia.agate.report.VipReportFragment;

/** Explains the count of lost members. */
public class LostMemberTipsClickListener implements View.OnClickListener {
    private final VipReportFragment fragment;

    public LostMemberTipsClickListener(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLostMemberTips(v);
    }
}
