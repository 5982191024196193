/*
 * Requests one runtime permission described by a PermissionEntity and reports the outcome through
 * a BooleanCallback. requestPermission first asks needsPermissionRequest whether a system prompt
 * is needed. On the first request for a permission, that check also shows an explanation dialog
 * and clears the first-request flag in the preference manager. When a prompt is shown,
 * PermissionCallback receives the RxPermissions result, dismisses the PermissionDialog and
 * forwards the granted flag. Four getters build PermissionEntity values from string resources.
 */
package app.image

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.BooleanCallback
import app.dialog.PermissionDialog
import io.reactivex.rxjava3.functions.Consumer
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.entity.PermissionEntity
import com.tbruyelle.rxpermissions3.RxPermissions

/** Runtime permission helper */
object PermissionHelper {

    /**
     * A true result from needsPermissionRequest means the system prompt must be shown. A false result
     * means no prompt is needed, and the listener gets true at once.
     */
    fun requestPermission(
        activity: Activity,
        permissionEntity: PermissionEntity,
        permissionsListener: BooleanCallback
    ) {
        // The permission string is used both as the preference key and as the permission sent to
        // the system.
        val permission = permissionEntity.permission
        if (needsPermissionRequest(activity, permissionEntity, permission)) {
            // The activity must be a FragmentActivity, or this cast throws ClassCastException.
            RxPermissions(activity as FragmentActivity).request(permission)
                .subscribe(PermissionCallback(permissionsListener, activity, permissionEntity))
        } else {
            permissionsListener.onResult(true)
        }
    }

    /**
     * Returns true when a request is needed: on the first request or when
     * the permission is denied. Below Android M, or once granted, it returns false.
     */
    private fun needsPermissionRequest(
        activity: Activity,
        permissionEntity: PermissionEntity,
        permission: String
    ): Boolean {
        val preferences = RootApplication.getIxsaliaPreferenceManager()
        // On the first request, show the explanation dialog and always go on to the system prompt
        if (preferences.isFirstRequest(permission, true)) {
            // When create() returns null, no dialog is shown, but the flag is still cleared and a
            // prompt still follows.
            PermissionDialog.create()
                ?.setTitle(permissionEntity.describeTitle)
                ?.setContent(permissionEntity.describeDetail)
                ?.show(activity)
            // The flag is cleared before the user answers, so later calls reach the permission
            // check below whatever the user chose.
            RootApplication.getIxsaliaPreferenceManager().setFirstRequest(permission, false)
            return true
        }
        // Only the DENIED state triggers a prompt. Example: on API 23 or later, a later call for
        // an already granted camera returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Builds a new entity on each access from application string resources. The denied title and
     * content reuse the describe strings, and the buttons use to_set and if_cancel.
     */
    val storagePermission: PermissionEntity
        get() {
            val instance = RootApplication.getApplication()
            val describeTitle = instance.getString(R.string.write_external_storage_permissions_describe_title)
            val describeDetail = instance.getString(R.string.write_external_storage_permissions_describe_detail)
            val deniedTitle = instance.getString(R.string.write_external_storage_permissions_describe_title)
            val deniedContent = instance.getString(R.string.write_external_storage_permissions_describe_detail)
            val deniedPositive = instance.getString(R.string.to_set)
            val deniedNegative = instance.getString(R.string.if_cancel)
            return PermissionEntity(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                describeTitle, describeDetail, deniedTitle, deniedContent, deniedPositive, deniedNegative
            )
        }

    /**
     * Follows the same pattern as storagePermission, for CAMERA.
     */
    val cameraPermission: PermissionEntity
        get() {
            val instance = RootApplication.getApplication()
            val describeTitle = instance.getString(R.string.read_camera_permissions_describe_title)
            val describeDetail = instance.getString(R.string.read_camera_storage_permissions_describe_detail)
            val deniedTitle = instance.getString(R.string.read_camera_permissions_describe_title)
            val deniedContent = instance.getString(R.string.read_camera_storage_permissions_describe_detail)
            val deniedPositive = instance.getString(R.string.to_set)
            val deniedNegative = instance.getString(R.string.if_cancel)
            return PermissionEntity(
                Manifest.permission.CAMERA,
                describeTitle, describeDetail, deniedTitle, deniedContent, deniedPositive, deniedNegative
            )
        }

    /**
     * Follows the same pattern as storagePermission, for ACCESS_COARSE_LOCATION.
     */
    val locationPermission: PermissionEntity
        get() {
            val instance = RootApplication.getApplication()
            val describeTitle = instance.getString(R.string.read_access_coarse_location_permissions_describe_title)
            val describeDetail = instance.getString(R.string.read_access_coarse_location_storage_permissions_describe_detail)
            val deniedTitle = instance.getString(R.string.read_access_coarse_location_permissions_describe_title)
            val deniedContent = instance.getString(R.string.read_access_coarse_location_storage_permissions_describe_detail)
            val deniedPositive = instance.getString(R.string.to_set)
            val deniedNegative = instance.getString(R.string.if_cancel)
            return PermissionEntity(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                describeTitle, describeDetail, deniedTitle, deniedContent, deniedPositive, deniedNegative
            )
        }

    /**
     * Follows the same pattern as storagePermission, for READ_PHONE_STATE.
     */
    val phoneStatePermission: PermissionEntity
        get() {
            val instance = RootApplication.getApplication()
            val describeTitle = instance.getString(R.string.read_phone_state_permissions_describe_title)
            val describeDetail = instance.getString(R.string.read_phone_state_storage_permissions_describe_detail)
            val deniedTitle = instance.getString(R.string.read_phone_state_permissions_describe_title)
            val deniedContent = instance.getString(R.string.read_phone_state_storage_permissions_describe_detail)
            val deniedPositive = instance.getString(R.string.to_set)
            val deniedNegative = instance.getString(R.string.if_cancel)
            return PermissionEntity(
                Manifest.permission.READ_PHONE_STATE,
                describeTitle, describeDetail, deniedTitle, deniedContent, deniedPositive, deniedNegative
            )
        }

    /**
     * Receives the RxPermissions result for one permission and keeps the activity and entity it
     * was made for.
     */
    private class PermissionCallback<T : Any>(
        private val permissionsListener: BooleanCallback,
        private val activity: Activity,
        private val permissionEntity: PermissionEntity
    ) : Consumer<T> {

        /**
         * RxPermissions request emits a Boolean grant flag. Any other type would make this cast
         * throw ClassCastException.
         */
        override fun accept(t: T) {
            onPermissionResult(t as Boolean)
        }

        fun onPermissionResult(granted: Boolean) {
            // Dismisses the dialog returned by create(), if there is one, before the listener is
            // told the result.
            PermissionDialog.create()?.dismiss()
            if (granted) {
                permissionsListener.onResult(true)
            } else {
                // A denial is passed to the listener as false, so the caller can handle it.
                permissionsListener.onResult(false)
            }
        }
    }
}
