/*
 * Supplies a list of version topics to a ListView, showing a few at first and keeping the rest in
 * a pool that is revealed in batches. Each row shows a partly masked author name, the topic text
 * with long digit runs masked, a star rating, a shortened date and an optional nested list of
 * replies. Reply adapters are cached per row position so that their state survives row rebuilding.
 * Callers feed further pages into the pool with addTopics, then call loadMore to move pooled
 * topics into view.
 */
package com.ixsalia.version.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.feature.version.listener.ReplyFooterClickListener;
import app.feature.version.bean.ReplyData;
import app.feature.version.bean.TopicData;
import app.feature.version.model.VersionModel;
import app.feature.res.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TopicAdapter extends BaseAdapter {

    /**
     * Topics currently shown; getCount, getItem and getView read only this list.
     */
    public List<TopicData> mTopics = new ArrayList<>();
    /**
     * Topics received but not yet shown; loadMore drains it from the front.
     */
    public List<TopicData> mTopicPool = new ArrayList<>();
    public Context mCtx;
    /**
     * Page counter kept by addTopics; it starts at 2 and getPage returns it as a string.
     */
    public int mPage = 2;
    public int mTotalCount = 0;
    public VersionModel mModel;
    public String version_id;

    /**
     * Reply adapters keyed by row position, created lazily in setReplies and reused on later
     * getView calls for the same position.
     */
    public Map<Integer, ReplyAdapter> mReplyAdapterMap = new HashMap<>();

    public TopicAdapter(Context ctx, List<TopicData> topics, VersionModel model, String _version_id) {
        mCtx = ctx;
        // Up to three topics are shown at once and any extra go to the pool; for example, 8 topics
        // give 3 shown and 5 pooled.
        if (topics != null && topics.size() <= 3) {
            mTopics.addAll(topics);
        } else {
            if (mTopics != null) {
                mTopics.addAll(topics.subList(0, 3));
                mTopicPool.addAll(topics.subList(3, topics.size()));
            }
        }

        mModel = model;
        version_id = _version_id;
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

    class ViewHolder {
        public TextView topicView;
        public TextView datetimeView;
        public RatingBar ratingBar;
        public ListView replyList;

        public ViewHolder(TextView topic, TextView datetime, RatingBar rating, ListView replies) {
            topicView = topic;
            datetimeView = datetime;
            ratingBar = rating;
            replyList = replies;
        }
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        String pattern = "yyyy-MM-dd  HH:mm";
        // A fresh row is inflated on every call and the passed convertview is not reused, so each
        // row is built from scratch.
        convertview = layoutInflater.inflate(R.layout.version_topic_item, null);


        ViewHolder holder = new ViewHolder((TextView) convertview.findViewById(R.id.topic),
                (TextView) convertview.findViewById(R.id.datetime),
                (RatingBar) convertview.findViewById(R.id.rating),
                (ListView) convertview.findViewById(R.id.replies));

        TopicData t = mTopics.get(position);
        String topicAuthor = t.author;

        // Keeps the first three characters and everything from index 7 on, with four asterisks
        // between. This requires the author string to have at least seven characters.
        topicAuthor = "" + topicAuthor.substring(0, 3) + "****" + topicAuthor.substring(7, topicAuthor.length()) + " : ";

        holder.topicView.setText(topicAuthor);

        String s = t.content;

        // mask every run of 11 digits (phone numbers) in the topic text
        Pattern p = Pattern.compile(".*[0-9]{11}.*", Pattern.DOTALL);
        boolean n = p.matcher(s).matches();

        // Asterisks are not digits, so each pass removes one qualifying run and the loop ends once
        // no run of eleven digits is left.
        while (n) {
            int start = 0;
            int end = 0;
            for (int i = 0, count = 0; i < s.length(); i++) {
                if (Character.isDigit(s.charAt(i))) {
                    count++;

                    if (count == 11) {
                        start = i - 10;
                    }
                    if (count >= 11) {
                        end = i + 1;
                    }

                } else {
                    count = 0;
                }
            }

            // The last run of eleven or more digits is replaced by eleven asterisks, so "call
            // 13812345678 now" becomes "call *********** now"; the loop repeats while another
            // such run is left.
            s = s.subSequence(0, start) + "***********" + s.substring(end);
            n = p.matcher(s).matches();
        }

        SpannableString ss = new SpannableString(s);
        // The whole masked text gets one colour and is appended after the author prefix, so the
        // two parts appear in one TextView.
        ss.setSpan(new ForegroundColorSpan(mCtx.getResources().getColor(R.color.member_list_item_max)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.topicView.append(ss);

        String rating = t.rating;
        if (rating == null) {
            // A topic without a rating is shown with five stars.
            holder.ratingBar.setRating(5);
        } else {
            holder.ratingBar.setRating(Float.parseFloat(rating));
        }


        String date = t.time;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // The time field is parsed as epoch milliseconds.
        String datetime = sdf.format(new Date(Long.parseLong(date)));

        // For dates in the current year the leading "yyyy-" is cut off, leaving "MM-dd  HH:mm".
        if (datetime.startsWith("" + Calendar.getInstance().get(Calendar.YEAR))) {
            datetime = datetime.substring(5, datetime.length());
        }

        holder.datetimeView.setText(datetime);

        List<ReplyData> replies = t.replies;
        if (replies != null && replies.size() > 0) {
            setReplies(position, t, holder.replyList, t.author);
        } else {
            holder.replyList.setAdapter(null);
        }

        convertview.setTag(holder);

        return convertview;
    }

    private void setReplies(int pos, TopicData t, ListView lv, String author) {
        lv.setVisibility(View.VISIBLE);
        ReplyAdapter adapter;
        // Reusing the cached adapter keeps how many replies it shows across rebuilds of the row.
        if (mReplyAdapterMap.get(pos) == null) {
            adapter = new ReplyAdapter(mCtx, t.replies, author, version_id, false);
            mReplyAdapterMap.put(pos, adapter);
        } else {
            adapter = mReplyAdapterMap.get(pos);
        }


        adapter.setShowReplyBtn(false);
        adapter.setTotalCount(t.replyCount);

        // A footer is considered only when there are more than two replies by count or by list
        // size. It is added only if the adapter still has hidden replies, and its label shows that
        // number.
        if (t.replies != null && (t.replyCount > 2 || t.replies.size() > 2)) {
            View itemView = LayoutInflater.from(mCtx).inflate(R.layout.version_reply_footer, null);
            FrameLayout f = new FrameLayout(mCtx);
            f.addView(itemView);
            TextView text = (TextView) itemView.findViewById(R.id.footerText);
            text.setTag("" + t.topicId);
            text.setText("展开" + adapter.getRestCount() + "条回复");

            // The listener gets the adapter, the position and the footer views so that it can
            // expand the replies in place.
            text.setOnClickListener(new ReplyFooterClickListener(this, adapter, pos, itemView, lv, f));

            if (adapter.getRestCount() > 0) {
                lv.addFooterView(f);
            }

            lv.setAdapter(adapter);
        } else {
            lv.setAdapter(adapter);
        }
    }

    /*
     * 更新指定位置item内容
     * */
    public void refreshItem(int position) {

        // Removes the element at position and puts the same element back there, so the list
        // contents end up the same and no change notification is sent.
        TopicData td = mTopics.get(position);
        mTopics.remove(position);
        mTopics.add(position, td);

    }

    public void loadMore() {

        // Moves up to five pooled topics into view; a pool of 7 shows 5 more and keeps 2.
        if (mTopicPool.size() <= 5) {
            mTopics.addAll(mTopicPool);
            mTopicPool.clear();
        } else {
            mTopics.addAll(mTopicPool.subList(0, 5));
            // The pool is replaced by a subList view over the remaining elements of the old list.
            mTopicPool = mTopicPool.subList(5, mTopicPool.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a page to the pool without showing it. If page equals mPage the counter advances,
     * for example from 2 to 3; otherwise it jumps to page.
     */
    public void addTopics(List<TopicData> topics, int page) {
        mTopicPool.addAll(topics);
        if (mPage == page) {
            mPage++;
        } else {
            mPage = page;
        }
    }

    public int getPoolCount() {
        return mTopicPool.size();
    }

    public int getRestCount() {
        // Uses the total set by setTotalCount; this stays 0 until that is called.
        return mTotalCount - mTopics.size();
    }


    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A (0, 0) spec measures each row unconstrained, so the height is what its content
            // asks for.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The rows plus the gaps between them; three rows of 100 px with a 2 px divider give 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public String getPage() {
        return "" + mPage;
    }

    public void setTotalCount(int count) {
        mTotalCount = count;
    }
}
