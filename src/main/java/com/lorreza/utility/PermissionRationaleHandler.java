/*
 * Supplies the explanation shown for a runtime permission. getRationaleMessage turns a permission
 * name into a localized message, and showRationale displays that message and waits for the user to
 * confirm before running the supplied action.
 */
package com.lorreza.utility;

import android.Manifest;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.lorreza.R;
import com.lorreza.WebViewAppApplication;

import org.alfonz.utility.PermissionManager;

public class PermissionRationaleHandler implements PermissionManager.RationaleHandler {

    @Override
    public String getRationaleMessage(String permission) {
        // Both location permissions share one message, and any permission not listed falls back to
        // a generic one.
        int messageId;
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                messageId = R.string.permission_access_location;
                break;
            case Manifest.permission.CAMERA:
                messageId = R.string.permission_camera;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                messageId = R.string.permission_write_external_storage;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                messageId = R.string.permission_read_external_storage;
                break;
            default:
                messageId = R.string.permission_unknown;
                break;
        }
        // The text is resolved through the application context, so no Activity or View is needed
        // here.
        return WebViewAppApplication.getContext().getString(messageId);
    }

    @Override
    public void showRationale(View view, String rationale, PermissionManager.ConfirmAction confirmAction) {
        // An indefinite Snackbar stays on screen until dismissed, and confirmAction runs only when
        // the user taps OK.
        Snackbar.make(view, rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, v -> {
                    confirmAction.run();
                })
                .show();
    }
}
