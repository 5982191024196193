/*
 * Adapts a list of topics for a ListView, each row showing a masked user name, the coloured topic
 * text, a rating, a date and a nested list of replies. Topics are revealed in stages: the
 * constructor shows up to three and pools the rest, addTopics adds fetched pages to the pool, and
 * loadMore moves up to five from the pool into view. getPage gives the page number for the
 * caller's next request. Each row's replies are served by a ReplyAdapter cached per position; its
 * footer click first drains that adapter's pool, then requests the next reply page through
 * TopicModel, and refreshItem redraws the row afterwards.
 */
package com.ixsalia.version.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.json.JsonHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.resource.R;
import com.ixsalia.version.entity.Topic;
import com.ixsalia.version.entity.response.TopicReplyResponse;
import com.ixsalia.version.model.TopicModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicAdapter extends BaseAdapter {
    /**
     * Topics currently shown; getCount, getItem and getView read only this list.
     */
    private List<Topic> mTopics = new ArrayList<>();
    /**
     * Topics already received but not yet shown; loadMore takes from its front.
     */
    private List<Topic> mTopicPool = new ArrayList<>();
    private Context mCtx;
    private TopicModel mModel;
    private String version_id;

    /**
     * Page number for the next request, always set one past the page passed in, e.g. a nextPage of
     * 1 makes getPage return "2".
     */
    private int mNextPage = 2;
    /**
     * Server-side total topic count, set from outside through setTotalCount and read only by
     * getRestCount.
     */
    private int mTotalCount = 0;

    /**
     * Keyed by row position, so a row's reply adapter and the replies it has loaded survive
     * repeated getView calls for that position.
     */
    private Map<Integer, ReplyAdapter> mReplyAdapterMap = new HashMap<>();

    public TopicAdapter(Context context, List<Topic> topics, TopicModel model, String versionId, int nextPage) {
        mCtx = context;
        // Show the first three topics, keep the rest for loadMore()
        if (topics != null && topics.size() <= 3) {
            mTopics.addAll(topics);
        } else if (topics != null) {
            // For example, ten topics leave three shown and seven pooled; a null list leaves both
            // lists empty.
            mTopics.addAll(topics.subList(0, 3));
            mTopicPool.addAll(topics.subList(3, topics.size()));
        }
        mModel = model;
        version_id = versionId;
        mNextPage = nextPage + 1;
    }

    public String getPage() {
        return "" + mNextPage;
    }

    /**
     * Only pools the topics; they stay hidden until loadMore is called.
     */
    public void addTopics(List<Topic> topics, int nextPage) {
        mTopicPool.addAll(topics);
        mNextPage = nextPage + 1;
    }

    /**
     * With seven pooled topics, five are shown and two stay pooled; with four, all are shown and
     * the pool is emptied.
     */
    public void loadMore() {
        if (mTopicPool.size() <= 5) {
            mTopics.addAll(mTopicPool);
            mTopicPool.clear();
        } else {
            mTopics.addAll(mTopicPool.subList(0, 5));
            // The pool becomes a subList view over the previous pool list.
            mTopicPool = mTopicPool.subList(5, mTopicPool.size());
        }
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    @Override
    public int getCount() {
        return mTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return mTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the holder tag
        // set below is never read back here.
        convertView = LayoutInflater.from(mCtx).inflate(R.layout.version_topic_item, null);
        ViewHolder vh = ViewHolder.bind(convertView);

        final Topic data = mTopics.get(position);
        // Mask the middle part of the user name
        String username = data.from_user.substring(0, Math.min(3, data.from_user.length())) + "****" + data.from_user.substring(Math.min(7, data.from_user.length()), data.from_user.length()) + " : ";
        // The name keeps its first three characters and everything from index seven, e.g.
        // "13812345678" becomes "138****5678 : " and "abcde" becomes "abc**** : ".
        vh.topicText.setText(username);

        String content = TopicText.format(data.topic);
        SpannableString span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(mCtx.getResources().getColor(R.color.member_list_item_max)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText followed by append keeps the name in the default colour, so only the topic
        // content carries the colour span.
        vh.topicText.append(span);

        // A missing rating shows five stars; otherwise the rating string is parsed as a float.
        if (data.rating == null) {
            vh.ratingBar.setRating(5);
        } else {
            vh.ratingBar.setRating(Float.parseFloat(data.rating));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        // data.time is parsed as epoch milliseconds.
        String date = formatter.format(new Date(Long.parseLong(data.time)));
        // Drop the year when it is the current one
        if (date.startsWith("" + Calendar.getInstance().get(Calendar.YEAR))) {
            // substring(5) removes the four-digit year and its hyphen, leaving month-day, two
            // spaces, then hours and minutes.
            date = date.substring(5, date.length());
        }
        vh.dateText.setText(date);

        // Rows without replies clear the nested list's adapter.
        if (data.replies != null && data.replies.size() > 0) {
            setReplies(position, data, vh.repliesList, data.from_user);
        } else {
            vh.repliesList.setAdapter(null);
        }
        convertView.setTag(vh);
        return convertView;
    }

    private void setReplies(final int position, final Topic data, final ListView listView, String from) {
        listView.setVisibility(View.VISIBLE);
        final ReplyAdapter adapter;
        // Only the first call for a position builds the adapter from data.replies; later calls
        // reuse the cached one and leave its replies as they are.
        if (mReplyAdapterMap.get(position) == null) {
            adapter = new ReplyAdapter(mCtx, data.replies, from, version_id, false);
            mReplyAdapterMap.put(position, adapter);
        } else {
            adapter = mReplyAdapterMap.get(position);
        }
        adapter.setShowReplyBtn(false);

        adapter.setTotalCount(data.total_reply_amount);
        // A footer is built only when more than two replies exist on the server or have already
        // been received.
        if (data.replies != null && (data.total_reply_amount > 2 || data.replies.size() > 2)) {
            final View footer = LayoutInflater.from(mCtx).inflate(R.layout.version_reply_footer, null);
            // The footer sits inside a FrameLayout, and the frame is what gets added to and
            // removed from the list.
            final FrameLayout frame = new FrameLayout(mCtx);
            frame.addView(footer);
            TextView footText = (TextView) footer.findViewById(R.id.footerText);
            // The topic id stored in the tag is passed to requestReplies when the footer is
            // clicked.
            footText.setTag("" + data.topic_id);
            footText.setText("展开" + adapter.getRestCount() + "条回复");
            footText.setOnClickListener(new View.OnClickListener() {
                // Per-footer click state; loading makes further clicks show a toast instead of
                // starting a second request.
                private boolean fromPool = true;
                private boolean loading = false;

                @Override
                public void onClick(final View v) {
                    if (loading) {
                        Toast.makeText(mCtx, "加载中", Toast.LENGTH_SHORT).show();
                    } else {
                        loading = true;
                        // Show pooled replies first, then fetch the next page
                        if (adapter.getPoolCount() > 0 && adapter.getRestCount() > 0) {
                            fromPool = true;
                            adapter.loadMore();
                            refreshItem(position);
                            if (adapter.getRestCount() <= 0) {
                                footer.setVisibility(View.GONE);
                                listView.removeFooterView(frame);
                                refreshItem(position);
                                return;
                            }
                        } else {
                            // With fromPool false, the fetched page is shown at once by loadMore
                            // in onResponse; with it true, a pooled batch was just shown, so the
                            // fetched replies stay pooled for the next click.
                            fromPool = false;
                        }
                        mModel.requestReplies(new Callback<NetworkResponse>() {
                            @Override
                            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                                try {
                                    if (!response.isSuccessful()) {
                                        // Throwing here routes to the catch, which shows the
                                        // generic failure toast; the footer is still updated
                                        // afterwards.
                                        throw new Exception("request failed: " + response.code() + " " + response.message());
                                    }
                                    final TopicReplyResponse topicReplyResponse = JsonHelper.fromJson(response.body().getContent(), TopicReplyResponse.class);
                                    if (topicReplyResponse != null) {
                                        // msg_no 0 means success; any other code is shown in a
                                        // toast.
                                        if (topicReplyResponse.msg_no == 0) {
                                            adapter.setTotalCount(topicReplyResponse.message.total_reply_amount);
                                            adapter.addReplies(topicReplyResponse.message.replies, topicReplyResponse.message.page_no);
                                            if (!fromPool) {
                                                adapter.loadMore();
                                            }
                                        } else {
                                            Toast.makeText(mCtx, "请求失败，代号: " + topicReplyResponse.msg_no, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Log.w("TopicAdapter", "VersionInfoResponse is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mCtx, "请求失败", Toast.LENGTH_SHORT).show();
                                }
                                Log.e("TopicAdapter", "rest: " + adapter.getRestCount());
                                // Footer visibility and its remaining count are recomputed after
                                // every response, whether it succeeded or failed.
                                if (adapter.getRestCount() > 0) {
                                    footer.setVisibility(View.VISIBLE);
                                } else {
                                    footer.setVisibility(View.GONE);
                                }
                                ((TextView) footer.findViewById(R.id.footerText)).setText("展开" + adapter.getRestCount() + "条回复");
                                refreshItem(position);
                                // loading is cleared only after the adapter and footer are
                                // updated, so clicks made while the response is being applied
                                // still get the toast.
                                loading = false;
                            }

                            @Override
                            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                                // A connection failure leaves the adapter and footer unchanged, so
                                // the next click tries again.
                                loading = false;
                                Toast.makeText(mCtx, "连接失败", Toast.LENGTH_SHORT).show();
                            }
                        }, (String) v.getTag(), adapter.getPage(), version_id);

                    }
                }
            });
            // The footer frame is added only while replies remain, and before setAdapter is
            // called.
            if (adapter.getRestCount() > 0) {
                listView.addFooterView(frame);
            }
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(adapter);
        }
    }

    public int getPoolCount() {
        return mTopicPool.size();
    }

    /**
     * For example, a total of 12 with 8 shown gives 4 remaining.
     */
    public int getRestCount() {
        return mTotalCount - mTopics.size();
    }

    public void refreshItem(int position) {
        // Takes out the topic and puts it back at the same index, so the list's order and contents
        // stay as they were; the list then redraws and measures the row again for its replies.
        Topic data = mTopics.get(position);
        mTopics.remove(position);
        mTopics.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Holds the four row views that bind looks up once by id.
     */
    private static class ViewHolder {
        public TextView topicText;
        public TextView dateText;
        public RatingBar ratingBar;
        public ListView repliesList;

        public ViewHolder(TextView topicText, TextView dateText, RatingBar ratingBar, ListView repliesList) {
            this.topicText = topicText;
            this.dateText = dateText;
            this.ratingBar = ratingBar;
            this.repliesList = repliesList;
        }

        public static ViewHolder bind(View root) {
            return new ViewHolder((TextView) root.findViewById(R.id.topic), (TextView) root.findViewById(R.id.datetime),
                    (RatingBar) root.findViewById(R.id.rating), (ListView) root.findViewById(R.id.replies));
        }
    }
}
