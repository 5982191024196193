package com.ixsalia.version.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.resource.R;
import com.ixsalia.version.entity.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of one comment. The first two are shown; the rest wait in a pool and loadMore()
 * shows up to five more at a time. Pages fetched from the server join the pool. The rest count
 * is the server's total less the replies shown.
 */
public class ReplyAdapter extends BaseAdapter {
    private final Context context;
    private final String topicAuthor;
    private final String versionId;
    private final List<Reply> shown = new ArrayList<>();
    private final List<Reply> pool = new ArrayList<>();
    private boolean showReplyBtn;
    private int totalCount;
    private int nextPage = 2;

    public ReplyAdapter(Context context, List<Reply> replies, String topicAuthor, String versionId, boolean showReplyBtn) {
        this.context = context;
        this.topicAuthor = topicAuthor;
        this.versionId = versionId;
        this.showReplyBtn = showReplyBtn;
        if (replies != null) {
            shown.addAll(replies.subList(0, Math.min(2, replies.size())));
            pool.addAll(replies.subList(shown.size(), replies.size()));
        }
    }

    public void setShowReplyBtn(boolean showReplyBtn) {
        this.showReplyBtn = showReplyBtn;
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRestCount() {
        return totalCount - shown.size();
    }

    public int getPoolCount() {
        return pool.size();
    }

    /** The page to fetch next. */
    public String getPage() {
        return "" + nextPage;
    }

    public void addReplies(List<Reply> replies, int page) {
        if (replies != null) {
            pool.addAll(replies);
        }
        nextPage = page + 1;
    }

    public void loadMore() {
        int count = Math.min(5, pool.size());
        shown.addAll(pool.subList(0, count));
        pool.subList(0, count).clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.version_reply_item, parent, false);
        Reply reply = shown.get(position);
        String to = reply.to_user == null || reply.to_user.equals(topicAuthor) ? "" : " @" + reply.to_user;
        ((TextView) row.findViewById(R.id.replyText)).setText(reply.from_user + to + " : " + TopicText.format(reply.content));
        row.findViewById(R.id.replyButton).setVisibility(showReplyBtn ? View.VISIBLE : View.GONE);
        return row;
    }
}
