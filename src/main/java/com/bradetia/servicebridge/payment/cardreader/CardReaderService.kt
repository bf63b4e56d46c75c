/*
 * Exposes a card-swipe reader as two RxJava streams: a status stream that replays its latest value
 * to new subscribers, and a data stream that delivers raw swipe bytes only to subscribers present
 * when a swipe completes. startListening builds one combined reader over two device drivers and
 * maps the reader's listener callbacks onto the status stream. A connection schedules
 * initCardSwipe on the main thread. stopListening releases the reader and forgets it, so a later
 * startListening builds a fresh one.
 */
package com.bradetia.servicebridge.payment.cardreader

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.applciation.Service
import com.bradetia.sb.cardreader.CardReader
import com.bradetia.sb.cardreader.CombinedCardReader
import com.bradetia.sb.cardreader.idTech.ShuttleUniMag2CardReader
import com.bradetia.sb.cardreader.idTech.UniPayCardReader
import com.bradetia.servicebridge.client.AppGlobal
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CardReaderService : Service {

    /**
     * The listener moves the status through CONNECTING, CONNECTED, getting ready, ready and
     * processing, then back to CONNECTED after each completed swipe.
     */
    enum class CardReaderStatus {
        NOT_CONNECTED,
        CONNECTING,
        CONNECTED,
        CONNECTED_GETTING_READY_FOR_SWIPE,
        CONNECTED_READY_FOR_SWIPE,
        CONNECTED_PROCESSING_SWIPE,
    }

    /**
     * Null until startListening runs and again after stopListening; initCardSwipe returns without
     * doing anything while it is null.
     */
    private var _cardReader: CombinedCardReader? = null
    /**
     * Starting at NOT_CONNECTED means every subscriber receives a current status as soon as it
     * subscribes.
     */
    private val _cardReaderStatusSubject = BehaviorSubject.createDefault(CardReaderStatus.NOT_CONNECTED)
    val cardReaderStatus: Observable<CardReaderStatus> = _cardReaderStatusSubject
    /**
     * A PublishSubject keeps no history, so swipe data emitted before a subscription is never seen
     * by that subscriber.
     */
    private val _cardReaderDataSubject = PublishSubject.create<ByteArray>()
    val cardReaderData: Observable<ByteArray> = _cardReaderDataSubject

    override fun setup() {}

    /**
     * The getting-ready status is published before the reader is asked to arm, so observers see it
     * ahead of anything that call triggers.
     */
    fun initCardSwipe() {
        val reader = _cardReader ?: return
        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTED_GETTING_READY_FOR_SWIPE)
        reader.initCardSwipe()
    }

    fun startListening() {
        // The null check makes repeated calls harmless: an existing reader is reused rather than a
        // second reader being created with its own listener.
        if (_cardReader == null) {
            val readers = mutableListOf<CardReader>()
            readers.add(ShuttleUniMag2CardReader(CoreApplication.get()))
            readers.add(UniPayCardReader(CoreApplication.get()))
            _cardReader = CombinedCardReader(
                CoreApplication.get(),
                readers
            ).apply cardReader@{
                // The listener is attached inside apply, before init is called below, so callbacks
                // fired during start-up have a listener to reach.
                setListener(object : CardReader.CardReaderListener {
                    override fun onAutoConfigurationUpdate(status: Int) { }
                    override fun onCardReaderConnected() {
                        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTED)
                        // Swipe arming is posted to the main thread rather than called directly
                        // from the callback.
                        AppGlobal.getInstance().GC.appController.postMainRunnable { initCardSwipe() }
                    }
                    override fun onCardReaderConnectTimeout() {
                        _cardReaderStatusSubject.onNext(CardReaderStatus.NOT_CONNECTED)
                        // Releasing the reader here means the next startListening creates a new
                        // reader instead of reusing this one.
                        stopListening()
                    }
                    override fun onCardReaderConnecting() {
                        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTING)
                    }
                    override fun onCardReaderDisconnected() {
                        _cardReaderStatusSubject.onNext(CardReaderStatus.NOT_CONNECTED)
                    }
                    override fun onCardReaderProcecesingSwipe() {
                        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTED_PROCESSING_SWIPE)
                    }
                    // Data is emitted before the status returns to CONNECTED. cardReaderType is
                    // ignored, and the reader is not re-armed here, so another swipe needs another
                    // initCardSwipe call.
                    override fun onCardReaderSwipeCompleted(cardReaderType: Byte, data: ByteArray) {
                        _cardReaderDataSubject.onNext(data)
                        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTED)
                    }
                    override fun onCardReaderSwipeReady() {
                        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTED_READY_FOR_SWIPE)
                    }
                    override fun onCardReaderSwipeTimeout() {
                        // re-arm the reader for another swipe
                        _cardReaderStatusSubject.onNext(CardReaderStatus.CONNECTING)
                        AppGlobal.getInstance().GC.appController.postMainRunnable { initCardSwipe() }
                    }
                })
            }
            // init starts the reader, which then drives the listener callbacks above.
            _cardReader?.init()
        }
    }

    /**
     * NOT_CONNECTED is published even when no reader exists; the reader is then released and the
     * field cleared.
     */
    fun stopListening() {
        _cardReaderStatusSubject.onNext(CardReaderStatus.NOT_CONNECTED)
        _cardReader?.release()
        _cardReader = null
    }

}
