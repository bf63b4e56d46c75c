/*
 * Reads the job id, job number text, contact name and mobile number from intent extras. Six ETA
 * buttons then drive the message: each click marks only that button as selected and replaces the
 * edit text with a newly composed message, discarding anything typed. On a fresh start the no-ETA
 * button is preselected and the base message filled in. Send trims the text, shows an error on the
 * layout if it is empty, and otherwise passes the job id and text to the SMS service and closes
 * the screen.
 */
package com.bradetia.sb.customerjobnotification

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.databinding.ActivityCustomerJobNotificationMessageBinding

/**
 * Composes the "on my way" text for a job's contact, with an optional arrival estimate, and hands
 * it to CustomerSMSNotificationService.
 */
class CustomerJobNotificationMessageActivity : AppCompatActivity() {

    private lateinit var _binding: ActivityCustomerJobNotificationMessageBinding
    private var _jobId = 0L
    private var _jobNumberText: String? = null
    private var _contactName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityCustomerJobNotificationMessageBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // A missing extra gives job id 0.
        _jobId = intent.getLongExtra(EXTRA_JOB_ID, 0L)
        _jobNumberText = intent.getStringExtra(EXTRA_JOB_NUMBER_TEXT)
        _contactName = intent.getStringExtra(EXTRA_CONTACT_NAME)
        // A missing name shows as blank here, and composeMessage then falls back to a plain
        // greeting.
        _binding.customerJobNotificationMessageActivityContactName.text = _contactName ?: ""
        _binding.customerJobNotificationMessageActivityContactMobileNumber.text =
            intent.getStringExtra(EXTRA_CONTACT_MOBILE_NUMBER) ?: ""

        // Minutes per button. 0 means the text gets no arrival sentence.
        val etaButtons = mapOf(
            _binding.customerJobNotificationMessageActivityEtaNoneButton to 0,
            _binding.customerJobNotificationMessageActivityEta5Button to 5,
            _binding.customerJobNotificationMessageActivityEta15Button to 15,
            _binding.customerJobNotificationMessageActivityEta30Button to 30,
            _binding.customerJobNotificationMessageActivityEta45Button to 45,
            _binding.customerJobNotificationMessageActivityEta60Button to 60
        )
        for ((button, minutes) in etaButtons) {
            button.setOnClickListener { v: View ->
                etaButtons.keys.forEach { it.isSelected = it === v }
                // Replaces whatever the user typed.
                _binding.customerJobNotificationMessageActivityMessageEdit.setText(composeMessage(minutes))
            }
        }
        // Skipped when state is being restored, so text restored by the system is not overwritten.
        if (savedInstanceState == null) {
            _binding.customerJobNotificationMessageActivityEtaNoneButton.isSelected = true
            _binding.customerJobNotificationMessageActivityMessageEdit.setText(composeMessage(0))
        }

        _binding.customerJobNotificationMessageActivityCancelButton.setOnClickListener { finish() }
        _binding.customerJobNotificationMessageActivitySendButton.setOnClickListener {
            // Trimming makes whitespace-only text count as empty.
            val message = _binding.customerJobNotificationMessageActivityMessageEdit.text?.toString()?.trim() ?: ""
            if (message.isEmpty()) {
                _binding.customerJobNotificationMessageActivityMessageLayout.error = "Enter a message"
                return@setOnClickListener
            }
            CoreApplication.get().requestService(CustomerSMSNotificationService::class.java)
                .sendNotification(_jobId, message)
            // finish is called as soon as sendNotification returns.
            finish()
        }
    }

    /**
     * Example: no contact name, job number "1042" and 15 minutes give "Hello, we are on our way
     * for job 1042. We expect to arrive in about 15 minutes." Zero or negative minutes drop the
     * last sentence.
     */
    private fun composeMessage(etaMinutes: Int): String {
        val greeting = if (_contactName.isNullOrBlank()) "Hello" else "Hello $_contactName"
        val job = if (_jobNumberText.isNullOrBlank()) "your job" else "job $_jobNumberText"
        val eta = if (etaMinutes > 0) " We expect to arrive in about $etaMinutes minutes." else ""
        return "$greeting, we are on our way for $job.$eta"
    }

    companion object {
        /**
         * Each key carries the full class name, which keeps it distinct from other extras in the
         * same intent.
         */
        const val EXTRA_JOB_ID = "com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_JOB_ID"
        const val EXTRA_JOB_NUMBER_TEXT = "com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_JOB_NUMBER_TEXT"
        const val EXTRA_CONTACT_NAME = "com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_CONTACT_NAME"
        const val EXTRA_CONTACT_MOBILE_NUMBER = "com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_CONTACT_MOBILE_NUMBER"
    }
}
