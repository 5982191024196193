package lib.pos.app.report;

import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.more.SimpleWebViewActivity;
import com.ixsalia.agate.report.VipReportFragment;

import java.util.HashMap;
import java.util.Map;

import app.config2.ApiConfig;

/** Opens the web report of the shop's members. */
public class GoToDetailsClickListener implements View.OnClickListener {
    private final VipReportFragment fragment;

    public GoToDetailsClickListener(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("url", ApiConfig.reportClientUrl + "member.html?shopId=" + UserConfig.getShopId());
        extras.put("title", fragment.getString(R.string.pos_main_tab_vip));
        fragment.startActivityByName(SimpleWebViewActivity.class.getName(), extras);
    }
}
