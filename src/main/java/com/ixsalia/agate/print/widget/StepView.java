package com.ixsalia.agate.print.widget;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.print.job.PrintJob;

/**
 * One step row of a diagnosis screen (step_title, step_state, step_progress): what the step
 * checks and how it stands, kept up to date while the step runs.
 */
public class StepView {

    public final View view;
    private final TextView titleText;
    private final TextView stateText;
    private final View progress;

    public StepView(View view) {
        this.view = view;
        titleText = view.findViewById(R.id.step_title);
        stateText = view.findViewById(R.id.step_state);
        progress = view.findViewById(R.id.step_progress);
    }

    public void bind(final PrintJob step) {
        titleText.setText(step.getTitle());
        show(step.getResult());
        step.setListener(new PrintJob.Listener() {
            @Override
            public void onStateChanged(final PrintJob job) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        show(job.getResult());
                    }
                });
            }
        });
    }

    private void show(PrintJob.Result result) {
        progress.setVisibility(result.state == PrintJob.STATE_RUNNING ? View.VISIBLE : View.GONE);
        stateText.setActivated(result.state == PrintJob.STATE_SUCCESS);
        switch (result.state) {
            case PrintJob.STATE_WAITING:
                stateText.setText(R.string.diagnose_state_waiting);
                break;
            case PrintJob.STATE_RUNNING:
                stateText.setText(R.string.diagnose_state_running);
                break;
            case PrintJob.STATE_SUCCESS:
                stateText.setText(R.string.diagnose_state_ok);
                break;
            default:
                String message = result.message;
                stateText.setText(message == null || message.isEmpty()
                        ? view.getContext().getString(R.string.diagnose_state_error) : message);
        }
    }
}
