package com.alibaba.tcms.action;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.ResultReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connect-status command answers the push channel's status through the caller's receiver. */
@RunWith(RobolectricTestRunner.class)
public class ConnectStatusActionTest {

    @Test
    public void answersTheChannelStatus() throws Exception {
        final Bundle[] answer = new Bundle[1];
        ConnectStatusAction action = new ConnectStatusAction();
        action.process(action.parser("{}"), new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answer[0] = resultData;
            }
        });

        JSONObject result = new JSONObject(answer[0].getString("data"));
        assertEquals(0, result.getInt("code"));
        assertEquals(0, result.getInt("data"));
    }
}
