package core.common.app.report;

import android.view.View;

import com.ixsalia.agate.report.ClientFragment;

/** The title of a chain account opens the choice of its shops. */
public class TitleClickListener implements View.OnClickListener {
    private final ClientFragment fragment;

    public TitleClickListener(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showEntitySelectDialog();
    }
}
