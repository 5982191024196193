package com.ixsalia.version.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.json.JsonHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.version.adapter.LegacyAdapter;
import com.ixsalia.version.common.TopicAdapter;
import com.ixsalia.version.entity.response.VersionInfoResponse;
import com.ixsalia.version.model.TopicModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One version (extra "version_id"; the running one without it) as the version server gives it:
 * its new features to rate, its comments page by page, and a way to write one's own comment.
 */
public class UpgradeAndEvaluationActivity extends BaseView {
    private final TopicModel model = new TopicModel();
    private TextView versionName;
    private ListView featureList;
    private ListView topicList;
    private View moreTopics;
    private TopicAdapter topicAdapter;
    private String versionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarContentView(R.layout.version_upgrade_and_evaluate);
        setTitleResOnly(R.string.version_upgrade_title);
        versionName = findViewById(R.id.tvVersionName);
        featureList = findViewById(R.id.lvFeatures);
        topicList = findViewById(R.id.lvTopics);
        moreTopics = findViewById(R.id.topicFooterText);
        moreTopics.setOnClickListener(v -> showMoreTopics());
        findViewById(R.id.btnEvaluate).setOnClickListener(v -> startActivity(new Intent(this, DoEvaluateActivity.class)
                .putExtra("FROM", 2).putExtra("version_id", versionId)));
        versionId = getIntent().getStringExtra("version_id");
        model.requestVersionInfo(new VersionCallback(true), versionId);
    }

    private void showMoreTopics() {
        // pooled comments first; the next page is asked for only when none wait
        if (topicAdapter.getPoolCount() > 0) {
            topicAdapter.loadMore();
            updateFooter();
        } else {
            model.requestTopics(new VersionCallback(false), topicAdapter.getPage(), versionId);
        }
    }

    private void updateFooter() {
        moreTopics.setVisibility(topicAdapter.getRestCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void show(VersionInfoResponse.Message version) {
        versionId = version.version_id;
        versionName.setText(version.version_name);
        List<HashMap<String, String>> features = new ArrayList<>();
        if (version.features != null) {
            for (String feature : version.features) {
                HashMap<String, String> row = new HashMap<>();
                row.put("feature", feature);
                features.add(row);
            }
        }
        featureList.setAdapter(new LegacyAdapter(this, features));
        topicAdapter = new TopicAdapter(this, version.topics, model, versionId, version.page_no);
        topicAdapter.setTotalCount(version.total_topic_amount);
        topicList.setAdapter(topicAdapter);
        updateFooter();
    }

    private class VersionCallback implements Callback<NetworkResponse> {
        private final boolean first;

        VersionCallback(boolean first) {
            this.first = first;
        }

        @Override
        public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
            try {
                VersionInfoResponse answer = response.isSuccessful()
                        ? JsonHelper.fromJson(response.body().getContent(), VersionInfoResponse.class) : null;
                if (answer != null && answer.msg_no == 0 && answer.message != null) {
                    if (first) {
                        show(answer.message);
                    } else {
                        topicAdapter.setTotalCount(answer.message.total_topic_amount);
                        topicAdapter.addTopics(answer.message.topics, answer.message.page_no);
                        topicAdapter.loadMore();
                        updateFooter();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(UpgradeAndEvaluationActivity.this, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(Call<NetworkResponse> call, Throwable t) {
            Toast.makeText(UpgradeAndEvaluationActivity.this, R.string.pos_upgrade_check_network, Toast.LENGTH_SHORT).show();
        }
    }
}
