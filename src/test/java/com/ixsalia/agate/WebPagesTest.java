package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.hotspots.UrlUploadFileActivity;
import com.ixsalia.agate.main.UrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.CateringRunner;

/**
 * The catering assistant's web pages: the upload page hands a page's file input to the album
 * picker the page asks for and answers the page once, also when the picker or the sheet is
 * cancelled; the plain page loads its address and leaves on back when told to.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPagesTest {

    @Test
    public void uploadPageHandsTheFileInputToTheAlbumAndAnswersEveryRequest() {
        RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlUploadFileActivity.class)
                .putExtra("requestUrl", "https://h5.example/upload").putExtra("title", "上传");
        Activity page = Robolectric.buildActivity(UrlUploadFileActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://h5.example/upload", shadowOf(webView).getLastLoadedUrl());
        assertEquals("上传", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> input = received::add;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, input, params);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pictrue_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, received.size());
        assertEquals(null, received.get(0));

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, input, params);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pictrue_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals(null, received.get(1));
    }

    @Test
    public void plainPageLoadsItsAddressAndCanLeaveDirectly() {
        RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                .putExtra("requestUrl", "https://h5.example/news").putExtra("title", "资讯")
                .putExtra("isReturnDirectly", true);
        Activity page = Robolectric.buildActivity(UrlActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://h5.example/news", shadowOf(webView).getLastLoadedUrl());
        assertEquals("资讯", ((TextView) page.findViewById(R.id.ui_titlebar_txt)).getText().toString());
        page.findViewById(R.id.ui_titlebar_left).performClick();
        assertTrue(page.isFinishing());
    }
}
