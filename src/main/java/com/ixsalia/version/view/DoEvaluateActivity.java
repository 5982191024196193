/*
 * Collects a star rating and written feedback for one version and hands them to a VersionEvaluator
 * built in onCreate from the intent's version_id. The title bar's right button runs
 * submitListener. That listener first requires network access, then shows a hint beside each empty
 * field, and submits only when both fields are filled. finishAfterSubmit, public along with
 * getContextSelf and showToast, uses the FROM extra to decide where to go afterwards.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.HttpUtil;

import com.ixsalia.infrastructure.R;

import evaluation.VersionEvaluator;

public class DoEvaluateActivity extends BaseView {

    EditText feedbackInput;

    View ranksHint;

    View feedbackHint;

    RatingBar ranksBar;

    VersionEvaluator evaluator;

    int from;

    String versionId;

    private void initViews() {
        feedbackInput = (EditText) findViewById(R.id.if_feedback);
        ranksHint = findViewById(R.id.ranksHint);
        feedbackHint = findViewById(R.id.feedbackHint);
        ranksBar = (RatingBar) findViewById(R.id.ranks);
    }

    /**
     * Both checks run before deciding, so a submit with no text and no rating reveals both hints
     * at once.
     */
    OnClickListener submitListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!HttpUtil.isNetworkAvailable(DoEvaluateActivity.this)) {
                Toast.makeText(DoEvaluateActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }

            String feedback = feedbackInput.getText().toString().trim();
            // The cast truncates the rating, so 2.5 stars becomes 2; anything under one star
            // becomes 0 and fails the check below.
            int ranks = (int) ranksBar.getRating();

            boolean canSubmit = true;
            if ("".equals(feedback) || feedback == null) {
                feedbackHint.setVisibility(View.VISIBLE);
                canSubmit = false;
            }
            if (ranks <= 0) {
                ranksHint.setVisibility(View.VISIBLE);
                canSubmit = false;
            }

            if (canSubmit) {
                evaluator.submitEvaluation(ranks, feedback);
            }
        }
    };

    public Context getContextSelf() {
        return this;
    }

    public void finishAfterSubmit() {
        // FROM 1 just closes; FROM 2 thanks the user and opens MyEvaluationActivity for the same
        // version; any other value, including the default 0, leaves this screen open.
        if (1 == from) {
            finish();
        } else if (2 == from) {
            showToast(getString(R.string.pos_upgrade_thanks_for_your_feedback));

            Intent intent = new Intent(this, MyEvaluationActivity.class);
            intent.putExtra("version_id", versionId);
            startActivity(intent);
            finish();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout carries its title row (pos_submit_title): an AppCompat window takes no
        // custom title.
        setContentView(R.layout.version_do_evaluate);

        ((TextView) findViewById(R.id.title_text)).setText("写评论");

        Button rightButton = ((Button) findViewById(R.id.title_right));
        rightButton.setText(R.string.if_submit);
        rightButton.setOnClickListener(submitListener);


        // initViews must run after setContentView, because findViewById searches the layout set
        // there.
        initViews();

        from = getIntent().getIntExtra("FROM", 0);

        versionId = getIntent().getStringExtra("version_id");
        evaluator = new VersionEvaluator(this, versionId);
    }
}
