/*
 * A form row with a label on the left and a value on the right; tapping the row can open a
 * PosSelectDialog to pick the value from a string list, or a caller-supplied Dialog.
 * initSelectDialog stores the items and builds the picker. A tap runs DialogClickListener, which
 * sets the picker's selection from the current right-hand text before showing it. Choosing an item
 * writes it to the right TextView and calls the caller's OnSelectListener. The right-hand text is
 * the only record of the selection, so positions are found by looking that text up in selectItems.
 */
package com.ixsalia.ui.container;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalia.resource.R;
import com.ixsalia.ui.dialog.DialogUtils;
import com.ixsalia.ui.dialog.PosSelectDialog;

import org.jetbrains.annotations.NotNull;

public class LayoutLeftTextRightTextWithDialog extends FrameLayout {

    private Context mContext;
    private TextView mTvLeft;
    private TextView mTvRight;
    private Dialog mDialog;
    private View mRoot;
    private PosSelectDialog selectDialog;
    private String[] selectItems;

    public LayoutLeftTextRightTextWithDialog(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightTextWithDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightTextWithDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The layout must be inflated before attributes are applied, because setLeftText and
        // setRightText write to the TextViews that initView looks up.
        initView();
        initAttribute(attrs);

    }

    private void initAttribute(AttributeSet attrs){
        // 取自定义属性信息
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        setLeftText(a.getString(R.styleable.LayoutContainer_left_text));
        setRightText(a.getString(R.styleable.LayoutContainer_right_text));
        // Recycling returns the TypedArray to the framework, so it must not be read after this
        // line.
        a.recycle();


    }

    private void setListener() {
        // The whole row, not only the right text, reacts to taps.
        this.setOnClickListener(new DialogClickListener());
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_text_with_dialog, this);
        mTvLeft = (TextView) mRoot.findViewById(R.id.item_layout_tv_left);
        mTvRight = (TextView) mRoot.findViewById(R.id.item_layout_tv_right);

    }

    /**
     * Both branches store the new dialog. The else branch also drops the picker, so later taps
     * show only this dialog until initSelectDialog builds a new picker. The tap listener exists
     * only after initSelectDialog has been called with two or more items.
     */
    public void setDialog(Dialog dialog) {
        if (selectDialog == null) {
            mDialog = dialog;
        } else {
            selectDialog=null;
            mDialog = dialog;
        }
    }

    /**
     *  设置默认选中,
     * @param position
     */
    public void setSelected(int position){
        if (selectDialog != null && selectItems.length > 0){
            selectDialog.setSelect(position);
        }
    }

    /**
     * 设置默认选中,
     * @param str
     */
    public void setSelected(String str){
        if (selectDialog != null && selectItems.length > 0){
            selectDialog.setSelect(str);
        }
    }

    /**
     * Items are stored even when empty. With one item, the value is shown as fixed text and no tap
     * handling is added. A picker is built only on the first call with two or more items, so later
     * calls keep the first picker's items and listener.
     */
    public void initSelectDialog(@NotNull final String[] items,@Nullable final OnSelectListener listener) {
        selectItems = items;
        if (items == null  || items.length <= 0) {
            return;

        } else if (items.length == 1) {
            mTvRight.setTextColor(getResources().getColor(R.color.label_text_color));
            mTvRight.setText(items[0]);
        } else {
            setListener();
            if (selectDialog == null) {
                selectDialog = new PosSelectDialog<>(mContext, items, new PosSelectDialog.OnSelectListener(){
                    @Override
                    public void onSelect(int which) {
                        // The loop matches only an index inside the array. For items {"A","B","C"}
                        // and which = 1, the text becomes "B" and the listener gets (1, "B"). An
                        // out-of-range index leaves the text unchanged, but the listener is still
                        // called with the old text.
                        for(int i = 0; i < items.length; i++){
                            if(i == which){
                                selectDialog.setSelect(which);
                                mTvRight.setText(items[which]);
                            }
                        }
                        if (listener != null){
                            listener.onItemSelected(which,mTvRight.getText().toString());
                        }
                    }

                    @Override
                    public void onCancelable(boolean cancelable) {
                        DialogUtils.applyCancelable(this,cancelable);

                    }
                });

            }

        }
    }

    public String getSelectedItem(){
        return mTvRight.getText().toString();
    }

    public int getSelectedPosition(){
        // Returns -1 when the right text matches no item, for example after setRightText with a
        // value outside the list.
        return findSelectPosition();
    }

    public TextView getLeftTextView() {
        return mTvLeft;
    }

    public TextView getRightTextView() {
        return mTvRight;
    }

    public void setLeftText(String content) {
        mTvLeft.setText(content);
    }

    public void setRightText(String content) {
        mTvRight.setText(content);
    }

    public void setRightText(int textId) {
        mTvRight.setText(textId);
    }

    public String getRightText() {
        return mTvRight.getText().toString();
    }

    public String getLeftText() {
        return mTvLeft.getText().toString();
    }

    public PosSelectDialog getDialog(){
        return selectDialog;
    }

    private class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // If both dialogs are set, both are shown, the custom one first.
            if (mDialog != null) {
                mDialog.show();
            }
            if (selectDialog != null && selectItems != null) {
                // The picker is synced from the text because setRightText can change the value
                // without going through the picker.
                selectDialog.setSelect(findSelectPosition());
                selectDialog.show();
            }
        }
    }

    private int findSelectPosition(){
        if (selectItems != null && selectItems.length > 0){
            for (int i = 0; i < selectItems.length; i++) {
                // With duplicate items, the first matching index wins.
                if (selectItems[i].equals(mTvRight.getText().toString())){
                    return i;
                }
            }
        }
        return -1;

    }

    public interface OnSelectListener{
        /**
         * item选中
         *
         * @param position 返回item位置
         * @param value 返回item的值
         */
        void onItemSelected(int position, String value);
    }


}
