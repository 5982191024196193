package com.ixsalia.version;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.json.JsonHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.version.entity.Version;
import com.ixsalia.version.entity.response.VersionInfoResponse;
import com.ixsalia.version.model.TopicModel;
import com.ixsalia.version.view.BaseView;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The versions of the program as the version server lists them: the running one on top, the
 * earlier ones below; each opens its features and comments.
 */
public class UpgradeAndEvaluate extends BaseView {
    private final List<Version> versions = new ArrayList<>();
    private TextView current;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarContentView(R.layout.pos_upgrade_and_evaluate);
        setTitleResOnly(R.string.version_history_title);
        current = findViewById(R.id.tvCurrentVersion);
        ListView history = findViewById(R.id.lvHistory);
        adapter = new HistoryAdapter();
        history.setAdapter(adapter);
        history.setOnItemClickListener((parent, view, position, id) -> open(versions.get(position).version_id));
        new TopicModel().requestVersionInfo(new Callback<NetworkResponse>() {
            @Override
            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                try {
                    VersionInfoResponse answer = response.isSuccessful()
                            ? JsonHelper.fromJson(response.body().getContent(), VersionInfoResponse.class) : null;
                    if (answer != null && answer.msg_no == 0 && answer.message != null) {
                        String versionId = answer.message.version_id;
                        current.setText(getString(R.string.version_current, answer.message.version_name));
                        current.setOnClickListener(v -> open(versionId));
                        if (answer.message.history != null) {
                            versions.addAll(answer.message.history);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(UpgradeAndEvaluate.this, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                Toast.makeText(UpgradeAndEvaluate.this, R.string.pos_upgrade_check_network, Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    private void open(String versionId) {
        startActivity(new Intent(this, UpgradeAndEvaluationActivity.class).putExtra("version_id", versionId));
    }

    private class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return versions.size();
        }

        @Override
        public Object getItem(int position) {
            return versions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(UpgradeAndEvaluate.this).inflate(R.layout.pos_upgrade_history_version, parent, false);
            Version version = versions.get(position);
            ((TextView) row.findViewById(R.id.tvHistoryVersionName)).setText(version.version_name);
            ((TextView) row.findViewById(R.id.tvHistoryVersionTime)).setText(version.time == null ? ""
                    : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(version.time))));
            return row;
        }
    }
}
