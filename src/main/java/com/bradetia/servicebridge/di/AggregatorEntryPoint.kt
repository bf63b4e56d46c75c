/*
 * Declares members-injection methods on the application-wide Hilt component for objects that Hilt
 * does not construct itself. Code holding such an object fetches this interface from the singleton
 * component and calls inject with it. Dagger then assigns that object's @Inject fields and methods
 * from singleton-scoped or unscoped bindings. Each overload is generated and checked at compile
 * time, so every dependency a listed class requests must be bound in SingletonComponent or the
 * build fails.
 */
package com.bradetia.servicebridge.di

import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.IServiceBridge.DBService
import com.bradetia.IServiceBridge.DataBaseHelper
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.IServiceBridge.data.`object`.LocationWSParam
import com.bradetia.IServiceBridge.data.`object`.SystemWSParam
import com.bradetia.IServiceBridge.presenter.JobPSPresenter
import com.bradetia.IServiceBridge.presenter.JobPresenter
import com.bradetia.IServiceBridge.presenter.WebServicePresenter
import com.bradetia.sb.ui.activity.StateActivity
import com.bradetia.sb.ui.fragment.CustomerGeneralFragment
import com.bradetia.sb.ui.fragment.CustomerTabFragment
import com.bradetia.sb.ui.fragment.JobListFragment
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment
import com.bradetia.sb.ui.fragment.job.NewJobListFragment
import com.bradetia.sb.ui.fragment.task.TaskFragment
import com.bradetia.sb.ui.state.CustomerSelection
import com.bradetia.servicebridge.ContactRepositoryHolder
import com.bradetia.servicebridge.CustomerRepositoryHolder
import com.bradetia.servicebridge.LinkGateActivity
import com.bradetia.servicebridge.about.AboutActivity
import com.bradetia.servicebridge.about.AboutFragment
import com.bradetia.servicebridge.asset.JobAssetListFragment
import com.bradetia.servicebridge.client.AppController
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.client.screens.FragmentDashboard
import com.bradetia.servicebridge.client.screens.FragmentJob
import com.bradetia.servicebridge.client.screens.FragmentJobClient
import com.bradetia.servicebridge.client.screens.FragmentJobList
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs
import com.bradetia.servicebridge.client.screens.UserServiceAwareActivity
import com.bradetia.servicebridge.client.service.AndroidWebService
import com.bradetia.servicebridge.cloudmessaging.CloudMessagingService
import com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragment
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment
import com.bradetia.servicebridge.contact.ui.customercontactrolelist.CustomerContactRoleListFragmentViewModel
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment
import com.bradetia.servicebridge.customer.search.JobCustomerSearchFragment
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment
import com.bradetia.servicebridge.equipment.EquipmentSearchFragment
import com.bradetia.servicebridge.job.location.JobLocationCaptureFragment
import com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragment
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemCanNotDoReasonFragment
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemDetailsFragment
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemListFragment
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragment
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment
import com.bradetia.servicebridge.login.DeviceIdentifierLoginFragment
import com.bradetia.servicebridge.login.DeviceRegistrationFragment
import com.bradetia.servicebridge.login.FusionAuthLoginFragment
import com.bradetia.servicebridge.login.LoginActivity
import com.bradetia.servicebridge.login.PinLoginFragment
import com.bradetia.servicebridge.logs.AppLogService
import com.bradetia.servicebridge.payment.PaymentActivity
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment
import com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardEditFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardListFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment
import com.bradetia.servicebridge.timesheets.TimeSheetEntryFragment
import com.bradetia.servicebridge.timesheets.TimeSheetEntryListFragment

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent makes these methods usable as soon as the application component
 * exists. Bindings scoped to activity, fragment or view-model components are never reachable
 * through them.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AggregatorEntryPoint {
    /**
     * The overloads share one name and differ only by parameter type. Kotlin picks the most
     * specific declared type at compile time, and Dagger injects the members of that type and its
     * supertypes, not those of a subclass known only at run time.
     */
    fun inject(obj: BGUpdater)
    fun inject(obj: DBService)
    fun inject(obj: DataBaseHelper)
    fun inject(obj: GlobalController)
    /**
     * Data objects are injected the same way. Their injected fields stay unassigned until some
     * code passes the instance here, so building one without calling inject leaves those fields
     * empty.
     */
    fun inject(obj: LocationWSParam)
    fun inject(obj: SystemWSParam)
    fun inject(obj: JobPSPresenter)
    fun inject(obj: JobPresenter)
    fun inject(obj: WebServicePresenter)
    /**
     * Activities and fragments listed here get nothing automatically from this interface. The
     * inject call has to run before any of their injected fields is read.
     */
    fun inject(obj: StateActivity)
    fun inject(obj: CustomerGeneralFragment)
    fun inject(obj: CustomerTabFragment)
    fun inject(obj: JobListFragment)
    fun inject(obj: EquipmentItemGeneralFragment)
    fun inject(obj: NewJobListFragment)
    fun inject(obj: TaskFragment)
    /**
     * Nested classes need their own overloads, because injecting the outer object does not reach
     * fields on a nested instance. Each object has to be passed separately.
     */
    fun inject(obj: CustomerSelection.JobListSettingsHolder)
    fun inject(obj: CustomerSelection)
    fun inject(obj: ContactRepositoryHolder)
    fun inject(obj: CustomerRepositoryHolder)
    fun inject(obj: LinkGateActivity)
    fun inject(obj: AboutActivity)
    fun inject(obj: AboutFragment)
    fun inject(obj: JobAssetListFragment)
    /**
     * Calling inject again on the same object assigns its fields again. Singleton bindings yield
     * the same instances, while unscoped ones yield new instances.
     */
    fun inject(obj: AppController)
    fun inject(obj: AppGlobal)
    fun inject(obj: Launcher)
    fun inject(obj: FragmentDashboard)
    fun inject(obj: FragmentJob)
    fun inject(obj: FragmentJobClient)
    fun inject(obj: FragmentJobList)
    fun inject(obj: FragmentScreenJobView)
    fun inject(obj: ScreenDashboardJobs.JobTodoItemRepositoryHolder)
    fun inject(obj: ScreenDashboardJobs)

    fun inject(obj: UserServiceAwareActivity)
    fun inject(obj: AndroidWebService)
    fun inject(obj: CloudMessagingService)
    fun inject(obj: AddRoleFragment)
    fun inject(obj: CustomerContactListFragment)
    /**
     * View models are member-injected here too, so their injected fields are filled only after
     * inject runs, not when their constructor returns.
     */
    fun inject(obj: CustomerContactRoleListFragmentViewModel)
    fun inject(obj: ContactEditFragment)
    fun inject(obj: CustomerSearchFragment)
    fun inject(obj: JobCustomerSearchFragment)
    fun inject(obj: CustomerEditFragment)
    fun inject(obj: EquipmentSearchFragment)
    fun inject(obj: JobLocationCaptureFragment)
    fun inject(obj: JobTabJobTodoItemListFragment)
    fun inject(obj: JobTodoItemCanNotDoReasonFragment)
    fun inject(obj: JobTodoItemDetailsFragment)

    fun inject(obj: JobTodoItemListFragment)
    /**
     * Adding a class to this list needs only a new overload. Removing one breaks compilation of
     * every caller that still passes that type.
     */
    fun inject(obj: LocationRepositoryHolder)
    fun inject(obj: LocationEditFragment)
    fun inject(obj: LocationSearchFragment)
    /**
     * An object of a listed type that reaches inject through a variable of a broader, unlisted
     * type fails to compile rather than being skipped.
     */
    fun inject(obj: DeviceIdentifierLoginFragment)
    fun inject(obj: DeviceRegistrationFragment)
    fun inject(obj: FusionAuthLoginFragment)
    fun inject(obj: LoginActivity)
    fun inject(obj: PinLoginFragment)
    fun inject(obj: AppLogService)
    fun inject(obj: PaymentActivity)
    fun inject(obj: SharedPaymentViewModel)
    fun inject(obj: CaptureBluetoothCardFragment)
    fun inject(obj: PaymentMethodFragment)
    fun inject(obj: SavedCardEditFragment)
    fun inject(obj: SavedCardListFragment)
    fun inject(obj: SavedCardPaymentFragment)
    fun inject(obj: SavedCardSaveSuccessFragment)
    /**
     * The interface exposes only these inject methods, each returning nothing, and hands out no
     * dependency directly.
     */
    fun inject(obj: TimeSheetEntryFragment)
    fun inject(obj: TimeSheetEntryListFragment)
}
