/*
 * Hosts a full-screen ZXing scanner view and returns its first decoded barcode to the hosting
 * activity. onStart attaches this fragment as the result handler and either starts the camera or
 * asks for the camera permission with request code 1. onRequestPermissionsResult finishes that
 * request. onStop stops the camera. A decoded result, or a final refusal of the permission, ends
 * the activity with RESULT_OK or RESULT_CANCELED.
 */
package com.bradetia.sb.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bradetia.core.applciation.CoreApplication;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerFragment extends Fragment
        implements ZXingScannerView.ResultHandler {

    private ZXingScannerView _scannerView;

    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra("com.bradetia.sb.ui.activity.BarcodeScannerActivity.BARCODE_EXTRA", result.getText());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new scanner view is made each time the view is created; it becomes the fragment's
        // whole layout.
        _scannerView = new ZXingScannerView(getActivity());
        return _scannerView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Releases the camera whenever the fragment is no longer visible. onStart opens it again.
        _scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1 is the request code used in onStart, so other permission results are ignored.
        if (requestCode != 1) {
            return;
        }

        if (permissions.length <= 0) {
            return;
        }

        // Only the camera was requested, so the first result is the camera's.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            _scannerView.startCamera();
            return;
        }

        // A false rationale after a refusal means the system will not ask again. The user is then
        // sent to this app's details page in system settings instead.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml("Please enable <b>Camera</b> permission in <b>Permissions</b> section of the app settings to scan a barcode"))
                .setPositiveButton("settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The activity is started from the application context rather than an
                        // activity, which requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        CoreApplication.get().startActivity(intent);
                    }
                })
                .setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                    .show();
        } else {
            // The user refused, but the system could still ask again; the scan is cancelled.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        int PERMISSION_REQUEST_CAMERA = 1;

        // The handler is attached again on every start before the camera runs, so results always
        // reach this fragment.
        _scannerView.setResultHandler(this);
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            requestPermissions(new String[]{ Manifest.permission.CAMERA }, PERMISSION_REQUEST_CAMERA);
        } else {
            _scannerView.startCamera();
        }
    }
}
