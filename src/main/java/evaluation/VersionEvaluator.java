package evaluation;

import com.ixsalia.infrastructure.R;
import com.ixsalia.json.JsonHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.version.entity.response.EvaluationResponse;
import com.ixsalia.version.model.TopicModel;
import com.ixsalia.version.view.DoEvaluateActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the login user's comment (stars and text) on a version to the version server; once it is
 * taken the evaluation screen finishes as its FROM extra says, otherwise it shows why not.
 */
public class VersionEvaluator {
    private final DoEvaluateActivity activity;
    private final String versionId;
    private final TopicModel model = new TopicModel();

    public VersionEvaluator(DoEvaluateActivity activity, String versionId) {
        this.activity = activity;
        this.versionId = versionId;
    }

    public void submitEvaluation(int rating, String topic) {
        model.submitEvaluation(new Callback<NetworkResponse>() {
            @Override
            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                try {
                    EvaluationResponse answer = response.isSuccessful()
                            ? JsonHelper.fromJson(response.body().getContent(), EvaluationResponse.class) : null;
                    if (answer != null && answer.msg_no == 0) {
                        activity.finishAfterSubmit();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.showToast(activity.getString(R.string.pos_upgrade_server_process_fail));
            }

            @Override
            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                activity.showToast(activity.getString(R.string.pos_upgrade_check_network));
            }
        }, versionId == null ? "" : versionId, rating, topic);
    }
}
