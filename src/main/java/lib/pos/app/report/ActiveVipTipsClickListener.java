package lib.pos.app.report;

import android.view.View;

import com.ixsalia.agate.report.VipReportFragment;

/** Explains the count of active members. */
public class ActiveVipTipsClickListener implements View.OnClickListener {
    private final VipReportFragment fragment;

    public ActiveVipTipsClickListener(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showActiveMemberTips(v);
    }
}
