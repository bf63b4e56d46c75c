/*
 * Drives card capture through a Bluetooth reader. One connectionState LiveData from the reader
 * service has several observers, each updating one part of the screen: the instruction page, the
 * search animation, the labels, the list of found readers and the find-another button. Two of
 * those observers also fire one-time prompts to enable Bluetooth and to grant location permission.
 * Card data and reader errors arrive on Rx streams held in _subscriptions and are passed to the
 * navigation view model after the state observers are removed. Dependencies must be injected in
 * onAttach before _model is first read, and the asked flags survive recreation through the saved
 * instance state.
 */
package com.bradetia.servicebridge.payment.capturecard

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.sb.helpers.IntentHelper
import com.bradetia.servicebridge.LocationPermissionTracker
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.payment.CaptureCardReaderData
import com.bradetia.servicebridge.payment.PaymentAmountEdit
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.PaymentViewModelFactory
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReader
import com.bradetia.servicebridge.payment.cardreader.BluetoothReaderConnectionState
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import javax.inject.Inject

class CaptureBluetoothCardFragment : Fragment() {
    companion object {
        /**
         * Bundle keys for the two asked flags, read in onCreate and written in
         * onSaveInstanceState.
         */
        private const val KEY_BLUETOOTH_ENABLE_ASKED =
            "com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment.KEY_BLUETOOTH_ENABLE_ASKED"
        private const val KEY_LOCATION_PERMISSION_ASKED =
            "com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment.KEY_LOCATION_PERMISSION_ASKED"
        /**
         * Request code matched in onRequestPermissionsResult; any other code is ignored there.
         */
        private const val PERMISSION_REQUEST_LOCATION = 1
    }

    @Inject
    lateinit var viewModelFactory: PaymentViewModelFactory

    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()
    /**
     * The factory is a lateinit injected field, so this lazy model must not be read before the
     * injection in onAttach has run.
     */
    private val _model: CaptureBluetoothCardFragmentModel by viewModels { viewModelFactory }
    /**
     * Holds the card data and error subscriptions made in onCreateView; cleared when the view goes
     * and disposed when the fragment is destroyed.
     */
    private val _subscriptions = CompositeDisposable()

    @Inject
    lateinit var _locationPermissionTracker: LocationPermissionTracker

    /**
     * Ensures each automatic prompt fires at most once per fragment, even after recreation, while
     * the buttons can still ask again.
     */
    private var _bluetoothEnableAsked: Boolean = false
    private var _locationPermissionAsked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and both flags stay false.
        savedInstanceState?.let {
            _bluetoothEnableAsked = it.getBoolean(KEY_BLUETOOTH_ENABLE_ASKED)
            _locationPermissionAsked = it.getBoolean(KEY_LOCATION_PERMISSION_ASKED)
        }
    }

    /**
     * Chooses the instruction page from the service's current state, not from a passed value, so
     * it can also be called after a permission result; returns quietly if the view or flipper is
     * missing.
     */
    private fun flipView() {
        val view = view ?: return
        val flipper = view.findViewById<ViewFlipper>(R.id.capture_bluetooth_card_fragment_instruction_flipper)
            ?: return
        val currentIndex = flipper.displayedChild
        val connectionState = _model.bluetoothCardReaderService.connectionState.value
        // Instruction page shown for the current reader state
        val newIndex = when (connectionState) {
            BluetoothReaderConnectionState.Idle -> 0
            is BluetoothReaderConnectionState.WaitingToConnect -> 1
            is BluetoothReaderConnectionState.Connecting -> 1
            is BluetoothReaderConnectionState.SearchingTarget -> 1
            is BluetoothReaderConnectionState.Processing -> 1
            is BluetoothReaderConnectionState.ReadyForCard -> 2
            BluetoothReaderConnectionState.WaitingForBluetoothEnabled -> 3
            // The platform returns true here only after a denial that may still be re-asked (page
            // 4); before the first ask and after a permanent denial it returns false (page 5).
            BluetoothReaderConnectionState.WaitingLocationPermission ->
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    4
                else 5
            else -> 0
        }

        // Setting displayedChild only on a real change avoids resetting the flipper on every state
        // emission.
        if (currentIndex != newIndex) {
            val imageView: View? = view.findViewById<View>(R.id.capture_bluetooth_card_fragment_instructions_image)
            // Pages 3 to 5 are the Bluetooth and location pages; for example
            // WaitingForBluetoothEnabled gives 3 and hides the image.
            if (newIndex > 2) imageView?.visibility = View.GONE
            else imageView?.visibility = View.VISIBLE
            flipper.displayedChild = newIndex
        }
    }

    override fun onAttach(context: Context) {
        (CoreApplication.get() as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_capture_bluetooth_card, container, false)
        // Starts the spinner only if its drawable is Animatable; otherwise nothing happens.
        view.findViewById<ImageView>(R.id.capture_bluetooth_card_fragment_progress).drawable?.let {
            (it as? Animatable)?.start()
        }
        val searchProgress = view.findViewById<ImageView>(R.id.capture_bluetooth_card_fragment_search_progress)!!
        // Each observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and registered again on the next onCreateView; LiveData hands each one the latest state
        // when it becomes active.
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner, Observer {
            animateSearchProgress(searchProgress, it)
        })
        val enableButton = view.findViewById<View>(R.id.capture_bluetooth_card_fragment_enable_bluetooth)!!
        enableButton.setOnClickListener(::onEnableBluetoothClicked)
        view.findViewById<View>(R.id.capture_bluetooth_card_fragment_request_location)!!
            .setOnClickListener(::onRequestLocationClicked)
        view.findViewById<View>(R.id.capture_bluetooth_card_fragment_go_settings_button)!!
            .setOnClickListener(::onGoSettingsClicked)
        view.findViewById<View>(R.id.capture_bluetooth_card_fragment_trouble_button)!!
            .setOnClickListener(::onTroubleClicked)
        val amountInput = view.findViewById<PaymentAmountEdit>(R.id.capture_bluetooth_card_fragment_amount_input)!!
        // When swipeCaptureType is 3 the amount input is hidden and never wired to the shared
        // model.
        if (_sharedViewModel.swipeCaptureType != 3) {
            amountInput.setBalanceDue(_sharedViewModel.jobBalanceDue)
            amountInput.amount = _sharedViewModel.captureAmount
            // Each edit is written straight back to the shared view model's captureAmount.
            amountInput.addOnChangeListener(::onCaptureAmountChanged)
        } else {
            amountInput.visibility = View.GONE
        }

        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner) { showFoundReaders(view, inflater, it) }
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner, Observer {
            onStateChangedFlip(it)
        })
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner) {
            // Only the first WaitingForBluetoothEnabled opens the system prompt automatically;
            // after that the user must press the enable button.
            if (it is BluetoothReaderConnectionState.WaitingForBluetoothEnabled && !_bluetoothEnableAsked) {
                _bluetoothEnableAsked = true
                requestBluetooth()
            }
        }
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner, Observer {
            requestLocationIfNeeded(it)
        })

        val progressLabel = view.findViewById<TextView>(R.id.capture_bluetooth_card_fragment_progress_label)!!
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner, Observer {
            updateProgressLabel(progressLabel, it)
        })
        val connectionTarget =
            view.findViewById<TextView>(R.id.capture_bluetooth_card_fragment_connection_target_label)!!
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner) {
            // Only these three states carry a readerName; any other state yields null, which
            // clears and hides the label.
            val target = when (it) {
                is BluetoothReaderConnectionState.Connecting
                -> getString(R.string.payment_capture_bluetooth_card_reader_target_label, it.readerName)
                is BluetoothReaderConnectionState.WaitingToConnect
                -> getString(R.string.payment_capture_bluetooth_card_reader_target_label, it.readerName)
                is BluetoothReaderConnectionState.SearchingTarget
                -> getString(R.string.payment_capture_bluetooth_card_reader_target_label, it.readerName)
                else -> null
            }
            connectionTarget.text = target
            connectionTarget.visibility = if (target == null) View.GONE else View.VISIBLE
        }

        val findAnotherButton = view.findViewById<View>(R.id.payment_capture_bluetooth_card_reader_find_another_button)!!
        // Asks the service to forget the last used reader.
        findAnotherButton.setOnClickListener(::onForgetReaderClicked)
        _model.bluetoothCardReaderService.connectionState.observe(viewLifecycleOwner, Observer {
            updateVisibility(findAnotherButton, it)
        })

        // Both subscriptions are made per view, so the clear in onDestroyView keeps a recreated
        // view from holding duplicate subscriptions.
        _subscriptions.add(
            _model.bluetoothCardReaderService.cardReaderData.subscribe(::onCardDataReceived)
        )

        _subscriptions.add(
            _model.bluetoothCardReaderService.cardReaderError.subscribe(::onCardReaderError)
        )
        return view
    }

    /**
     * Visible only for the same three named-reader states that show the target label.
     */
    private fun updateVisibility(view: View?, it: BluetoothReaderConnectionState?) {
        view?.visibility = when (it) {
            is BluetoothReaderConnectionState.Connecting -> View.VISIBLE
            is BluetoothReaderConnectionState.WaitingToConnect -> View.VISIBLE
            is BluetoothReaderConnectionState.SearchingTarget -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * The three connecting states share one text and Processing has its own; any other state,
     * including null, shows the waiting text.
     */
    private fun updateProgressLabel(progressLabel: TextView, it: BluetoothReaderConnectionState?) {
        when (it) {
            is BluetoothReaderConnectionState.Connecting -> progressLabel.setText(R.string.payment_capture_bluetooth_card_reader_connecting)
            is BluetoothReaderConnectionState.SearchingTarget -> progressLabel.setText(R.string.payment_capture_bluetooth_card_reader_connecting)
            is BluetoothReaderConnectionState.WaitingToConnect -> progressLabel.setText(R.string.payment_capture_bluetooth_card_reader_connecting)
            is BluetoothReaderConnectionState.Processing -> progressLabel.setText(R.string.payment_capture_bluetooth_card_reader_processing)
            else -> progressLabel.setText(R.string.payment_capture_bluetooth_card_reader_waiting)
        }
    }

    /**
     * Makes one automatic request; further requests come from the request-location button.
     */
    private fun requestLocationIfNeeded(it: BluetoothReaderConnectionState?) {
        if (it is BluetoothReaderConnectionState.WaitingLocationPermission && !_locationPermissionAsked) {
            _locationPermissionAsked = true
            requestLocationPermission()
        }
    }

    private fun onStateChangedFlip(it: BluetoothReaderConnectionState?) {
        flipView()
    }

    /**
     * Rebuilds the list on every Searching emission; removeAllViews keeps readers from earlier
     * emissions from stacking up, and other states leave the last list in place.
     */
    private fun showFoundReaders(
        view: View,
        inflater: LayoutInflater,
        it: BluetoothReaderConnectionState?,
    ) {
        if (it is BluetoothReaderConnectionState.Searching) {
            val container = view.findViewById<LinearLayout>(R.id.capture_bluetooth_card_fragment_found_container)!!
            container.removeAllViews()
            val foundReaders = it.currentResults
            if (foundReaders.isNotEmpty()) {
                foundReaders.forEach { foundReader ->
                    val readerView = inflater.inflate(
                        R.layout.list_item_found_bluetooth_reader, container,
                        false
                    ) as TextView
                    readerView.text = foundReader.name
                    // A tap on a row starts a connection to that reader through the service.
                    readerView.setOnClickListener { connectToReader(foundReader, it) }
                    container.addView(readerView)
                }
            }
        }
    }

    /**
     * The search animation runs only while the state is Searching and stops for every other state;
     * a drawable that is not Animatable is left alone.
     */
    private fun animateSearchProgress(searchProgress: ImageView, it: BluetoothReaderConnectionState?) {
        val animatable = searchProgress.drawable as? Animatable
        if (animatable != null) {
            val searching = it is BluetoothReaderConnectionState.Searching
            when {
                searching -> animatable.start()
                else -> animatable.stop()
            }
        }
    }

    private fun onEnableBluetoothClicked(it: View) {
        requestBluetooth()
    }

    private fun onRequestLocationClicked(it: View) {
        requestLocationPermission()
    }

    private fun onGoSettingsClicked(it: View) {
        startActivity(IntentHelper.createAppSettingsIntent())
    }

    /**
     * Opens an external help page through IntentHelper.
     */
    private fun onTroubleClicked(it: View) {
        startActivity(IntentHelper.createOpenWebsiteIntent("https://help.company.example/en/articles/3558393-how-to-use-the-vp3300-card-reader"))
    }

    private fun connectToReader(foundReader: BluetoothCardReader, view: View) {
        _model.bluetoothCardReaderService.connectToBluetoothReader(foundReader)
    }

    private fun onCaptureAmountChanged(amount: BigDecimal) {
        _sharedViewModel.captureAmount = amount
    }

    private fun onForgetReaderClicked(ignored: View) {
        _model.bluetoothCardReaderService.forgetLastUsedReader()
    }

    /**
     * Removing every observer this view owner has on the state stops further UI updates and
     * prompts before navigation moves on.
     */
    private fun onCardDataReceived(data: CaptureCardReaderData) {
        _model.bluetoothCardReaderService.connectionState.removeObservers(viewLifecycleOwner)
        _navigationModel.onCardDataCaptured(data)
    }

    /**
     * Removes the observers as on success, then hands the error code to the navigation model.
     */
    private fun onCardReaderError(errorCode: String) {
        _model.bluetoothCardReaderService.connectionState.removeObservers(viewLifecycleOwner)
        _navigationModel.onCardDataCaptureError(errorCode)
    }

    override fun onDestroy() {
        // Unlike clear, dispose also disposes anything added afterwards, so no subscription can
        // outlive the fragment.
        _subscriptions.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        _subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * The outcome is not read here; a change in Bluetooth state reaches this screen through
     * connectionState.
     */
    private fun requestBluetooth() {
        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    private fun requestLocationPermission() {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_LOCATION)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only the location request is handled. A grant notifies the tracker. A denial or an empty
        // result, as when the dialog is cancelled, calls flipView, since the rationale answer may
        // have changed while the state stays WaitingLocationPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION -> {
                when {
                    grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    -> _locationPermissionTracker.notifyLocationPermissionEnabled()
                    else -> flipView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Catches a grant made outside the dialog, such as in app settings after the go-settings
        // button, and reports it on every resume while the permission holds.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            _locationPermissionTracker.notifyLocationPermissionEnabled()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so a recreated fragment does not prompt again for something already asked.
        outState.putBoolean(KEY_BLUETOOTH_ENABLE_ASKED, _bluetoothEnableAsked)
        outState.putBoolean(KEY_LOCATION_PERMISSION_ASKED, _locationPermissionAsked)
    }

}
