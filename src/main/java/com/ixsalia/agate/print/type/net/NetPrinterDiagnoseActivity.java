/*
 * Runs a chain of diagnostic checks against a network printer whose IP comes in as an intent
 * extra, and shows each check's progress in its own StepView row. start() builds the launch
 * intent. onCreate inflates the layout through DiagnoseViews and sets up the title bar, then init
 * reads the IP and either finishes when it is missing or builds a PrintJobRunner and starts it.
 * setupRunner binds five step jobs to the five rows and adds them to the runner in row order. When
 * the runner finishes, a failed first step triggers a hint toast, and onDestroy cancels any runner
 * still held.
 */
package com.ixsalia.agate.print.type.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.widget.StepView;
import com.ixsalia.print.diagnose.net.steps.LocalNetworkStep;
import com.ixsalia.print.diagnose.net.steps.NetworkConnectedStep;
import com.ixsalia.print.diagnose.net.steps.PrinterPortStep;
import com.ixsalia.print.diagnose.net.steps.PrinterReachableStep;
import com.ixsalia.print.diagnose.net.steps.TestPrintStep;
import com.ixsalia.print.job.PrintJob;
import com.ixsalia.print.job.PrintJobRunner;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewFinder;
import com.ixsalia.ui.container.TitleBar;

public class NetPrinterDiagnoseActivity extends ActivityRoot {
    /**
     * The extra key that start() writes and init reads for the printer IP.
     */
    public static final String KEY_IP = "ip";

    DiagnoseViews content;

    String ip;

    /**
     * Kept so setupRunner and onDestroy can cancel it; it stays null when init finishes early for
     * lack of an IP.
     */
    PrintJobRunner runner;

    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the title bar (an AppCompat window takes no custom title), so
        // TitleBar.create finds it once createInWindow has set the content.
        content = DiagnoseViews.createInWindow(getWindow());
        titleBar = TitleBar.create(this);

        setupViews();
        setListeners();
        init();
    }

    private void setupViews() {
        titleBar.titleText.setText(getString(R.string.diagnose_net_printer_title));
        titleBar.helpButton.setVisibility(View.GONE);
        titleBar.moreButton.setVisibility(View.GONE);
    }

    private void setListeners() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where init finished without building a runner; the field
        // is cleared after cancel.
        if (runner != null) {
            runner.cancel();
            runner = null;
        }
        super.onDestroy();
    }

    private void init() {
        final String ip = getIntent().getStringExtra(KEY_IP);
        // The IP is appended after ": " before the null check, so a missing IP gives the title ":
        // null" just before the activity finishes.
        titleBar.titleText.setText(titleBar.titleText.getText() + ": " + ip);
        if (ip == null) {
            finish();
        } else {
            this.ip = ip;
            setupRunner();
            runner.start();
        }
    }

    /**
     * Any earlier runner is cancelled first, so calling this twice never leaves two runners
     * working.
     */
    private void setupRunner() {
        if (runner != null) {
            runner.cancel();
            runner = null;
        }
        runner = new PrintJobRunner();

        // Each job is bound to its row before being added, so every row is attached before
        // runner.start() is called in init.
        final PrintJob reachableStep = new PrinterReachableStep(this, ip);
        content.step1Layout.bind(reachableStep);
        runner.addJob(reachableStep);

        final NetworkConnectedStep connectedStep = new NetworkConnectedStep(this);
        content.step2Layout.bind(connectedStep);
        runner.addJob(connectedStep);

        final LocalNetworkStep localNetworkStep = new LocalNetworkStep(this);
        content.step3Layout.bind(localNetworkStep);
        runner.addJob(localNetworkStep);

        final PrinterPortStep portStep = new PrinterPortStep(this, ip);
        content.step4Layout.bind(portStep);
        runner.addJob(portStep);

        final TestPrintStep testPrintStep = new TestPrintStep(this, ip);
        content.step5Layout.bind(testPrintStep);
        runner.addJob(testPrintStep);

        // onFinished is the only callback that acts; the others are left empty.
        runner.setListener(new PrintJobRunner.Listener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onJobStarted() {

            }

            @Override
            public void onJobFinished() {

            }

            @Override
            public void onFinished() {
                // first step failed: suggest changing the printer IP
                if (reachableStep.getResult().state == PrintJob.STATE_FAILED) {
                    Toast.makeText(getSelf(), getString(R.string.change_ip_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void start(Context context, String ip) {
        final Intent intent = new Intent(context, NetPrinterDiagnoseActivity.class);
        intent.putExtra(KEY_IP, ip);
        context.startActivity(intent);
    }

    /**
     * Holds the root view and the five StepView rows, one per diagnostic step, found by ID in the
     * inflated layout.
     */
    private static class DiagnoseViews {
        public static final int layoutId = R.layout.activity_net_printer_diagnose;
        StepView step1Layout;
        StepView step2Layout;
        StepView step3Layout;
        StepView step4Layout;
        StepView step5Layout;

        public View root;

        public DiagnoseViews(View root) {
            this.root = root;
            step1Layout = new StepView(ViewFinder.find(root, R.id.layout_step1));
            step2Layout = new StepView(ViewFinder.find(root, R.id.layout_step2));
            step3Layout = new StepView(ViewFinder.find(root, R.id.layout_step3));
            step4Layout = new StepView(ViewFinder.find(root, R.id.layout_step4));
            step5Layout = new StepView(ViewFinder.find(root, R.id.layout_step5));
        }

        /**
         * Inflates the layout with no parent, makes it the window's content, and wraps it, so the
         * views exist before TitleBar.create and setupRunner use them.
         */
        public static DiagnoseViews createInWindow(Window window) {
            final View root = View.inflate(window.getContext(), layoutId, null);
            window.setContentView(root);
            return new DiagnoseViews(root);
        }
    }
}
