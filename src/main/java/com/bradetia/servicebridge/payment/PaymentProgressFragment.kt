/*
 * Shows the payment progress screen by inflating its layout and starting an animated drawable in
 * its ImageView. The drawable is loaded through AppCompatResources and started through whichever
 * Animatable2 interface it implements.
 */
package com.bradetia.servicebridge.payment

import android.graphics.drawable.Animatable2
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bradetia.servicebridge.R

class PaymentProgressFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payment_progress, container, false)
        val progressView = view.findViewById<ImageView>(R.id.payment_progress_fragment_progress)

        val avd = AppCompatResources.getDrawable(requireActivity(), R.drawable.progress_animated)
        progressView.setImageDrawable(avd)
        // AppCompat may return a compat animated drawable; otherwise the platform Animatable2 type
        // exists only from API 23 (M), so below that, a non-compat drawable is shown without being
        // started.
        if (avd is Animatable2Compat) {
            avd.start()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (avd as Animatable2).start();
        }

        return view;
    }
}
