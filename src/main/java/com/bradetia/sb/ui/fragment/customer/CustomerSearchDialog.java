/*
 * A dialog fragment that wraps a customer search fragment and adds an optional title and up to two
 * buttons. The setters store plain fields, which are not put into the saved state, and
 * `onCreateView` reads the title and buttons. Each button, when pressed, calls its own listener
 * and then dismisses the dialog. On every resume a new search fragment, carrying the time-logging
 * filter flag, replaces the child in the placeholder. Choosing a customer there passes its ID to
 * `_listener` and dismisses the dialog.
 */
package com.bradetia.sb.ui.fragment.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.FragmentFactory;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;

public class CustomerSearchDialog extends androidx.appcompat.app.AppCompatDialogFragment
{
    private String _title;
    private String _positiveButtonTitle;
    private String _neutralButtonTitle;
    private View.OnClickListener _positiveButtonListener;
    private View.OnClickListener _neutralButtonListener;
    private CustomerSearchFragment.CustomerSearchFragmentListener _listener;
    private boolean _filterTimeLogging;

    @Override
    public View onCreateView (
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.dialog_customer_search, container, false);
        // With no title set, the default title is used.
        getDialog().setTitle(_title == null ? "Customer Search" : _title);

        // The button bar appears when at least one title is set, and each button is shown
        // separately below only if its own title is set.
        if (_neutralButtonTitle != null || _positiveButtonTitle != null)
        {
            view.findViewById(R.id.customer_search_dialog_button_layout).setVisibility(View.VISIBLE);
        }

        if (_neutralButtonTitle != null)
        {
            final View neutralButton = view.findViewById(R.id.customer_search_dialog_neutral_button);
            neutralButton.setVisibility(View.VISIBLE);
            ((Button) neutralButton).setText(_neutralButtonTitle);
            neutralButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    if (_neutralButtonListener != null)
                    {
                        // The listener gets the button view; the dialog is dismissed whether or
                        // not a listener was given.
                        _neutralButtonListener.onClick(neutralButton);
                    }
                    dismiss();
                }
            });
        }

        if (_positiveButtonTitle != null)
        {
            final View positiveButton = view.findViewById(R.id.customer_search_dialog_positive_button);
            positiveButton.setVisibility(View.VISIBLE);
            ((Button) positiveButton).setText(_positiveButtonTitle);
            positiveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    // Same pattern as the neutral button: listener first if present, then always
                    // dismiss.
                    if (_positiveButtonListener != null)
                    {
                        _positiveButtonListener.onClick(positiveButton);
                    }
                    dismiss();
                }
            });
        }

        return view;
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        // A new search fragment is built on each resume, and `replace` swaps out any search
        // fragment added on an earlier resume.
        Bundle args = new Bundle();
        // Carries the flag set through `setTimeLoggingFilter`.
        args.putBoolean("ARG_FILTER_FOR_TIME_LOGGING", _filterTimeLogging);
        CustomerSearchFragment fragment = FragmentFactory.get().create(CustomerSearchFragment.class, null, args);
        fragment.setListener(new CustomerSearchFragment.CustomerSearchFragmentListener()
        {
            @Override
            public void onCustomerSelected (long customerId)
            {
                if (_listener != null)
                {
                    _listener.onCustomerSelected(customerId);
                }
                dismiss();
            }

            @Override
            public void onEdit (long customerId)
            {
                // Not used
            }
        });

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.customer_search_dialog_fragment_fragment_spot, fragment);
        // The child fragment is placed into the container that `onCreateView` inflated.
        transaction.commit();
    }

    @Override
    public
    @StyleRes
    int getTheme ()
    {
        // Every instance of this dialog uses this style.
        return R.style.SBDialogTheme;
    }

    public void setListener (CustomerSearchFragment.CustomerSearchFragmentListener listener)
    {
        // It is called only when a customer is chosen in the search fragment, just before the
        // dialog is dismissed.
        _listener = listener;
    }

    public void setNeutralButton (String neutralButtonTitle, View.OnClickListener neutralButtonListener)
    {
        // A null title leaves this button hidden; set it before the view is created, because
        // `onCreateView` reads it only once.
        _neutralButtonTitle = neutralButtonTitle;
        _neutralButtonListener = neutralButtonListener;
    }

    public void setPositiveButton (String positiveButtonTitle, View.OnClickListener positiveButtonListener)
    {
        // A null title leaves this button hidden; set it before the view is created, because
        // `onCreateView` reads it only once.
        _positiveButtonTitle = positiveButtonTitle;
        _positiveButtonListener = positiveButtonListener;
    }

    /**
     * Sets the internal flag _filterTimeLogging to the incoming parameter.
     * @param filterForTimeLogging True to filter the customer search for time logging
     */
    public void setTimeLoggingFilter (boolean filterForTimeLogging)
    {
        _filterTimeLogging = filterForTimeLogging;
    }

    public void setTitle (String title)
    {
        // Read in `onCreateView`, so a title set after the view exists has no effect.
        _title = title;
    }
}
