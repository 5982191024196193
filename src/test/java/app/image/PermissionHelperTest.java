package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.basic.RootApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** The runtime-permission job: explain once, ask the system, answer a denial with false. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class PermissionHelperTest {

    private void answer(FragmentActivity activity, int result) {
        // as the system answers: through dispatchRequestPermissionsResult, which also ends the request
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRequestExplainsThenAnswersADenialWithFalse() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        PermissionHelper.INSTANCE.requestPermission(activity, PermissionHelper.INSTANCE.getCameraPermission(), results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(1, results.size());
        assertFalse(results.get(0));

        PermissionHelper.INSTANCE.requestPermission(activity, PermissionHelper.INSTANCE.getCameraPermission(), results::add);
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RootApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(2, results.size());
        assertTrue(results.get(1));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGrantedPermissionIsAnsweredWithoutAsking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RootApplication.getIxsaliaPreferenceManager().setFirstRequest(Manifest.permission.CAMERA, false);
        shadowOf(RootApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Boolean> results = new ArrayList<>();
        PermissionHelper.INSTANCE.requestPermission(activity, PermissionHelper.INSTANCE.getCameraPermission(), results::add);
        assertEquals(1, results.size());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }
}
