/*
 * Lets the user edit receipt print settings while watching a live preview, acting as the view side
 * of ReceiptPreviewPresenter. Choices from selection dialogs, header and footer text edits, and
 * camera or gallery results all go to the presenter, and the presenter's state reaches the screen
 * through the overridden setX methods, which write labels and the formatted preview into the bound
 * content container. Leaving the screen, through the back key or the title-bar back button, runs
 * through the presenter's unsaved-change check, and saving goes through its save result.
 */
package com.ixsalia.agate.print.usage.receipt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import shared.pos.app.print.format.PrintContentFormatter;

import java.io.File;

public class ReceiptPreviewActivity extends AbstractActivity implements ReceiptPreviewView {
    /**
     * The four request codes tell onActivityResult two things: whether a result is for the logo or
     * the QR code, and whether it came from the camera (path kept in filePath) or the gallery (Uri
     * in the returned intent).
     */
    private static final int REQUEST_LOGO_CAPTURE = 1;
    private static final int REQUEST_QRCODE_CAPTURE = 2;
    private static final int REQUEST_LOGO_GALLERY = 3;
    private static final int REQUEST_QRCODE_GALLERY = 4;
    private final String logoFileName = "logo";
    private final String qrCodeFileName = "qrcode";
    /**
     * Set by startCameraCapture to the file the camera is asked to write, and read back in
     * onActivityResult for both capture codes. Logo and QR captures share this one path.
     */
    private String filePath = "";

    /**
     * Wraps the activity's root content frame (android.R.id.content); onCreate binds it to the
     * real view before anything reads its rows.
     */
    private ReceiptContentView contentContainer = new ReceiptContentView(android.R.id.content);
    private ReceiptPreviewPresenter mPresenter = null;

    /**
     * When true, header edits are not forwarded to the presenter. Only the header watcher checks
     * it.
     */
    private boolean blockTextWatcher = false;
    private CheckBox openAddToReceipts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_receipt_preview);
        // Installs the custom title-bar layout, whose title, save and back views initViews looks
        // up afterwards.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // Binding comes before the presenter is created and loaded, so any view call made from
        // then on finds bound rows.
        contentContainer.bind(findViewById(contentContainer.getViewId()));
        mPresenter = new ReceiptPreviewPresenter(this, this);
        // Loading runs before initViews and setListeners. Any header or footer text set during
        // load therefore reaches no text watcher, and initViews can read the delay row's
        // visibility as loading left it.
        mPresenter.load();
        initViews();
        setListeners();

    }

    private void initViews() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.printer_usage_receipt);
        ((Button) findViewById(R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        // The save button closes the screen only when save() succeeds; on failure the screen stays
        // open after the failure toast.
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (save()) {
                    finish();
                }
            }
        });
        // The back button goes through onBackPressed so that the unsaved-change prompt still
        // applies.
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        contentContainer.settings.width.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
        // The copies row takes the closing "down" shape when the delay row is hidden, and the
        // middle shape otherwise. setCopies applies the same rule whenever the count changes.
        contentContainer.settings.copies.getView().setBackgroundResource(contentContainer.settings.delay.getView().getVisibility() == View.GONE ? R.drawable.shape_rounded_rectangle_down_click : R.drawable.shape_rounded_rectangle_unupdown_click);
        contentContainer.settings.delay.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down);
        // The logo and QR code rows are hidden here, so their click handlers only fire if
        // something shows these rows again.
        contentContainer.settings.logo.getView().setVisibility(View.GONE);
        contentContainer.settings.logo.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
        contentContainer.settings.header.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown_click);
        contentContainer.settings.titleSize.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
        contentContainer.settings.fontSize.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown_click);
        contentContainer.settings.qrCode.getView().setVisibility(View.GONE);
        contentContainer.settings.qrCode.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown_click);
        contentContainer.settings.footer.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown);
        contentContainer.settings.bottomMargin.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down);
        bindView(contentContainer.settings.width.label, getString(R.string.printer_usage_size));
        bindView(contentContainer.settings.copies.label, getString(R.string.printer_usage_copies));
        bindView(contentContainer.settings.header.label, getString(R.string.printer_usage_title));
        bindView(contentContainer.settings.titleSize.label, getString(R.string.printer_usage_title_size));
        bindView(contentContainer.settings.fontSize.label, getString(R.string.printer_usage_font_size));
        bindView(contentContainer.settings.logo.label, getString(R.string.printer_usage_logo));
        bindView(contentContainer.settings.qrCode.label, getString(R.string.printer_usage_qrcode));
        bindView(contentContainer.settings.footer.label, getString(R.string.printer_usage_bottom));
        bindView(contentContainer.settings.bottomMargin.label, getString(R.string.printer_usage_bottom_line));
        bindView(contentContainer.settings.delay.label, getString(R.string.printer_usage_delay));
        // The copies field accepts digits only and at most one character, so typed values stay
        // single-digit.
        contentContainer.settings.copies.value.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        contentContainer.settings.copies.value.getView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
    }

    private void setListeners() {
        contentContainer.settings.width.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidthLayoutClick();
            }
        });
        contentContainer.settings.testPrint.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTestPrintButtonClick();
            }
        });

        contentContainer.settings.logo.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutLogoClick();
            }
        });

        // Each change sends the header's full current text to the presenter, not just the changed
        // part.
        contentContainer.settings.header.value.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (blockTextWatcher) {
                    return;
                }
                mPresenter.updateHeader(s.toString());
            }
        });

        contentContainer.settings.titleSize.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutTitleSizeClick();
            }
        });

        contentContainer.settings.fontSize.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayoutFontSizeClick();
            }
        });
        contentContainer.settings.qrCode.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutQrCodeClick();
            }
        });
        // Unlike the header watcher, this one forwards every footer change without checking
        // blockTextWatcher.
        contentContainer.settings.footer.value.getView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.updateFooter(s.toString());
            }
        });
        contentContainer.settings.bottomMargin.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutBottomClick();
            }
        });
        contentContainer.settings.copies.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutCopiesClick();
            }
        });
        contentContainer.settings.delay.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayoutDelayClick();
            }
        });
    }

    private void onLayoutCopiesClick() {
        // Dialog positions start at 0, so the presenter gets position + 1: picking "3" (position
        // 2) sends 3, giving a range of 1–9.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                mPresenter.setCopies(position + 1);
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_copies));
        posSelectDialog.show();
    }

    private void onLayoutDelayClick() {
        // Options are built from getDelayString(0..3), and the chosen position is passed straight
        // through as the delay: position 0 means no delay, position 2 means two seconds.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{getDelayString(0), getDelayString(1), getDelayString(2), getDelayString(3)}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                mPresenter.setDelay(position);
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_delay));
        posSelectDialog.show();
    }


    private void onWidthLayoutClick() {
        // Position 0 maps to width 58 and position 1 to width 80; any other position changes
        // nothing.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{"58mm", "80mm"}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0: {
                        mPresenter.setWidth(58);
                        break;
                    }
                    case 1: {
                        mPresenter.setWidth(80);
                    }
                }
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_width_dialog_title));
        posSelectDialog.show();
    }

    private void onLayoutLogoClick() {
        // "None" clears the logo at once with flag 0. Camera and gallery instead start another
        // activity, and onActivityResult later calls setLogo with flag 2 and the image path. Flag
        // 1 is never sent from this dialog.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_camera), getString(R.string.printer_usage_image_gallery)}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        mPresenter.setLogo(0, null);
                        break;
                    case 1: {
                        startCameraCapture(REQUEST_LOGO_CAPTURE);
                        break;
                    }
                    case 2: {
                        startGallerySelect(REQUEST_LOGO_GALLERY);
                        break;
                    }
                }

            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_logo_dialog_title));
        posSelectDialog.show();
    }

    private void onLayoutTitleSizeClick() {
        // Small sends 1 and large sends 2, the same codes setTitleSize maps back to labels.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{getString(R.string.printer_font_size_small), getString(R.string.printer_font_size_large)}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0: {
                        mPresenter.setTitleSize(1);
                        break;
                    }
                    case 1: {
                        mPresenter.setTitleSize(2);
                        break;
                    }
                }
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_title_size));
        posSelectDialog.show();
    }

    private void onLayoutFontSizeClick() {
        // Small sends 1 and large sends 2, the same codes setFontSize maps back to labels.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{getString(R.string.printer_font_size_small), getString(R.string.printer_font_size_large)}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0: {
                        mPresenter.setFontSize(1);
                        break;
                    }
                    case 1: {
                        mPresenter.setFontSize(2);
                        break;
                    }
                }
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
        posSelectDialog.show();
    }

    private void onLayoutQrCodeClick() {
        // Position 0 sends flag 0 (none) and position 1 sends flag 1 with no path. Positions 2 and
        // 3 start camera or gallery, whose result arrives as flag 2 with a path.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_store), getString(R.string.printer_usage_image_camera), getString(R.string.printer_usage_image_gallery)}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        mPresenter.setQrCode(0, null);
                        break;
                    case 1: {
                        mPresenter.setQrCode(1, null);
                        break;
                    }
                    case 2: {
                        startCameraCapture(REQUEST_QRCODE_CAPTURE);
                        break;
                    }
                    case 3: {
                        startGallerySelect(REQUEST_QRCODE_GALLERY);
                        break;
                    }
                }
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_qrcode_dialog_title));
        posSelectDialog.show();
    }

    private void onLayoutBottomClick() {
        // Twenty options: position 0–19 becomes 1–20 bottom lines, for example position 3 sends 4.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"}, new PosSelectDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                mPresenter.setBottomMargin(position + 1);
            }
        }, true);
        posSelectDialog.setTitle(getString(R.string.printer_usage_bottom_line));
        posSelectDialog.show();
    }


    private void startCameraCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Logo and QR captures write to this same fixed file under external storage, so each
        // capture overwrites the previous one.
        filePath = Environment.getExternalStorageDirectory() + "/ixsalia/logo";
        File file = new File(filePath);
        // If attaching the output file fails, the error is printed and the camera is still
        // launched, just without the output extra.
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到相机应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGallerySelect(int requestCode) {
        // From KitKat on, a content chooser limited to openable images is used; older versions
        // pick from the MediaStore image collection. Any failure to launch is only printed, so the
        // dialog choice then has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the presenter to print a test page.
     */
    private void onTestPrintButtonClick() {
        mPresenter.printTest();
    }

    @Override
    public void setWidth(int width) {
        // Shows the width with its unit, for example 80 becomes "80mm".
        bindView(contentContainer.settings.width.value, String.format("%dmm", width));
    }

    @Override
    public void setCopies(int copies) {
        bindView(contentContainer.settings.copies.value, copies);
        // The delay row is shown only for more than one copy. The copies row's background switches
        // along with it, so whichever row is last gets the closing shape.
        if (copies <= 1) {
            contentContainer.settings.delay.getView().setVisibility(View.GONE);
            contentContainer.settings.copies.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
        } else {
            contentContainer.settings.delay.getView().setVisibility(View.VISIBLE);
            contentContainer.settings.copies.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown_click);
        }
    }

    @Override
    public void setDelay(int delay) {
        bindView(contentContainer.settings.delay.value, getDelayString(delay));
    }

    /**
     * Turns a delay code into its label: 0 gives the no-delay text, 1–3 give the number followed
     * by the seconds unit (for example "2 " plus that unit), and any other value gives an empty
     * label.
     */
    private String getDelayString(int delay){
        switch (delay){
            case 0:
                return getString(R.string.printer_usage_no_delay);
            case 1:
            case 2:
            case 3:
                return String.format("%d %s", delay, getString(R.string.unit_second));
            default:
                return "";
        }
    }

    @Override
    public void setPageHeader(String header) {
        bindView(contentContainer.settings.header.value, header);
    }

    @Override
    public void setPageFooter(String footer) {
        bindView(contentContainer.settings.footer.value, footer);
    }

    @Override
    public void setBottomMargin(int bottomMargin) {
        bindView(contentContainer.settings.bottomMargin.value, bottomMargin);
    }

    @Override
    public void setPreview(PrintContent content, int width) {
        // The preview text comes from PrintContentFormatter, rendering the presenter's content at
        // the given width.
        bindView(contentContainer.preview.view, PrintContentFormatter.format(this, content, width));
    }

    @Override
    public void setLogo(int flag) {
        // Flag 0 shows "none", 1 the store image and 2 a custom image; any other flag leaves the
        // label as it was.
        switch (flag) {
            case 0: {
                bindView(contentContainer.settings.logo.value, getString(R.string.printer_usage_image_none));
                break;
            }
            case 1: {
                bindView(contentContainer.settings.logo.value, getString(R.string.printer_usage_image_store));
                break;
            }
            case 2: {
                bindView(contentContainer.settings.logo.value, getString(R.string.printer_usage_image_custom));
                break;
            }
        }
    }

    @Override
    public void setTitleSize(int titleSize) {
        // Only 1 (small) and 2 (large) are mapped; other values leave the current label as it was.
        if (titleSize == 1) {
            bindView(contentContainer.settings.titleSize.value, getString(R.string.printer_font_size_small));
        } else if (titleSize == 2) {
            bindView(contentContainer.settings.titleSize.value, getString(R.string.printer_font_size_large));
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        // Only 1 (small) and 2 (large) are mapped; other values leave the current label as it was.
        if (fontSize == 1) {
            bindView(contentContainer.settings.fontSize.value, getString(R.string.printer_font_size_small));
        } else if (fontSize == 2) {
            bindView(contentContainer.settings.fontSize.value, getString(R.string.printer_font_size_large));
        }
    }

    @Override
    public void setQrCode(int flag) {
        // Uses the same flag mapping as setLogo: 0 none, 1 store image, 2 custom image; other
        // flags change nothing.
        switch (flag) {
            case 0: {
                bindView(contentContainer.settings.qrCode.value, getString(R.string.printer_usage_image_none));
                break;
            }
            case 1: {
                bindView(contentContainer.settings.qrCode.value, getString(R.string.printer_usage_image_store));
                break;
            }
            case 2: {
                bindView(contentContainer.settings.qrCode.value, getString(R.string.printer_usage_image_custom));
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture leaves the settings untouched.
        if (resultCode == RESULT_OK) {
            // The camera wrote to filePath; the gallery hands back the picked image's Uri.
            boolean capture = requestCode == REQUEST_LOGO_CAPTURE || requestCode == REQUEST_QRCODE_CAPTURE;
            // If the gallery returns no Uri, String.valueOf yields the text "null" as the path.
            String path = capture ? filePath : String.valueOf(data.getData());
            // Images picked or captured by the user always reach the presenter as flag 2, a custom
            // image.
            if (requestCode == REQUEST_LOGO_CAPTURE || requestCode == REQUEST_LOGO_GALLERY) {
                mPresenter.setLogo(2, path);
            } else if (requestCode == REQUEST_QRCODE_CAPTURE || requestCode == REQUEST_QRCODE_GALLERY) {
                mPresenter.setQrCode(2, path);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Whether changes are unsaved is decided by the presenter; if there are none, the screen
        // closes normally.
        if (mPresenter.hasUnsavedChanges()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitingDialog() {
        // The right button saves and closes only when the save succeeds, the left button closes
        // without saving, and dismissing keeps the screen open.
        PosConfirmDialog dialog = new PosConfirmDialog(this, new PosConfirmDialog.ConfirmCallback() {
            @Override
            public void onRightClick() {
                if (save()) {
                    finish();
                }
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    /**
     * The success toast follows a save that was stored; a failed one says so and returns false.
     */
    private boolean save() {
        if (!mPresenter.save()) {
            Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
        return true;
    }
}
