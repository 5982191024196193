package com.ixsalia.version.view;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.json.JsonHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.version.common.ReplyAdapter;
import com.ixsalia.version.common.TopicText;
import com.ixsalia.version.entity.Topic;
import com.ixsalia.version.entity.response.EvaluationResponse;
import com.ixsalia.version.model.TopicModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login user's own comment on a version (extra "version_id"), with its replies.
 */
public class MyEvaluationActivity extends BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarContentView(R.layout.version_my_evaluation);
        setTitleResOnly(R.string.version_my_evaluation);
        String versionId = getIntent().getStringExtra("version_id");
        new TopicModel().requestMyEvaluation(new Callback<NetworkResponse>() {
            @Override
            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                try {
                    EvaluationResponse answer = response.isSuccessful()
                            ? JsonHelper.fromJson(response.body().getContent(), EvaluationResponse.class) : null;
                    if (answer != null && answer.msg_no == 0) {
                        show(answer.message, versionId);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(MyEvaluationActivity.this, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                Toast.makeText(MyEvaluationActivity.this, R.string.pos_upgrade_check_network, Toast.LENGTH_SHORT).show();
            }
        }, versionId == null ? "" : versionId);
    }

    private void show(Topic topic, String versionId) {
        TextView text = findViewById(R.id.myTopic);
        if (topic == null) {
            text.setText(R.string.version_no_evaluation);
            return;
        }
        text.setText(TopicText.format(topic.topic));
        ((RatingBar) findViewById(R.id.myRating)).setRating(topic.rating == null ? 5 : Float.parseFloat(topic.rating));
        ((TextView) findViewById(R.id.myTime)).setText(topic.time == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(Long.parseLong(topic.time))));
        ReplyAdapter replies = new ReplyAdapter(this, topic.replies, topic.from_user, versionId, false);
        replies.setTotalCount(topic.total_reply_amount);
        replies.loadMore();
        ((ListView) findViewById(R.id.myReplies)).setAdapter(replies);
    }
}
