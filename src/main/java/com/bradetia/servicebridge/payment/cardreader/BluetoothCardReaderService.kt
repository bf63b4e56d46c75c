/*
 * Runs a Bluetooth card reader as a state machine whose current BluetoothReaderConnectionState is
 * mirrored into the connectionState LiveData, and publishes card data or error text through Rx
 * subjects. Attach and detach keep a count of clients: the first attach starts the machine and the
 * last detach stops it. On start the service checks the adapter and location permission, then
 * either reconnects to the saved reader or runs a low-latency scan for candidates. A connection
 * runs a targeted scan for the saved address and then creates a swiper controller, and each
 * waiting step is guarded by a one-shot RetryTimer that retries when it expires. Controller
 * callbacks move the state from connecting to ready and processing, and the token callback ends
 * the session by calling stop.
 */
package com.bradetia.servicebridge.payment.cardreader

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.CountDownTimer

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.mirivo.consumersdk.domain.CCConsumerAccount
import com.mirivo.consumersdk.domain.CCConsumerError
import com.mirivo.consumersdk.swiper.CCSwiperController
import com.mirivo.consumersdk.swiper.CCSwiperControllerFactory
import com.mirivo.consumersdk.swiper.SwiperControllerListener
import com.mirivo.consumersdk.swiper.enums.BatteryState
import com.mirivo.consumersdk.swiper.enums.BeepCommandType
import com.mirivo.consumersdk.swiper.enums.SwiperCaptureMode
import com.mirivo.consumersdk.swiper.enums.SwiperError
import com.mirivo.consumersdk.swiper.enums.SwiperType
import com.bradetia.servicebridge.LocationPermissionTracker
import com.bradetia.servicebridge.logs.SysLog
import com.bradetia.servicebridge.payment.CaptureCardReaderData
import com.bradetia.servicebridge.payment.savedcard.data.getSbCardType

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import org.joda.time.LocalDate

/**
 * _locationPermissionTracker is used only inside the init block, so it is a plain constructor
 * parameter rather than a stored property.
 */
class BluetoothCardReaderService(
    private val _context: Context,
    private val _bluetoothCardReaderServiceSettings: BluetoothCardReaderServiceSettings,
    _locationPermissionTracker: LocationPermissionTracker,
) {
    init {
        // A location-permission grant resumes work only when the machine is parked in
        // WaitingLocationPermission; grants in any other state, and revocations, are only logged.
        _locationPermissionTracker.locationPermissionEnabled.observeForever { locationPermissionEnabled ->
            log("_locationPermissionTracker|$locationPermissionEnabled", this)
            if (locationPermissionEnabled) {
                if(_currentState == BluetoothReaderConnectionState.WaitingLocationPermission) {
                    // Resumes the same way start does: the saved reader is reconnected directly,
                    // otherwise a general search begins.
                    val lastUsedReader = _bluetoothCardReaderServiceSettings.lastUsedReader
                    if (lastUsedReader != null) {
                        connectToReader(lastUsedReader)
                    } else {
                        startSearch()
                    }
                }
            }
        }
    }

    /**
     * Wall-clock millis of the last successful controller creation; starting at 0 makes the first
     * delta in initiateConnection far larger than the 15,000 ms threshold, so the first attempt
     * passes it.
     */
    private var _lastControllerCreationTime: Long = 0L

    private val _connectionState = MutableLiveData<BluetoothReaderConnectionState>().apply { value = BluetoothReaderConnectionState.Idle }
    val connectionState = _connectionState

    /**
     * Every assignment is logged and pushed to _connectionState; since LiveData.setValue must run
     * on the main thread, assignments have to happen there.
     */
    private var _currentState: BluetoothReaderConnectionState = BluetoothReaderConnectionState.Idle
    set(value) {
        log("_state|$value", this)
        field = value
        _connectionState.value = value
    }

    /**
     * Duplicates are allowed, so attaching the same object twice needs two detaches before stop
     * runs.
     */
    private val _clients: MutableList<Any> = mutableListOf()

    /**
     * PublishSubject does not replay, so card data emitted while nobody is subscribed is not seen
     * by later subscribers.
     */
    private val _cardReaderDataSubject: PublishSubject<CaptureCardReaderData> = PublishSubject.create()
    val cardReaderData: Observable<CaptureCardReaderData> = _cardReaderDataSubject

    private val _cardReaderError: PublishSubject<String> = PublishSubject.create()
    val cardReaderError: Observable<String> = _cardReaderError

    /**
     * Null when no BluetoothManager is available; start then treats Bluetooth as disabled and
     * startSearch does nothing.
     */
    private val _btAdapter = ContextCompat.getSystemService(_context, BluetoothManager::class.java)?.adapter


    init {
        val bluetoothStateBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only STATE_ON counts as enabled; a missing intent, a missing extra (defaulting
                // to STATE_OFF) or a transitional state such as STATE_TURNING_ON all take the off
                // branch.
                val state = intent
                    ?.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF)
                    ?.let { it == BluetoothAdapter.STATE_ON }
                    ?: false
                log("onReceive::state|$state", this)
                val currentState = _currentState
                if (state) {
                    // An on broadcast acts only when the machine is parked waiting for the
                    // adapter; in any other state it is ignored.
                    if (currentState == BluetoothReaderConnectionState.WaitingForBluetoothEnabled) {
                        if(ContextCompat.checkSelfPermission(_context,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            val lastUsedReader = _bluetoothCardReaderServiceSettings.lastUsedReader
                            if (lastUsedReader != null) {
                                connectToReader(lastUsedReader)
                            } else {
                                startSearch()
                            }
                        } else {
                            _currentState = BluetoothReaderConnectionState.WaitingLocationPermission
                        }
                    }
                } else {
                    // Resources are released on every non-on broadcast, but the state switches to
                    // WaitingForBluetoothEnabled only from an active state, so Idle stays Idle and
                    // the wait state is not emitted twice.
                    disconnectFromReader()
                    if (currentState != BluetoothReaderConnectionState.Idle
                        && currentState !is BluetoothReaderConnectionState.WaitingForBluetoothEnabled
                    ) {
                        _currentState = BluetoothReaderConnectionState.WaitingForBluetoothEnabled
                    }
                }
            }
        }
        // The receiver is registered at construction, so adapter changes are tracked even while no
        // client is attached; the Idle checks above keep such broadcasts from restarting a stopped
        // machine.
        _context.registerReceiver(bluetoothStateBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * Callback for the general scan; it adds results only while the state is Searching, so results
     * that arrive after a connection attempt begins are dropped.
     */
    private val _searchCallback = object : ScanCallback() {
        override fun onScanResult(i: Int, result: ScanResult?) {
            val device = result?.device ?: return
            // Devices without a name, or whose name lacks the fixed reader substring
            // (case-insensitive), are ignored, as are devices without an address.
            val name = device.name?.takeIf { it.contains("idtech", ignoreCase = true) } ?: return
            val address = device.address ?: return
            val currentState = _currentState
            if (currentState is BluetoothReaderConnectionState.Searching) {
                val bluetoothCardReader = BluetoothCardReader(name, address)
                // Deduplication relies on BluetoothCardReader's equals; a repeated advertisement
                // returns before anything is logged.
                if (currentState.currentResults.contains(bluetoothCardReader)) {
                    return
                }
                log("onScanResult::New::type|$i::|$result", this)
                // Each new reader produces a copied Searching state with the list extended, so
                // every discovery becomes a LiveData emission that carries the full list.
                _currentState = currentState.copy(currentResults = currentState.currentResults + bluetoothCardReader)
            }
        }
    }

    /**
     * The first attach starts the machine; later attaches only add to the count.
     */
    fun attach(client: Any) {
        log("attach|$client")
        _clients += client
        if (_clients.size == 1) {
            start()
        }
    }

    /**
     * Ignored unless a general search is running; the chosen reader is saved first so later
     * reconnects, timeouts and disconnects reuse it.
     */
    fun connectToBluetoothReader(bluetoothCardReader: BluetoothCardReader) {
        log("connectToBluetoothReader")
        if(_currentState is BluetoothReaderConnectionState.Searching) {
            _bluetoothCardReaderServiceSettings.lastUsedReader = bluetoothCardReader
            connectToReader(bluetoothCardReader)
        }
    }

    /**
     * stopSearch must run before startTargetSearch because it stops the scan only while the state
     * is still Searching; once SearchingTarget is set, the general scan could no longer be found
     * to stop.
     */
    private fun connectToReader(bluetoothCardReader: BluetoothCardReader) {
        log("connectToReader|$bluetoothCardReader")
        stopSearch()
        startTargetSearch(bluetoothCardReader)
    }

    /**
     * Releases whatever the current state holds (timers, scans, swiper controller) but leaves
     * _currentState unchanged; callers set the next state themselves, and until they do the state
     * still refers to released objects.
     */
    private fun disconnectFromReader() {
        log("disconnectFromReader")
        val currentState = _currentState
        if (currentState is BluetoothReaderConnectionState.WaitingToConnect) {
            log("disconnectFromReader::canceling|{${currentState.timer}")
            currentState.timer.cancel()
        }
        if (currentState is BluetoothReaderConnectionState.Connecting) {
            log("disconnectFromReader::release|{${currentState.swiperController}")
            currentState.swiperController.release()
            currentState.timer.cancel()
        }
        if (currentState is BluetoothReaderConnectionState.ReadyForCard) {
            log("disconnectFromReader::release|{${currentState.swiperController}")
            currentState.swiperController.release()
        }
        if (currentState is BluetoothReaderConnectionState.Processing) {
            log("disconnectFromReader::release|{${currentState.swiperController}")
            currentState.swiperController.release()
        }
        if (currentState is BluetoothReaderConnectionState.SearchingTarget) {
            currentState.btScan.cancel()
            currentState.timer.cancel()
        }
    }

    /**
     * Removes one occurrence of the client; only when none remain does stop run and return the
     * machine to Idle.
     */
    fun detach(client: Any) {
        log("detach|$client")
        _clients -= client
        if (_clients.isEmpty()) {
            stop()
        }
    }

    /**
     * Clears the saved reader before searching, so later timeouts and disconnects fall back to
     * startSearch instead of reconnecting.
     */
    fun forgetLastUsedReader() {
        log("forgetLastUsedReader")
        _bluetoothCardReaderServiceSettings.lastUsedReader = null
        disconnectFromReader()
        startSearch()
    }

    /**
     * Last step of a connection: turns a located reader into a Connecting state that holds a
     * controller, or into WaitingToConnect, whose 5,000 ms timer loops back through
     * connectToReader and so through a fresh target search.
     */
    private fun initiateConnection(bleDevice: BluetoothCardReader) {
        log("initiateConnection|$bleDevice")
        // a new controller is created only if enough time has passed since the previous one
        val lastControllerCreationDelta = System.currentTimeMillis() - _lastControllerCreationTime
        log("initiateConnection::lastControllerCreationDelta|$lastControllerCreationDelta")
        // Example: if the previous controller was created 8,000 ms ago, the delta is not above
        // 15,000, so no controller is made and a retry is scheduled in 5,000 ms; the next pass
        // sees about 13,000 ms plus the target-search time.
        if (lastControllerCreationDelta > 15_000L) {
            // The factory result is kept only if it is a CCSwiperController, with beeps disabled;
            // any other result is handled like a failed creation.
            val swiperController = CCSwiperControllerFactory().create(_context, SwiperType.IDTech, SbSwiperControllerListener(), bleDevice.address, false)
                    .let { if(it is CCSwiperController) it else null }
                    ?.also { it.setBeepSetting(BeepCommandType.BMS_BEEP_COMMAND_TYPE_NONE) }
            log("initiateConnection::created|$swiperController")
            if (swiperController != null) {
                // The creation time is recorded only on success, so failed creations do not delay
                // the next attempt.
                _lastControllerCreationTime = System.currentTimeMillis()
                // If the controller reports neither a configuration update nor a swipe or wait
                // prompt within 35,000 ms, the timer releases it and restarts from the target
                // search.
                val timer = RetryTimer(DURATION_RETRY_DEAD_CONNECTION, ::log) {
                    disconnectFromReader()
                    connectToReader(bleDevice)
                }
                _currentState = BluetoothReaderConnectionState.Connecting(bleDevice.name, swiperController, timer)
                timer.start()
            } else {
                val timer = RetryTimer(DURATION_RETRY_CONNECTION_CREATION, ::log) {
                    connectToReader(bleDevice)
                }
                _currentState = BluetoothReaderConnectionState.WaitingToConnect(bleDevice.name, timer)
                timer.start()
            }
        } else {
            val timer = RetryTimer(DURATION_RETRY_CONNECTION_CREATION, ::log) {
                connectToReader(bleDevice)
            }
            _currentState = BluetoothReaderConnectionState.WaitingToConnect(bleDevice.name, timer)
            timer.start()
        }
    }

    private fun log(message: String, vararg params: Any?) = SysLog.print(message, this, *params)
    /**
     * Entry point when the first client attaches; it parks in a waiting state if the adapter is
     * missing or off, or if fine location permission is not granted, and the broadcast receiver or
     * the permission observer resumes from there.
     */
    private fun start() {
        log("start")
        val btAdapter = _btAdapter
        if (btAdapter != null && btAdapter.isEnabled) {
            // We should ask about location permission
            if(ContextCompat.checkSelfPermission(_context,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val lastUsedReader = _bluetoothCardReaderServiceSettings.lastUsedReader
                if (lastUsedReader != null) {
                    connectToReader(lastUsedReader)
                } else {
                    startSearch()
                }
            } else {
                _currentState = BluetoothReaderConnectionState.WaitingLocationPermission
            }
        } else {
            _currentState = BluetoothReaderConnectionState.WaitingForBluetoothEnabled
        }
    }

    /**
     * Starts an unfiltered low-latency scan reported to _searchCallback; if the adapter or its LE
     * scanner is unavailable, nothing starts and the state is left as it was.
     */
    private fun startSearch() {
        log("startSearch")
        _btAdapter?.bluetoothLeScanner
            ?.also {
                it.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), _searchCallback)
                _currentState = BluetoothReaderConnectionState.Searching(it)
            }
    }

    /**
     * Scans for one known address; if it is not seen within 10,000 ms, the timer cancels this scan
     * through disconnectFromReader and starts a new target search.
     */
    private fun startTargetSearch(bluetoothCardReader: BluetoothCardReader) {
        log("startTargetSearch|$bluetoothCardReader")
        _btAdapter?.bluetoothLeScanner?.also { scanner ->
            val timer = RetryTimer(DURATION_RETRY_TARGET_SEARCH, ::log) {
                disconnectFromReader()
                connectToReader(bluetoothCardReader)
            }
            val scanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, scanResult: ScanResult?) {
                    val device = scanResult?.device ?: return
                    // Matching is by address only; on a match the timer and the scan are stopped
                    // before connecting, so the timer cannot restart the search afterwards.
                    if (bluetoothCardReader.address == device.address) {
                        log("onScanResult|${device.address}")
                        timer.cancel()
                        scanner.stopScan(this)
                        initiateConnection(bluetoothCardReader)
                    }
                }
            }
            scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback)
            _currentState = BluetoothReaderConnectionState.SearchingTarget(bluetoothCardReader.name, BluetoothScan(scanner, scanCallback), timer)
            timer.start()
        }
    }

    /**
     * Order matters: stopSearch needs the Searching state to find its scanner, and
     * disconnectFromReader needs the old state to release its resources, so Idle is set last.
     */
    private fun stop() {
        log("stop")
        stopSearch()
        disconnectFromReader()
        _currentState = BluetoothReaderConnectionState.Idle
    }

    /**
     * Stops only the general scan; a targeted scan is stopped through BluetoothScan.cancel in
     * disconnectFromReader.
     */
    private fun stopSearch() {
        log("stopSearch")
        _currentState
            .let { it as? BluetoothReaderConnectionState.Searching }
            ?.apply { btScanner.stopScan(_searchCallback) }
    }

    /**
     * Receives controller callbacks and drives the Connecting, ReadyForCard and Processing states;
     * most callbacks only log.
     */
    inner class SbSwiperControllerListener : SwiperControllerListener {
        init {
            log("init", this)
        }
        override fun onBatteryState(batteryState: BatteryState) {
            log("onBatteryState|$batteryState", this)
        }

        override fun onCardRemoved() {
            log("onCardRemoved", this)
        }

        override fun onConfigurationComplete(isComplete: Boolean) {
            log("onConfigurationComplete|$isComplete", this)
        }

        override fun onConfigurationProgressUpdate(progress: Double) {
            log("onConfigurationProgressUpdate|$progress", this)
        }

        override fun onDeviceBusy() {
            log("onDeviceBusy", this)
        }

        /**
         * A configuration report counts as proof that the link is alive: the dead-connection timer
         * is cancelled, but the state stays Connecting.
         */
        override fun onDeviceConfigurationUpdate(deviceConfiguration: String?) {
            log("onDeviceConfigurationUpdate|$deviceConfiguration", this)
            val currentState = _currentState
            if (currentState is BluetoothReaderConnectionState.Connecting) {
                currentState.timer.cancel()
            }
        }

        override fun onError(error: SwiperError?) {
            log("onError|$error", this)
        }

        override fun onLCDDisplayUpdate(message: String?) {
            log("onLCDDisplayUpdate|$message", this)
            // The three keyword checks are independent, so a message containing several keywords
            // runs each matching branch in order; a swipe prompt while Connecting cancels the
            // watchdog and moves to ReadyForCard.
            if (message?.contains("swipe", ignoreCase = true) == true) {
                val currentState = _currentState
                if (currentState is BluetoothReaderConnectionState.Connecting) {
                    currentState.timer.cancel()
                    _currentState = BluetoothReaderConnectionState.ReadyForCard(currentState.swiperController)
                }
            }
            // Processing can be reached from ReadyForCard or directly from Connecting, and in the
            // second case the dead-connection timer is cancelled first.
            if (message?.contains("please wait", ignoreCase = true) == true) {
                val currentState = _currentState
                if (currentState is BluetoothReaderConnectionState.ReadyForCard) {
                    _currentState = BluetoothReaderConnectionState.Processing(currentState.swiperController)
                } else if (currentState is BluetoothReaderConnectionState.Connecting) {
                    currentState.timer.cancel()
                    _currentState = BluetoothReaderConnectionState.Processing(currentState.swiperController)
                }
            }
            // A reader timeout releases the controller and restarts with the saved reader, or with
            // a general search if none is saved.
            if (message?.contains("time out", ignoreCase = true) == true) {
                disconnectFromReader()
                val lastUsedReader = _bluetoothCardReaderServiceSettings.lastUsedReader
                if (lastUsedReader != null) {
                    connectToReader(lastUsedReader)
                } else {
                    startSearch()
                }
            }
        }

        override fun onLogUpdate(log: String?) {
            log("onLogUpdate|$log", this)
            // A log line containing Disconnected is handled as a lost link and triggers the same
            // restart; the Idle check keeps it from reviving a stopped machine.
            if (log?.contains("Disconnected", ignoreCase = true) == true
                && _currentState != BluetoothReaderConnectionState.Idle
            ) {
                disconnectFromReader()
                val lastUsedReader = _bluetoothCardReaderServiceSettings.lastUsedReader
                if (lastUsedReader != null) {
                    connectToReader(lastUsedReader)
                } else {
                    startSearch()
                }
            }
        }

        override fun onRemoveCardRequested() {
            log("onRemoveCardRequested", this)
        }

        override fun onStartTokenGeneration() {
            log("onStartTokenGeneration", this)
        }

        /**
         * In each state that holds a controller, the readers are started for swipe or insert; in
         * any other state the event is only logged.
         */
        override fun onSwiperConnected() {
            log("onSwiperConnected", this)
            val currentState = _currentState
            if (currentState is BluetoothReaderConnectionState.Connecting) {
                currentState.swiperController.startReaders(SwiperCaptureMode.SWIPE_INSERT)
            } else if (currentState is BluetoothReaderConnectionState.ReadyForCard) {
                currentState.swiperController.startReaders(SwiperCaptureMode.SWIPE_INSERT)
            } else if (currentState is BluetoothReaderConnectionState.Processing) {
                currentState.swiperController.startReaders(SwiperCaptureMode.SWIPE_INSERT)
            }
        }

        override fun onSwiperDisconnected() {
            log("onSwiperDisconnected", this)
        }

        override fun onSwiperReadyForCard() {
            log("onSwiperReadyForCard", this)
        }

        override fun onTimeout() {
            log("onTimeout", this)
        }

        /**
         * Every outcome ends in stop, so each callback emits at most one data or error item; a
         * callback with neither an account nor an error just stops.
         */
        override fun onTokenGenerated(
            account: CCConsumerAccount?,
            error: CCConsumerError?
        ) {
            log("onTokenGenerated::error|$error", this)
            if (error != null) {
                log("onTokenGenerated::error|$error", this)
                _cardReaderError.onNext("CardConnect: ${error.responseMessage ?: "null error"}")
            } else if (account != null) {
                // The expiration string is read as two month digits followed by two year digits,
                // so 0930 gives month 9, a year formed by prefixing 20 to 30, and day 1.
                // Non-numeric text or a month outside 1 to 12 throws, and the fallback is January
                // of next year.
                val expirationDate = try {
                    LocalDate.now().withDayOfMonth(1)
                        .withMonthOfYear(account.expirationDate.take(2).toInt())
                        .withYear("20${account.expirationDate.takeLast(2)}".toInt())
                } catch (e: Exception) {
                    log("onTokenGenerated::account::mExpirationDate|${account.expirationDate}")
                    LocalDate.now()
                        .plusYears(1)
                        .withMonthOfYear(1)
                }
                // cardNumber is filled with account.token, and rawData is left empty.
                _cardReaderDataSubject.onNext(
                    CaptureCardReaderData(
                        nameOnCard = account.name.trim(),
                        expirationDate = expirationDate,
                        cardNumber = account.token,
                        type = account.accountType.getSbCardType(),
                        rawData = ""
                    )
                )
            }

            stop()
        }
    }

    /**
     * Pairs a scanner with its callback so that SearchingTarget can later stop exactly that scan.
     */
    inner class BluetoothScan(
        private val scanner: BluetoothLeScanner,
        private val scanCallback: ScanCallback
    ) {
        fun cancel() {
            log("cancel", this)
            scanner.stopScan(scanCallback)
        }
    }

    /**
     * One-shot timer: the interval equals the duration, so onTick does nothing and only onFinish
     * runs the action; calling start again after cancel restarts the full duration.
     */
    class RetryTimer(
        private val duration: Long,
        private val _log: (String, Array<out Any?>) -> Unit,
        private val _onFinish: () -> Unit
    ) {
        init {
            log("init")
        }

        /**
         * Passes this timer as the only parameter so the outer log tags each message with the
         * timer instance.
         */
        private fun log(message: String) = _log(message, arrayOf(this))
        private val timer: CountDownTimer = object : CountDownTimer(duration, duration) {
            override fun onFinish()  {
                log("finish")
                _onFinish()
            }
            override fun onTick(timeRemaining: Long) {}
        }
        fun cancel() {
            log("cancel")
            timer.cancel()
        }
        fun start() {
            log("start")
            timer.start()
        }
    }

    /**
     * Timer lengths in milliseconds for the creation retry, the dead-connection watchdog and the
     * target-search retry.
     */
    private companion object {
        private const val DURATION_RETRY_CONNECTION_CREATION: Long = 5_000
        private const val DURATION_RETRY_DEAD_CONNECTION: Long = 35_000
        private const val DURATION_RETRY_TARGET_SEARCH: Long = 10_000
    }
}
