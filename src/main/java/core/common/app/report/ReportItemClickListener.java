package core.common.app.report;

import android.view.View;

import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.more.SimpleWebViewActivity;
import com.ixsalia.agate.report.ClientFragment;

import java.util.HashMap;
import java.util.Map;

import app.config2.ApiConfig;

/**
 * A report tile opens its web report (ApiConfig.reportClientUrl + the report's page, for the
 * shop) under the tile's name.
 */
public class ReportItemClickListener implements View.OnClickListener {
    private final ClientFragment.ReportTypeGrid grid;
    private final ClientFragment fragment;

    public ReportItemClickListener(ClientFragment.ReportTypeGrid grid, ClientFragment fragment) {
        this.grid = grid;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        Map<String, Object> extras = new HashMap<>();
        extras.put("url", ApiConfig.reportClientUrl + grid.htmlNames[index] + "?shopId=" + UserConfig.getShopId());
        extras.put("title", fragment.getString(grid.nameResIds[index]));
        grid.openActivityByName(SimpleWebViewActivity.class.getName(), extras);
    }
}
