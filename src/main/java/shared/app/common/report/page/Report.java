package shared.app.common.report.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.adapter.PageAdapter;
import com.ixsalia.agate.ui.PageListView;

/**
 * One of the report page's reports, built from the report database for the range and filters
 * the page has set.
 */
public abstract class Report {

    protected final Activity activity;
    private PageAdapter adapter;

    protected Report(Activity activity) {
        this.activity = activity;
    }

    /**
     * The report's view, for parent.
     */
    public abstract View createView(ViewGroup parent);

    /**
     * Whether the view built last shows no rows.
     */
    public boolean isEmpty() {
        return adapter.getCount() == 0;
    }

    /**
     * A list report: a title over the adapter's rows, a page of them at a time.
     */
    protected View listView(ViewGroup parent, CharSequence title, PageAdapter adapter) {
        this.adapter = adapter;
        View view = activity.getLayoutInflater().inflate(R.layout.report_list_page, parent, false);
        ((TextView) view.findViewById(R.id.tvReportTitle)).setText(title);
        PageListView list = (PageListView) view.findViewById(R.id.lvReport);
        list.setAdapter(adapter);
        adapter.setListView(list);
        return view;
    }
}
