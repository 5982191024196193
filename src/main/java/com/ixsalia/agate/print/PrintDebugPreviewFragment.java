/*
 * Shows a fixed sample print layout as styled text, for checking how print content looks on
 * screen. onCreateView inflates the preview layout and builds a one-row header with five columns.
 * It formats that row through PrintContentFormatter for a printer width of 58 and puts the result
 * in the preview TextView. The other BaseFragment setup hooks do nothing, so all the work happens
 * in onCreateView.
 */
package com.ixsalia.agate.print;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.print.model.PrintContent;

import shared.pos.app.print.content.PrintContentBuilder;
import shared.pos.app.print.format.PrintContentFormatter;

public class PrintDebugPreviewFragment extends BaseFragment {

    public PreviewViews views;

    /**
     * views must already hold the inflated layout, which is why onCreateView creates it before
     * calling this.
     */
    private void showPreview(@NonNull final PrintContent printContent, final int printerWidth) {
        final Spannable spannable = PrintContentFormatter.format(getActivity(), printContent, printerWidth);
        views.previewText.setText(spannable);
    }

    private PrintContent buildSampleContent() {
        final PrintContentBuilder builder = new PrintContentBuilder();
        // Five column widths that add up to 32, one for each header cell added below.
        builder.setColumnWidths(new int[]{6, 7, 6, 6, 7});
        builder.addRow("No.", "Sales Amount", "GST", "Adj/Disc", "Total Amount");
        builder.setAlignments(new int[]{0, 0, 0, 0, 0});
        return builder.build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied here; the
        // fragment framework attaches the returned root itself.
        views = PreviewViews.create(inflater);
        showPreview(buildSampleContent(), 58);
        return views.root;
    }

    @Override
    public void setViews() {
        /** do nothing */
    }

    @Override
    public void setListens() {
        /** do nothing */
    }

    @Override
    public void initData() {
        /** do nothing */
    }

    /**
     * Holds the inflated preview layout and its text view. create only inflates the layout, while
     * createInActivity also makes it the activity's content view.
     */
    public static class PreviewViews {
        public static final int LAYOUT_ID = R.layout.fragment_print_debug_preview;

        public View root;
        public TextView previewText;

        public PreviewViews(@NonNull final View root) {
            this.root = root;
            previewText = root.findViewById(R.id.tv_preview);
        }

        public static PreviewViews createInActivity(@NonNull final Activity activity) {
            final View root = LayoutInflater.from(activity).inflate(LAYOUT_ID, null);
            activity.setContentView(root);
            return new PreviewViews(root);
        }

        public static PreviewViews create(@NonNull final LayoutInflater inflater) {
            return new PreviewViews(inflater.inflate(LAYOUT_ID, null));
        }
    }

}
