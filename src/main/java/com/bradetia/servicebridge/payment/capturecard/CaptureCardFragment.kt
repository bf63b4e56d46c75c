/*
 * Runs the card capture screen, which shows an amount field for swipe capture types 1 and 2 and
 * follows the card reader service's status and data streams to update a status text switcher and
 * an instruction flipper. Parsed card data moves the workflow on through the navigation model. A
 * failed parse restarts the swipe and vibrates the device. A headset plug receiver, registered in
 * onResume and unregistered in onPause, starts the reader only once RECORD_AUDIO is granted.
 * onCreateView must run before onResume or the receiver, because both read the flipper that
 * onCreateView assigns.
 */
package com.bradetia.servicebridge.payment.capturecard

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Animatable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.payment.PaymentAmountEdit
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.payment.cardreader.CardReaderHelper
import com.bradetia.servicebridge.payment.cardreader.CardReaderService

import io.reactivex.disposables.CompositeDisposable

class CaptureCardFragment : Fragment()
{
    /**
     * Both view models are scoped to the activity, so values such as captureAmount are shared with
     * the other screens of the payment workflow.
     */
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()
    /**
     * Cleared in onDestroyView and after a successful capture so that later subscriptions can be
     * added again, and disposed for good in onDestroy.
     */
    private val _subscriptions = CompositeDisposable()
    /**
     * Child 0 is the default, 1 is shown when the reader is ready for a swipe, 2 while it is busy,
     * 3 when the permission rationale applies and 4 after a denial without rationale.
     */
    private lateinit var _instructionFlipper: ViewFlipper

    /**
     * Resolved once, when the fragment is constructed, from the application's service registry.
     */
    private val _cardReaderService: CardReaderService =
        CoreApplication.get().requestService(CardReaderService::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View
    {
        // Get root view of the fragment
        val rootView = inflater.inflate(R.layout.fragment_capture_card, container, false)

        // get a reference to the Amount input field
        val amountEdit = rootView.findViewById<PaymentAmountEdit>(R.id.capture_card_fragment_amount_input)

        // Show the amount input field only for swipe capture types 1 and 2
        if (
            _sharedViewModel.swipeCaptureType == 1 ||
            _sharedViewModel.swipeCaptureType == 2 )
        {
            // Show the amount input field
            amountEdit.visibility = View.VISIBLE

            // Initialize the balance due and the current payment amount
            amountEdit.setBalanceDue(_sharedViewModel.jobBalanceDue)
            // Seeds the field from the shared model, so an amount entered earlier reappears when
            // the view is recreated.
            amountEdit.setAmount(_sharedViewModel.captureAmount)

            // Listen for user input of the payment amount
            amountEdit.addOnChangeListener { value ->

                // Save the amount being entered immediately to the captureAmount in the SharedPaymentViewModel
                // that is being used as the data communication between the views in the payment workflow
                _sharedViewModel.captureAmount = value

            }
        }
        else
        {
            // hide the amount input field for the other swipe capture types
            amountEdit.visibility = View.GONE
        }

        _instructionFlipper = rootView.findViewById(R.id.capture_card_fragment_instruction_switcher)

        val textSwitcher = rootView.findViewById<TextSwitcher>(R.id.capture_card_fragment_text_switcher)
            .apply {
                // A view factory method for showing the TextView items in the TextSwitcher as the message changes
                this.setFactory {

                    // Inflated against the switcher without attaching it, so the switcher's layout
                    // params apply; the switcher adds each created view itself.
                    val textView = inflater
                        .inflate(R.layout.fragment_capture_card_message_text_view, this, false)

                    textView
                }
            }


        // Held here so the status subscription can reach the activity without calling
        // requireActivity on every emission.
        val activity = this.requireActivity()

        // Listen for card reader status change
        _subscriptions.add(_cardReaderService.cardReaderStatus
            .subscribe{ status ->

                when(status )
                {
                    CardReaderService.CardReaderStatus.CONNECTING             -> { textSwitcher.setText("Connecting...") }
                    CardReaderService.CardReaderStatus.CONNECTED_GETTING_READY_FOR_SWIPE -> { textSwitcher.setText("Connecting...") }
                    CardReaderService.CardReaderStatus.CONNECTED_READY_FOR_SWIPE -> { textSwitcher.setText("Waiting for Card") }
                    CardReaderService.CardReaderStatus.CONNECTED_PROCESSING_SWIPE -> { textSwitcher.setText("Processing, please wait") }
                    else                         -> { textSwitcher.setText("") }
                }

                // Show the swipe card instruction only when the card reader is waiting for card swipe
                val instructionState = when(status )
                {
                    // Only READY_FOR_SWIPE selects child 1, and any status not listed falls back
                    // to 0. For example, CONNECTED picks child 2, while the text switcher shows an
                    // empty string but stays visible.
                    CardReaderService.CardReaderStatus.CONNECTING                         -> 2
                    CardReaderService.CardReaderStatus.CONNECTED_GETTING_READY_FOR_SWIPE -> 2
                    CardReaderService.CardReaderStatus.CONNECTED_READY_FOR_SWIPE          -> 1
                    CardReaderService.CardReaderStatus.CONNECTED_PROCESSING_SWIPE        -> 2
                    CardReaderService.CardReaderStatus.CONNECTED                   -> 2
                    else                                                     -> 0
                }

                // Skips the assignment when the wanted child is already shown, so repeated
                // emissions of the same status leave the flipper alone.
                if( _instructionFlipper.displayedChild != instructionState )
                {
                    _instructionFlipper.displayedChild = instructionState
                }


                // When connecting, turn the media volume up to the maximum
                if( status == CardReaderService.CardReaderStatus.CONNECTING )
                {
                    // Makes the hardware volume keys adjust the music stream while this activity
                    // is in front.
                    activity.volumeControlStream = AudioManager.STREAM_MUSIC

                    // Get the audio manager
                    val volume = ContextCompat.getSystemService(activity, AudioManager::class.java)

                    // getSystemService can return null, in which case the volume is left
                    // unchanged.
                    if( volume != null )
                    {
                        val currentVolume = volume.getStreamVolume(AudioManager.STREAM_MUSIC)
                        val maxMusicVolume = volume.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                        // FLAG_SHOW_UI shows the system volume panel, so the user sees the volume
                        // jump; nothing happens when the volume is already at its maximum.
                        if( currentVolume != maxMusicVolume )
                        {
                            volume.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                maxMusicVolume,
                                AudioManager.FLAG_SHOW_UI)
                        }
                    }
                }
            })

        // Show the status message only while the card reader is connecting or connected
        _subscriptions.add(_cardReaderService.cardReaderStatus
            .subscribe{ status ->
                val textSwitcherVisible = when(status )
                {
                    // A second subscription to the same status stream that only controls
                    // visibility: it is visible for these five statuses and GONE for any other.
                    CardReaderService.CardReaderStatus.CONNECTING                -> View.VISIBLE
                    CardReaderService.CardReaderStatus.CONNECTED_GETTING_READY_FOR_SWIPE -> View.VISIBLE
                    CardReaderService.CardReaderStatus.CONNECTED_READY_FOR_SWIPE -> View.VISIBLE
                    CardReaderService.CardReaderStatus.CONNECTED_PROCESSING_SWIPE -> View.VISIBLE
                    CardReaderService.CardReaderStatus.CONNECTED                         -> View.VISIBLE
                    else                                                     -> View.GONE
                }

                textSwitcher.visibility = textSwitcherVisible
            })

        _subscriptions.add(_cardReaderService.cardReaderData
            .subscribe{ data ->

                val parsedData = CardReaderHelper.parseCardReaderBytes(data)
                // A null result means the bytes could not be parsed as card data.
                if( parsedData != null )
                {
                    // Drops all three subscriptions, including this one, before navigating, so
                    // later emissions neither touch this view nor trigger a second navigation.
                    _subscriptions.clear()

                    // navigate to the next screen (payment details) passing in the parsedData
                    _navigationModel.onCardDataCaptured(parsedData)
                }
                else
                {
                    // If there was an error restart the card swipe and vibrate the phone to inform the user to try swiping again
                    AppGlobal.getInstance().GC.getAppController().postMainRunnable {

                        // The swipe restart is posted to the main thread through the app
                        // controller, not run inside this callback.
                        _cardReaderService.initCardSwipe()
                    }

                    val vibrator = ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
                    // The pattern waits 0 ms, then vibrates 150 ms, pauses 150 ms and vibrates 150
                    // ms; a repeat index of -1 plays it once.
                    vibrator?.vibrate(longArrayOf(0, 150, 150, 150), -1)
                }
            })

        // Start the progress animation
        (rootView.findViewById<ImageView>(R.id.capture_card_fragment_progress).drawable as? Animatable)?.start()

        // Handle the grant permission button click
        rootView.findViewById<View>(R.id.capture_card_fragment_grant_permission)
            .setOnClickListener { _ ->

                askPermission()
            }

        rootView.findViewById<View>(R.id.capture_card_fragment_open_permissions)
            .setOnClickListener { _ ->

                val uri = Uri.fromParts("package", requireContext().packageName, null)
                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                // application context, not from an activity.
                val systemSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                CoreApplication.get().startActivity(systemSettingsIntent)
            }

        return rootView
    }

    override fun onDestroy()
    {

        // Disposing after onDestroyView's clear ends the container itself; nothing can be added to
        // it afterward.
        _subscriptions.dispose()

        super.onDestroy()
    }

    override fun onDestroyView()
    {
        // The subscriptions capture views from this layout, so they are dropped with the view; the
        // next onCreateView subscribes again.
        _subscriptions.clear()

        super.onDestroyView()
    }


    override fun onPause()
    {
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws.
        requireActivity().unregisterReceiver(_audioJackListener)

        _cardReaderService.stopListening()


        super.onPause()

    }

    override fun onResume()
    {
        super.onResume()

        // Reset the view flipper if not in this state
        if( _instructionFlipper.displayedChild != 0 )
        {
            // Starts each resume from the default instruction; the receiver then moves it
            // according to the headset state.
            _instructionFlipper.displayedChild = 0
        }

        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug
        // state at once and runs the receiver logic immediately.
        requireActivity().registerReceiver(_audioJackListener, IntentFilter(Intent.ACTION_HEADSET_PLUG))

    }

    /**
     * True only between a result for request code 3 and the end of the next onReceive, which
     * resets it.
     */
    private var _afterPermissionResult = false
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        // grantResults is not read here; the receiver checks the permission again itself.
        if( requestCode == 3 )
        {
            _afterPermissionResult = true
        }
    }

    private fun askPermission()
    {
        // The request code 3 must match the check in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 3)
    }

    private val _audioJackListener = object : BroadcastReceiver()
    {
        // Decides whether to start the reader, show a permission explanation or ask for
        // permission, based on the plug state, the permission and whether a permission result just
        // arrived.
        override fun onReceive(context: Context?, intent: Intent?)
        {
            // Check if the headset is plugged in and we have permission to use it
            if( intent  == null ||
                intent.getIntExtra("state", 0) != 1)
            {
                if( _instructionFlipper.displayedChild != 0 )
                {
                    _instructionFlipper.displayedChild = 0
                }
            }
            else
            {
                if( ContextCompat.checkSelfPermission(
                        CoreApplication.get(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED )
                {
                    _cardReaderService.startListening()
                }
                else if( _afterPermissionResult )
                {
                    // After a denial, a true rationale means the user can still be asked (child
                    // 3), while false usually means further requests will not show a dialog (child
                    // 4).
                    if( shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) )
                    {
                        if( _instructionFlipper.displayedChild != 3 )
                        {
                            _instructionFlipper.displayedChild = 3
                        }
                    }
                    else
                    {
                        if( _instructionFlipper.displayedChild != 4 )
                        {
                            _instructionFlipper.displayedChild = 4
                        }
                    }

                }
                else
                {
                    // Not granted and no result yet, so a request is made; the next broadcast,
                    // such as the sticky one sent when onResume registers again, sees
                    // _afterPermissionResult set.
                    askPermission()
                }
            }

            // Reset on every broadcast, so only one broadcast after a permission result follows
            // the explanation branch.
            _afterPermissionResult = false
        }
    }
}
