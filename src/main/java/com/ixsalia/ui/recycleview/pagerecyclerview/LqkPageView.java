/*
 * Shows a paged PageRecyclerView under a row of numbered indicators that display pageNumSize pages
 * at a time, with arrows that step to the previous or next group of numbers. setTotalRvItemNum
 * must run first: it derives totalPage and the group count from the item total and page size,
 * relabels the reused PageNum objects for group 1 and selects the first. Every selection, whether
 * from a click, an arrow or a recycler swipe, goes through selectPageNum, which notifies the
 * registered listeners; one of them scrolls the recycler. A swipe comes back through
 * PageChangeListener, which moves the indicators to that page's group. Reaching one of the last
 * two numbers of a group, or stepping past it, asks OnLoadNextPageDataListener for the next
 * group's data, and hasLoad records each request.
 */
package com.ixsalia.ui.recycleview.pagerecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.resources.R;
import com.ixsalia.util.MoneyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页view
 *
 */

public class LqkPageView extends RelativeLayout {
    private static final String TAG = "LqkPageView";
    private RelativeLayout mIndicator;

    private LinearLayout mIndicatorGroup;
    private ImageView mIvNumNext;
    private ImageView mIvNumPre;
    /**
     * Number of indicators shown at once, from num_size; it is the divisor in every group
     * calculation, and 0 creates no indicators.
     */
    private int pageNumSize;
    private Drawable numPreDrawable;
    private Drawable numNextDrawable;
    private int numIndicatorPaddingLeft;
    private int numIndicatorPaddingRight;
    private int numIndicatorPaddingTop;
    private int numIndicatorPaddingBottom;
    /**
     * Overwritten in initAttr, whose default of 0 is a fully transparent colour.
     */
    private int numIndicatorBackgroundColor = 0xff000000;
    private final List<PageNum> pageNums = new ArrayList<>();
    private PageChangeListener mPageChangeListener;
    private PageRecyclerView mRecyclerView;
    private List<OnPageNumSelectedListener> mSelectedListeners = new ArrayList<>();//数字指示器 监听器
    private OnPageNumSelectedListener mSelectedListener;
    /**
     * A copy of the last selected PageNum, not the shared instance, so its page index survives
     * later relabelling; selectPageNum compares against it to detect reselection.
     */
    private PageNum currentPageNum;
    /**
     * Keys are one-based indicator groups whose data has been requested; setTotalRvItemNum resets
     * it to group 1 only.
     */
    private SparseBooleanArray hasLoad = new SparseBooleanArray();
    private int totalPage;
    /**
     * One-based index of the indicator group on screen; it is 0 until setTotalRvItemNum sets it to
     * 1.
     */
    private int currentPageNumPage;
    private OnLoadNextPageDataListener onLoadNextPageData;
    /**
     * Number of indicator groups, ceil(totalPage / pageNumSize).
     */
    private int totalPageNumPage;
    private int totalRvItemCount;
    private int pagSize;
    private int numTextWidth;
    /**
     * Stays 0 when num_text_drawable is absent, and setBackgroundResource(0) leaves the indicator
     * without a background.
     */
    private int numTextDrawableResourceID;
    private int numTextSize;

    public LqkPageView(Context context) {
        this(context, null);
    }

    public LqkPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LqkPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes must be read first: initView uses the sizes, colours and drawables, and initEvent
     * needs the arrow views initView finds.
     */
    private void init(Context context, AttributeSet attrs) {
        initAttr(context, attrs);
        initView(context);
        initEvent();

    }

    /**
     * Both arrow handlers relabel the reused PageNum objects for the new group before selecting
     * one, because selection reads their page index.
     */
    private void initEvent() {
        mIvNumNext.setOnClickListener(v -> {
            // currentPageNumPage is one-based, so equality with totalPageNumPage means the last
            // group is showing.
            if (currentPageNumPage >= totalPageNumPage) {
                MoneyUtils.showToast(R.string.pos_page_num_has_reached_the_end);
            } else {
                currentPageNumPage++;
                // The load argument is the zero-based index of the group being requested: moving
                // to group 3 passes 2, matching selectPageNum, which passes currentPageNumPage
                // when it requests currentPageNumPage + 1.
                if (!hasLoad.get(currentPageNumPage) && onLoadNextPageData != null) {
                    hasLoad.append(currentPageNumPage, true);
                    onLoadNextPageData.loadPageData(currentPageNumPage - 1, true);
                }
                updatePageNumGroupView();
                // After relabelling, index 0 holds the first page of the new group.
                selectPageNum(getPageNumAt(0), true);
            }
        });
        mIvNumPre.setOnClickListener(v -> {
            if (currentPageNumPage == 1) {
                MoneyUtils.showToast(R.string.pos_page_num_has_reached_the_first);
            } else {
                currentPageNumPage--;
                updatePageNumGroupView();
                // Only the last group can be partly filled, so in any earlier group the last
                // indicator is visible and holds a real page.
                selectPageNum(getPageNumAt(pageNumSize - 1), true);
            }
        });
    }

    private void initView(Context context) {
        // Inflated without a parent and then added, so the root gets this layout's default
        // parameters.
        View root = View.inflate(context, R.layout.horizontal_page_view, null);
        mIndicator = root.findViewById(R.id.indicator);
        mIvNumPre = root.findViewById(R.id.iv_num_pre);
        mIvNumNext = root.findViewById(R.id.iv_num_next);
        mIndicatorGroup = root.findViewById(R.id.indicatorGroup);
        mRecyclerView = root.findViewById(R.id.recyclerView);

        mIndicator.setBackgroundColor(numIndicatorBackgroundColor);
        mIndicator.setPadding(numIndicatorPaddingLeft, numIndicatorPaddingTop, numIndicatorPaddingRight,
                numIndicatorPaddingBottom);
        mIvNumNext.setBackgroundDrawable(numNextDrawable);
        mIvNumPre.setBackgroundDrawable(numPreDrawable);
        addView(root);

        mSelectedListener = new RecyclerPageSelectedListener(mRecyclerView);
        addOnPageNumSelectedListener(mSelectedListener);

        mPageChangeListener = new PageChangeListener(this);//缓存对recyclerview,  与recyclerview的同步
        mPageChangeListener.resetScrollState();
        mRecyclerView.addOnPageChangeListener(mPageChangeListener);
        for (int i = 0; i < pageNumSize; i++) {//设置当前pageView的pagenum item

            PageNum pageNum = newPageNum();
            addPageNum(pageNum.setTextAndRefresh(String.valueOf(i + 1)), false);
        }
        // Runs before setTotalRvItemNum, while totalPageNumPage and currentPageNumPage are 0, so
        // no load is requested, but listeners are notified and the recycler is asked to scroll to
        // page 0; every indicator's page index is 0 here until updatePageNumGroupView assigns real
        // ones.
        selectPageNum(getPageNumAt(0));
    }

    private void initAttr(Context context, AttributeSet attrs) {
        final TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.LqkPageView);
        pageNumSize = a.getInteger(R.styleable.LqkPageView_num_size, 0);
        numIndicatorBackgroundColor = a.getInteger(R.styleable.LqkPageView_num_indicator_backgroundColor, 0);
        numIndicatorPaddingLeft = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingLeft, 0);
        numIndicatorPaddingRight = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingRight, 0);
        numIndicatorPaddingTop = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingTop, 0);
        numIndicatorPaddingBottom = a.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingBottom, 0);

        // Defaults are raw pixels, 63 px wide and 16 px text, matching the COMPLEX_UNIT_PX size
        // used in createPageNumView.
        numTextWidth = a.getDimensionPixelSize(R.styleable.LqkPageView_num_text_width, 63);
        numTextSize = a.getDimensionPixelSize(R.styleable.LqkPageView_num_text_size, 16);

        if (a.hasValue(R.styleable.LqkPageView_num_pre_drawable)) {
            numPreDrawable = a.getDrawable(R.styleable.LqkPageView_num_pre_drawable);
        }
        if (a.hasValue(R.styleable.LqkPageView_num_next_drawable)) {
            numNextDrawable = a.getDrawable(R.styleable.LqkPageView_num_next_drawable);
        }
        if (a.hasValue(R.styleable.LqkPageView_num_text_drawable)) {
            numTextDrawableResourceID = a.getResourceId(R.styleable.LqkPageView_num_text_drawable, R.drawable.iv_num_background_next_pre);
        }
        a.recycle();
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean currentPageNumPageIsLast() {
        return currentPageNumPage == totalPageNumPage;
    }

    public int getTotalPageNumPage() {
        return totalPageNumPage;
    }

    /**
     * True when data for the last indicator group has been requested, not necessarily delivered.
     */
    public boolean hasLoadLastPageData() {
        return hasLoad.get(totalPageNumPage);
    }

    /**
     * @param totalRvItemCount 条目总数
     * @param pagSize 每页条目数
     */
    public void setTotalRvItemNum(int totalRvItemCount, int pagSize) {
        // The flag suppresses all listener dispatch while the indicators are reset, so the
        // selection below records currentPageNum without scrolling the recycler or notifying
        // others.
        isInitPageGroup = true;
        this.pagSize = pagSize;
        this.totalRvItemCount = totalRvItemCount;
        Log.d(TAG, "totalRvItemCount setTotalRvItemNum() called" + this.totalRvItemCount);
        // E.g. 47 items with pagSize 10 give totalPage 5; with pageNumSize 3 that makes
        // totalPageNumPage 2, showing pages 1 to 3 and then 4 and 5.
        totalPage = (int) Math.ceil((double) totalRvItemCount / pagSize);//计算出总条目的总的页数
        currentPageNumPage = 1;
        hasLoad.clear();
        hasLoad.append(currentPageNumPage, true);//标记已加载
        mRecyclerView.resetPage();
        totalPageNumPage = (int) Math.ceil((double) totalPage / pageNumSize);//计算出num页码的总个数
        updatePageNumGroupView();
        selectPageNum(getPageNumAt(0), true);
        isInitPageGroup = false;
    }

    /**
     * Visible indicator count for the current group: full except on the last group, where it is
     * the remainder; e.g. totalPage 12 and pageNumSize 5 give 5, 5 and 2, while totalPage 10 gives
     * 5 on the last group because a remainder of 0 means full.
     */
    private int getCurrentPagePageNumCount() {
        int currentPagePageNumCount = pageNumSize;
        if (currentPageNumPage == totalPageNumPage) {
            currentPagePageNumCount = totalPage % pageNumSize;
            if (currentPagePageNumCount == 0) {
                currentPagePageNumCount = pageNumSize;
            }
        }
        return currentPagePageNumCount;
    }

    /**
     * 更新指示器
     */
    public void updatePageNumGroupView() {
        updatePageNumGroupView(getCurrentPagePageNumCount());
    }

    /**
     * 更新指示器
     *
     * @param currentPagePageNumCount 总选项数量
     */
    public void updatePageNumGroupView(int currentPagePageNumCount) {
        for (int i = 0; i < pageNumSize; i++) {
            PageNum pageNum = pageNums.get(i);
            // Zero-based page index, equal to (currentPageNumPage - 1) * pageNumSize + i; e.g.
            // group 2 with size 5 gives pages 5 to 9, labelled 6 to 10.
            int positionInRecyclerView = currentPageNumPage * pageNumSize - (pageNumSize - i);
            pageNum.setCurrentPageNumPage(currentPageNumPage);
            pageNum.setPositionInRecyclerView(positionInRecyclerView);
            pageNum.setText(String.valueOf(positionInRecyclerView + 1));
            // A count above pageNumSize cannot be shown, so it simply makes every indicator
            // visible.
            if (currentPagePageNumCount <= pageNumSize) {
                //如果总的选项数量小于pagesize,设置小于等于总选项数量的 index的可见性
                pageNum.setVisibility(i < currentPagePageNumCount ? VISIBLE : GONE);
            } else {
                pageNum.setVisibility(VISIBLE);
            }
            pageNum.refreshView();
        }
    }

    /**
     * Changes only the item count; totalPage follows only when totalPageChange is called.
     */
    public void reduceTotalRvItemCount() {
        totalRvItemCount--;
        Log.d(TAG,"totalRvItemCount reduceTotalRvItemCount() called" + totalRvItemCount);

    }

    public int totalPageChange() {
        Log.d(TAG,"totalRvItemCount totalPageChange() called" + totalRvItemCount);

        int pageChange = 0;
        // E.g. 41 items at pagSize 10 made 5 pages; after one reduction ceil(40 / 10) is 4, so
        // this returns -1 and the group count is recalculated.
        int ceil = (int) Math.ceil((double) totalRvItemCount / pagSize);
        pageChange = ceil - totalPage;
        if (pageChange != 0) {
            totalPage = ceil;
            totalPageNumPage = (int) Math.ceil((double) totalPage / pageNumSize);
        }
        return pageChange;
    }


    /**
     * 两根手指触摸时消耗触屏事件
     *
     * @param event 触屏事件
     * @return 如果两根手指点击则消耗
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) {//两根手指点击
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Add a PageNum at the end of this view.
     *
     * @param pageNum the PageNum to add
     * @param setSelected whether to select the PageNum after adding it
     */
    public void addPageNum(@NonNull PageNum pageNum, boolean setSelected) {
        addPageNum(pageNum, pageNums.size(), setSelected);
    }

    public void addPageNum(@NonNull PageNum pageNum, int position,
                           boolean setSelected) {
        // Ownership is checked through parent, which only newPageNum sets, so indicators must come
        // from this view's newPageNum.
        if (pageNum.parent != this) {
            throw new IllegalArgumentException(
                    "PageNum belongs to a different LqkPageView.");
        }
        configurePageNum(pageNum, position);
        mIndicatorGroup.addView(pageNum.getTextView());
        if (setSelected) {
            pageNum.select();
        }
    }


    private void configurePageNum(PageNum pageNum, int position) {
        pageNum.setPosition(position);
        pageNums.add(position, pageNum);
        final int count = pageNums.size();
        // Each PageNum after the insertion point gets its list index as both position and page
        // index; appending at the end renumbers nothing.
        for (int i = position + 1; i < count; i++) {
            pageNums.get(i).setPosition(i);
            pageNums.get(i).setPositionInRecyclerView(i);
        }
    }

    /**
     * Select a PageNum in the PageNum list.
     *
     * @param pageNum The PageNum to select, or null to select nothing.
     */
    private void selectPageNum(PageNum pageNum) {
        selectPageNum(pageNum, true);
    }

    public void selectLastPageNum() {
        PageNum lastPageNum = getPageNumAt(getCurrentPagePageNumCount() - 1);
        selectPageNum(lastPageNum, true);
    }

    /**
     * Reselecting the same page index only dispatches reselected. Otherwise it updates the
     * indicators' selected state, tells listeners about the old copy, may request the next group's
     * data, stores a copy and dispatches selected, which scrolls the recycler through
     * RecyclerPageSelectedListener.
     */
    void selectPageNum(PageNum pageNum, boolean updateIndicator) {
        Log.d(TAG, "selectPageNum() called with: pageNum = [" + pageNum + "], updateIndicator = [" + updateIndicator + "]");
        final PageNum currentPageNum = this.currentPageNum;
        // Compared by page index, not by object, because the same PageNum objects are reused for
        // every group.
        if (currentPageNum != null && pageNum != null && currentPageNum.getPositionInRecyclerView() == pageNum.getPositionInRecyclerView()) {
            dispatchPageNumReselected(pageNum);
        } else {
            // A null PageNum or one still at INVALID_POSITION leaves the indicators' selected
            // state unchanged.
            if (updateIndicator) {
                final int indexToSelect = pageNum != null ? pageNum.getPosition() : PageNum.INVALID_POSITION;
                if (indexToSelect != PageNum.INVALID_POSITION) {
                    setSelectedPageView(indexToSelect);
                }
            }

            if (currentPageNum != null) {
                dispatchPageNumUnselected(currentPageNum);
            }

            if (pageNum != null) {
                //分页功能的控制...涉及到联动的多项操作,注意点细节就好了
                boolean needLoad = pageNum.getPosition() >= pageNumSize - 2 && currentPageNumPage < totalPageNumPage && !hasLoad.get(currentPageNumPage + 1);//是否需要加载数据
                this.currentPageNum = pageNum.copy(pageNum);
                if (needLoad && onLoadNextPageData != null) {
                    // Marked as requested before the call, so later selections skip this group
                    // even while its data is still loading.
                    hasLoad.append(currentPageNumPage + 1, true);
                    onLoadNextPageData.loadPageData(currentPageNumPage, false);
                }
                dispatchPageNumSelected(pageNum);
            }
        }
    }

    private void setSelectedPageView(int position) {
        // Only the first pageNumSize children are updated; the selected state can change the text
        // colour, which comes from a ColorStateList.
        final int tabCount = pageNumSize;
        for (int i = 0; i < tabCount; i++) {
            mIndicatorGroup.getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnLoadNextPageData(OnLoadNextPageDataListener onLoadNextPageData) {
        this.onLoadNextPageData = onLoadNextPageData;
    }

    @Nullable
    public PageNum getPageNumAt(int index) {
        // Null for any index outside the indicator list, including every index when num_size is 0.
        return (index < 0 || index >= getPageNumCount()) ? null
                : pageNums.get(index);
    }

    @Nullable
    public PageNum getPageNumAtByInRvPage(int position) {

        PageNum pageNum = null;
        int index = position % pageNumSize;//计算出recycleview下标 对应的几分之几页的分页控件
        if (index < 0 || index >= getPageNumCount()) {
            pageNum = null;
        } else {
            pageNum = pageNums.get(index);
        }
        if (pageNum != null) {

            // Also rewrites the shared PageNum's group and page index; e.g. pageNumSize 5 and page
            // 7 give indicator 2 in group ceil(8 / 5) = 2.
            int ceil = (int) Math.ceil(((position + 1) * 1.d) / pageNumSize);
            pageNum.setCurrentPageNumPage(ceil);
            pageNum.setPositionInRecyclerView(position);
        }
        return pageNum;
    }

    public int getPageNumCount() {
        return pageNums.size();
    }

    /**
     * Listeners run from the most recently added back to the first.
     */
    private void dispatchPageNumSelected(@NonNull PageNum pageNum) {
        for (int i = mSelectedListeners.size() - 1; i >= 0 && !isInitPageGroup; i--) {//初始化指示器时不触发监听器
            mSelectedListeners.get(i).onPageNumSelected(pageNum);
        }
    }

    private void dispatchPageNumUnselected(@NonNull PageNum pageNum) {
        for (int i = mSelectedListeners.size() - 1; i >= 0 && !isInitPageGroup; i--) {
            mSelectedListeners.get(i).onPageNumUnselected(pageNum);
        }
    }

    private void dispatchPageNumReselected(@NonNull PageNum pageNum) {
        for (int i = mSelectedListeners.size() - 1; i >= 0 && !isInitPageGroup; i--) {
            mSelectedListeners.get(i).onPageNumReselected(pageNum);
        }
    }

    /**
     * True only inside setTotalRvItemNum; the dispatch loops stop at once while it is set.
     */
    private boolean isInitPageGroup;

    /**
     * Duplicates are ignored, so each listener is called at most once per dispatch.
     */
    public void addOnPageNumSelectedListener(@NonNull OnPageNumSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnPageNumSelectedListener(@NonNull OnPageNumSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    private void checkNextPage(PageNum pageNum) {//顺便检查缓存指示器是否需要刷新
        // Switches the visible group only when the page belongs to another group, relabelling the
        // indicators before the selection that follows.
        if (pageNum != null && currentPageNumPage != pageNum.getCurrentPageNumPage()) {
            currentPageNumPage = pageNum.getCurrentPageNumPage();
            updatePageNumGroupView();
        }
    }

    /**
     * Creates an indicator owned by this view, with its TextView, visible and in group 1; it is
     * not in the list yet, so its position stays INVALID_POSITION until addPageNum places it.
     */
    public PageNum newPageNum() {
        PageNum pageNum = new PageNum();
        pageNum.setVisibility(VISIBLE);
        pageNum.parent = this;
        pageNum.setCurrentPageNumPage(1);
        TextView textView = createPageNumView(pageNum);
        pageNum.setTextView(textView);
        return pageNum;
    }

    private TextView createPageNumView(final PageNum pageNum) {
        final TextView textView = new TextView(getContext());
        int tabLayoutParamsWidth = numTextWidth;
        ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(tabLayoutParamsWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(tlp);
        textView.setTextColor(getResources().getColorStateList(R.color.num_text_color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        textView.setTag(pageNum);
        textView.setClickable(true);
        textView.setOnClickListener(v -> {
            // Selects through the tag set above, always updating the indicators' selected state.
            selectPageNum((PageNum) textView.getTag());
        });
        textView.setVisibility(pageNum.getVisibility());
        textView.setBackgroundResource(numTextDrawableResourceID);
        textView.setText(pageNum.getText());
        return textView;
    }


    public interface OnPageNumSelectedListener {

        void onPageNumSelected(PageNum pageNum);

        void onPageNumUnselected(PageNum pageNum);

        void onPageNumReselected(PageNum pageNum);
    }

    public interface OnLoadNextPageDataListener {
        /**
         * pageNum is the zero-based index of the group being requested; scrollView2EndOfCount is
         * true from the next arrow and false when loading ahead of a selection.
         */
        void loadPageData(int pageNum, boolean scrollView2EndOfCount);
    }

    /**
     * Data for one indicator: its index in the list (position), the zero-based recycler page it
     * stands for, that page's group, and its label and visibility, which refreshView pushes to the
     * TextView.
     */
    public static final class PageNum {
        public static final int INVALID_POSITION = -1;
        private TextView textView;
        private int position = INVALID_POSITION;
        private CharSequence text;
        private CharSequence contentDesc;
        private int currentPageNumPage;
        private int positionInRecyclerView;
        private LqkPageView parent;
        private int visibility;

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public CharSequence getContentDesc() {
            return contentDesc;
        }

        public void setContentDesc(CharSequence contentDesc) {
            this.contentDesc = contentDesc;
        }

        public int getCurrentPageNumPage() {
            return currentPageNumPage;
        }

        public void setCurrentPageNumPage(int currentPageNumPage) {
            this.currentPageNumPage = currentPageNumPage;
        }

        @NonNull
        public PageNum setTextAndRefresh(@Nullable CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        void refreshView() {
            textView.setVisibility(visibility);
            textView.setText(text);
        }

        /**
         * Shares the TextView with the original but keeps its own position, page index and group,
         * so later edits to the original do not change the copy; the label is not copied.
         */
        PageNum copy(PageNum pageNumCopyFrom) {
            PageNum pageNum = new PageNum();
            pageNum.textView = pageNumCopyFrom.textView;
            pageNum.contentDesc = pageNumCopyFrom.contentDesc;
            pageNum.position = pageNumCopyFrom.position;
            pageNum.parent = pageNumCopyFrom.parent;
            pageNum.positionInRecyclerView = pageNumCopyFrom.positionInRecyclerView;
            pageNum.visibility = pageNumCopyFrom.visibility;
            pageNum.currentPageNumPage = pageNumCopyFrom.currentPageNumPage;
            return pageNum;
        }

        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("PageNum not attached to a LqkPageView");
            }
            parent.selectPageNum(this);
        }

        @Override
        public String toString() {
            return "PageNum{" +
                    "textView=" + textView +
                    ", position=" + position +
                    ", mText=" + text +
                    ",currentPageNumPage=" + currentPageNumPage +
                    ",mPositionInRecyclerView=" + positionInRecyclerView +
                    ", mContentDesc=" + contentDesc +
                    ", mPosition=" + position +
                    ", mParent=" + parent +
                    ", visibility=" + visibility +
                    '}';
        }

        /**
         * Equality looks only at position in the indicator list, so a copy equals its original
         * even after the original is relabelled.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PageNum pageNum = (PageNum) o;
            return position == pageNum.position;
        }

        public int getPositionInRecyclerView() {
            return positionInRecyclerView;
        }

        public void setPositionInRecyclerView(int positionInRecyclerView) {
            this.positionInRecyclerView = positionInRecyclerView;
        }
    }


    /**
     * Turns selection into scrolling: selecting a number scrolls the recycler to that page,
     * passing false as the second argument, while unselect and reselect do nothing.
     */
    public static class RecyclerPageSelectedListener implements OnPageNumSelectedListener {
        private static final String LOG_TAG = "LqkPageView.RecyclerPageSelectedListener";
        private PageRecyclerView recyclerView;

        public RecyclerPageSelectedListener(PageRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onPageNumSelected(LqkPageView.PageNum pageNum) {
            Log.d(LOG_TAG, "onNumSelected() called with: pageNum = [" + pageNum + "]");
            recyclerView.scrollToPage(pageNum.getPositionInRecyclerView(), false);
        }

        @Override
        public void onPageNumUnselected(LqkPageView.PageNum pageNum) {
        }

        @Override
        public void onPageNumReselected(LqkPageView.PageNum pageNum) {
        }
    }

    /**
     * Receives page changes from the recycler and holds the view only through a WeakReference, so
     * the recycler's listener list does not keep the view reachable; get() can return null, which
     * onPageSelected checks.
     */
    public static class PageChangeListener implements PageRecyclerView.OnPageChangeListener {
        private static final String LOG_TAG = "LqkPageView.PageChangeListener";
        private final WeakReference<LqkPageView> viewRef;

        private int previousScrollState;
        private int scrollState;

        public PageChangeListener(LqkPageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.d(LOG_TAG, "onPageSelected() called with: position = [" + position + "]" + " and mScrollState=[0]and mPreviousScrollState=[" + previousScrollState + "]");

            final LqkPageView view = viewRef.get();
            // Skips pages already current or at or beyond totalPage, and needs currentPageNum to
            // be set, which initView does when num_size is positive.
            if ((view != null && view.currentPageNum.getPositionInRecyclerView() != position) && position < view.getTotalPage()) {
                // Points the shared indicator at this page, switches groups if needed, then
                // selects it; the selection dispatches back to RecyclerPageSelectedListener, which
                // asks the recycler to scroll to the same position.
                final LqkPageView.PageNum selected = view.getPageNumAtByInRvPage(position);
                view.checkNextPage(selected);
                view.selectPageNum(selected, true);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The previous state is read only by the log line in onPageSelected.
            previousScrollState = scrollState;
            scrollState = state;

        }

        void resetScrollState() {
            scrollState = PageRecyclerView.SCROLL_STATE_IDLE;
            previousScrollState = 0;
        }
    }
}
