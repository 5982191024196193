package com.alibaba.tcms.track;

import java.util.Properties;

import com.alibaba.tcms.utils.PushLog;

/**
 * Stand-in for the Alibaba TCMS push SDK's event tracking (not served by the registry): the
 * tracking service is outside, so an event is only written to the push log.
 */
public class EventTrackManager {

    private static final EventTrackManager instance = new EventTrackManager();

    public static EventTrackManager getEventTrack() {
        return instance;
    }

    public void commitEvent(String eventType, String arg1, String msgId, String eventId, String arg4,
                            Properties properties, boolean ack, String appKey) {
        PushLog.d("EventTrack", "event " + eventType + " msg " + msgId + " event id " + eventId
                + " ack " + ack + " " + properties);
    }
}
