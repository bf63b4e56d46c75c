/*
 * Fills the dependency fields of an already-built DataBaseHelper, for use with Dagger's
 * MembersInjector contract. The constructor, or the equivalent static create factory, stores
 * fourteen providers without resolving any of them. Each injectMembers call then asks every
 * provider for a value and hands it to the matching static inject_ method, which writes one field
 * of the target instance. The static setters can also be called on their own to set a single
 * field, for example when a caller already holds the dependency. Because get() runs on every
 * injectMembers call, whether two helpers share an object or get fresh ones depends on how each
 * provider is scoped.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.servicebridge.CustomerSyncOrchestrator;
import com.bradetia.servicebridge.SyncOrchestrator;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.database.AppDatabase;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.jobduration.JobDurationDao;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDatabase;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemSyncRepository;
import com.bradetia.servicebridge.jobtodoitem.network.JobTodoItemSyncSettings;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataBaseHelper_MembersInjector implements MembersInjector<DataBaseHelper> {
  // One provider per injected field of DataBaseHelper; each is kept for the injector's lifetime
  // and read only inside injectMembers.
  private final Provider<SyncOrchestrator> _syncOrchestratorProvider;

  private final Provider<CustomerSyncOrchestrator> _customerSyncOrchestratorProvider;

  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<ContactRepository> _contactRepositoryProvider;

  private final Provider<LocationContactRepository> _locationContactRepositoryProvider;

  private final Provider<JobTodoItemSyncRepository> _jobTodoItemSyncRepositoryProvider;

  private final Provider<JobTodoItemDatabase> _jobTodoItemDatabaseProvider;

  private final Provider<AppDatabase> _appDatabaseProvider;

  private final Provider<JobTodoItemSyncSettings> _jobTodoItemSyncSettingsProvider;

  private final Provider<JobDurationService> _jobDurationServiceProvider;

  private final Provider<JobDurationDao> _jobDurationDaoProvider;

  private final Provider<DeviceInfoService> _deviceInfoServiceProvider;

  private final Provider<UserService> _userServiceProvider;

  // Stores the providers as given, with no null checks and no get() calls, so nothing is built
  // until an instance is injected; the parameter order must line up with create and with the field
  // each provider feeds.
  public DataBaseHelper_MembersInjector(Provider<SyncOrchestrator> _syncOrchestratorProvider,
      Provider<CustomerSyncOrchestrator> _customerSyncOrchestratorProvider,
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationContactRepository> _locationContactRepositoryProvider,
      Provider<JobTodoItemSyncRepository> _jobTodoItemSyncRepositoryProvider,
      Provider<JobTodoItemDatabase> _jobTodoItemDatabaseProvider,
      Provider<AppDatabase> _appDatabaseProvider,
      Provider<JobTodoItemSyncSettings> _jobTodoItemSyncSettingsProvider,
      Provider<JobDurationService> _jobDurationServiceProvider,
      Provider<JobDurationDao> _jobDurationDaoProvider,
      Provider<DeviceInfoService> _deviceInfoServiceProvider,
      Provider<UserService> _userServiceProvider) {
    this._syncOrchestratorProvider = _syncOrchestratorProvider;
    this._customerSyncOrchestratorProvider = _customerSyncOrchestratorProvider;
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._contactRepositoryProvider = _contactRepositoryProvider;
    this._locationContactRepositoryProvider = _locationContactRepositoryProvider;
    this._jobTodoItemSyncRepositoryProvider = _jobTodoItemSyncRepositoryProvider;
    this._jobTodoItemDatabaseProvider = _jobTodoItemDatabaseProvider;
    this._appDatabaseProvider = _appDatabaseProvider;
    this._jobTodoItemSyncSettingsProvider = _jobTodoItemSyncSettingsProvider;
    this._jobDurationServiceProvider = _jobDurationServiceProvider;
    this._jobDurationDaoProvider = _jobDurationDaoProvider;
    this._deviceInfoServiceProvider = _deviceInfoServiceProvider;
    this._userServiceProvider = _userServiceProvider;
  }

  // Static factory that behaves the same as the constructor; callers pass providers in this fixed
  // order, and swapping two of the same generic type would not be caught at compile time only
  // where their types match, so the order matters.
  public static MembersInjector<DataBaseHelper> create(
      Provider<SyncOrchestrator> _syncOrchestratorProvider,
      Provider<CustomerSyncOrchestrator> _customerSyncOrchestratorProvider,
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationContactRepository> _locationContactRepositoryProvider,
      Provider<JobTodoItemSyncRepository> _jobTodoItemSyncRepositoryProvider,
      Provider<JobTodoItemDatabase> _jobTodoItemDatabaseProvider,
      Provider<AppDatabase> _appDatabaseProvider,
      Provider<JobTodoItemSyncSettings> _jobTodoItemSyncSettingsProvider,
      Provider<JobDurationService> _jobDurationServiceProvider,
      Provider<JobDurationDao> _jobDurationDaoProvider,
      Provider<DeviceInfoService> _deviceInfoServiceProvider,
      Provider<UserService> _userServiceProvider) {
    return new DataBaseHelper_MembersInjector(_syncOrchestratorProvider, _customerSyncOrchestratorProvider, _customerRepositoryProvider, _locationRepositoryProvider, _contactRepositoryProvider, _locationContactRepositoryProvider, _jobTodoItemSyncRepositoryProvider, _jobTodoItemDatabaseProvider, _appDatabaseProvider, _jobTodoItemSyncSettingsProvider, _jobDurationServiceProvider, _jobDurationDaoProvider, _deviceInfoServiceProvider, _userServiceProvider);
  }

  // Assigns the field directly rather than through a setter, which requires DataBaseHelper's field
  // to be visible from this package; the same pattern holds for every inject_ method below, and
  // none of them checks the value for null.
  public static void inject_appDatabase(DataBaseHelper instance, AppDatabase _appDatabase) {
    instance._appDatabase = _appDatabase;
  }

  public static void inject_contactRepository(DataBaseHelper instance,
      ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }

  public static void inject_customerRepository(DataBaseHelper instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }

  public static void inject_customerSyncOrchestrator(DataBaseHelper instance,
      CustomerSyncOrchestrator _customerSyncOrchestrator) {
    instance._customerSyncOrchestrator = _customerSyncOrchestrator;
  }

  public static void inject_deviceInfoService(DataBaseHelper instance,
      DeviceInfoService _deviceInfoService) {
    instance._deviceInfoService = _deviceInfoService;
  }

  public static void inject_jobDurationDao(DataBaseHelper instance,
      JobDurationDao _jobDurationDao) {
    instance._jobDurationDao = _jobDurationDao;
  }

  public static void inject_jobDurationService(DataBaseHelper instance,
      JobDurationService _jobDurationService) {
    instance._jobDurationService = _jobDurationService;
  }

  public static void inject_jobTodoItemDatabase(DataBaseHelper instance,
      JobTodoItemDatabase _jobTodoItemDatabase) {
    instance._jobTodoItemDatabase = _jobTodoItemDatabase;
  }

  public static void inject_jobTodoItemSyncRepository(DataBaseHelper instance,
      JobTodoItemSyncRepository _jobTodoItemSyncRepository) {
    instance._jobTodoItemSyncRepository = _jobTodoItemSyncRepository;
  }

  public static void inject_jobTodoItemSyncSettings(DataBaseHelper instance,
      JobTodoItemSyncSettings _jobTodoItemSyncSettings) {
    instance._jobTodoItemSyncSettings = _jobTodoItemSyncSettings;
  }

  public static void inject_locationContactRepository(DataBaseHelper instance,
      LocationContactRepository _locationContactRepository) {
    instance._locationContactRepository = _locationContactRepository;
  }

  public static void inject_locationRepository(DataBaseHelper instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_syncOrchestrator(DataBaseHelper instance,
      SyncOrchestrator _syncOrchestrator) {
    instance._syncOrchestrator = _syncOrchestrator;
  }

  public static void inject_userService(DataBaseHelper instance, UserService _userService) {
    instance._userService = _userService;
  }

  // Resolves and writes the fields one at a time in a fixed order; if any provider's get() throws,
  // the fields assigned before it keep their new values and the rest keep whatever they held
  // before.
  @Override
  public void injectMembers(DataBaseHelper instance) {
    // The two orchestrators are resolved first, then the repositories, databases, settings and
    // services; any provider that itself depends on another will have built that dependency inside
    // its own get() call, not through this order.
    inject_syncOrchestrator(instance, _syncOrchestratorProvider.get());
    inject_customerSyncOrchestrator(instance, _customerSyncOrchestratorProvider.get());
    inject_customerRepository(instance, _customerRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
    inject_contactRepository(instance, _contactRepositoryProvider.get());
    inject_locationContactRepository(instance, _locationContactRepositoryProvider.get());
    inject_jobTodoItemSyncRepository(instance, _jobTodoItemSyncRepositoryProvider.get());
    inject_jobTodoItemDatabase(instance, _jobTodoItemDatabaseProvider.get());
    inject_appDatabase(instance, _appDatabaseProvider.get());
    inject_jobTodoItemSyncSettings(instance, _jobTodoItemSyncSettingsProvider.get());
    inject_jobDurationService(instance, _jobDurationServiceProvider.get());
    inject_jobDurationDao(instance, _jobDurationDaoProvider.get());
    inject_deviceInfoService(instance, _deviceInfoServiceProvider.get());
    inject_userService(instance, _userServiceProvider.get());
  }
}
