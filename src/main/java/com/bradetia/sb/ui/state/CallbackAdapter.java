/*
 * Lets one object serve as the callback for several unrelated APIs. Each constructor stores a
 * target and a fixed kind code, and each interface method casts the target to the type it expects.
 * accept and attachCompleter branch on kind, and each sends every unlisted kind to its default
 * branch. onContactSelected, execute and registerBreadcrumbHandler ignore kind and cast directly,
 * so each needs the matching constructor, or it throws ClassCastException.
 */
package com.bradetia.sb.ui.state;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.MetadataImageReader$$ExternalSyntheticLambda1;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment;
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchFragment;
import com.bradetia.servicebridge.databinding.FragmentManualCardPaymentBinding;
import com.bradetia.servicebridge.payment.capturecard.CaptureCardFragment;
import com.bradetia.servicebridge.payment.cardreader.CardReaderService;
import com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragment;
import com.bradetia.servicebridge.payment.savedcard.ConfirmCardReaderPaymentFragment;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import io.reactivex.functions.Consumer;

// Shared callback whose behaviour is selected by kind, set by the constructor used.
public final class CallbackAdapter implements Consumer, CallbackToFutureAdapter.Resolver, CustomerContactListFragment.CustomerContactListFragmentListener, SynchronizationGuard.CriticalSection, BreadcrumbSource {
    /**
     * Fixed at construction: 0 CustomerSelection, 1 camera impl, 2 camera control, 3 custom fields
     * fragment, 4 search fragment, 5 TextSwitcher, 6 binding, 7 View, 8 WorkInitializer, 9
     * analytics proxy.
     */
    public final int kind;
    /**
     * Held as Object; each method casts it back to the type that its kind implies.
     */
    public final Object target;

    /**
     * The View constructor has no case of its own and is served by accept's default branch.
     */
    public CallbackAdapter(View view) {
        this.kind = 7;
        this.target = view;
    }

    public CallbackAdapter(TextSwitcher switcher) {
        this.kind = 5;
        this.target = switcher;
    }

    public CallbackAdapter(Camera2CameraImpl impl) {
        this.kind = 1;
        this.target = impl;
    }

    public CallbackAdapter(Camera2CameraControl control) {
        this.kind = 2;
        this.target = control;
    }

    public CallbackAdapter(CustomerCustomFieldsFragment fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    public CallbackAdapter(CustomerSelection selection) {
        this.kind = 0;
        this.target = selection;
    }

    public CallbackAdapter(JobCustomerSearchFragment fragment) {
        this.kind = 4;
        this.target = fragment;
    }

    public CallbackAdapter(FragmentManualCardPaymentBinding binding) {
        this.kind = 6;
        this.target = binding;
    }

    public CallbackAdapter(WorkInitializer initializer) {
        this.kind = 8;
        this.target = initializer;
    }

    public CallbackAdapter(AnalyticsDeferredProxy proxy) {
        this.kind = 9;
        this.target = proxy;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // For example, an adapter built from a TextSwitcher has kind 5, so a CardReaderStatus
        // value goes to the CaptureCardFragment handler. Kind 7, and any kind not listed, falls to
        // the default, where the target must be a View and obj a Boolean.
        switch (this.kind) {
            // Kinds 0 and 3 both expect an EntityIdChangeMessage and pass it on unchanged.
            case 0:
                ((CustomerSelection) this.target).updateSelectedCustomerId((BGUpdater.EntityIdChangeMessage) obj);
                return;
            case 3:
                ((CustomerCustomFieldsFragment) this.target).onCustomerIdChanged((BGUpdater.EntityIdChangeMessage) obj);
                return;
            case 5:
                CaptureCardFragment.$r8$lambda$TCPfsApXfNoYukIfUbs9272YPNw((TextSwitcher) this.target, (CardReaderService.CardReaderStatus) obj);
                return;
            case 6:
                ManualCardPaymentFragment.$r8$lambda$bzu_UJHipCKYdX4346D_bXRKrNs((FragmentManualCardPaymentBinding) this.target, (Boolean) obj);
                return;
            default:
                ConfirmCardReaderPaymentFragment.$r8$lambda$pjK797q5XJwNGmoFj3DzHQkFi40((View) this.target, (Boolean) obj);
                return;
        }
    }

    @Override
    public final void onContactSelected(long j) {
        JobCustomerSearchFragment.$r8$lambda$BWcaCFbp5flqTQDVYkyyqgpHGAY((JobCustomerSearchFragment) this.target, j);
    }

    @Override
    public Object execute() {
        WorkInitializer initializer = (WorkInitializer) this.target;
        for (TransportContext context : initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1);
        }
        return null;
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        // Holding the proxy's lock makes the read of breadcrumbSource and the possible list add
        // one step with respect to other code that locks the proxy.
        synchronized (((AnalyticsDeferredProxy) this.target)) {
            BreadcrumbSource breadcrumbSource = ((AnalyticsDeferredProxy) this.target).breadcrumbSource;
            // When the source is a DisabledBreadcrumbSource, the handler is also recorded in the
            // proxy's list. In both cases it is then registered with the current source.
            if (breadcrumbSource instanceof DisabledBreadcrumbSource) {
                ((AnalyticsDeferredProxy) this.target).breadcrumbHandlerList.add(breadcrumbHandler);
            }
            breadcrumbSource.registerBreadcrumbHandler(breadcrumbHandler);
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The returned string becomes the descriptive tag of the future that
        // CallbackToFutureAdapter builds.
        switch (this.kind) {
            case 1:
                Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.target;
                // Throws IllegalStateException if a release completer is already stored, so a
                // second attach on the same camera fails.
                Preconditions.checkState(camera2CameraImpl.mUserReleaseNotifier == null, "Camera can only be released once, so release completer should be null on creation.");
                camera2CameraImpl.mUserReleaseNotifier = completer;
                return "Release[camera=" + camera2CameraImpl + "]";
            default:
                Camera2CameraControl camera2CameraControl = (Camera2CameraControl) this.target;
                // Kind 2, and any kind other than 1, hands the completer to a task on the
                // control's executor, so completion happens there and not on the calling thread.
                camera2CameraControl.mExecutor.execute(new MetadataImageReader$$ExternalSyntheticLambda1(camera2CameraControl, completer));
                return "addCaptureRequestOptions";
        }
    }
}
