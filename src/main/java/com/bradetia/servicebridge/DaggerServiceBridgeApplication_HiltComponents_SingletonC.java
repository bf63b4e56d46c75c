/*
 * Builds and holds the app-wide object graph with Dagger and Hilt. The root component creates one
 * lazily cached instance of each scoped service, repository, DAO and settings object, and hands
 * out child components for retained activities, activities, fragments, views, view models and
 * services that draw on those instances. A Builder supplies the four modules, then the
 * constructor's initialize step points every provider field at a switching provider that builds
 * its object by numeric id only when first asked. Callers reach objects either through inject
 * methods that push dependencies into existing instances, or through the view model map the child
 * components expose.
 */
package com.bradetia.servicebridge;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.BGUpdater_MembersInjector;
import com.bradetia.IServiceBridge.DBService;
import com.bradetia.IServiceBridge.DBService_MembersInjector;
import com.bradetia.IServiceBridge.DataBaseHelper;
import com.bradetia.IServiceBridge.DataBaseHelper_MembersInjector;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.GlobalController_MembersInjector;
import com.bradetia.IServiceBridge.data.object.LocationWSParam;
import com.bradetia.IServiceBridge.data.object.LocationWSParam_MembersInjector;
import com.bradetia.IServiceBridge.data.object.SystemWSParam;
import com.bradetia.IServiceBridge.data.object.SystemWSParam_MembersInjector;
import com.bradetia.IServiceBridge.presenter.JobPSPresenter;
import com.bradetia.IServiceBridge.presenter.JobPSPresenter_MembersInjector;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter_MembersInjector;
import com.bradetia.IServiceBridge.presenter.WebServicePresenter;
import com.bradetia.IServiceBridge.presenter.WebServicePresenter_MembersInjector;
import com.bradetia.core.network2.AndroidConnectivityObserver;
import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.core.network2.ConnectivityObserver;
import com.bradetia.core.network2.NetworkService;
import com.bradetia.core.network2.SessionKeyProvider;
import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.activity.StateActivity_MembersInjector;
import com.bradetia.sb.ui.fragment.CustomerGeneralFragment;
import com.bradetia.sb.ui.fragment.CustomerGeneralFragment_MembersInjector;
import com.bradetia.sb.ui.fragment.CustomerTabFragment;
import com.bradetia.sb.ui.fragment.CustomerTabFragment_MembersInjector;
import com.bradetia.sb.ui.fragment.JobListFragment;
import com.bradetia.sb.ui.fragment.JobListFragment_MembersInjector;
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment;
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment_MembersInjector;
import com.bradetia.sb.ui.fragment.job.NewJobListFragment;
import com.bradetia.sb.ui.fragment.job.NewJobListFragment_MembersInjector;
import com.bradetia.sb.ui.fragment.task.TaskFragment;
import com.bradetia.sb.ui.fragment.task.TaskFragment_MembersInjector;
import com.bradetia.sb.ui.state.CustomerSelection;
import com.bradetia.sb.ui.state.CustomerSelection_JobListSettingsHolder_MembersInjector;
import com.bradetia.sb.ui.state.CustomerSelection_MembersInjector;
import com.bradetia.servicebridge.about.AboutActivity;
import com.bradetia.servicebridge.about.AboutActivity_MembersInjector;
import com.bradetia.servicebridge.about.AboutFragment;
import com.bradetia.servicebridge.about.AboutFragmentViewModel;
import com.bradetia.servicebridge.about.AboutFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.asset.JobAssetListFragment;
import com.bradetia.servicebridge.asset.JobAssetListFragment_MembersInjector;
import com.bradetia.servicebridge.client.AppController;
import com.bradetia.servicebridge.client.AppController_MembersInjector;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.AppGlobal_MembersInjector;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.LauncherActivityViewModel;
import com.bradetia.servicebridge.client.LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.client.Launcher_MembersInjector;
import com.bradetia.servicebridge.client.screens.FragmentDashboard;
import com.bradetia.servicebridge.client.screens.FragmentDashboard_MembersInjector;
import com.bradetia.servicebridge.client.screens.FragmentJob;
import com.bradetia.servicebridge.client.screens.FragmentJobClient;
import com.bradetia.servicebridge.client.screens.FragmentJobClient_MembersInjector;
import com.bradetia.servicebridge.client.screens.FragmentJobList;
import com.bradetia.servicebridge.client.screens.FragmentJobList_MembersInjector;
import com.bradetia.servicebridge.client.screens.FragmentJob_MembersInjector;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView_MembersInjector;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs_JobTodoItemRepositoryHolder_MembersInjector;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs_MembersInjector;
import com.bradetia.servicebridge.client.screens.UserServiceAwareActivity;
import com.bradetia.servicebridge.client.screens.UserServiceAwareActivity_MembersInjector;
import com.bradetia.servicebridge.client.service.AndroidWebService;
import com.bradetia.servicebridge.client.service.AndroidWebService_MembersInjector;
import com.bradetia.servicebridge.cloudmessaging.CloudMessagingService;
import com.bradetia.servicebridge.cloudmessaging.CloudMessagingService_MembersInjector;
import com.bradetia.servicebridge.contact.data.ContactDao;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragment;
import com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragment_MembersInjector;
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment;
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment_MembersInjector;
import com.bradetia.servicebridge.contact.ui.customercontactrolelist.CustomerContactRoleListFragmentViewModel;
import com.bradetia.servicebridge.contact.ui.customercontactrolelist.CustomerContactRoleListFragmentViewModel_MembersInjector;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment_MembersInjector;
import com.bradetia.servicebridge.customer.data.CustomerDao;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment_MembersInjector;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchFragment;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchFragment_MembersInjector;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment_MembersInjector;
import com.bradetia.servicebridge.database.AppDatabase;
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoServiceImpl;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoServiceStorageImpl;
import com.bradetia.servicebridge.di.AppSubcomponents;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideAppInfoServiceFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideCustomerSyncOrchestratorFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideFusionAuthSettingsFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideGlobalControllerFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideIoDispatcherFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideLegacyNetworkServiceFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideLogServiceFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideOkHttpClientFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideOperationQueueFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvideSyncOrchestratorFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvidesPermissionTrackerFactory;
import com.bradetia.servicebridge.di.AppSubcomponents_ProvidesSyncStateServiceFactory;
import com.bradetia.servicebridge.di.SettingsModule;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesBluetoothCardReaderServiceSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesContactsDeltaSyncSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesCustomerDeltaSyncSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesGlobalSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesJobListSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesJobTodoItemSyncSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesJobWorkflowSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesLocationDeltaSyncSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesLocationsContactsDeltaSyncSettingsFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesScopedJobListSettingStorageFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesScopedJobTodoItemSyncSettingStorageFactory;
import com.bradetia.servicebridge.di.SettingsModule_ProvidesScopedJobWorkflowSettingStorageFactory;
import com.bradetia.servicebridge.di.StorageModule;
import com.bradetia.servicebridge.di.StorageModule_ProvidesAppDatabaseFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesContactDaoFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesCustomerDaoFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesJobDurationDaoFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesJobTodoDaoFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesJobTodoDatabaseFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesLocationContactDaoFactory;
import com.bradetia.servicebridge.di.StorageModule_ProvidesLocationDaoFactory;
import com.bradetia.servicebridge.equipment.EquipmentSearchFragment;
import com.bradetia.servicebridge.equipment.EquipmentSearchFragment_MembersInjector;
import com.bradetia.servicebridge.file.AndroidFileService;
import com.bradetia.servicebridge.file.FileService;
import com.bradetia.servicebridge.job.JobViewModelFactory;
import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.job.location.JobLocationCaptureFragment;
import com.bradetia.servicebridge.job.location.JobLocationCaptureFragment_MembersInjector;
import com.bradetia.servicebridge.jobduration.JobDurationDao;
import com.bradetia.servicebridge.jobduration.JobDurationRepository;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragment;
import com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragment_MembersInjector;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemCanNotDoReasonFragment;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemCanNotDoReasonFragment_MembersInjector;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemDetailsFragment;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemDetailsFragment_MembersInjector;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemDetailsRepository;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemDetailsViewModelFactory;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemListFragment;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemListFragment_MembersInjector;
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemViewModelFactory;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDao;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDataSource;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDatabase;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDetailsDataSource;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemSyncDataSource;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemSyncRepository;
import com.bradetia.servicebridge.jobtodoitem.network.JobTodoItemSyncSettings;
import com.bradetia.servicebridge.location.data.LocationDao;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder;
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder_MembersInjector;
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragment;
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragment_MembersInjector;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment_MembersInjector;
import com.bradetia.servicebridge.locationcontact.data.LocationContactDao;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;
import com.bradetia.servicebridge.login.DeviceIdentifierLoginFragment;
import com.bradetia.servicebridge.login.DeviceIdentifierLoginFragmentViewModel;
import com.bradetia.servicebridge.login.DeviceIdentifierLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.login.DeviceRegistrationFragment;
import com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel;
import com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.login.DeviceRegistrationFragment_MembersInjector;
import com.bradetia.servicebridge.login.FusionAuthLoginFragment;
import com.bradetia.servicebridge.login.FusionAuthLoginFragmentViewModel;
import com.bradetia.servicebridge.login.FusionAuthLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.login.FusionAuthLoginFragment_MembersInjector;
import com.bradetia.servicebridge.login.FusionAuthSettings;
import com.bradetia.servicebridge.login.LoginActivity;
import com.bradetia.servicebridge.login.LoginActivity_MembersInjector;
import com.bradetia.servicebridge.login.LoginNavigationViewModel;
import com.bradetia.servicebridge.login.LoginNavigationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.login.PinLoginFragment;
import com.bradetia.servicebridge.login.PinLoginFragmentViewModel;
import com.bradetia.servicebridge.login.PinLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.bradetia.servicebridge.login.PinLoginFragment_MembersInjector;
import com.bradetia.servicebridge.logs.AppLogService;
import com.bradetia.servicebridge.logs.AppLogService_MembersInjector;
import com.bradetia.servicebridge.logs.LogService;
import com.bradetia.servicebridge.logs.activity.SysLogActivityLifecycleLogger;
import com.bradetia.servicebridge.logs.fragment.SysLogFragmentLifecycleLogger;
import com.bradetia.servicebridge.payment.PaymentActivity;
import com.bradetia.servicebridge.payment.PaymentActivity_MembersInjector;
import com.bradetia.servicebridge.payment.PaymentViewModelFactory;
import com.bradetia.servicebridge.payment.SharedPaymentViewModel;
import com.bradetia.servicebridge.payment.SharedPaymentViewModel_MembersInjector;
import com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment;
import com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment_MembersInjector;
import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderService;
import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderServiceSettings;
import com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragment;
import com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragment_MembersInjector;
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository;
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepositoryImpl;
import com.bradetia.servicebridge.payment.paymentmethod.data.local.PaymentMethodLocalDataSource;
import com.bradetia.servicebridge.payment.savedcard.SavedCardEditFragment;
import com.bradetia.servicebridge.payment.savedcard.SavedCardEditFragment_MembersInjector;
import com.bradetia.servicebridge.payment.savedcard.SavedCardListFragment;
import com.bradetia.servicebridge.payment.savedcard.SavedCardListFragment_MembersInjector;
import com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment;
import com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment_MembersInjector;
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment;
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment_MembersInjector;
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository;
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepositoryImpl;
import com.bradetia.servicebridge.settingstorage.SettingStorage;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.timesheets.TimeSheetEntryFragment;
import com.bradetia.servicebridge.timesheets.TimeSheetEntryFragment_MembersInjector;
import com.bradetia.servicebridge.timesheets.TimeSheetEntryListFragment;
import com.bradetia.servicebridge.timesheets.TimeSheetEntryListFragment_MembersInjector;
import com.bradetia.servicebridge.user.UserService;
import com.bradetia.servicebridge.user.UserServiceStorageImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

/**
 * Root component: it owns the module instances and the provider fields, and every nested builder,
 * child component and switching provider keeps a reference back to it, so all of their lookups
 * resolve against the same cached objects. The unchecked and raw-type warnings are suppressed
 * because providers are stored and passed through raw Provider casts, for example when a provider
 * typed to an implementation is exposed under the type an injector or wrapper takes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerServiceBridgeApplication_HiltComponents_SingletonC extends ServiceBridgeApplication_HiltComponents.SingletonC {
  // Module whose factory methods supply the log service, OkHttp client, authentication settings,
  // GlobalController, IO dispatcher, both sync orchestrators, sync state service, operation queue,
  // legacy network service, permission tracker and app info service. Builder.build creates a
  // default instance when none was set.
  private final AppSubcomponents appSubcomponents;

  // Module that derives per-feature settings objects and scoped SettingStorage instances, mostly
  // from the global SettingStorage; build creates a default instance when none was set.
  private final SettingsModule settingsModule;

  // Module that opens AppDatabase and JobTodoItemDatabase from the application context and hands
  // out their DAOs; build creates a default instance when none was set.
  private final StorageModule storageModule;

  // The only module the caller must supply, since it has no default. Every binding that needs a
  // Context reads it from here, including the databases, the global setting storage, the file
  // service, the connectivity observer and device info.
  private final ApplicationContextModule applicationContextModule;

  // Self reference, so nested builders, components and switching providers receive this component
  // under the same field name they use everywhere else.
  private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl = this;

  // Cached log service (id 1). Both lifecycle loggers, the launcher, one login fragment and two
  // view models share this single instance.
  private Provider<LogService> provideLogServiceProvider;

  // Not wrapped in DoubleCheck, so each get() builds a new activity lifecycle logger (id 0); every
  // one of them still wraps the same cached LogService.
  private Provider<SysLogActivityLifecycleLogger> sysLogActivityLifecycleLoggerProvider;

  // Unscoped like the activity logger: each get() builds a new fragment lifecycle logger (id 2)
  // around the shared LogService.
  private Provider<SysLogFragmentLifecycleLogger> sysLogFragmentLifecycleLoggerProvider;

  // Unscoped (id 3): each get() calls deviceInfoServiceImpl() and so produces a fresh service with
  // its own fresh storage object. Only the application receives this provider; the other consumers
  // call deviceInfoServiceImpl() directly.
  private Provider<DeviceInfoServiceImpl> deviceInfoServiceImplProvider;

  // Raw builder for the connectivity observer (id 6). It is read only through the DoubleCheck
  // wrapper below, which is what keeps the app down to one observer.
  private Provider<AndroidConnectivityObserver> androidConnectivityObserverProvider;

  // The ConnectivityObserver that NetworkService receives: DoubleCheck keeps the first
  // AndroidConnectivityObserver built through the raw provider and returns it on every later call.
  private Provider<ConnectivityObserver> bindAndroidConnectivityObserverProvider;

  // Cached BaseUrlProvider (id 7), created with its no-argument constructor; the single
  // NetworkService receives this instance.
  private Provider<BaseUrlProvider> baseUrlProvider;

  // Cached SessionKeyProvider (id 8), created with its no-argument constructor and passed to the
  // single NetworkService.
  private Provider<SessionKeyProvider> sessionKeyProvider;

  // Cached OkHttpClient (id 9) from AppSubcomponents; the one client instance backs the
  // NetworkService from the network2 package.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<NetworkService> networkServiceProvider;

  // Cached UserService (id 4). Objects injected with the instance and the application, which holds
  // this provider, end up with the same UserService.
  private Provider<UserService> userServiceProvider;

  // Cached authentication settings (id 10) from AppSubcomponents, read by UserService and by one
  // login view model.
  private Provider<FusionAuthSettings> provideFusionAuthSettingsProvider;

  // Cached GlobalController (id 11). UserService and AppGlobal receive this provider itself rather
  // than an instance, so the controller is built on the first get() made through it instead of
  // when those objects are built.
  private Provider<GlobalController> provideGlobalControllerProvider;

  // Raw builder for AndroidFileService (id 12); it is read only through the cached FileService
  // wrapper below.
  private Provider<AndroidFileService> androidFileServiceProvider;

  // Cached FileService backed by AndroidFileService. The application holds this provider, while
  // BGUpdater, AndroidWebService, AppGlobal and AppLogService receive its single instance.
  private Provider<FileService> bindAndroidFileServiceProvider;

  private Provider<CoroutineDispatcher> provideIoDispatcherProvider;

  // Cached root SettingStorage (id 16), built from the application context. All four delta sync
  // settings, the card reader settings and the three scoped storages are derived from this one
  // instance.
  private Provider<SettingStorage> providesGlobalSettingsProvider;

  // Customer delta sync settings (id 15). Four fields hold the DeltaSyncSettings type, each filled
  // by a different SettingsModule method, so customers, locations, location contacts and contacts
  // each keep their own settings object.
  private Provider<DeltaSyncSettings> providesCustomerDeltaSyncSettingsProvider;

  // Cached AppDatabase (id 18). The customer, location, location contact, contact and job duration
  // DAOs are all taken from this one database instance.
  private Provider<AppDatabase> providesAppDatabaseProvider;

  // Cached customer DAO (id 17), taken from AppDatabase and used only by the customer repository.
  private Provider<CustomerDao> providesCustomerDaoProvider;

  // Cached CustomerRepository (id 13). Every inject method that needs a customer repository goes
  // through this provider, so all screens, presenters and holders share one repository.
  private Provider<CustomerRepository> customerRepositoryProvider;

  // Location delta sync settings (id 20), derived from the global storage and read only by the
  // location repository.
  private Provider<DeltaSyncSettings> providesLocationDeltaSyncSettingsProvider;

  // Cached location DAO (id 21) from AppDatabase.
  private Provider<LocationDao> providesLocationDaoProvider;

  // Cached LocationRepository (id 19), built the same way as the customer repository but with
  // location settings and the location DAO.
  private Provider<LocationRepository> locationRepositoryProvider;

  // Delta sync settings for location contacts (id 23), derived from the global storage.
  private Provider<DeltaSyncSettings> providesLocationsContactsDeltaSyncSettingsProvider;

  // Cached location contact DAO (id 24) from AppDatabase.
  private Provider<LocationContactDao> providesLocationContactDaoProvider;

  // Cached LocationContactRepository (id 22), built from the dispatcher, network service, its own
  // delta settings and DAO.
  private Provider<LocationContactRepository> locationContactRepositoryProvider;

  // Contact delta sync settings (id 26), derived from the global storage.
  private Provider<DeltaSyncSettings> providesContactsDeltaSyncSettingsProvider;

  // Cached contact DAO (id 27) from AppDatabase.
  private Provider<ContactDao> providesContactDaoProvider;

  // Cached ContactRepository (id 25), shared by every inject method and factory that needs
  // contacts.
  private Provider<ContactRepository> contactRepositoryProvider;

  // Cached job duration DAO (id 29) from AppDatabase. DataBaseHelper receives it directly, and it
  // also feeds the JobDurationRepository inside the cached JobDurationService.
  private Provider<JobDurationDao> providesJobDurationDaoProvider;

  // Cached JobDurationService (id 28). Its repository is built inside jobDurationService(), which
  // runs only once through this provider, so the service and repository are both single instances.
  private Provider<JobDurationService> jobDurationServiceProvider;

  private Provider<SyncOrchestrator> provideSyncOrchestratorProvider;

  // Cached customer sync orchestrator (id 31), built from the four entity repositories and the
  // sync state service; DataBaseHelper is the only shown consumer.
  private Provider<CustomerSyncOrchestrator> provideCustomerSyncOrchestratorProvider;

  // Cached sync state service (id 32) from AppSubcomponents, read by the customer sync
  // orchestrator.
  private Provider<SyncStateService> providesSyncStateServiceProvider;

  private Provider<JobTodoItemSyncRepository> jobTodoItemSyncRepositoryProvider;

  private Provider<JobTodoItemDatabase> providesJobTodoDatabaseProvider;

  private Provider<JobTodoItemDao> providesJobTodoDaoProvider;

  private Provider<SettingStorage> providesScopedJobTodoItemSyncSettingStorageProvider;

  private Provider<JobTodoItemSyncSettings> providesJobTodoItemSyncSettingsProvider;

  // Scoped SettingStorage (id 39) derived from the global storage, read only by the job workflow
  // settings.
  private Provider<SettingStorage> providesScopedJobWorkflowSettingStorageProvider;

  // Cached JobWorkflowSettings (id 38), shared by GlobalController injection, JobViewModelFactory
  // and every JobTodoItemViewModelFactory.
  private Provider<JobWorkflowSettings> providesJobWorkflowSettingsProvider;

  // Cached job list view model factory (id 40), shared by FragmentJobList, JobListFragment,
  // NewJobListFragment and ScreenDashboardJobs.
  private Provider<JobListViewModelFactory> jobListViewModelFactoryProvider;

  // Scoped SettingStorage (id 42) derived from the global storage, read only by the job list
  // settings.
  private Provider<SettingStorage> providesScopedJobListSettingStorageProvider;

  // Cached job list settings (id 41). The job list view model factory reads it, and
  // CustomerSelection.JobListSettingsHolder receives the same instance.
  private Provider<JobListSettings> providesJobListSettingsProvider;

  // Cached view model factory (id 43) over the four entity repositories, shared by the customer
  // contact list, customer search and location search fragments.
  private Provider<AppComponentViewModelFactory> appComponentViewModelFactoryProvider;

  // Cached local data source for payment methods (id 46), built with no arguments.
  private Provider<PaymentMethodLocalDataSource> paymentMethodLocalDataSourceProvider;

  // Cached instance (id 47) handed to the payment method repository and to PaymentActivity.
  private Provider<com.bradetia.core.network.NetworkService> provideLegacyNetworkServiceProvider;

  // Raw builder for the payment method repository (id 45); it is read only through the cached
  // interface provider below.
  private Provider<PaymentMethodRepositoryImpl> paymentMethodRepositoryImplProvider;

  // Cached PaymentMethodRepository: DoubleCheck keeps the first implementation built by the raw
  // provider, and both PaymentActivity and the payment view model factory get that instance.
  private Provider<PaymentMethodRepository> providePaymentMethodRepositoryProvider;

  // Raw builder for the saved card repository (id 48); it is read only through the cached wrapper
  // below.
  private Provider<SavedCardRepositoryImpl> savedCardRepositoryImplProvider;

  // Cached SavedCardRepository shared by PaymentActivity, the payment view model factory and two
  // saved card fragments.
  private Provider<SavedCardRepository> provideSavedCardRepositoryProvider;

  // Cached card reader settings (id 50), derived from the global SettingStorage.
  private Provider<BluetoothCardReaderServiceSettings> providesBluetoothCardReaderServiceSettingsProvider;

  // Cached location permission tracker (id 51). The same instance goes into
  // BluetoothCardReaderService and CaptureBluetoothCardFragment, so both see one tracker.
  private Provider<LocationPermissionTracker> providesPermissionTrackerProvider;

  // Cached BluetoothCardReaderService (id 49), built from the context, its settings and the shared
  // permission tracker.
  private Provider<BluetoothCardReaderService> bluetoothCardReaderServiceProvider;

  // Cached PaymentViewModelFactory (id 44), shared by PaymentActivity and four payment fragments.
  private Provider<PaymentViewModelFactory> paymentViewModelFactoryProvider;

  private Provider<JobTodoItemDataSource> jobTodoItemDataSourceProvider;

  private Provider<OperationQueue> provideOperationQueueProvider;

  private Provider<JobTodoItemRepository> jobTodoItemRepositoryProvider;

  // Cached JobViewModelFactory (id 55), injected into FragmentJobClient.
  private Provider<JobViewModelFactory> jobViewModelFactoryProvider;

  // Cached app info service (id 56) from AppSubcomponents, read by two view models.
  private Provider<AppInfoService> provideAppInfoServiceProvider;

  // Stores the four modules and then runs initialize. The component is not ready until initialize
  // returns, because switching providers read the provider fields only when get() runs and would
  // find them unset before that.
  private DaggerServiceBridgeApplication_HiltComponents_SingletonC(AppSubcomponents appSubcomponentsParam,
      ApplicationContextModule applicationContextModuleParam, SettingsModule settingsModuleParam,
      StorageModule storageModuleParam) {
    this.appSubcomponents = appSubcomponentsParam;
    this.settingsModule = settingsModuleParam;
    this.storageModule = storageModuleParam;
    this.applicationContextModule = applicationContextModuleParam;


    initialize(appSubcomponentsParam, applicationContextModuleParam, settingsModuleParam, storageModuleParam);

  }

  // Entry point: a caller obtains a Builder, sets at least the application context module, and
  // calls build.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before the component exists. Each setter rejects null at once, and
  // build fills any optional module left unset with a new default instance.
  public static final class Builder {
    private AppSubcomponents appSubcomponents;

    private ApplicationContextModule applicationContextModule;

    private SettingsModule settingsModule;

    private StorageModule storageModule;

    private Builder() {
    }

    /**
     * Optional: if never called, build creates a plain AppSubcomponents.
     */
    public Builder appSubcomponents(AppSubcomponents appSubcomponents) {
      this.appSubcomponents = Preconditions.checkNotNull(appSubcomponents);
      return this;
    }

    /**
     * Required: this is the only module without a default, so build stops when it was never set.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional: if never called, build creates a plain SettingsModule.
     */
    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * Optional: if never called, build creates a plain StorageModule.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Example: a caller that sets only the application context module gets new AppSubcomponents,
     * SettingsModule and StorageModule objects, and the component is constructed with those three
     * defaults plus the given context module. A caller that sets all four gets exactly its own
     * instances.
     */
    public ServiceBridgeApplication_HiltComponents.SingletonC build() {
      if (appSubcomponents == null) {
        this.appSubcomponents = new AppSubcomponents();
      }
      // Checked between the defaults because only this module has no fallback; build fails here
      // when it is missing instead of creating a component with no context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      return new DaggerServiceBridgeApplication_HiltComponents_SingletonC(appSubcomponents, applicationContextModule, settingsModule, storageModule);
    }
  }

  // Needs no input of its own: each build() returns a new retained component tied to this
  // singleton. Two retained components therefore share all singleton objects but each keeps its
  // own retained lifecycle.
  public static final class ActivityRetainedCBuilder implements ServiceBridgeApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private ActivityRetainedCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Builds an activity component under a given retained component; activity() must be called with
  // a non-null Activity before build().
  public static final class ActivityCBuilder implements ServiceBridgeApplication_HiltComponents.ActivityC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejecting null here means a missing activity shows up at the call site rather than later
      // in build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.ActivityC build() {
      // Fails when activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Holds the full chain of parent components, so the fragment component can reach the activity's
  // view model factory as well as every singleton. fragment() must be called before build().
  public static final class FragmentCBuilder implements ServiceBridgeApplication_HiltComponents.FragmentC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.FragmentC build() {
      // Fails when fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds a component for a view attached to a fragment; it carries all four ancestors so the new
  // component keeps the same parent chain. view() must be set before build().
  public static final class ViewWithFragmentCBuilder implements ServiceBridgeApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds a component for a view attached directly to an activity, with no fragment parent;
  // view() must be set before build().
  public static final class ViewCBuilder implements ServiceBridgeApplication_HiltComponents.ViewC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.ViewC build() {
      // Fails when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds the per-view-model component. Both the SavedStateHandle and the ViewModelLifecycle must
  // be set before build; only the handle is passed on to ViewModelCImpl.
  public static final class ViewModelCBuilder implements ServiceBridgeApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.ViewModelC build() {
      // The handle is checked first, so when both inputs are missing the failure names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Builds a component for an Android Service; it needs only the singleton, since services here
  // sit directly under it. service() must be set before build().
  public static final class ServiceCBuilder implements ServiceBridgeApplication_HiltComponents.ServiceC.Builder {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private Service service;

    private ServiceCBuilder(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceBridgeApplication_HiltComponents.ServiceC build() {
      // Fails when service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds references to its four parent components. This class adds no bindings or inject methods
  // beyond them, and the View passed to the builder is not stored.
  public static final class ViewWithFragmentCImpl extends ServiceBridgeApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-level component. It resolves view models through its activity and fills members of
  // five fragments, all from singleton providers, so a fragment and any other consumer of the same
  // binding see the same cached objects.
  public static final class FragmentCImpl extends ServiceBridgeApplication_HiltComponents.FragmentC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment's view models are resolved with the same
     * key set, through a ViewModelCBuilder tied to the same retained component as the host
     * activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on every call; each view under this fragment gets its own component.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * AboutFragment receives no members from this component.
     */
    @Override
    public void injectAboutFragment(AboutFragment aboutFragment) {
    }

    /**
     * DeviceIdentifierLoginFragment receives no members from this component.
     */
    @Override
    public void injectDeviceIdentifierLoginFragment(
        DeviceIdentifierLoginFragment deviceIdentifierLoginFragment) {
    }

    /**
     * Same wiring as the singleton's injectDeviceRegistrationFragment: both paths hand over the
     * single cached UserService, so the fragment sees the same object whichever component injects
     * it.
     */
    @Override
    public void injectDeviceRegistrationFragment(
        DeviceRegistrationFragment deviceRegistrationFragment) {
      DeviceRegistrationFragment_MembersInjector.injectUserService(deviceRegistrationFragment, singletonCImpl.userServiceProvider.get());
    }

    /**
     * Log service, controller and user service all come from singleton-cached providers, matching
     * the singleton-level inject method for this fragment; a change to the fragment's members must
     * be made in both places to keep the two paths equal.
     */
    @Override
    public void injectFusionAuthLoginFragment(
        FusionAuthLoginFragment fusionAuthLoginFragment) {
      FusionAuthLoginFragment_MembersInjector.injectLogService(fusionAuthLoginFragment, singletonCImpl.provideLogServiceProvider.get());
      FusionAuthLoginFragment_MembersInjector.injectGc(fusionAuthLoginFragment, singletonCImpl.provideGlobalControllerProvider.get());
      FusionAuthLoginFragment_MembersInjector.injectUserService(fusionAuthLoginFragment, singletonCImpl.userServiceProvider.get());
    }

    /**
     * Mirrors the singleton's injectPinLoginFragment with the same cached controller and user
     * service.
     */
    @Override
    public void injectPinLoginFragment(PinLoginFragment pinLoginFragment) {
      PinLoginFragment_MembersInjector.injectGc(pinLoginFragment, singletonCImpl.provideGlobalControllerProvider.get());
      PinLoginFragment_MembersInjector.injectUserService(pinLoginFragment, singletonCImpl.userServiceProvider.get());
    }
  }

  // Holds references to its three parent components only. This class adds no bindings or inject
  // methods, and the View passed to the builder is not stored.
  public static final class ViewCImpl extends ServiceBridgeApplication_HiltComponents.ViewC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity-level component. It fills three activities, builds the view model key set and
  // factory, and creates fragment, view and view model builders that share this activity's
  // retained component.
  public static final class ActivityCImpl extends ServiceBridgeApplication_HiltComponents.ActivityC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each public inject method forwards to a private method whose name ends in 2, which does the
     * field assignments and returns the instance.
     */
    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
      injectAboutActivity2(aboutActivity);
    }

    @Override
    public void injectLauncher(Launcher launcher) {
      injectLauncher2(launcher);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory-factory on every call from the current key set and a fresh
      // ViewModelCBuilder. The builder belongs to this activity's retained component, so view
      // models created through it hang off that retained scope.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Collects the seven view model keys into a list, then picks the smallest set form: no keys
     * gives the empty set, one key gives a singleton set, and more gives an unmodifiable HashSet.
     * With seven entries the third branch runs, and any duplicate keys would collapse into one.
     * requireNonNull fails with its message if a key factory returns null.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // Capacity seven matches the seven adds that follow, so the list never grows.
      List<String> keys = new ArrayList<>(7);
      keys.add(Objects.requireNonNull(AboutFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      keys.add(Objects.requireNonNull(DeviceIdentifierLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      keys.add(Objects.requireNonNull(DeviceRegistrationFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      keys.add(Objects.requireNonNull(FusionAuthLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      keys.add(Objects.requireNonNull(LauncherActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      keys.add(Objects.requireNonNull(LoginNavigationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      keys.add(Objects.requireNonNull(PinLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "Set contributions cannot be null"));
      return keys.isEmpty() ? Collections.emptySet()
          : keys.size() == 1 ? Collections.singleton(keys.get(0))
          : Collections.unmodifiableSet(new HashSet<>(keys));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call; every view model component it builds shares the singleton and
      // this activity's retained component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder per call, so each fragment gets its own fragment component under this
      // activity.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new builder per call for views attached straight to this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Mirrors the singleton-level injectAboutActivity, with the same cached controller, user
     * service and network service; a change to what AboutActivity needs has to be made in both
     * places.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      AboutActivity_MembersInjector.injectGlobalController(instance, singletonCImpl.provideGlobalControllerProvider.get());
      AboutActivity_MembersInjector.injectUserService(instance, singletonCImpl.userServiceProvider.get());
      AboutActivity_MembersInjector.injectNetworkService(instance, singletonCImpl.networkServiceProvider.get());
      return instance;
    }

    /**
     * The launcher gets a freshly built DeviceInfoServiceImpl, which is not cached, plus the
     * cached log service and controller. The singleton-level injectLauncher does the same.
     */
    private Launcher injectLauncher2(Launcher instance) {
      Launcher_MembersInjector.injectDeviceInfoService(instance, singletonCImpl.deviceInfoServiceImpl());
      Launcher_MembersInjector.injectLogService(instance, singletonCImpl.provideLogServiceProvider.get());
      Launcher_MembersInjector.injectGc(instance, singletonCImpl.provideGlobalControllerProvider.get());
      return instance;
    }

    /**
     * Only the cached controller is injected, the same as the singleton-level injectLoginActivity.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      LoginActivity_MembersInjector.injectGc(instance, singletonCImpl.provideGlobalControllerProvider.get());
      return instance;
    }
  }

  // Per-view-model component. Its providers are not wrapped in DoubleCheck, so every get()
  // constructs a new view model, while the services passed into it come from the singleton's
  // cached providers.
  public static final class ViewModelCImpl extends ServiceBridgeApplication_HiltComponents.ViewModelC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Seven provider fields, ids 0 to 6. Each id has to match the case label for the same class in
     * SwitchingProvider.get, or the map would hand out the wrong view model under a class name.
     */
    private Provider<AboutFragmentViewModel> aboutFragmentViewModelProvider;

    private Provider<DeviceIdentifierLoginFragmentViewModel> deviceIdentifierLoginFragmentViewModelProvider;

    private Provider<DeviceRegistrationFragmentViewModel> deviceRegistrationFragmentViewModelProvider;

    private Provider<FusionAuthLoginFragmentViewModel> fusionAuthLoginFragmentViewModelProvider;

    private Provider<LauncherActivityViewModel> launcherActivityViewModelProvider;

    private Provider<LoginNavigationViewModel> loginNavigationViewModelProvider;

    private Provider<PinLoginFragmentViewModel> pinLoginFragmentViewModelProvider;

    /**
     * Stores the parents and runs initialize, so the map is ready before the component is returned
     * from the builder.
     */
    private ViewModelCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Assigns one switching provider per view model; none is cached, which is why a get() always
     * builds a new view model.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.aboutFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.deviceIdentifierLoginFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.deviceRegistrationFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.fusionAuthLoginFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.launcherActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.loginNavigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.pinLoginFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
    }

    /**
     * Maps each view model's fully qualified class name to its provider. LinkedHashMap keeps
     * insertion order, and the raw Provider casts let typed providers sit in a map of Provider of
     * ViewModel. The map is rebuilt on every call and returned unmodifiable. A new view model
     * needs an entry here, a key in ActivityCImpl.getViewModelKeys and a case in
     * SwitchingProvider.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Capacity seven matches the seven entries put below.
      Map<String, Provider<ViewModel>> map = new LinkedHashMap<>(7);
      map.put("com.bradetia.servicebridge.about.AboutFragmentViewModel", ((Provider) aboutFragmentViewModelProvider));
      map.put("com.bradetia.servicebridge.login.DeviceIdentifierLoginFragmentViewModel", ((Provider) deviceIdentifierLoginFragmentViewModelProvider));
      map.put("com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel", ((Provider) deviceRegistrationFragmentViewModelProvider));
      map.put("com.bradetia.servicebridge.login.FusionAuthLoginFragmentViewModel", ((Provider) fusionAuthLoginFragmentViewModelProvider));
      map.put("com.bradetia.servicebridge.client.LauncherActivityViewModel", ((Provider) launcherActivityViewModelProvider));
      map.put("com.bradetia.servicebridge.login.LoginNavigationViewModel", ((Provider) loginNavigationViewModelProvider));
      map.put("com.bradetia.servicebridge.login.PinLoginFragmentViewModel", ((Provider) pinLoginFragmentViewModelProvider));
      // With seven entries the unmodifiable branch is taken; the shared empty map is returned only
      // when no entry was put.
      return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    /**
     * A single provider class serves all seven view models by switching on the id it was built
     * with, instead of one class per binding. get() reads the singleton's provider fields at call
     * time, so those must already be set.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      public SwitchingProvider(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Trace for id 5: get() fetches the cached network service and wraps it in a new
        // LoginNavigationViewModel; a second get() returns another view model that shares the same
        // service.
        switch (id) {
          case 0: // com.bradetia.servicebridge.about.AboutFragmentViewModel 
          // Takes a new DeviceInfoServiceImpl, since deviceInfoServiceImpl() is not cached, along
          // with the cached app info service, user service, controller and network service.
          return (T) new AboutFragmentViewModel(singletonCImpl.deviceInfoServiceImpl(), singletonCImpl.provideAppInfoServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.provideGlobalControllerProvider.get(), singletonCImpl.networkServiceProvider.get());

          case 1: // com.bradetia.servicebridge.login.DeviceIdentifierLoginFragmentViewModel 
          return (T) new DeviceIdentifierLoginFragmentViewModel(singletonCImpl.userServiceProvider.get());

          case 2: // com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel 
          // Needs six inputs; only the device info service is built anew, the other five come from
          // cached singleton providers.
          return (T) new DeviceRegistrationFragmentViewModel(singletonCImpl.provideAppInfoServiceProvider.get(), singletonCImpl.deviceInfoServiceImpl(), singletonCImpl.provideLogServiceProvider.get(), singletonCImpl.networkServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.provideGlobalControllerProvider.get());

          case 3: // com.bradetia.servicebridge.login.FusionAuthLoginFragmentViewModel 
          return (T) new FusionAuthLoginFragmentViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.provideLogServiceProvider.get(), singletonCImpl.provideFusionAuthSettingsProvider.get());

          case 4: // com.bradetia.servicebridge.client.LauncherActivityViewModel 
          return (T) new LauncherActivityViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.provideGlobalControllerProvider.get());

          case 5: // com.bradetia.servicebridge.login.LoginNavigationViewModel 
          return (T) new LoginNavigationViewModel(singletonCImpl.networkServiceProvider.get());

          case 6: // com.bradetia.servicebridge.login.PinLoginFragmentViewModel 
          return (T) new PinLoginFragmentViewModel(singletonCImpl.userServiceProvider.get());

          // An id outside 0 to 6 means a provider was set up with a number that has no case;
          // AssertionError stops at the first get() instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-activity component. It keeps one ActivityRetainedLifecycle and builds activity
  // components, so activities created under it share that lifecycle and the view model components
  // tied to it.
  public static final class ActivityRetainedCImpl extends ServiceBridgeApplication_HiltComponents.ActivityRetainedC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes every getActivityRetainedLifecycle() call on this component return the
      // same lifecycle object; each retained component gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call, each building an activity component under this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switching provider with a single case, id 0, for the retained lifecycle.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // An id other than 0 means a provider was set up with a number that has no case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Holds only the singleton reference; the Service passed to the builder is not stored, and this
  // class defines no inject methods.
  public static final class ServiceCImpl extends ServiceBridgeApplication_HiltComponents.ServiceC {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Assigns every singleton provider. Most are switching providers wrapped in DoubleCheck, which
  // build on the first get() and then return that object. Order matters only where one field wraps
  // another directly: each raw implementation provider is assigned before the DoubleCheck that
  // wraps it, because DoubleCheck.provider keeps the value the field holds at that moment, not the
  // field itself.
  @SuppressWarnings("unchecked")
  private void initialize(final AppSubcomponents appSubcomponentsParam,
      final ApplicationContextModule applicationContextModuleParam,
      final SettingsModule settingsModuleParam, final StorageModule storageModuleParam) {
    // LogService is id 1 while the two loggers are ids 0 and 2; ids do not follow field order, so
    // match them with the case labels in SwitchingProvider.get rather than with their position
    // here.
    this.provideLogServiceProvider = DoubleCheck.provider(new SwitchingProvider<LogService>(singletonCImpl, 1));
    // Left unscoped, so the application gets a new logger whenever it calls get() on this
    // provider.
    this.sysLogActivityLifecycleLoggerProvider = new SwitchingProvider<>(singletonCImpl, 0);
    this.sysLogFragmentLifecycleLoggerProvider = new SwitchingProvider<>(singletonCImpl, 2);
    this.deviceInfoServiceImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
    this.androidConnectivityObserverProvider = new SwitchingProvider<>(singletonCImpl, 6);
    // Wraps the raw observer provider assigned just before it, so that provider must be set first.
    // Because the raw provider is read only through this wrapper, the app ends up with one
    // observer even though the raw provider is unscoped.
    this.bindAndroidConnectivityObserverProvider = DoubleCheck.provider((Provider) androidConnectivityObserverProvider);
    this.baseUrlProvider = DoubleCheck.provider(new SwitchingProvider<BaseUrlProvider>(singletonCImpl, 7));
    this.sessionKeyProvider = DoubleCheck.provider(new SwitchingProvider<SessionKeyProvider>(singletonCImpl, 8));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 9));
    // Assigned after its four inputs, but that order is not required: the switching provider reads
    // those fields only when networkService() runs, which cannot happen before initialize returns.
    this.networkServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkService>(singletonCImpl, 5));
    this.provideFusionAuthSettingsProvider = DoubleCheck.provider(new SwitchingProvider<FusionAuthSettings>(singletonCImpl, 10));
    this.provideGlobalControllerProvider = DoubleCheck.provider(new SwitchingProvider<GlobalController>(singletonCImpl, 11));
    // Assigned after GlobalController although UserService is id 4; again only the reads done at
    // get() time matter, not the order of these assignments.
    this.userServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonCImpl, 4));
    this.androidFileServiceProvider = new SwitchingProvider<>(singletonCImpl, 12);
    // Same pattern as the connectivity observer: the raw file service provider must be assigned
    // first, and this wrapper turns it into a single FileService.
    this.bindAndroidFileServiceProvider = DoubleCheck.provider((Provider) androidFileServiceProvider);
    this.provideIoDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 14));
    this.providesGlobalSettingsProvider = DoubleCheck.provider(new SwitchingProvider<SettingStorage>(singletonCImpl, 16));
    // Id 15 reads id 16 when it runs, so the first customer settings request also creates the
    // global SettingStorage if nothing has yet.
    this.providesCustomerDeltaSyncSettingsProvider = DoubleCheck.provider(new SwitchingProvider<DeltaSyncSettings>(singletonCImpl, 15));
    this.providesAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 18));
    this.providesCustomerDaoProvider = DoubleCheck.provider(new SwitchingProvider<CustomerDao>(singletonCImpl, 17));
    // Trace of the first customerRepositoryProvider.get(): id 13 pulls the dispatcher (14), the
    // network service (5), the customer delta settings (15, which reads global settings 16) and
    // the customer DAO (17, which opens AppDatabase 18). Later calls return the cached repository
    // with no further work.
    this.customerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CustomerRepository>(singletonCImpl, 13));
    this.providesLocationDeltaSyncSettingsProvider = DoubleCheck.provider(new SwitchingProvider<DeltaSyncSettings>(singletonCImpl, 20));
    this.providesLocationDaoProvider = DoubleCheck.provider(new SwitchingProvider<LocationDao>(singletonCImpl, 21));
    // Same chain as customers with location ids: 19 reads 14, 5, 20 and 21, and 21 reuses the
    // already cached AppDatabase.
    this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 19));
    this.providesLocationsContactsDeltaSyncSettingsProvider = DoubleCheck.provider(new SwitchingProvider<DeltaSyncSettings>(singletonCImpl, 23));
    this.providesLocationContactDaoProvider = DoubleCheck.provider(new SwitchingProvider<LocationContactDao>(singletonCImpl, 24));
    this.locationContactRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationContactRepository>(singletonCImpl, 22));
    this.providesContactsDeltaSyncSettingsProvider = DoubleCheck.provider(new SwitchingProvider<DeltaSyncSettings>(singletonCImpl, 26));
    this.providesContactDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContactDao>(singletonCImpl, 27));
    // Contacts follow the same shape: 25 reads the dispatcher, network service, settings 26 and
    // DAO 27.
    this.contactRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContactRepository>(singletonCImpl, 25));
    this.providesJobDurationDaoProvider = DoubleCheck.provider(new SwitchingProvider<JobDurationDao>(singletonCImpl, 29));
    // Service 28 reads DAO 29 through its repository, and 29 reads AppDatabase 18.
    this.jobDurationServiceProvider = DoubleCheck.provider(new SwitchingProvider<JobDurationService>(singletonCImpl, 28));
    this.provideSyncOrchestratorProvider = DoubleCheck.provider(new SwitchingProvider<SyncOrchestrator>(singletonCImpl, 30));
    this.provideCustomerSyncOrchestratorProvider = DoubleCheck.provider(new SwitchingProvider<CustomerSyncOrchestrator>(singletonCImpl, 31));
    this.providesSyncStateServiceProvider = DoubleCheck.provider(new SwitchingProvider<SyncStateService>(singletonCImpl, 32));
    // Id 33 reaches orchestrator 30, network service 5, dispatcher 14, DAO 34 (which opens
    // database 35) and settings 36 (which reads scoped storage 37, which reads 16).
    this.jobTodoItemSyncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<JobTodoItemSyncRepository>(singletonCImpl, 33));
    this.providesJobTodoDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<JobTodoItemDatabase>(singletonCImpl, 35));
    this.providesJobTodoDaoProvider = DoubleCheck.provider(new SwitchingProvider<JobTodoItemDao>(singletonCImpl, 34));
    this.providesScopedJobTodoItemSyncSettingStorageProvider = DoubleCheck.provider(new SwitchingProvider<SettingStorage>(singletonCImpl, 37));
    // Settings here are two steps from the root storage: 36 reads scoped storage 37, and 37 reads
    // global storage 16.
    this.providesJobTodoItemSyncSettingsProvider = DoubleCheck.provider(new SwitchingProvider<JobTodoItemSyncSettings>(singletonCImpl, 36));
    this.providesScopedJobWorkflowSettingStorageProvider = DoubleCheck.provider(new SwitchingProvider<SettingStorage>(singletonCImpl, 39));
    // Same two-step chain as above: 38 reads scoped storage 39, which reads global storage 16.
    this.providesJobWorkflowSettingsProvider = DoubleCheck.provider(new SwitchingProvider<JobWorkflowSettings>(singletonCImpl, 38));
    this.jobListViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<JobListViewModelFactory>(singletonCImpl, 40));
    this.providesScopedJobListSettingStorageProvider = DoubleCheck.provider(new SwitchingProvider<SettingStorage>(singletonCImpl, 42));
    // Same two-step chain again: 41 reads scoped storage 42, which reads 16; the job list factory
    // 40 reads 41.
    this.providesJobListSettingsProvider = DoubleCheck.provider(new SwitchingProvider<JobListSettings>(singletonCImpl, 41));
    this.appComponentViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<AppComponentViewModelFactory>(singletonCImpl, 43));
    this.paymentMethodLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PaymentMethodLocalDataSource>(singletonCImpl, 46));
    // Two unrelated NetworkService types live side by side.
    // com.bradetia.core.network2.NetworkService is at id 5 and is built from the connectivity
    // observer, base URL, session key and OkHttp client. com.bradetia.core.network.NetworkService
    // is here at id 47 and comes from AppSubcomponents. They are separate objects, and
    // PaymentActivity receives both.
    this.provideLegacyNetworkServiceProvider = DoubleCheck.provider(new SwitchingProvider<com.bradetia.core.network.NetworkService>(singletonCImpl, 47));
    // Raw payment method repository provider; it must be assigned before the wrapper on the next
    // assignment, since DoubleCheck keeps the value held at that moment.
    this.paymentMethodRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 45);
    // The PaymentMethodRepository binding: a cached wrap of the implementation provider, so the
    // repository is built once.
    this.providePaymentMethodRepositoryProvider = DoubleCheck.provider((Provider) paymentMethodRepositoryImplProvider);
    // Raw saved card repository provider; like the payment method provider, it must be set before
    // its wrapper.
    this.savedCardRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 48);
    // The SavedCardRepository binding: a cached wrap, so one saved card repository serves every
    // consumer.
    this.provideSavedCardRepositoryProvider = DoubleCheck.provider((Provider) savedCardRepositoryImplProvider);
    this.providesBluetoothCardReaderServiceSettingsProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothCardReaderServiceSettings>(singletonCImpl, 50));
    this.providesPermissionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<LocationPermissionTracker>(singletonCImpl, 51));
    this.bluetoothCardReaderServiceProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothCardReaderService>(singletonCImpl, 49));
    // Id 44 reads the two repository wrappers and the card reader service 49, which in turn reads
    // settings 50 and tracker 51.
    this.paymentViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentViewModelFactory>(singletonCImpl, 44));
    this.jobTodoItemDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<JobTodoItemDataSource>(singletonCImpl, 53));
    this.provideOperationQueueProvider = DoubleCheck.provider(new SwitchingProvider<OperationQueue>(singletonCImpl, 54));
    // Id 52 reads data source 53 and operation queue 54; 54 reads GlobalController 11.
    this.jobTodoItemRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<JobTodoItemRepository>(singletonCImpl, 52));
    this.jobViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<JobViewModelFactory>(singletonCImpl, 55));
    // Last provider set up; after this, every singleton provider field is non-null and any get()
    // can run.
    this.provideAppInfoServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppInfoService>(singletonCImpl, 56));
  }

  // Unwraps the module's context to its Application through Contexts.getApplication, and fails
  // with requireNonNull rather than returning null.
  @Override
  public Application getApplication() {
    Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }

  @Override
  public void injectServiceBridgeApplication(ServiceBridgeApplication serviceBridgeApplication) {
    // Forwards to the private method that assigns the application's providers.
    injectServiceBridgeApplication2(serviceBridgeApplication);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new retained builder per call, so each caller gets a separate retained component over the
    // same singletons.
    return new ActivityRetainedCBuilder(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // A new builder per call; each Service gets its own service component.
    return new ServiceCBuilder(singletonCImpl);
  }

  // Hands the application Provider objects rather than instances, so nothing is built while the
  // application is being injected; each object is created on the application's first get(). The
  // logger and device info providers are unscoped and give new objects on each get(), while the
  // user service and file service providers are cached. Raw casts adapt the typed providers to the
  // parameter types of the injector methods.
  private ServiceBridgeApplication injectServiceBridgeApplication2(
      ServiceBridgeApplication instance) {
    ServiceBridgeApplication_MembersInjector.injectActivityLifecycleLogger(instance, (Provider) sysLogActivityLifecycleLoggerProvider);
    ServiceBridgeApplication_MembersInjector.injectFragmentLifecycleLogger(instance, (Provider) sysLogFragmentLifecycleLoggerProvider);
    ServiceBridgeApplication_MembersInjector.injectDeviceInfoService(instance, (Provider) deviceInfoServiceImplProvider);
    ServiceBridgeApplication_MembersInjector.injectUserService(instance, userServiceProvider);
    ServiceBridgeApplication_MembersInjector.injectFileServiceProvider(instance, bindAndroidFileServiceProvider);
    return instance;
  }

  // A new storage object on every call, built from the application context; only
  // deviceInfoServiceImpl() uses it.
  private DeviceInfoServiceStorageImpl deviceInfoServiceStorageImpl() {
    return new DeviceInfoServiceStorageImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Not cached: each call builds a new service with a new storage object. BGUpdater,
  // DataBaseHelper, both WS params, CloudMessagingService, Launcher, UserService, GlobalController
  // creation and two view models each receive their own instance.
  private DeviceInfoServiceImpl deviceInfoServiceImpl() {
    return new DeviceInfoServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), deviceInfoServiceStorageImpl());
  }

  // Builds the observer from the application context; called only by switching provider id 6,
  // which is read only through its DoubleCheck wrapper.
  private AndroidConnectivityObserver androidConnectivityObserver() {
    return new AndroidConnectivityObserver(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Combines the cached observer, base URL provider, session key provider and OkHttp client. Only
  // switching provider id 5 calls this, and its DoubleCheck keeps the result, so one
  // NetworkService exists.
  private NetworkService networkService() {
    return new NetworkService(bindAndroidConnectivityObserverProvider.get(), baseUrlProvider.get(), sessionKeyProvider.get(), provideOkHttpClientProvider.get());
  }

  // A new storage object per call from the application context; only userService() calls this.
  private UserServiceStorageImpl userServiceStorageImpl() {
    return new UserServiceStorageImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Passes the controller's provider rather than calling get(), so building UserService does not
  // build GlobalController; the controller is created on the first get() made through that
  // provider.
  private UserService userService() {
    return new UserService(networkServiceProvider.get(), deviceInfoServiceImpl(), userServiceStorageImpl(), provideFusionAuthSettingsProvider.get(), provideGlobalControllerProvider);
  }

  // The controller comes from AppSubcomponents and is given a freshly built DeviceInfoServiceImpl;
  // its other members are filled only when injectGlobalController is called on it.
  private GlobalController globalController() {
    return AppSubcomponents_ProvideGlobalControllerFactory.provideGlobalController(appSubcomponents, deviceInfoServiceImpl());
  }

  // Builds the file service from the application context; read only through the cached FileService
  // wrapper.
  private AndroidFileService androidFileService() {
    return new AndroidFileService(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // The four entity repositories share one shape: the IO dispatcher, the network2 NetworkService,
  // their own delta sync settings and their own DAO. Only the settings and the DAO differ between
  // them.
  private CustomerRepository customerRepository() {
    return new CustomerRepository(provideIoDispatcherProvider.get(), networkServiceProvider.get(), providesCustomerDeltaSyncSettingsProvider.get(), providesCustomerDaoProvider.get());
  }

  private DeltaSyncSettings customerDeltaSyncSettingsDeltaSyncSettings() {
    // Customer settings are derived from the cached global storage, so they share one backing
    // storage with the other delta sync settings.
    return SettingsModule_ProvidesCustomerDeltaSyncSettingsFactory.providesCustomerDeltaSyncSettings(settingsModule, providesGlobalSettingsProvider.get());
  }

  private SettingStorage settingStorage() {
    // The root setting storage, built straight from the application context; every other
    // SettingStorage binding is derived from the instance cached at id 16.
    return SettingsModule_ProvidesGlobalSettingsFactory.providesGlobalSettings(settingsModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private AppDatabase appDatabase() {
    // Opens AppDatabase from the application context; called once through the cached id 18
    // provider.
    return StorageModule_ProvidesAppDatabaseFactory.providesAppDatabase(storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private CustomerDao customerDao() {
    // Taken from the cached AppDatabase, so all entity DAOs from this module work on one database
    // object.
    return StorageModule_ProvidesCustomerDaoFactory.providesCustomerDao(storageModule, providesAppDatabaseProvider.get());
  }

  private LocationRepository locationRepository() {
    // Same shape as the customer repository, with location delta settings and the location DAO.
    return new LocationRepository(provideIoDispatcherProvider.get(), networkServiceProvider.get(), providesLocationDeltaSyncSettingsProvider.get(), providesLocationDaoProvider.get());
  }

  private DeltaSyncSettings locationDeltaSyncSettingsDeltaSyncSettings() {
    // Location settings derived from the same cached global storage.
    return SettingsModule_ProvidesLocationDeltaSyncSettingsFactory.providesLocationDeltaSyncSettings(settingsModule, providesGlobalSettingsProvider.get());
  }

  private LocationDao locationDao() {
    // Location DAO from the shared AppDatabase.
    return StorageModule_ProvidesLocationDaoFactory.providesLocationDao(storageModule, providesAppDatabaseProvider.get());
  }

  private LocationContactRepository locationContactRepository() {
    // Same shape as the other entity repositories, with the location contact settings and DAO.
    return new LocationContactRepository(provideIoDispatcherProvider.get(), networkServiceProvider.get(), providesLocationsContactsDeltaSyncSettingsProvider.get(), providesLocationContactDaoProvider.get());
  }

  private DeltaSyncSettings locationContactsDeltaSyncSettingsDeltaSyncSettings() {
    // Location contact settings derived from the global storage.
    return SettingsModule_ProvidesLocationsContactsDeltaSyncSettingsFactory.providesLocationsContactsDeltaSyncSettings(settingsModule, providesGlobalSettingsProvider.get());
  }

  private LocationContactDao locationContactDao() {
    // Location contact DAO from the shared AppDatabase.
    return StorageModule_ProvidesLocationContactDaoFactory.providesLocationContactDao(storageModule, providesAppDatabaseProvider.get());
  }

  private ContactRepository contactRepository() {
    // Same shape again, with contact settings and the contact DAO.
    return new ContactRepository(provideIoDispatcherProvider.get(), networkServiceProvider.get(), providesContactsDeltaSyncSettingsProvider.get(), providesContactDaoProvider.get());
  }

  private DeltaSyncSettings contactsDeltaSyncSettingsDeltaSyncSettings() {
    // Contact settings derived from the global storage.
    return SettingsModule_ProvidesContactsDeltaSyncSettingsFactory.providesContactsDeltaSyncSettings(settingsModule, providesGlobalSettingsProvider.get());
  }

  private ContactDao contactDao() {
    // Contact DAO from the shared AppDatabase.
    return StorageModule_ProvidesContactDaoFactory.providesContactDao(storageModule, providesAppDatabaseProvider.get());
  }

  private JobDurationService jobDurationService() {
    // Builds a new repository on each call, but this method runs only through the cached provider
    // id 28, so one service and one repository exist.
    return new JobDurationService(jobDurationRepository());
  }

  private JobDurationRepository jobDurationRepository() {
    // Wraps the cached job duration DAO, the same DAO object DataBaseHelper receives directly.
    return new JobDurationRepository(providesJobDurationDaoProvider.get());
  }

  private JobDurationDao jobDurationDao() {
    return StorageModule_ProvidesJobDurationDaoFactory.providesJobDurationDao(storageModule, providesAppDatabaseProvider.get());
  }

  private CustomerSyncOrchestrator customerSyncOrchestrator() {
    // Takes all four cached entity repositories and the sync state service, so customer sync runs
    // over the same repositories the screens use.
    return AppSubcomponents_ProvideCustomerSyncOrchestratorFactory.provideCustomerSyncOrchestrator(appSubcomponents, customerRepositoryProvider.get(), locationRepositoryProvider.get(), contactRepositoryProvider.get(), locationContactRepositoryProvider.get(), providesSyncStateServiceProvider.get());
  }

  private JobTodoItemSyncRepository jobTodoItemSyncRepository() {
    // Builds a new sync data source on each call; since only cached id 33 calls this method, one
    // data source ends up in use.
    return new JobTodoItemSyncRepository(provideSyncOrchestratorProvider.get(), networkServiceProvider.get(), provideIoDispatcherProvider.get(), jobTodoItemSyncDataSource(), providesJobTodoItemSyncSettingsProvider.get());
  }

  private JobTodoItemSyncDataSource jobTodoItemSyncDataSource() {
    return new JobTodoItemSyncDataSource(providesJobTodoDaoProvider.get());
  }

  private JobTodoItemDatabase jobTodoItemDatabase() {
    // Opens JobTodoItemDatabase from the application context, apart from AppDatabase; called once
    // through cached id 35.
    return StorageModule_ProvidesJobTodoDatabaseFactory.providesJobTodoDatabase(storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private JobTodoItemDao jobTodoItemDao() {
    return StorageModule_ProvidesJobTodoDaoFactory.providesJobTodoDao(storageModule, providesJobTodoDatabaseProvider.get());
  }

  private JobTodoItemSyncSettings jobTodoItemSyncSettings() {
    // Reads the scoped storage at id 37, not the global one, so these settings live in their own
    // scoped storage.
    return SettingsModule_ProvidesJobTodoItemSyncSettingsFactory.providesJobTodoItemSyncSettings(settingsModule, providesScopedJobTodoItemSyncSettingStorageProvider.get());
  }

  private SettingStorage jobTodoItemSyncSettingStorageSettingStorage() {
    return SettingsModule_ProvidesScopedJobTodoItemSyncSettingStorageFactory.providesScopedJobTodoItemSyncSettingStorage(settingsModule, providesGlobalSettingsProvider.get());
  }

  private JobWorkflowSettings jobWorkflowSettings() {
    // Reads the scoped workflow storage at id 39.
    return SettingsModule_ProvidesJobWorkflowSettingsFactory.providesJobWorkflowSettings(settingsModule, providesScopedJobWorkflowSettingStorageProvider.get());
  }

  private SettingStorage jobWorkflowSettingStorageSettingStorage() {
    // Derives a scoped storage from the global storage for job workflow.
    return SettingsModule_ProvidesScopedJobWorkflowSettingStorageFactory.providesScopedJobWorkflowSettingStorage(settingsModule, providesGlobalSettingsProvider.get());
  }

  private JobListViewModelFactory jobListViewModelFactory() {
    // The job list factory needs only the cached job list settings.
    return new JobListViewModelFactory(providesJobListSettingsProvider.get());
  }

  private JobListSettings jobListSettings() {
    // Reads the scoped job list storage at id 42.
    return SettingsModule_ProvidesJobListSettingsFactory.providesJobListSettings(settingsModule, providesScopedJobListSettingStorageProvider.get());
  }

  private SettingStorage jobListSettingStorageSettingStorage() {
    // Derives a scoped storage from the global storage for the job list.
    return SettingsModule_ProvidesScopedJobListSettingStorageFactory.providesScopedJobListSettingStorage(settingsModule, providesGlobalSettingsProvider.get());
  }

  private AppComponentViewModelFactory appComponentViewModelFactory() {
    // Takes the four cached entity repositories, so the three fragments sharing this factory read
    // the same data as every other screen.
    return new AppComponentViewModelFactory(customerRepositoryProvider.get(), locationRepositoryProvider.get(), contactRepositoryProvider.get(), locationContactRepositoryProvider.get());
  }

  private PaymentViewModelFactory paymentViewModelFactory() {
    // Trace of the first call: the payment method wrapper builds id 45 (local source 46, legacy
    // network service 47, dispatcher 14), the saved card wrapper builds id 48, and the card reader
    // 49 builds settings 50 and tracker 51.
    return new PaymentViewModelFactory(providePaymentMethodRepositoryProvider.get(), provideSavedCardRepositoryProvider.get(), bluetoothCardReaderServiceProvider.get());
  }

  private PaymentMethodRepositoryImpl paymentMethodRepositoryImpl() {
    // Uses the legacy NetworkService from id 47, not the network2 service at id 5, along with the
    // cached local source and dispatcher.
    return new PaymentMethodRepositoryImpl(paymentMethodLocalDataSourceProvider.get(), provideLegacyNetworkServiceProvider.get(), provideIoDispatcherProvider.get());
  }

  private PaymentMethodLocalDataSource paymentMethodLocalDataSource() {
    // No inputs; cached by id 46, so the payment method repository holds the only instance built
    // through this component.
    return new PaymentMethodLocalDataSource();
  }

  private BluetoothCardReaderService bluetoothCardReaderService() {
    // Takes the application context, cached card reader settings and the shared permission
    // tracker.
    return new BluetoothCardReaderService(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), providesBluetoothCardReaderServiceSettingsProvider.get(), providesPermissionTrackerProvider.get());
  }

  private BluetoothCardReaderServiceSettings bluetoothCardReaderServiceSettings() {
    // Card reader settings derived from the global storage.
    return SettingsModule_ProvidesBluetoothCardReaderServiceSettingsFactory.providesBluetoothCardReaderServiceSettings(settingsModule, providesGlobalSettingsProvider.get());
  }

  private JobTodoItemRepository jobTodoItemRepository() {
    // Combines the cached data source and the operation queue shared with the details
    // repositories.
    return new JobTodoItemRepository(jobTodoItemDataSourceProvider.get(), provideOperationQueueProvider.get());
  }

  private JobTodoItemDataSource jobTodoItemDataSource() {
    return new JobTodoItemDataSource(providesJobTodoDaoProvider.get());
  }

  private OperationQueue operationQueue() {
    // Built from GlobalController, so the first operation queue request also creates the
    // controller if it does not exist yet.
    return AppSubcomponents_ProvideOperationQueueFactory.provideOperationQueue(appSubcomponents, provideGlobalControllerProvider.get());
  }

  private JobViewModelFactory jobViewModelFactory() {
    return new JobViewModelFactory(providesJobWorkflowSettingsProvider.get(), jobTodoItemRepositoryProvider.get(), jobDurationServiceProvider.get());
  }

  private JobTodoItemViewModelFactory jobTodoItemViewModelFactory() {
    // Not cached: each of the three fragments that call this gets its own factory, though all
    // share the cached repository, dispatcher and workflow settings.
    return new JobTodoItemViewModelFactory(jobTodoItemRepositoryProvider.get(), provideIoDispatcherProvider.get(), providesJobWorkflowSettingsProvider.get());
  }

  private JobTodoItemDetailsDataSource jobTodoItemDetailsDataSource() {
    return new JobTodoItemDetailsDataSource(providesJobTodoDaoProvider.get());
  }

  private JobTodoItemDetailsRepository jobTodoItemDetailsRepository() {
    // A new repository with a new data source on each call; it shares only the DAO and the cached
    // operation queue with other repositories.
    return new JobTodoItemDetailsRepository(jobTodoItemDetailsDataSource(), provideOperationQueueProvider.get());
  }

  private JobTodoItemDetailsViewModelFactory jobTodoItemDetailsViewModelFactory() {
    // Each call builds a full new chain of factory, repository and data source, so
    // JobTodoItemDetailsFragment and JobTodoItemCanNotDoReasonFragment each get their own, sharing
    // only the DAO and operation queue.
    return new JobTodoItemDetailsViewModelFactory(jobTodoItemDetailsRepository());
  }

  // The inject overloads below serve classes that ask this component to fill them; each forwards
  // to a private method named after the type, which sets fields through that type's members
  // injector.
  @Override
  public void inject(LinkGateActivity activity) {
    injectLinkGateActivity(activity);
  }

  @Override
  public void inject(BGUpdater bgUpdater) {
    injectBGUpdater(bgUpdater);
  }

  @Override
  public void inject(DataBaseHelper databaseHelper) {
    injectDataBaseHelper(databaseHelper);
  }

  // Fills an existing controller's settings, workflow settings, job duration service and user
  // service. The controller built at id 11 gets none of these at creation, so they arrive through
  // this call.
  @Override
  public void inject(GlobalController globalController) {
    injectGlobalController(globalController);
  }

  @Override
  public void inject(DBService dbService) {
    injectDBService(dbService);
  }

  @Override
  public void inject(AppGlobal appGlobal) {
    injectAppGlobal(appGlobal);
  }

  @Override
  public void inject(AppController appController) {
    injectAppController(appController);
  }

  @Override
  public void inject(CloudMessagingService cloudMessagingService) {
    injectCloudMessagingService(cloudMessagingService);
  }

  @Override
  public void inject(AppLogService appLogService) {
    injectAppLogService(appLogService);
  }

  @Override
  public void inject(JobPresenter jobPresenter) {
    injectJobPresenter(jobPresenter);
  }

  @Override
  public void inject(JobPSPresenter jobPSPresenter) {
    injectJobPSPresenter(jobPSPresenter);
  }

  @Override
  public void inject(WebServicePresenter presenter) {
    injectWebServicePresenter(presenter);
  }

  @Override
  public void inject(LocationWSParam locationWSParam) {
    injectLocationWSParam(locationWSParam);
  }

  @Override
  public void inject(SystemWSParam systemWSParam) {
    injectSystemWSParam(systemWSParam);
  }

  @Override
  public void inject(AndroidWebService androidWebService) {
    injectAndroidWebService(androidWebService);
  }

  // Forwards to the method that sets both the user service and the job list factory.
  @Override
  public void inject(ScreenDashboardJobs activity) {
    injectScreenDashboardJobs(activity);
  }

  // Singleton-level path for Launcher; it matches ActivityCImpl's injectLauncher2, so either
  // component gives the launcher the same kind of members.
  @Override
  public void inject(Launcher activity) {
    injectLauncher(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(UserServiceAwareActivity activity) {
    injectUserServiceAwareActivity(activity);
  }

  @Override
  public void inject(StateActivity activity) {
    injectStateActivity(activity);
  }

  // Singleton-level path for AboutActivity, matching ActivityCImpl's injectAboutActivity2.
  @Override
  public void inject(AboutActivity activity) {
    injectAboutActivity(activity);
  }

  @Override
  public void inject(CustomerSearchFragment fragment) {
    injectCustomerSearchFragment(fragment);
  }

  @Override
  public void inject(FragmentJobList fragment) {
    injectFragmentJobList(fragment);
  }

  @Override
  public void inject(NewJobListFragment fragment) {
    injectNewJobListFragment(fragment);
  }

  @Override
  public void inject(JobListFragment fragment) {
    injectJobListFragment(fragment);
  }

  @Override
  public void inject(LocationSearchFragment fragment) {
    injectLocationSearchFragment(fragment);
  }

  @Override
  public void inject(TaskFragment fragment) {
    injectTaskFragment(fragment);
  }

  @Override
  public void inject(EquipmentItemGeneralFragment fragment) {
    injectEquipmentItemGeneralFragment(fragment);
  }

  @Override
  public void inject(JobCustomerSearchFragment fragment) {
    injectJobCustomerSearchFragment(fragment);
  }

  @Override
  public void inject(CustomerGeneralFragment fragment) {
    injectCustomerGeneralFragment(fragment);
  }

  @Override
  public void inject(CustomerTabFragment fragment) {
    injectCustomerTabFragment(fragment);
  }

  @Override
  public void inject(LocationEditFragment fragment) {
    injectLocationEditFragment(fragment);
  }

  @Override
  public void inject(ContactEditFragment fragment) {
    injectContactEditFragment(fragment);
  }

  @Override
  public void inject(CustomerContactListFragment fragment) {
    injectCustomerContactListFragment(fragment);
  }

  @Override
  public void inject(CustomerEditFragment fragment) {
    injectCustomerEditFragment(fragment);
  }

  @Override
  public void inject(AddRoleFragment fragment) {
    injectAddRoleFragment(fragment);
  }

  @Override
  public void inject(JobLocationCaptureFragment fragment) {
    injectJobLocationCaptureFragment(fragment);
  }

  @Override
  public void inject(EquipmentSearchFragment fragment) {
    injectEquipmentSearchFragment(fragment);
  }

  @Override
  public void inject(FragmentJob fragment) {
    injectFragmentJob(fragment);
  }

  @Override
  public void inject(FragmentDashboard fragment) {
    injectFragmentDashboard(fragment);
  }

  @Override
  public void inject(TimeSheetEntryListFragment fragment) {
    injectTimeSheetEntryListFragment(fragment);
  }

  @Override
  public void inject(TimeSheetEntryFragment fragment) {
    injectTimeSheetEntryFragment(fragment);
  }

  // Singleton-level path for this login fragment, matching FragmentCImpl's method of the same
  // name.
  @Override
  public void inject(FusionAuthLoginFragment fragment) {
    injectFusionAuthLoginFragment(fragment);
  }

  @Override
  public void inject(DeviceRegistrationFragment fragment) {
    injectDeviceRegistrationFragment(fragment);
  }

  @Override
  public void inject(PinLoginFragment fragment) {
    injectPinLoginFragment(fragment);
  }

  @Override
  public void inject(CustomerSelection.JobListSettingsHolder holder) {
    injectJobListSettingsHolder(holder);
  }

  @Override
  public void inject(CustomerRepositoryHolder holder) {
    injectCustomerRepositoryHolder(holder);
  }

  @Override
  public void inject(ContactRepositoryHolder holder) {
    injectContactRepositoryHolder(holder);
  }

  @Override
  public void inject(LocationRepositoryHolder holder) {
    injectLocationRepositoryHolder(holder);
  }

  @Override
  public void inject(CustomerContactRoleListFragmentViewModel model) {
    injectCustomerContactRoleListFragmentViewModel(model);
  }

  @Override
  public void inject(SharedPaymentViewModel model) {
    injectSharedPaymentViewModel(model);
  }

  @Override
  public void inject(CustomerSelection state) {
    injectCustomerSelection(state);
  }

  @Override
  public void inject(PaymentActivity activity) {
    injectPaymentActivity(activity);
  }

  @Override
  public void inject(PaymentMethodFragment fragment) {
    injectPaymentMethodFragment(fragment);
  }

  @Override
  public void inject(SavedCardEditFragment fragment) {
    injectSavedCardEditFragment(fragment);
  }

  @Override
  public void inject(SavedCardListFragment fragment) {
    injectSavedCardListFragment(fragment);
  }

  @Override
  public void inject(SavedCardPaymentFragment fragment) {
    injectSavedCardPaymentFragment(fragment);
  }

  @Override
  public void inject(SavedCardSaveSuccessFragment fragment) {
    injectSavedCardSaveSuccessFragment(fragment);
  }

  @Override
  public void inject(CaptureBluetoothCardFragment fragment) {
    injectCaptureBluetoothCardFragment(fragment);
  }

  @Override
  public void inject(FragmentScreenJobView activity) {
    injectFragmentScreenJobView(activity);
  }

  @Override
  public void inject(JobTodoItemListFragment fragment) {
    injectJobTodoItemListFragment(fragment);
  }

  @Override
  public void inject(JobTabJobTodoItemListFragment fragment) {
    injectJobTabJobTodoItemListFragment(fragment);
  }

  @Override
  public void inject(JobAssetListFragment fragment) {
    injectJobAssetListFragment(fragment);
  }

  @Override
  public void inject(FragmentJobClient fragment) {
    injectFragmentJobClient(fragment);
  }

  @Override
  public void inject(ScreenDashboardJobs.JobTodoItemRepositoryHolder holder) {
    injectJobTodoItemRepositoryHolder(holder);
  }

  @Override
  public void inject(JobTodoItemDetailsFragment fragment) {
    injectJobTodoItemDetailsFragment(fragment);
  }

  @Override
  public void inject(JobTodoItemCanNotDoReasonFragment fragment) {
    injectJobTodoItemCanNotDoReasonFragment(fragment);
  }

  // AboutFragment takes no members here, matching the empty method in FragmentCImpl.
  @Override
  public void inject(AboutFragment fragment) {
  }

  // DeviceIdentifierLoginFragment takes no members here either, matching FragmentCImpl.
  @Override
  public void inject(DeviceIdentifierLoginFragment fragment) {
  }

  // Receives the four cached entity repositories, a freshly built DeviceInfoServiceImpl, the
  // cached user service and the cached file service.
  private BGUpdater injectBGUpdater(BGUpdater instance) {
    BGUpdater_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    BGUpdater_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    BGUpdater_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    BGUpdater_MembersInjector.inject_locationContactRepository(instance, locationContactRepositoryProvider.get());
    BGUpdater_MembersInjector.inject_deviceInfoService(instance, deviceInfoServiceImpl());
    BGUpdater_MembersInjector.inject_userService(instance, userServiceProvider.get());
    BGUpdater_MembersInjector.inject_fileService(instance, bindAndroidFileServiceProvider.get());
    return instance;
  }

  // Needs only the customer repository.
  private JobPSPresenter injectJobPSPresenter(JobPSPresenter instance) {
    JobPSPresenter_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Receives all four entity repositories and the job duration service, all cached, so edits it
  // makes are seen by screens holding the same repositories.
  private JobPresenter injectJobPresenter(JobPresenter instance) {
    JobPresenter_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    JobPresenter_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    JobPresenter_MembersInjector.inject_locationContactRepository(instance, locationContactRepositoryProvider.get());
    JobPresenter_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    JobPresenter_MembersInjector.inject_jobDurationService(instance, jobDurationServiceProvider.get());
    return instance;
  }

  // Gets its own new DeviceInfoServiceImpl, not a shared one.
  private LocationWSParam injectLocationWSParam(LocationWSParam instance) {
    LocationWSParam_MembersInjector.inject_deviceInfoService(instance, deviceInfoServiceImpl());
    return instance;
  }

  // A fresh device info service plus the cached user service.
  private CloudMessagingService injectCloudMessagingService(CloudMessagingService instance) {
    CloudMessagingService_MembersInjector.inject_deviceInfoService(instance, deviceInfoServiceImpl());
    CloudMessagingService_MembersInjector.inject_userService(instance, userServiceProvider.get());
    return instance;
  }

  // Needs only the cached file service.
  private AndroidWebService injectAndroidWebService(AndroidWebService instance) {
    AndroidWebService_MembersInjector.inject_fileService(instance, bindAndroidFileServiceProvider.get());
    return instance;
  }

  // Receives the cached customer and location repositories.
  private LinkGateActivity injectLinkGateActivity(LinkGateActivity instance) {
    LinkGateActivity_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    LinkGateActivity_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    return instance;
  }

  private DataBaseHelper injectDataBaseHelper(DataBaseHelper instance) {
    DataBaseHelper_MembersInjector.inject_syncOrchestrator(instance, provideSyncOrchestratorProvider.get());
    DataBaseHelper_MembersInjector.inject_customerSyncOrchestrator(instance, provideCustomerSyncOrchestratorProvider.get());
    DataBaseHelper_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    DataBaseHelper_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    DataBaseHelper_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    DataBaseHelper_MembersInjector.inject_locationContactRepository(instance, locationContactRepositoryProvider.get());
    DataBaseHelper_MembersInjector.inject_jobTodoItemSyncRepository(instance, jobTodoItemSyncRepositoryProvider.get());
    DataBaseHelper_MembersInjector.inject_jobTodoItemDatabase(instance, providesJobTodoDatabaseProvider.get());
    DataBaseHelper_MembersInjector.inject_appDatabase(instance, providesAppDatabaseProvider.get());
    DataBaseHelper_MembersInjector.inject_jobTodoItemSyncSettings(instance, providesJobTodoItemSyncSettingsProvider.get());
    DataBaseHelper_MembersInjector.inject_jobDurationService(instance, jobDurationServiceProvider.get());
    DataBaseHelper_MembersInjector.inject_jobDurationDao(instance, providesJobDurationDaoProvider.get());
    DataBaseHelper_MembersInjector.inject_deviceInfoService(instance, deviceInfoServiceImpl());
    DataBaseHelper_MembersInjector.inject_userService(instance, userServiceProvider.get());
    return instance;
  }

  // None of these steps calls the controller provider's get(): building UserService only passes
  // that provider along, so filling a controller does not create another one.
  private GlobalController injectGlobalController(GlobalController instance) {
    GlobalController_MembersInjector.inject_globalSettings(instance, providesGlobalSettingsProvider.get());
    GlobalController_MembersInjector.inject_jobWorkflowSettings(instance, providesJobWorkflowSettingsProvider.get());
    GlobalController_MembersInjector.inject_jobDurationService(instance, jobDurationServiceProvider.get());
    GlobalController_MembersInjector.inject_userService(instance, userServiceProvider.get());
    return instance;
  }

  // Gets its own new DeviceInfoServiceImpl.
  private SystemWSParam injectSystemWSParam(SystemWSParam instance) {
    SystemWSParam_MembersInjector.inject_deviceInfoService(instance, deviceInfoServiceImpl());
    return instance;
  }

  // Receives the controller provider instead of the instance, so the controller is built when
  // AppGlobal first asks for it.
  private AppGlobal injectAppGlobal(AppGlobal instance) {
    AppGlobal_MembersInjector.injectGcProvider(instance, provideGlobalControllerProvider);
    AppGlobal_MembersInjector.inject_applicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    AppGlobal_MembersInjector.inject_fileService(instance, bindAndroidFileServiceProvider.get());
    return instance;
  }

  // Only the application context is injected.
  private AppController injectAppController(AppController instance) {
    AppController_MembersInjector.inject_context(instance, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    return instance;
  }

  // Only the cached file service.
  private AppLogService injectAppLogService(AppLogService instance) {
    AppLogService_MembersInjector.inject_fileService(instance, bindAndroidFileServiceProvider.get());
    return instance;
  }

  // Only the cached job duration service.
  private DBService injectDBService(DBService instance) {
    DBService_MembersInjector.inject_jobDurationService(instance, jobDurationServiceProvider.get());
    return instance;
  }

  // Only the cached user service.
  private WebServicePresenter injectWebServicePresenter(WebServicePresenter instance) {
    WebServicePresenter_MembersInjector.inject_userService(instance, userServiceProvider.get());
    return instance;
  }

  // Same three cached members as ActivityCImpl's injectAboutActivity2.
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectGlobalController(instance, provideGlobalControllerProvider.get());
    AboutActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    AboutActivity_MembersInjector.injectNetworkService(instance, networkServiceProvider.get());
    return instance;
  }

  // Only the cached contact repository.
  private AddRoleFragment injectAddRoleFragment(AddRoleFragment instance) {
    AddRoleFragment_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    return instance;
  }

  // The factory and the permission tracker are the cached instances also used by
  // BluetoothCardReaderService, so the fragment and the reader service share one tracker.
  private CaptureBluetoothCardFragment injectCaptureBluetoothCardFragment(CaptureBluetoothCardFragment instance) {
    CaptureBluetoothCardFragment_MembersInjector.injectViewModelFactory(instance, paymentViewModelFactoryProvider.get());
    CaptureBluetoothCardFragment_MembersInjector.inject_locationPermissionTracker(instance, providesPermissionTrackerProvider.get());
    return instance;
  }

  // Contact and location contact repositories, both cached.
  private ContactEditFragment injectContactEditFragment(ContactEditFragment instance) {
    ContactEditFragment_MembersInjector.injectContactRepository(instance, contactRepositoryProvider.get());
    ContactEditFragment_MembersInjector.injectLocationContactRepository(instance, locationContactRepositoryProvider.get());
    return instance;
  }

  // Holder for the cached contact repository.
  private ContactRepositoryHolder injectContactRepositoryHolder(ContactRepositoryHolder instance) {
    ContactRepositoryHolder_MembersInjector.injectContactRepository(instance, contactRepositoryProvider.get());
    return instance;
  }

  // Gets the shared AppComponentViewModelFactory rather than repositories directly.
  private CustomerContactListFragment injectCustomerContactListFragment(CustomerContactListFragment instance) {
    CustomerContactListFragment_MembersInjector.inject_viewModelFactory(instance, appComponentViewModelFactoryProvider.get());
    return instance;
  }

  // Three cached repositories; the customer repository is not among them.
  private CustomerContactRoleListFragmentViewModel injectCustomerContactRoleListFragmentViewModel(CustomerContactRoleListFragmentViewModel instance) {
    CustomerContactRoleListFragmentViewModel_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    CustomerContactRoleListFragmentViewModel_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    CustomerContactRoleListFragmentViewModel_MembersInjector.inject_locationContactRepository(instance, locationContactRepositoryProvider.get());
    return instance;
  }

  // Customer and location repositories, both cached.
  private CustomerEditFragment injectCustomerEditFragment(CustomerEditFragment instance) {
    CustomerEditFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    CustomerEditFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    return instance;
  }

  // All four cached entity repositories.
  private CustomerGeneralFragment injectCustomerGeneralFragment(CustomerGeneralFragment instance) {
    CustomerGeneralFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    CustomerGeneralFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    CustomerGeneralFragment_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    CustomerGeneralFragment_MembersInjector.inject_locationContactRepository(instance, locationContactRepositoryProvider.get());
    return instance;
  }

  // Holder for the cached customer repository.
  private CustomerRepositoryHolder injectCustomerRepositoryHolder(CustomerRepositoryHolder instance) {
    CustomerRepositoryHolder_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Shares the AppComponentViewModelFactory with the location search and contact list fragments.
  private CustomerSearchFragment injectCustomerSearchFragment(CustomerSearchFragment instance) {
    CustomerSearchFragment_MembersInjector.inject_viewModelFactory(instance, appComponentViewModelFactoryProvider.get());
    return instance;
  }

  // Customer, location and contact repositories; the location contact repository is not injected.
  private CustomerSelection injectCustomerSelection(CustomerSelection instance) {
    CustomerSelection_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    CustomerSelection_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    CustomerSelection_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    return instance;
  }

  // Location and customer repositories, both cached.
  private CustomerTabFragment injectCustomerTabFragment(CustomerTabFragment instance) {
    CustomerTabFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    CustomerTabFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Only the cached user service, the same as FragmentCImpl's path.
  private DeviceRegistrationFragment injectDeviceRegistrationFragment(DeviceRegistrationFragment instance) {
    DeviceRegistrationFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  // Contact, location and customer repositories.
  private EquipmentItemGeneralFragment injectEquipmentItemGeneralFragment(EquipmentItemGeneralFragment instance) {
    EquipmentItemGeneralFragment_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    EquipmentItemGeneralFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    EquipmentItemGeneralFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Customer and location repositories.
  private EquipmentSearchFragment injectEquipmentSearchFragment(EquipmentSearchFragment instance) {
    EquipmentSearchFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    EquipmentSearchFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    return instance;
  }

  // Customer repository and user service.
  private FragmentDashboard injectFragmentDashboard(FragmentDashboard instance) {
    FragmentDashboard_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    FragmentDashboard_MembersInjector.inject_userService(instance, userServiceProvider.get());
    return instance;
  }

  // Only the customer repository.
  private FragmentJob injectFragmentJob(FragmentJob instance) {
    FragmentJob_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // The customer repository goes in through FragmentJob's members injector, which accepts this
  // instance, and the remaining three members through FragmentJobClient's own injector; both sets
  // must be filled for the fragment to have every member.
  private FragmentJobClient injectFragmentJobClient(FragmentJobClient instance) {
    FragmentJob_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    FragmentJobClient_MembersInjector.inject_modelFactory(instance, jobViewModelFactoryProvider.get());
    FragmentJobClient_MembersInjector.inject_locationContactRepository(instance, locationContactRepositoryProvider.get());
    FragmentJobClient_MembersInjector.inject_jobDurationService(instance, jobDurationServiceProvider.get());
    return instance;
  }

  // Shares the cached job list factory with the other job list screens.
  private FragmentJobList injectFragmentJobList(FragmentJobList instance) {
    FragmentJobList_MembersInjector.inject_modelFactory(instance, jobListViewModelFactoryProvider.get());
    return instance;
  }

  private FragmentScreenJobView injectFragmentScreenJobView(FragmentScreenJobView instance) {
    UserServiceAwareActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    FragmentScreenJobView_MembersInjector.inject_jobTodoItemRepository(instance, jobTodoItemRepositoryProvider.get());
    return instance;
  }

  // Same cached members as FragmentCImpl's path for this fragment.
  private FusionAuthLoginFragment injectFusionAuthLoginFragment(FusionAuthLoginFragment instance) {
    FusionAuthLoginFragment_MembersInjector.injectLogService(instance, provideLogServiceProvider.get());
    FusionAuthLoginFragment_MembersInjector.injectGc(instance, provideGlobalControllerProvider.get());
    FusionAuthLoginFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  // Gets a new JobTodoItemViewModelFactory, not a shared one.
  private JobAssetListFragment injectJobAssetListFragment(JobAssetListFragment instance) {
    JobAssetListFragment_MembersInjector.inject_viewModelFactory(instance, jobTodoItemViewModelFactory());
    return instance;
  }

  // Contact, location and customer repositories.
  private JobCustomerSearchFragment injectJobCustomerSearchFragment(JobCustomerSearchFragment instance) {
    JobCustomerSearchFragment_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    JobCustomerSearchFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    JobCustomerSearchFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Shares the cached job list factory.
  private JobListFragment injectJobListFragment(JobListFragment instance) {
    JobListFragment_MembersInjector.inject_jobListViewModelFactory(instance, jobListViewModelFactoryProvider.get());
    return instance;
  }

  // Fills the holder with the same job list settings the job list factory reads.
  private CustomerSelection.JobListSettingsHolder injectJobListSettingsHolder(CustomerSelection.JobListSettingsHolder instance) {
    CustomerSelection_JobListSettingsHolder_MembersInjector.injectJobListSettings(instance, providesJobListSettingsProvider.get());
    return instance;
  }

  // Only the location repository.
  private JobLocationCaptureFragment injectJobLocationCaptureFragment(JobLocationCaptureFragment instance) {
    JobLocationCaptureFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    return instance;
  }

  // A new JobTodoItemViewModelFactory per injection.
  private JobTabJobTodoItemListFragment injectJobTabJobTodoItemListFragment(JobTabJobTodoItemListFragment instance) {
    JobTabJobTodoItemListFragment_MembersInjector.inject_viewModelFactory(instance, jobTodoItemViewModelFactory());
    return instance;
  }

  // A whole new details factory chain per injection.
  private JobTodoItemCanNotDoReasonFragment injectJobTodoItemCanNotDoReasonFragment(JobTodoItemCanNotDoReasonFragment instance) {
    JobTodoItemCanNotDoReasonFragment_MembersInjector.inject_viewModelFactory(instance, jobTodoItemDetailsViewModelFactory());
    return instance;
  }

  // A whole new details factory chain per injection, separate from the can-not-do reason
  // fragment's chain.
  private JobTodoItemDetailsFragment injectJobTodoItemDetailsFragment(JobTodoItemDetailsFragment instance) {
    JobTodoItemDetailsFragment_MembersInjector.inject_viewModelFactory(instance, jobTodoItemDetailsViewModelFactory());
    return instance;
  }

  // A new JobTodoItemViewModelFactory per injection.
  private JobTodoItemListFragment injectJobTodoItemListFragment(JobTodoItemListFragment instance) {
    JobTodoItemListFragment_MembersInjector.inject_viewModelFactory(instance, jobTodoItemViewModelFactory());
    return instance;
  }

  private ScreenDashboardJobs.JobTodoItemRepositoryHolder injectJobTodoItemRepositoryHolder(ScreenDashboardJobs.JobTodoItemRepositoryHolder instance) {
    ScreenDashboardJobs_JobTodoItemRepositoryHolder_MembersInjector.injectJobTodoItemRepository(instance, jobTodoItemRepositoryProvider.get());
    return instance;
  }

  // Same members as ActivityCImpl's injectLauncher2, including a freshly built device info
  // service.
  private Launcher injectLauncher(Launcher instance) {
    Launcher_MembersInjector.injectDeviceInfoService(instance, deviceInfoServiceImpl());
    Launcher_MembersInjector.injectLogService(instance, provideLogServiceProvider.get());
    Launcher_MembersInjector.injectGc(instance, provideGlobalControllerProvider.get());
    return instance;
  }

  // Customer and location repositories.
  private LocationEditFragment injectLocationEditFragment(LocationEditFragment instance) {
    LocationEditFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    LocationEditFragment_MembersInjector.injectLocationRepository(instance, locationRepositoryProvider.get());
    return instance;
  }

  // Holder for the cached location repository.
  private LocationRepositoryHolder injectLocationRepositoryHolder(LocationRepositoryHolder instance) {
    LocationRepositoryHolder_MembersInjector.injectLocationRepository(instance, locationRepositoryProvider.get());
    return instance;
  }

  // Shares the AppComponentViewModelFactory with the customer search and contact list fragments.
  private LocationSearchFragment injectLocationSearchFragment(LocationSearchFragment instance) {
    LocationSearchFragment_MembersInjector.inject_viewModelFactory(instance, appComponentViewModelFactoryProvider.get());
    return instance;
  }

  // Same single member as ActivityCImpl's injectLoginActivity2.
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectGc(instance, provideGlobalControllerProvider.get());
    return instance;
  }

  // Shares the cached job list factory.
  private NewJobListFragment injectNewJobListFragment(NewJobListFragment instance) {
    NewJobListFragment_MembersInjector.inject_jobListViewModelFactory(instance, jobListViewModelFactoryProvider.get());
    return instance;
  }

  // Receives the payment view model factory, both payment repositories and both network services;
  // the repositories are the same cached objects the factory holds.
  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    PaymentActivity_MembersInjector.injectViewModelFactory(instance, paymentViewModelFactoryProvider.get());
    PaymentActivity_MembersInjector.inject_paymentMethodRepository(instance, providePaymentMethodRepositoryProvider.get());
    PaymentActivity_MembersInjector.inject_savedCardRepository(instance, provideSavedCardRepositoryProvider.get());
    PaymentActivity_MembersInjector.inject_networkService(instance, provideLegacyNetworkServiceProvider.get());
    PaymentActivity_MembersInjector.inject_networkService2(instance, networkServiceProvider.get());
    return instance;
  }

  // Shares the cached payment view model factory.
  private PaymentMethodFragment injectPaymentMethodFragment(PaymentMethodFragment instance) {
    PaymentMethodFragment_MembersInjector.injectViewModelFactory(instance, paymentViewModelFactoryProvider.get());
    return instance;
  }

  // Same cached members as FragmentCImpl's path.
  private PinLoginFragment injectPinLoginFragment(PinLoginFragment instance) {
    PinLoginFragment_MembersInjector.injectGc(instance, provideGlobalControllerProvider.get());
    PinLoginFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  // Shares the cached payment view model factory.
  private SavedCardEditFragment injectSavedCardEditFragment(SavedCardEditFragment instance) {
    SavedCardEditFragment_MembersInjector.inject_viewModelFactory(instance, paymentViewModelFactoryProvider.get());
    return instance;
  }

  // Shares the cached payment view model factory.
  private SavedCardListFragment injectSavedCardListFragment(SavedCardListFragment instance) {
    SavedCardListFragment_MembersInjector.inject_viewModelFactory(instance, paymentViewModelFactoryProvider.get());
    return instance;
  }

  // Receives the cached saved card repository directly rather than a factory.
  private SavedCardPaymentFragment injectSavedCardPaymentFragment(SavedCardPaymentFragment instance) {
    SavedCardPaymentFragment_MembersInjector.inject_savedCardRepository(instance, provideSavedCardRepositoryProvider.get());
    return instance;
  }

  // Receives the cached saved card repository directly.
  private SavedCardSaveSuccessFragment injectSavedCardSaveSuccessFragment(SavedCardSaveSuccessFragment instance) {
    SavedCardSaveSuccessFragment_MembersInjector.inject_savedCardRepository(instance, provideSavedCardRepositoryProvider.get());
    return instance;
  }

  // The user service goes in through UserServiceAwareActivity's injector, then the shared job list
  // factory through this class's own injector.
  private ScreenDashboardJobs injectScreenDashboardJobs(ScreenDashboardJobs instance) {
    UserServiceAwareActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    ScreenDashboardJobs_MembersInjector.inject_jobListViewModelFactory(instance, jobListViewModelFactoryProvider.get());
    return instance;
  }

  // Customer, location and contact repositories, all cached.
  private SharedPaymentViewModel injectSharedPaymentViewModel(SharedPaymentViewModel instance) {
    SharedPaymentViewModel_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    SharedPaymentViewModel_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    SharedPaymentViewModel_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    return instance;
  }

  // Only the cached user service.
  private StateActivity injectStateActivity(StateActivity instance) {
    StateActivity_MembersInjector.inject_userService(instance, userServiceProvider.get());
    return instance;
  }

  // Customer, location and contact repositories.
  private TaskFragment injectTaskFragment(TaskFragment instance) {
    TaskFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    TaskFragment_MembersInjector.inject_locationRepository(instance, locationRepositoryProvider.get());
    TaskFragment_MembersInjector.inject_contactRepository(instance, contactRepositoryProvider.get());
    return instance;
  }

  // Only the customer repository.
  private TimeSheetEntryFragment injectTimeSheetEntryFragment(TimeSheetEntryFragment instance) {
    TimeSheetEntryFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Only the customer repository.
  private TimeSheetEntryListFragment injectTimeSheetEntryListFragment(TimeSheetEntryListFragment instance) {
    TimeSheetEntryListFragment_MembersInjector.inject_customerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  // Only the cached user service; FragmentScreenJobView and ScreenDashboardJobs use the same
  // injector for this member.
  private UserServiceAwareActivity injectUserServiceAwareActivity(UserServiceAwareActivity instance) {
    UserServiceAwareActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  // One provider class builds any singleton binding, ids 0 to 56, by switching on the id it was
  // constructed with. It holds no instance itself: caching comes from the DoubleCheck wrappers set
  // up in initialize, so a provider used without one, such as ids 0, 2 and 3, builds a new object
  // on every get().
  public static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl;

    private final int id;

    public SwitchingProvider(DaggerServiceBridgeApplication_HiltComponents_SingletonC singletonCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Example: id 16 builds the global SettingStorage from the context, while ids 37, 39 and 42
      // also return SettingStorage but derive scoped storages from the instance cached at id 16.
      switch (id) {
        case 0: // com.bradetia.servicebridge.logs.activity.SysLogActivityLifecycleLogger 
        // Reads the cached log service, so every new activity logger writes through one
        // LogService.
        return (T) new SysLogActivityLifecycleLogger(singletonCImpl.provideLogServiceProvider.get());

        case 1: // com.bradetia.servicebridge.logs.LogService 
        // Built by AppSubcomponents with no other inputs from this component.
        return (T) AppSubcomponents_ProvideLogServiceFactory.provideLogService(singletonCImpl.appSubcomponents);

        case 2: // com.bradetia.servicebridge.logs.fragment.SysLogFragmentLifecycleLogger 
        return (T) new SysLogFragmentLifecycleLogger(singletonCImpl.provideLogServiceProvider.get());

        case 3: // com.bradetia.servicebridge.deviceinfo.DeviceInfoServiceImpl 
        // Delegates to the uncached builder method, which is why the application's provider yields
        // a new service each time.
        return (T) singletonCImpl.deviceInfoServiceImpl();

        case 4: // com.bradetia.servicebridge.user.UserService 
        // Reached on the first userServiceProvider.get(); the cached wrapper keeps the result.
        return (T) singletonCImpl.userService();

        case 5: // com.bradetia.core.network2.NetworkService 
        // Reached once through the cached network service provider.
        return (T) singletonCImpl.networkService();

        case 6: // com.bradetia.core.network2.AndroidConnectivityObserver 
        return (T) singletonCImpl.androidConnectivityObserver();

        case 7: // com.bradetia.core.network2.BaseUrlProvider 
        // No-argument construction; the cached wrapper at id 7 keeps the single instance.
        return (T) new BaseUrlProvider();

        case 8: // com.bradetia.core.network2.SessionKeyProvider 
        // No-argument construction; cached at id 8.
        return (T) new SessionKeyProvider();

        case 9: // okhttp3.OkHttpClient 
        // Built by AppSubcomponents; cached at id 9.
        return (T) AppSubcomponents_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.appSubcomponents);

        case 10: // com.bradetia.servicebridge.login.FusionAuthSettings 
        return (T) AppSubcomponents_ProvideFusionAuthSettingsFactory.provideFusionAuthSettings(singletonCImpl.appSubcomponents);

        case 11: // com.bradetia.IServiceBridge.GlobalController 
        // Built from AppSubcomponents and a fresh device info service; cached at id 11.
        return (T) singletonCImpl.globalController();

        case 12: // com.bradetia.servicebridge.file.AndroidFileService 
        return (T) singletonCImpl.androidFileService();

        case 13: // com.bradetia.servicebridge.customer.data.CustomerRepository 
        return (T) singletonCImpl.customerRepository();

        case 14: // kotlinx.coroutines.CoroutineDispatcher 
        // Built by AppSubcomponents; cached at id 14.
        return (T) AppSubcomponents_ProvideIoDispatcherFactory.provideIoDispatcher(singletonCImpl.appSubcomponents);

        case 15: // com.bradetia.servicebridge.deltasync.DeltaSyncSettings 
        // Ids 15, 20, 23 and 26 all return DeltaSyncSettings, each through a different
        // SettingsModule method, so the four entities keep separate settings objects.
        return (T) singletonCImpl.customerDeltaSyncSettingsDeltaSyncSettings();

        case 16: // com.bradetia.servicebridge.settingstorage.SettingStorage 
        return (T) singletonCImpl.settingStorage();

        case 17: // com.bradetia.servicebridge.customer.data.CustomerDao 
        return (T) singletonCImpl.customerDao();

        case 18: // com.bradetia.servicebridge.database.AppDatabase 
        return (T) singletonCImpl.appDatabase();

        case 19: // com.bradetia.servicebridge.location.data.LocationRepository 
        return (T) singletonCImpl.locationRepository();

        case 20: // com.bradetia.servicebridge.deltasync.DeltaSyncSettings 
        return (T) singletonCImpl.locationDeltaSyncSettingsDeltaSyncSettings();

        case 21: // com.bradetia.servicebridge.location.data.LocationDao 
        return (T) singletonCImpl.locationDao();

        case 22: // com.bradetia.servicebridge.locationcontact.data.LocationContactRepository 
        return (T) singletonCImpl.locationContactRepository();

        case 23: // com.bradetia.servicebridge.deltasync.DeltaSyncSettings 
        return (T) singletonCImpl.locationContactsDeltaSyncSettingsDeltaSyncSettings();

        case 24: // com.bradetia.servicebridge.locationcontact.data.LocationContactDao 
        return (T) singletonCImpl.locationContactDao();

        case 25: // com.bradetia.servicebridge.contact.data.ContactRepository 
        return (T) singletonCImpl.contactRepository();

        case 26: // com.bradetia.servicebridge.deltasync.DeltaSyncSettings 
        return (T) singletonCImpl.contactsDeltaSyncSettingsDeltaSyncSettings();

        case 27: // com.bradetia.servicebridge.contact.data.ContactDao 
        return (T) singletonCImpl.contactDao();

        case 28: // com.bradetia.servicebridge.jobduration.JobDurationService 
        return (T) singletonCImpl.jobDurationService();

        case 29: // com.bradetia.servicebridge.jobduration.JobDurationDao 
        return (T) singletonCImpl.jobDurationDao();

        case 30: // com.bradetia.servicebridge.SyncOrchestrator 
        // Built by AppSubcomponents with no inputs from this component.
        return (T) AppSubcomponents_ProvideSyncOrchestratorFactory.provideSyncOrchestrator(singletonCImpl.appSubcomponents);

        case 31: // com.bradetia.servicebridge.CustomerSyncOrchestrator 
        return (T) singletonCImpl.customerSyncOrchestrator();

        case 32: // com.bradetia.servicebridge.sync.SyncStateService 
        // Built by AppSubcomponents with no inputs from this component.
        return (T) AppSubcomponents_ProvidesSyncStateServiceFactory.providesSyncStateService(singletonCImpl.appSubcomponents);

        case 33: // com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemSyncRepository 
        return (T) singletonCImpl.jobTodoItemSyncRepository();

        case 34: // com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDao 
        return (T) singletonCImpl.jobTodoItemDao();

        case 35: // com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDatabase 
        return (T) singletonCImpl.jobTodoItemDatabase();

        case 36: // com.bradetia.servicebridge.jobtodoitem.network.JobTodoItemSyncSettings 
        return (T) singletonCImpl.jobTodoItemSyncSettings();

        case 37: // com.bradetia.servicebridge.settingstorage.SettingStorage 
        return (T) singletonCImpl.jobTodoItemSyncSettingStorageSettingStorage();

        case 38: // com.bradetia.servicebridge.job.JobWorkflowSettings 
        return (T) singletonCImpl.jobWorkflowSettings();

        case 39: // com.bradetia.servicebridge.settingstorage.SettingStorage 
        return (T) singletonCImpl.jobWorkflowSettingStorageSettingStorage();

        case 40: // com.bradetia.servicebridge.JobListViewModelFactory 
        return (T) singletonCImpl.jobListViewModelFactory();

        case 41: // com.bradetia.servicebridge.JobListSettings 
        return (T) singletonCImpl.jobListSettings();

        case 42: // com.bradetia.servicebridge.settingstorage.SettingStorage 
        return (T) singletonCImpl.jobListSettingStorageSettingStorage();

        case 43: // com.bradetia.servicebridge.AppComponentViewModelFactory 
        return (T) singletonCImpl.appComponentViewModelFactory();

        case 44: // com.bradetia.servicebridge.payment.PaymentViewModelFactory 
        return (T) singletonCImpl.paymentViewModelFactory();

        case 45: // com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepositoryImpl 
        return (T) singletonCImpl.paymentMethodRepositoryImpl();

        case 46: // com.bradetia.servicebridge.payment.paymentmethod.data.local.PaymentMethodLocalDataSource 
        return (T) singletonCImpl.paymentMethodLocalDataSource();

        case 47: // com.bradetia.core.network.NetworkService 
        // Built by AppSubcomponents; cached at id 47.
        return (T) AppSubcomponents_ProvideLegacyNetworkServiceFactory.provideLegacyNetworkService(singletonCImpl.appSubcomponents);

        case 48: // com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepositoryImpl 
        // No-argument construction; reached only through the cached saved card repository wrapper.
        return (T) new SavedCardRepositoryImpl();

        case 49: // com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderService 
        return (T) singletonCImpl.bluetoothCardReaderService();

        case 50: // com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderServiceSettings 
        return (T) singletonCImpl.bluetoothCardReaderServiceSettings();

        case 51: // com.bradetia.servicebridge.LocationPermissionTracker 
        // Built by AppSubcomponents; cached at id 51.
        return (T) AppSubcomponents_ProvidesPermissionTrackerFactory.providesPermissionTracker(singletonCImpl.appSubcomponents);

        case 52: // com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository 
        return (T) singletonCImpl.jobTodoItemRepository();

        case 53: // com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDataSource 
        return (T) singletonCImpl.jobTodoItemDataSource();

        case 54: // com.bradetia.servicebridge.OperationQueue 
        return (T) singletonCImpl.operationQueue();

        case 55: // com.bradetia.servicebridge.job.JobViewModelFactory 
        return (T) singletonCImpl.jobViewModelFactory();

        case 56: // com.bradetia.servicebridge.AppInfoService 
        // Built by AppSubcomponents; cached at id 56.
        return (T) AppSubcomponents_ProvideAppInfoServiceFactory.provideAppInfoService(singletonCImpl.appSubcomponents);

        // An id outside 0 to 56 means a provider was set up with a number that has no case;
        // AssertionError stops at the first get() instead of returning null.
        default: throw new AssertionError(id);
      }
    }
  }
}
