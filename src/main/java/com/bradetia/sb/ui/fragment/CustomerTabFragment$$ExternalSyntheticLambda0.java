/*
 * Lets one object serve as an RxJava Consumer, an ActivityResultCallback, a tab-click, date,
 * amount-change or datatransport CriticalSection callback by storing a receiver object and an
 * integer that the chosen constructor sets. Each constructor sets classId and target together, so
 * the target's runtime type matches what the dispatching method casts it to. Only accept reads
 * classId to choose a static handler. The other interface methods ignore classId and cast target
 * directly, so an instance must be invoked through the method that matches its constructor's
 * target.
 */
package com.bradetia.sb.ui.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.servicebridge.barcodescan.BarcodeScanFragment;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment;
import com.bradetia.servicebridge.databinding.FragmentSavedCardPaymentBinding;
import com.bradetia.servicebridge.job.filter.JobFilterFragment;
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragment;
import com.bradetia.servicebridge.payment.CaptureCardReaderData;
import com.bradetia.servicebridge.payment.PaymentActivity;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.bradetia.servicebridge.payment.PaymentStartFragment;
import com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment;
import com.bradetia.servicebridge.payment.savedcard.ConfirmCardReaderPaymentFragment;
import com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment;
import com.bradetia.servicebridge.widget.DateInput;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

// Shared callback class; classId selects which target and callback an instance forwards to.
public final class CustomerTabFragment$$ExternalSyntheticLambda0 implements Consumer, ActivityResultCallback,
        TabControlFragment.TabControlFragmentListener, DateInput.DateInputChangeListener,
        PaymentAmountEdit.PaymentAmountOnChangedListener, SynchronizationGuard.CriticalSection {
    /**
     * Set by the constructor; values run from 0 to 12, and each value belongs to one target type,
     * e.g. the EventStore constructor sets 12 and the PaymentActivity constructor sets 7.
     */
    public final int classId;
    /**
     * Receiver passed as the first argument to the forwarded static handler; it is declared as
     * Object so one field serves every constructor.
     */
    public final Object target;

    /**
     * classId 8: accept passes this view and the incoming Boolean to the PaymentStartFragment
     * handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(View view) {
        classId = 8;
        target = view;
    }

    /**
     * classId 0: accept forwards the incoming EntityIdChangeMessage to
     * CustomerTabFragment.onCustomerIdChangedUnchecked.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(CustomerTabFragment fragment) {
        classId = 0;
        target = fragment;
    }

    /**
     * classId 1 is never checked by accept; this instance is reached through onActivityResult.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(BarcodeScanFragment fragment) {
        classId = 1;
        target = fragment;
    }

    /**
     * classId 2; this instance is reached through onItemClicked.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(FragmentScreenJobView view) {
        classId = 2;
        target = view;
    }

    /**
     * classId 3: accept forwards an EntityIdChangeMessage to this fragment's handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(ContactEditFragment fragment) {
        classId = 3;
        target = fragment;
    }

    /**
     * classId 4: accept forwards an EntityIdChangeMessage to this fragment's handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(CustomerEditFragment fragment) {
        classId = 4;
        target = fragment;
    }

    /**
     * classId 11 has no case in accept, so it falls to the default branch, which passes this
     * binding and the Boolean to the SavedCardPaymentFragment handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(FragmentSavedCardPaymentBinding binding) {
        classId = 11;
        target = binding;
    }

    /**
     * classId 5; this instance is reached through onDateChanged.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(JobFilterFragment fragment) {
        classId = 5;
        target = fragment;
    }

    /**
     * classId 6: accept forwards an EntityIdChangeMessage to this fragment's handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(LocationEditFragment fragment) {
        classId = 6;
        target = fragment;
    }

    /**
     * classId 7: accept passes the incoming value, cast to Long, to the PaymentActivity handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(PaymentActivity activity) {
        classId = 7;
        target = activity;
    }

    /**
     * classId 9: accept passes the incoming CaptureCardReaderData to this fragment's handler.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(CaptureBluetoothCardFragment fragment) {
        classId = 9;
        target = fragment;
    }

    /**
     * classId 10; this instance is reached through onChanged with a BigDecimal.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(ConfirmCardReaderPaymentFragment fragment) {
        classId = 10;
        target = fragment;
    }

    /**
     * classId 12; this instance is reached through execute.
     */
    public CustomerTabFragment$$ExternalSyntheticLambda0(EventStore store) {
        classId = 12;
        target = store;
    }

    @Override
    public void accept(Object o) {
        // Each case casts both target and the incoming value to the types its handler takes, so a
        // value of any other type throws ClassCastException.
        switch (classId) {
            case 0:
                CustomerTabFragment.onCustomerIdChangedUnchecked((CustomerTabFragment) target,
                        (BGUpdater.EntityIdChangeMessage) o);
                return;
            case 3:
                ContactEditFragment.$r8$lambda$t7FzpIznYqWAk4WL5Q9gWtUvLgg((ContactEditFragment) target,
                        (BGUpdater.EntityIdChangeMessage) o);
                return;
            case 4:
                CustomerEditFragment.$r8$lambda$W78GXSqZt2BaElFjpbzOBIj4hd8((CustomerEditFragment) target,
                        (BGUpdater.EntityIdChangeMessage) o);
                return;
            case 6:
                LocationEditFragment.$r8$lambda$wOleXoAFOQnED4AYxmRdWtjEZrc((LocationEditFragment) target,
                        (BGUpdater.EntityIdChangeMessage) o);
                return;
            case 7:
                PaymentActivity.$r8$lambda$9v71mBNz1IeSIyfr6DERpg1tZhA((PaymentActivity) target, (Long) o);
                return;
            case 8:
                PaymentStartFragment.$r8$lambda$BE78Nll40glMbRi_7vXtdUiE__w((View) target, (Boolean) o);
                return;
            case 9:
                CaptureBluetoothCardFragment.$r8$lambda$DrXbITyw0qy4CtedqrR4KibAMvA((CaptureBluetoothCardFragment) target,
                        (CaptureCardReaderData) o);
                return;
            // Reached for classId 11, the saved-card binding.
            default:
                SavedCardPaymentFragment.$r8$lambda$pF7XtY00cSaBZjW63hQbCzAeQ9s((FragmentSavedCardPaymentBinding) target,
                        (Boolean) o);
                return;
        }
    }

    @Override
    public Object execute() {
        // Returns cleanUp's result as the result of the critical section.
        return ((EventStore) target).cleanUp();
    }

    @Override
    public void onActivityResult(Object o) {
        // The activity result arrives as Object and is cast to Boolean before it reaches the
        // handler.
        BarcodeScanFragment.$r8$lambda$1YDQjQaF704_wu1ew3_GasNpmTU((BarcodeScanFragment) target, (Boolean) o);
    }

    @Override
    public void onChanged(BigDecimal decimal) {
        // Forwards each changed amount unchanged, together with the confirm fragment.
        ConfirmCardReaderPaymentFragment.$r8$lambda$HjcnijEznX83o5lPb_U_lvxQ9lg((ConfirmCardReaderPaymentFragment) target,
                decimal);
    }

    @Override
    public void onDateChanged(LocalDate date) {
        // Forwards the newly chosen date to the job filter handler.
        JobFilterFragment.$r8$lambda$qGaxlFxm3RFMkl8OrkkjH_nzpk0((JobFilterFragment) target, date);
    }

    @Override
    public boolean onItemClicked(int index) {
        // Returns the handler's boolean, so the tab control sees whether the click was consumed.
        return FragmentScreenJobView.$r8$lambda$5tKZ36bURcE0NX_uQu_7hPjx69M((FragmentScreenJobView) target, index);
    }
}
