package lib.pos.client.order;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.agate.order.ServerConnectFragment;
import com.ixsalia.dcb.api.common.ConnectState;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitItemClickListener implements AdapterView.OnItemClickListener {
    private final ServerConnectFragment fragment;

    public SubmitItemClickListener(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    /** Asks the host for the order's detail (2006, by the order's id); it comes as broadcast 2006. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String request = new JSONObject().put("_id", fragment.submitAdapter.getItem(position).get("_id")).toString();
            ConnectState.send(ConnectState.createRequest(fragment.getActivity(), 2006, request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
