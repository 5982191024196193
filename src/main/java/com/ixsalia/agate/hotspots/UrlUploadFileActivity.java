/*
 * Hosts a web page like UrlLoadActivity and also serves the page's file inputs from the gallery, a
 * file picker or the camera. When LqkWebView reports a file request, the pending ValueCallback is
 * stored (mUploadMsg for the single-Uri form, mUploadMsgs for the array form) and a bottom sheet
 * offers album, camera or cancel. onActivityResult sends the result to the pending callback based
 * on the request code, and for the camera it compresses the photo with ImageUtils and returns the
 * compressed file. clearUploadMsg answers any pending callback with null so the page is not left
 * waiting. The cancelOnDismiss flag tells a dismissal caused by a choice apart from a cancel.
 */
package com.ixsalia.agate.hotspots;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.ui.uploadwebview.LqkWebChromeClient;
import com.ixsalia.kyanite.utils.ImageUtils;
import com.ixsalia.kyanite.view.webview.LqkWebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class UrlUploadFileActivity extends BaseActivity {
    ViewHolder content;
    private BottomSheetDialog selectPicDialog;
    /**
     * True while the sheet is open, so closing it without a choice releases the callback; album
     * and camera set it to false before dismissing, so the callback stays pending until
     * onActivityResult.
     */
    boolean cancelOnDismiss = false;
    /**
     * Callback from the openFileChooser path that takes one Uri; it is set to null after it is
     * answered.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Callback from the onShowFileChooser path that takes a Uri array; it is set to null after it
     * is answered.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Passed to ImageUtils.saveScaledImage together with the two minimum dimensions below when a
     * camera photo is compressed.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;    //图片默认压缩大小
    public static final int COMPRESS_MIN_WIDTH = 675;       //图片压缩至最小宽度
    public static final int COMPRESS_MIN_HEIGHT = 900;      //图片压缩至最小高度

    //请求返回码
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;

    //拍照时的照片文件临时存储
    private File mFileFromCamera;

    boolean isReturnDirectly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addActivity(this);
        setViews();
        setListens();
        initData();
    }

    @Override
    public void setViews() {
        content = ViewHolder.inflateIntoWindow(getWindow());
        String title = getIntent().getStringExtra("title");
        boolean isShowTitleBar = getIntent().getBooleanExtra("isShowTitleBar", true);
        isReturnDirectly = getIntent().getBooleanExtra("isReturnDirectly", false);
        content.titleView.setText(title);
        content.titleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The "client" bridge exposes back to page scripts.
        content.webView.getSettings().setJavaScriptEnabled(true);
        //添加js交互接口类，并起别名 client
        content.webView.addJavascriptInterface(this, "client");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setListens() {
        // 捕获网页中 <input type="file"> 的文件选择事件
        content.webView.setOpenFileChooserCallBack(new LqkWebChromeClient.OpenFileChooserCallBack() {

            @Override
            public void onShowFileChooser(ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
                // A previous array request still waiting is answered with null before it is
                // replaced, so that earlier chooser is released.
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                }
                mUploadMsgs = uploadMsgs;
                // Type 1 makes the album button use the intent built from the page's chooser
                // parameters, while type 0 uses a generic content picker.
                showSelectPictureDialog(1, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
                showSelectPictureDialog(0, null);
            }
        });
        // The URL is loaded only after the chooser callback is in place, so file inputs on the
        // first page are handled.
        content.webView.loadUrl(getIntent().getStringExtra("requestUrl"));

        findViewById(R.id.btBack).setOnClickListener(v -> onBackPressed());
    }

    @JavascriptInterface
    public void back() {
        finish();
    }

    /**
     * 弹出选择照片的dialog
     *
     * @param type
     */
    private void showSelectPictureDialog(final int type, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Set first so that any dismissal, whether by back, an outside tap or cancel, releases the
        // pending callback.
        cancelOnDismiss = true;
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        selectPicDialog.setOnDismissListener(dialogInterface -> {
            if (cancelOnDismiss) {
                clearUploadMsg();
            }
        });
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tvAlbum = (TextView) contentView.findViewById(R.id.tv_select_pictrue_album);
        TextView tvCamera = (TextView) contentView.findViewById(R.id.tv_select_pictrue_camera);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_select_pictrue_cancel);

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {
                // Type 0 asks for any openable content of any MIME type through a system chooser,
                // and its result comes back under REQUEST_FILE_CHOOSER_CODE.
                if (type == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    UrlUploadFileActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        // createIntent builds the picker intent from the page's input settings; if
                        // no app can handle it, the callback is answered with null so the page is
                        // not left waiting.
                        Intent intent = fileChooserParams.createIntent();
                        UrlUploadFileActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        clearUploadMsg();
                    }
                }
                // Cleared before dismiss so the dismiss listener does not cancel the request that
                // is now waiting for a result.
                cancelOnDismiss = false;
                selectPicDialog.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // takeCameraPhoto releases the callback itself if it cannot start the camera.
                takeCameraPhoto();
                cancelOnDismiss = false;
                selectPicDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOnDismiss = true;
                selectPicDialog.dismiss();
            }
        });

        selectPicDialog.setContentView(contentView);
        selectPicDialog.show();
    }

    /**
     * 7.0+拍照防FileUriExposedException
     */
    public void takeCameraPhoto() {
        PackageManager pm = getPackageManager();
        // Devices with no camera get a toast and the request is answered with null.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, R.string.device_without_camera, Toast.LENGTH_SHORT).show();
            clearUploadMsg();
            return;
        }
        mFileFromCamera = getFileFromCamera();
        // getFileFromCamera returns null when the file could not be created, and the request is
        // then cancelled.
        if (mFileFromCamera == null) {
            clearUploadMsg();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) ? FileProvider.getUriForFile(this,
                        getPackageName() + ".fileProvider", mFileFromCamera)
                        : Uri.fromFile(mFileFromCamera));
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    /**
     * 创建系统相机拍照时使用的图片存储文件
     *
     * @return
     */
    private File getFileFromCamera() {
        // Create an image file name 避免重名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The yyyyMMdd_HHmmss stamp becomes the file name prefix, and createTempFile adds a unique
        // suffix and ".jpg" so names do not clash.
        File image = null;
        try {
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File fileFolder = new File(path);
            // Makes sure the public Pictures folder exists; if creating the file still fails, the
            // IOException is caught and null is returned.
            fileFolder.mkdirs();
            image = File.createTempFile(timeStamp, ".jpg", fileFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri result = null;
        // Request code 0 answers whichever callback is pending with null, checking the single-Uri
        // one first.
        if (requestCode == 0) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
                return;
            } else if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
                return;
            }
        }
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg == null) {
                    return;
                }
                // Gives null when the picker returned no Intent or the result was not RESULT_OK;
                // otherwise it gives the chosen Uri.
                result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                break;
            case REQUEST_SELECT_FILE_CODE:
                /*LOLLIPOP以上使用*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    if (intent == null) {
                        mUploadMsgs.onReceiveValue(null);
                    } else {
                        // parseResult turns the result code and the returned Intent into the Uri
                        // array that the array callback expects.
                        mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    }
                    mUploadMsgs = null;
                }
                break;
            case REQUEST_FILE_CAMERA_CODE:
                // The result code is not checked here; takePictureFromCamera acts only if the temp
                // file exists.
                takePictureFromCamera();
                break;
        }
    }

    /**
     * 调用系统相机拍照后，上传给js
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void takePictureFromCamera() {
        try {
            if (mFileFromCamera != null && mFileFromCamera.exists()) {
                String url = mFileFromCamera.getAbsolutePath();
                // 图片压缩后存储的位置
                File toFile = ImageUtils.saveScaledImage(this, url, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
                Uri uri = Uri.fromFile(toFile);
                // Asks the media scanner to index the new file so that gallery apps can see it.
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                Uri data = Uri.fromFile(toFile); //已压缩过的data
                // Each pending callback gets the compressed file in the form it expects: one Uri
                // or a one-element array.
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(data);
                    mUploadMsg = null;
                }
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(new Uri[]{data});
                    mUploadMsgs = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during compression answers the pending callbacks with null.
            clearUploadMsg();
        }
    }

    /**
     * Answering with null tells the WebView no file was chosen; the field is then set to null so a
     * later result cannot deliver a second answer.
     */
    private void clearUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
            mUploadMsgs = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Same back rules as UrlLoadActivity: skip the web history when isReturnDirectly is set,
        // otherwise step back through pages first.
        if (isReturnDirectly) {
            super.onBackPressed();
            return;
        }
        if (content.webView.canGoBack()) {//canGoBack()当前的网页进行返回操作时，如果已经到底了，返回false
            content.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 启动UrlActivity
     *
     * @param context
     * @param url
     * @param title
     */
    public static void jumpActivity(final Context context, final String url, final String title) {
        // Shows the title bar and lets back walk through the web history first.
        jumpActivity(context, url, title, true, false);
    }

    /**
     * 启动UrlActivity
     *
     * @param context
     * @param url
     * @param title
     * @param isReturnDirectly
     */
    public static void jumpActivity(final Context context, final String url, final String title, final boolean isReturnDirectly) {
        jumpActivity(context, url, title, true, isReturnDirectly);
    }

    /**
     * 启动UrlActivity
     *
     * @param context
     * @param url
     * @param title
     * @param isShowTitleBar
     * @param isReturnDirectly
     */
    public static void jumpActivity(final Context context, final String url, final String title, final boolean isShowTitleBar, final boolean isReturnDirectly) {
        // These extra keys must match the ones read in setViews and setListens.
        final Intent intent = new Intent(context, UrlUploadFileActivity.class);
        intent.putExtra("requestUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowTitleBar", isShowTitleBar);
        intent.putExtra("isReturnDirectly", isReturnDirectly);
        context.startActivity(intent);
    }

    private final static class ViewHolder {
        static final int layoutId = R.layout.url_upload_file_activity;

        LinearLayout rootLayout;
        LqkWebView webView;
        View loadingView;
        TextView titleView;
        View titleBar;

        ViewHolder(View rootView) {
            rootLayout = (LinearLayout) rootView;
            // The layout's webview id must be an LqkWebView, because setListens uses its
            // setOpenFileChooserCallBack.
            webView = (LqkWebView) rootView.findViewById(R.id.webview);
            loadingView = rootView.findViewById(R.id.loading);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            titleBar = rootView.findViewById(R.id.title_bar);
        }

        static ViewHolder inflate(LayoutInflater inflater) {
            return new ViewHolder(inflater.inflate(layoutId, null));
        }

        /**
         * Sets the inflated layout as the window content before binding the children, and setViews
         * depends on those views existing.
         */
        public static ViewHolder inflateIntoWindow(Window window) {
            View layout = View.inflate(window.getContext(), layoutId, null);
            window.setContentView(layout);
            return new ViewHolder(layout);
        }
    }
}
