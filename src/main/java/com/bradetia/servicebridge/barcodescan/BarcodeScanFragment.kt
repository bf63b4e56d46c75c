/*
 * Scans barcodes with the back camera and hands the first non-blank raw value back to the hosting
 * activity as its result, then finishes that activity. onViewCreated creates the analysis
 * executor, the ML Kit detector and the preview view. onResume either requests camera permission
 * or binds the camera use cases. Binding waits for the ProcessCameraProvider on the main thread
 * and attaches a Preview plus an ImageAnalysis whose BarcodeAnalyzer runs on the executor.
 * onDestroyView shuts the executor down and clears the detector, and a later bind sees the null
 * detector and returns without binding.
 */
package com.bradetia.servicebridge.barcodescan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bradetia.servicebridge.Analytics
import com.bradetia.servicebridge.R
import com.google.android.gms.tasks.Tasks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Suppress("DEPRECATION")
@SuppressLint("UnsafeExperimentalUsageError")
class BarcodeScanFragment : Fragment() {
    // region Variables
    private companion object {
        /**
         * Square target size for analysis frames; CameraX treats it as a hint and picks the
         * closest supported size.
         */
        val SIZE_TARGET_RESOLUTION_ANALYSIS = Size(720, 720)
    }

    private var _previewView: PreviewView? = null
    private var _barcodeDetector: BarcodeScanner? = null
    private var _cameraExecutor: ExecutorService? = null
    /**
     * Makes onResume launch the permission request by itself only once; later resumes compare
     * rationale state instead.
     */
    private var _permissionAsked = false
    /**
     * Rationale state recorded just before a request, so the result callback can tell a fresh
     * refusal from an earlier permanent one.
     */
    private var _shouldShowRequestPermissionRationaleBeforeAsk = false
    private var _permissionDialog: Dialog? = null
    private val _requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            _previewView?.let {
                bindCameraUseCases(it)
            }
        } else {
            // The branches are chosen by the rationale flag before and after the request. If it
            // was false both before and after, the request ended with no rationale ever shown, so
            // the user is sent to app settings. Every other denial finishes the activity.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                if (_shouldShowRequestPermissionRationaleBeforeAsk) {
                    // rationale was available before asking and is gone now -> "never ask again" was checked
                    activity?.finish()
                } else {
                    showPermissionSettingsDialog()
                }
            } else {
                // user declined request permission dialog
                activity?.finish()
            }
        }
    }
    // endregion

    // region Public & Override Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_barcode_scan, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        _cameraExecutor?.shutdown()
        _barcodeDetector?.close()
        _barcodeDetector = null
    }

    override fun onResume() {
        super.onResume()

        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!_permissionAsked) {
                _shouldShowRequestPermissionRationaleBeforeAsk = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                _permissionAsked = true
                _requestPermission.launch(Manifest.permission.CAMERA)
            } else {
                // If the permission is still missing, a request is repeated only when the
                // rationale flag changed since it was last recorded. The new flag is stored and
                // any settings dialog is dismissed before asking again. If the flag is unchanged,
                // nothing happens and a shown settings dialog stays up.
                if (_shouldShowRequestPermissionRationaleBeforeAsk != shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    _shouldShowRequestPermissionRationaleBeforeAsk = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                    _permissionDialog?.dismiss()
                    _requestPermission.launch(Manifest.permission.CAMERA)
                }
            }
        } else {
            // Permission is present, for example after returning from settings, so any settings
            // dialog is dropped and the camera is bound. This runs on every resume and relies on
            // the unbindAll in bindCameraUseCasesResult to avoid stacking use cases.
            _permissionDialog?.dismiss()
            _previewView?.let {
                bindCameraUseCases(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One thread, so analyzer calls never overlap and frames are processed strictly one after
        // another.
        _cameraExecutor = Executors.newSingleThreadExecutor()

        _barcodeDetector = BarcodeScanning.getClient()

        _previewView = view.findViewById(R.id.barcode_scan_fragment_preview)
    }
    // endregion

    // region Private Methods
    private fun bindCameraUseCases(previewView: PreviewView) {
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor because CameraX binding is done on the main
        // thread.
        cameraProviderFuture.addListener(
                { bindCameraUseCasesResult(cameraProviderFuture, previewView, cameraSelector) },
                ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun bindCameraUseCasesResult(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
                                         previewView: PreviewView,
                                         cameraSelector: CameraSelector) {
        // The listener fires only after the future completes, so get() returns at once.
        val cameraProvider = cameraProviderFuture.get()
        // Clears use cases from any earlier bind, so each resume replaces them.
        cameraProvider.unbindAll()
        // The detector is null after onDestroyView; returning here leaves the camera unbound.
        val detector = _barcodeDetector ?: return

        /**
         * Preview
         */
        val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }

        /**
         * Analysis
         */
        val imageAnalyzer = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetResolution(SIZE_TARGET_RESOLUTION_ANALYSIS)
                .build()
                .also {
                    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so
                    // analysis never queues a backlog.
                    it.setAnalyzer(
                            requireNotNull(_cameraExecutor),
                            BarcodeAnalyzer(detector) { rawData ->
                                val activity = requireActivity()
                                // The callback runs on the executor thread. runBlocking hops to
                                // Main for unbindAll and holds the analyzer thread until the
                                // camera is unbound, so no further frame can report a second
                                // barcode before the activity finishes.
                                runBlocking(Dispatchers.Main) {
                                    cameraProvider.unbindAll()
                                }

                                // The raw value travels back under this extra key with RESULT_OK.
                                activity.setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra("com.bradetia.servicebridge.barcodescan.BarcodeScanActivity.EXTRA_STRING_RAW_DATA", rawData)
                                )
                                activity.finish()
                            }
                    )
                }

        // Binds to the fragment's lifecycle, so CameraX stops and restarts the camera with it.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
    }

    private fun showPermissionSettingsDialog() {
        val activity = activity ?: return

        val dialog = MaterialAlertDialogBuilder(activity).apply {
            setTitle("Permission Required")
            setMessage(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(
                                "Please enable <b>Camera</b> permission in <b>Permissions</b> section of the app settings to scan a barcode",
                                Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        Html.fromHtml("Please enable <b>Camera</b> permission in <b>Permissions</b> section of the app settings to scan a barcode")
                    }
            )

            // Given no listener here so a click does not dismiss the dialog; the real handler is
            // attached in onShow.
            setPositiveButton("Settings", null)
            setNeutralButton(R.string.dlg_cancel) { _, _ ->
                activity.finish()
            }

            // Back press cancels the dialog; the reference is cleared so onResume does not dismiss
            // a dead dialog.
            setOnCancelListener {
                _permissionDialog = null
                activity.finish()
            }
        }.create().apply {
            // Outside touches are ignored, so only the buttons or back press can close the dialog.
            setCanceledOnTouchOutside(false)
            setOnShowListener {
                // positive button opens the app details settings without closing the dialog
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    // Opens this app's details screen; on return onResume checks the permission
                    // again and may dismiss this dialog.
                    activity.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }

        // Kept so onResume can dismiss the dialog once the permission state changes.
        _permissionDialog = dialog
        dialog.show()
    }

    /**
     * Runs ML Kit on each camera frame and calls onBarcodeFind with the raw value of the first
     * detected barcode. Frames that fail detection or yield only blank values are skipped
     * silently.
     */
    class BarcodeAnalyzer(private val _barcodeDetector: BarcodeScanner, private val onBarcodeFind: (String) -> Unit) : ImageAnalysis.Analyzer {
        @SuppressLint("UnsafeExperimentalUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            // use closes the proxy when the block ends, releasing the frame so CameraX can deliver
            // the next one.
            imageProxy.use { proxy ->
                proxy.image?.let { image ->
                    val barcodes = try {
                        // Tasks.await blocks the executor thread until detection finishes; a
                        // failed task throws ExecutionException and the frame is skipped.
                        Tasks.await(_barcodeDetector.process(InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees)))
                    } catch (e: ExecutionException) {
                        return@let
                    }
                    // When several barcodes are found only the first is checked, and a blank raw
                    // value yields no callback.
                    barcodes
                            .getOrNull(0)?.takeIf { !it.rawValue.isNullOrBlank() }
                            ?.also { barcode ->
                                barcode.rawValue?.let { rawData ->
                                    Analytics.logBarcodeScan(barcode)
                                    onBarcodeFind(rawData)
                                }
                            }
                }
            }

            // Pauses 200 ms after the frame is closed, capping analysis at about five frames per
            // second plus processing time; frames arriving meanwhile are dropped except the
            // latest.
            Thread.sleep(200)
        }
    }

    // endregion
}
