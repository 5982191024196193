package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in for the vendor's server: the version server of the version screens (the
 * released versions with their new features, the comments on each and the replies to them, the
 * feedback on features), kept in memory. Requests are forms; answers are {"msg_no": 0, "message":
 * ...}, comments newest first (feedback is answered {"bIsSuccess": "TRUE"|"FALSE", ...}).
 */
public final class VendorVersions {

    /** Comments (and replies) a page holds. */
    static final int PAGE_SIZE = 4;

    /** Versions: {version_id, version_name, time (epoch ms), features: [text]}. */
    public final List<JSONObject> versions = new CopyOnWriteArrayList<>();
    /** Comments: {topic_id, version_id, from_user, shop_id, topic, rating, time}. */
    public final List<JSONObject> topics = new CopyOnWriteArrayList<>();
    /** Replies: {topic_id, from_user, to_user, content, time}. */
    public final List<JSONObject> replies = new CopyOnWriteArrayList<>();
    /** Feedback on new features: {feature, sFeedbackType, sFeatureDesc}. */
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextTopic = new AtomicInteger(1);

    VendorVersions(VendorServer server) {
        server.versions = this;
        server.route("/version/info", r -> info(r, 1));
        server.route("/version/info-more", r -> info(r, Integer.parseInt(r.param("page_no"))));
        server.route("/version/reply-more", this::replyMore);
        server.route("/version/comment", this::comment);
        server.route("/version/comment-info", this::commentInfo);
        server.route("/version/feedback", this::feedback);
    }

    /** A version released at time (epoch ms) with its new features. */
    public static JSONObject version(String id, String name, long time, String... features) {
        try {
            return VendorEndpoints.obj("version_id", id, "version_name", name, "time", String.valueOf(time),
                    "features", new JSONArray(features));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A comment of a user (a phone number) on a version, at time (epoch ms). */
    public static JSONObject topic(String id, String versionId, String fromUser, String text, int rating, long time) {
        try {
            return VendorEndpoints.obj("topic_id", id, "version_id", versionId, "from_user", fromUser,
                    "topic", text, "rating", String.valueOf(rating), "time", String.valueOf(time));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static VendorServer.Response answer(Object message) throws JSONException {
        return VendorServer.Response.json(VendorEndpoints.obj("msg_no", 0, "message", message).toString());
    }

    /** The version asked for by id; with none, the one named version_name, else the newest. */
    private JSONObject versionOf(VendorServer.Request request) {
        String id = request.param("version_id") == null ? "" : request.param("version_id");
        JSONObject found = null;
        for (JSONObject v : versions) {
            if (id.isEmpty() ? v.optString("version_name").equals(request.param("version_name")) : v.optString("version_id").equals(id)) {
                return v;
            }
            if (id.isEmpty() && (found == null || v.optLong("time") > found.optLong("time"))) {
                found = v;
            }
        }
        return found;
    }

    /** Page page_no (from 1) of rows. */
    private static JSONArray page(List<JSONObject> rows, int page) {
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, rows.size()); i++) {
            shown.put(rows.get(i));
        }
        return shown;
    }

    /** The version's comments, newest first, each with its first page of replies and their count. */
    private List<JSONObject> topicsOf(String versionId, String fromUser) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : topics) {
            if (t.optString("version_id").equals(versionId) && (fromUser == null || t.optString("from_user").equals(fromUser))) {
                List<JSONObject> its = repliesOf(t.optString("topic_id"));
                found.add(new JSONObject(t.toString()).put("replies", page(its, 1)).put("total_reply_amount", its.size()));
            }
        }
        found.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        return found;
    }

    private List<JSONObject> repliesOf(String topicId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : replies) {
            if (r.optString("topic_id").equals(topicId)) {
                found.add(r);
            }
        }
        return found;
    }

    /** A version with a page of its comments and the versions released before it, newest first. */
    private VendorServer.Response info(VendorServer.Request request, int pageNo) throws JSONException {
        JSONObject version = versionOf(request);
        if (version == null) {
            return VendorServer.Response.json(VendorEndpoints.obj("msg_no", 1, "message", "no such version").toString());
        }
        List<JSONObject> earlier = new ArrayList<>();
        for (JSONObject v : versions) {
            if (v.optLong("time") < version.optLong("time")) {
                earlier.add(VendorEndpoints.obj("version_id", v.opt("version_id"), "version_name", v.opt("version_name"),
                        "time", v.opt("time")));
            }
        }
        earlier.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        List<JSONObject> its = topicsOf(version.optString("version_id"), null);
        return answer(VendorEndpoints.obj("version_id", version.opt("version_id"), "version_name", version.opt("version_name"),
                "features", version.opt("features"), "topics", page(its, pageNo), "total_topic_amount", its.size(),
                "page_no", pageNo, "history", new JSONArray(earlier)));
    }

    /** A page of a comment's replies. */
    private VendorServer.Response replyMore(VendorServer.Request request) throws JSONException {
        List<JSONObject> its = repliesOf(request.param("topic_id"));
        int pageNo = Integer.parseInt(request.param("page_no"));
        return answer(VendorEndpoints.obj("total_reply_amount", its.size(), "replies", page(its, pageNo), "page_no", pageNo));
    }

    /** A new comment of a user on a version (the newest, when none is named). */
    private VendorServer.Response comment(VendorServer.Request request) throws JSONException {
        JSONObject version = versionOf(request);
        if (version == null) {
            return VendorServer.Response.json(VendorEndpoints.obj("msg_no", 1, "message", "no such version").toString());
        }
        JSONObject topic = topic("c" + nextTopic.getAndIncrement(), version.optString("version_id"), request.param("from_user"),
                request.param("topic"), Integer.parseInt(request.param("rating")), System.currentTimeMillis());
        topics.add(topic.put("shop_id", request.param("shop_id")));
        return answer(topic);
    }

    /** The user's newest comment on the version; no message when none. */
    private VendorServer.Response commentInfo(VendorServer.Request request) throws JSONException {
        JSONObject version = versionOf(request);
        List<JSONObject> mine = version == null ? new ArrayList<>()
                : topicsOf(version.optString("version_id"), request.param("from_user"));
        return mine.isEmpty() ? VendorServer.Response.json(VendorEndpoints.obj("msg_no", 0).toString()) : answer(mine.get(0));
    }

    /**
     * Keeps a user's feedback on a feature when it names the feature and has words; the answer
     * says whether it was kept and, if so, the feature and the type kept.
     */
    private VendorServer.Response feedback(VendorServer.Request request) throws JSONException {
        JSONObject kept = VendorEndpoints.obj("feature", request.param("feature"), "sFeedbackType", request.param("sFeedbackType"),
                "sFeatureDesc", request.param("sFeatureDesc"));
        if (kept.optString("feature").isEmpty() || kept.optString("sFeatureDesc").isEmpty()) {
            return VendorServer.Response.json(VendorEndpoints.obj("bIsSuccess", "FALSE").toString());
        }
        feedback.add(kept);
        return VendorServer.Response.json(VendorEndpoints.obj("bIsSuccess", "TRUE", "sUpgradeDescOfFeedback", kept.get("feature"),
                "sFeedbackType", kept.opt("sFeedbackType")).toString());
    }
}
