/*
 * Runs a two-pane customer browsing flow as a state machine over a master fragment stack and a
 * detail fragment stack. The master pane moves from customer search to one customer's location
 * list, and the detail pane stacks tabs, editors and pickers for customers, locations, contacts,
 * notes, assets, schedule lines and bundles. bindFragment attaches listeners to each bound
 * fragment that push or pop states. The title and action methods read the top of each stack to
 * build the toolbar, and onBackPressed unwinds the stacks. Selected ids and boolean mode flags are
 * shared across all these callbacks, so a reused screen such as location search knows which flow
 * opened it. The fields are written to and read back from a Parcel in matching order.
 */
package com.bradetia.sb.ui.state;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.ZipCodeZone;
import com.bradetia.IServiceBridge.data.entity.Zone;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment;
import com.bradetia.sb.ui.fragment.CustomerLocationNotesFragment;
import com.bradetia.sb.ui.fragment.CustomerNotesFragment;
import com.bradetia.sb.ui.fragment.CustomerTabFragment;
import com.bradetia.sb.ui.fragment.CustomerTabFragment.CustomerTabFragmentListener;
import com.bradetia.sb.ui.fragment.JobListFragment;
import com.bradetia.sb.ui.fragment.NotesFragment;
import com.bradetia.sb.ui.fragment.NotesFragment.NoteTemplateInfo;
import com.bradetia.sb.ui.fragment.NotesFragment.NotesFragmentListener;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.StateFragment.StateFragmentListener;
import com.bradetia.sb.ui.fragment.TabFragment.TabFragmentListener;
import com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment;
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment;
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.EquipmentItemGeneralException;
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment;
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.EquipmentItemTabFragmentListener;
import com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment;
import com.bradetia.sb.ui.fragment.job.NewJobListFragment;
import com.bradetia.sb.ui.state.FragmentPopUpAction.FragmentPopUpActionItemListener;
import com.bradetia.sb.ui.state.FragmentPopUpAction.PopUpActionItem;
import com.bradetia.sb.ui.state.FragmentSimpleAction.OnFragmentSimpleActionClickedListener;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.JobListSettings;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactKt;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragment;
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragment;
import com.bradetia.servicebridge.contact.ui.customercontactrolelist.CustomerContactRoleListFragment;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragment.ContactEditResult;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment.CustomerSearchFragmentListener;
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragment;
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel.CustomerCreateResult;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment.CustomerEditFragmentListener;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.equipment.EquipmentSearchFragment;
import com.bradetia.servicebridge.equipment.EquipmentSearchFragment.EquipmentSearchFragmentListener;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleKitInstance;
import com.bradetia.servicebridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;
import com.bradetia.servicebridge.lineitem.KitInstanceFragment;
import com.bradetia.servicebridge.lineitem.LineItemFragment;
import com.bradetia.servicebridge.lineitem.LineItemSearchFragment;
import com.bradetia.servicebridge.lineitem.LineItemSearchFragment.LineItemSearchFragmentListener;
import com.bradetia.servicebridge.location.LocationCustomFieldsFragment;
import com.bradetia.servicebridge.location.LocationKnowledgeBaseItemsFragment;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationKt;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragment;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.LocationSearchFragmentListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds one customer flow's selection ids and mode flags on top of the base State's two stacks.
 * The lint suppression silences the missing CREATOR warning for a Parcelable subclass, since this
 * class only overrides readFromParcel and writeToParcel.
 */
@SuppressLint("ParcelCreator")
public class CustomerSelection extends State
{
	//0 - product
	//1 - service
	//2 - bundle
	private int _lineItemSearchMode;
	/**
	 * These repositories are filled by the app component's inject(this) call in init, so they stay
	 * null until a constructor has run init.
	 */
	@Inject
	public ContactRepository _contactRepository;
	@Inject
	public CustomerRepository _customerRepository;
	@Inject
	public LocationRepository _locationRepository;
	/**
	 * Customer whose locations the master pane lists and whose tab is shown. It is 0 until a
	 * customer is picked, and onBackPressed sets it back to 0 when the location list is popped off
	 * the master stack.
	 */
	private long _selectedCustomerId;
	/**
	 * Location shown in the customer tab. It is set when a location is picked, created, or comes
	 * from a new customer, and it is reset to 0 when a CustomerTabFragment is popped on back.
	 */
	private long _selectedLocationId;
	/**
	 * Only decides whether a LocationEditFragment is titled New Location or Edit Location. The
	 * master add action sets it, and the edit paths clear it.
	 */
	private boolean _isCreatingLocation;
	/**
	 * Only decides whether a ContactEditFragment is titled New Contact or Edit Contact.
	 */
	private boolean _isCreatingContact;
	/**
	 * Set when an asset screen asks for a location. It makes a detail-pane LocationSearchFragment
	 * write its result into the asset overrides instead of changing this pane's selection.
	 */
	private boolean _selectLocationForEquipment;
	/**
	 * Read by getMasterFragmentActions to hide the add-location action. It is set only when a
	 * customer is picked from the master customer search.
	 */
	private boolean _isSelectedCustomerNationalAccount;
	/**
	 * Set together with _selectLocationForEquipment when an asset screen asks for a customer. The
	 * pick then runs customer search followed by location search, so closing the chain needs one
	 * extra pop.
	 */
	private boolean _selectCustomerForEquipment;
	/**
	 * This flag and the billing flag below are set opposite to each other by the customer editor
	 * callbacks. While either one is set, a detail location search, and any location created from
	 * it, feeds that field of the customer editor.
	 */
	private boolean _selectLocationForCustomerDefaultService;
	private boolean _selectLocationForCustomerBilling;
	/**
	 * Database entity id of the asset opened from the customer tab. Line item, bundle and asset
	 * save actions reload the asset through it, mostly to get its OSEquipID.
	 */
	private long _selectedEquipmentItemEntityId;
	/**
	 * Entity id of the bundle instance being edited. It is 0 while a new bundle built from
	 * _newKitId is being created.
	 */
	private long _selectedKitInstanceEntityId;
	/**
	 * Set when the asset tab opens its contact picker, and cleared with the other asset flags once
	 * a contact is picked.
	 */
	private boolean _selectContactForEquipment;
	/**
	 * Customer and location picked for an asset during a pick chain. They are kept apart from
	 * _selectedCustomerId and _selectedLocationId, so picking for an asset does not change which
	 * customer tab is shown.
	 */
	private long _selectedCustomerIdForEquipmentItem;
	private long _selectedLocationIdForEquipmentItem;
	/**
	 * Kit chosen for a new bundle. A nonzero value makes the bundle accept action build a new
	 * instance from this kit instead of loading _selectedKitInstanceEntityId.
	 */
	private long _newKitId;
	/**
	 * Collects the two id-change subscriptions made in init. onClear disposes them so the streams
	 * stop calling into this state.
	 */
	private CompositeDisposable _subscriptions = new CompositeDisposable();

	/**
	 * Sets up only injection and the id-change subscriptions, leaving both stacks empty. The
	 * boolean argument is not read.
	 */
	private CustomerSelection(boolean fake)
	{
		init();
	}

	/**
	 * Rewrites every descendant of parent, depth first. Each item whose getParentID equals the
	 * parent's OSEquipID gets row level parentLevel + 1 and the parent's customer and location, is
	 * saved, and then has its own children handled the same way. For example, with a parent at
	 * level 0 and a chain child then grandchild in the list, the child becomes level 1 and the
	 * grandchild level 2. The whole list is scanned again at each level, so items can appear in
	 * any order.
	 */
	public static void adjustRowLevels(List<EquipmentItem> storedEquipment, EquipmentItem parent, int parentLevel)
	{
		for (int i = 0; i < storedEquipment.size(); i++)
		{
			EquipmentItem next = storedEquipment.get(i);

			// Only items whose parent id matches are touched. Items under other parents, and the
			// parent itself, keep their values.
			if (next.getParentID() == parent.getOSEquipID())
			{
				next.initTempValues();
				next.setRowLevel(parentLevel + 1);
				next.setCustomerID(parent.getCustomerID());
				next.setLocationID(parent.getLocationID());
				// Each child is saved before its own children are visited. If a later save throws,
				// the levels above it are already written.
				AppGlobal.getInstance().GC.getDBHelper().saveEquipmentItem(next, null);

				// Recurses with the child's new level, which is how each deeper generation ends
				// one level lower than the one above it.
				adjustRowLevels(storedEquipment, next, next.getRowLevel());
			}
		}
	}

	/**
	 * Shared by all three constructors. It injects the repositories and subscribes to the customer
	 * and location id-change streams, so the stored ids follow a record whose id is replaced.
	 */
	private void init()
	{
		((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
		_subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe(this::updateSelectedCustomerId));
		_subscriptions.add(BGUpdater.LocationIdChangeStream.subscribe(this::updateSelectedLocationId));
	}

	/**
	 * Each of the two customer ids is replaced on its own when it equals the message's old id. For
	 * example, old 5 and new 12 with _selectedCustomerId 5 and the asset-pick customer 9 changes
	 * only the first to 12.
	 */
	void updateSelectedCustomerId(@NonNull BGUpdater.EntityIdChangeMessage entityIdChangeMessage) throws Exception {
		if (_selectedCustomerId == entityIdChangeMessage.oldId) {
			_selectedCustomerId = entityIdChangeMessage.newId;
		}
		if (_selectedCustomerIdForEquipmentItem == entityIdChangeMessage.oldId) {
			_selectedCustomerIdForEquipmentItem = entityIdChangeMessage.newId;
		}
	}

	/**
	 * Location counterpart of updateSelectedCustomerId. The pane's location and the asset-pick
	 * location are each replaced only when equal to the old id.
	 */
	private void updateSelectedLocationId(@NonNull BGUpdater.EntityIdChangeMessage entityIdChangeMessage) throws Exception {
		if (_selectedLocationId == entityIdChangeMessage.oldId) {
			_selectedLocationId = entityIdChangeMessage.newId;
		}
		if (_selectedLocationIdForEquipmentItem == entityIdChangeMessage.oldId) {
			_selectedLocationIdForEquipmentItem = entityIdChangeMessage.newId;
		}
	}

	/**
	 * Opens directly on the location list of customerId in the master pane. When locationId is
	 * nonzero, the customer tab for that location also fills the detail pane. Otherwise the detail
	 * pane starts empty. The national-account flag stays false on this path, so the add-location
	 * action is offered for any customer.
	 */
	public CustomerSelection(long customerId, long locationId)
	{
		_selectedCustomerId = customerId;
		_selectedLocationId = locationId;

		init();

		Bundle bundle = new Bundle();

		bundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", customerId);

		pushMasterState(new FragmentState(LocationSearchFragment.class, null, bundle));

		// 0 stands for no location chosen, and in that case no tab is pushed.
		if (locationId != 0)
		{
			Bundle tabBundle = new Bundle();
			tabBundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
			tabBundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_LOCATION_ID", _selectedLocationId);

			pushDetailsState(new FragmentState(CustomerTabFragment.class, null, tabBundle));
		}
	}

	/**
	 * Starts at customer search with edit enabled in the master pane. All ids stay 0 until a
	 * customer is picked.
	 */
	public CustomerSelection()
	{
		init();

		Bundle custearchbundle = new Bundle();
		custearchbundle.putBoolean("ARG_ENABLE_EDIT", true);
		pushMasterState(new FragmentState(CustomerSearchFragment.class, null, custearchbundle));
	}

	/**
	 * Called as each fragment is bound, with master telling which pane it sits in. Listeners are
	 * chosen by the fragment's type and, for customer and location search, also by pane and by the
	 * mode flags read at this moment. Callbacks therefore set their flags before pushing the
	 * search screen they affect. Every fragment also gets a state listener that rebuilds actions
	 * when its data loads and pops it again if loading fails.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void bindFragment(StateFragment fragment, final boolean master) {
		// Billing and default-service picks open the same location search in the detail pane. The
		// two flags are set opposite to each other so the later selection fills only the field
		// that asked for it.
		if (fragment instanceof CustomerEditFragment) {
			((CustomerEditFragment) fragment).set_listener(new CustomerEditFragmentListener() {
				@Override
				public void onSelectBillingLocation() {
					_selectLocationForCustomerBilling = true;
					_selectLocationForCustomerDefaultService = false;
					Bundle locsearchbundle = new Bundle();
					locsearchbundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
					beginTransaction();
					pushDetailsState(new FragmentState(LocationSearchFragment.class, null, locsearchbundle));
					commitTransaction();
				}

				@Override
				public void onSelectDefaultServiceLocation() {
					_selectLocationForCustomerDefaultService = true;
					_selectLocationForCustomerBilling = false;
					Bundle locsearchbundle = new Bundle();
					locsearchbundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
					beginTransaction();
					pushDetailsState(new FragmentState(LocationSearchFragment.class, null, locsearchbundle));
					commitTransaction();
				}
			});
		}

		// Choosing an existing contact in the role list opens the role form for that contact. The
		// lambda returns null because the setter's callback type expects a return value.
		if (fragment instanceof CustomerContactRoleListFragment) {
			((CustomerContactRoleListFragment) fragment).setOnContactSelected(contactId -> {
				beginTransaction();
				Bundle addRoleBundle = new Bundle();
				addRoleBundle.putLong("ARG_CONTACT_ID", contactId);
				pushDetailsState(new FragmentState(AddRoleFragment.class, null, addRoleBundle));
				commitTransaction();

				return null;
			});
		}

		// Choosing an asset in search moves it to the pane's customer and location when it is
		// stored elsewhere. It becomes a top-level item, and its descendants follow it through
		// adjustRowLevels.
		if (fragment instanceof EquipmentSearchFragment) {
			((EquipmentSearchFragment) fragment).setListener(new EquipmentSearchFragmentListener() {
				@Override
				public void onEquipmentClicked(long equipmentItemEntityId) {
					try
					{
						EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
								EquipmentItem.getSelectByEntityId(equipmentItemEntityId), EquipmentItem.class);
						// The old ids are read before the setters run, because the schedule update
						// and the child lookup both need where the asset came from.
						long oldLocationId = equipmentItem.getLocationID();
						long oldCustomerId = equipmentItem.getCustomerID();

						// An asset already at the selected location is left unchanged, and the
						// search simply closes.
						if (oldLocationId != _selectedLocationId)
						{
							equipmentItem.setCustomerID(_selectedCustomerId);
							equipmentItem.setLocationID(_selectedLocationId);
							// Row level 0 and parent 0 detach the asset from whatever parent it
							// had at the old location.
							equipmentItem.setRowLevel(0);
							equipmentItem.setParentID(0);
							AppGlobal.getInstance().GC.getDBHelper().saveEquipmentItem(equipmentItem, null);

							// Schedule lines are updated with the old location and customer
							// captured above, plus the asset's schedule tax calculation type.
							AppGlobal.getInstance().GC.getDBHelper().updateServiceScheduleItemAfterLocationChange(equipmentItem.getOSEquipID(), oldLocationId, oldCustomerId, equipmentItem.ServiceSchedule.getTaxCalculationType());

							//update all child items location/customer
							List<EquipmentItem> storedEquipment = AppGlobal.getInstance().GC.getDBHelper().dbService().getEnityList(EquipmentItem.class,
									EquipmentItem.getSelectByLocationId(oldLocationId));

							// Children are looked up among assets stored at the old location. Each
							// match, and its own descendants, is rewritten under the moved asset.
							adjustRowLevels(storedEquipment, equipmentItem, equipmentItem.getRowLevel());
						}
					}
					catch (Exception e)
					{
						// Failures are only printed. The search screen is still popped below, so
						// the user sees no error.
						e.printStackTrace();
					}

					beginTransaction();
					popDetail();
					commitTransaction();
				}
			});
		}

		if (fragment instanceof CustomerSearchFragment) {
			CustomerSearchFragment customerSearchFragment = (CustomerSearchFragment) fragment;
			// In the detail pane, customer search is the first step of picking a customer for an
			// asset. The master-pane branch instead changes the pane's own customer.
			if (!master) {
				customerSearchFragment.setListener(new CustomerSearchFragmentListener() {
					@Override
					public void onCustomerSelected(long customerId) {
						_selectLocationForCustomerDefaultService = false;
						_selectLocationForCustomerBilling = false;

						// The choice goes to the asset-pick field rather than _selectedCustomerId.
						// A location search for that customer is stacked on top, so finishing the
						// chain later pops both screens.
						_selectedCustomerIdForEquipmentItem = customerId;

						beginTransaction();
						Bundle bundle = new Bundle();
						bundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", customerId);
						pushDetailsState(new FragmentState(LocationSearchFragment.class, null, bundle));
						commitTransaction();
					}

					@Override
					public void onEdit(long customerId) {

					}
				});
			} else {
				customerSearchFragment.setListener(new CustomerSearchFragmentListener() {
					@Override
					public void onCustomerSelected(long customerId) {
						_selectLocationForCustomerDefaultService = false;
						_selectLocationForCustomerBilling = false;

						beginTransaction();
						// Set inside the transaction before the lookup below, which fills the
						// national-account flag for this customer.
						_selectedCustomerId = customerId;

						CustomerRepositoryHolder holder = new CustomerRepositoryHolder();
						((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(holder);
						// The customer must exist, since isNationalAccount is called on the lookup
						// result directly.
						Customer selectedCustomer = holder.customerRepository.getById(customerId);
						_isSelectedCustomerNationalAccount = selectedCustomer.isNationalAccount();

						// Details are cleared so a tab or editor belonging to the previous
						// customer does not stay beside the new location list.
						clearDetails();

						Bundle bundle = new Bundle();
						bundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", customerId);
						bundle.putBoolean("ARG_KEY_ENABLE_EDIT", true);
						// Pushed on top rather than replacing. Customer search stays underneath,
						// and onBackPressed returns to it when more than one master state exists.
						pushMasterState(new FragmentState(LocationSearchFragment.class, null, bundle));
						commitTransaction();
					}

					@Override
					public void onEdit(long customerId) {
						// Editing also makes this the pane's customer. The billing and
						// default-service pickers then pass this id to their location search.
						_selectedCustomerId = customerId;
						Bundle bundle = new Bundle();
						bundle.putLong("ARG_CUSTOMER_ID", customerId);
						beginTransaction();
						pushDetailsState(new FragmentState(CustomerEditFragment.class, null, bundle));
						commitTransaction();
					}
				});
			}
		}

		if (fragment instanceof LocationSearchFragment) {
			LocationSearchFragment locationSearchFragment = (LocationSearchFragment) fragment;
			if (!master) {
				// A detail-pane location search has two roles, chosen by the flags at bind time:
				// filling a customer editor field, or picking a location for an asset.
				if (_selectLocationForCustomerDefaultService || _selectLocationForCustomerBilling) {
					locationSearchFragment.setListener(new LocationSearchFragmentListener() {
						@Override
						public void onLocationSelected(long locationId, long customerId) {
							// The chosen id reaches the editor through static overrides on
							// CustomerEditFragment's companion. Only the field whose flag is set
							// receives it.
							if (_selectLocationForCustomerDefaultService) {
								CustomerEditFragment.Companion.setOverrideDefaultServiceLocationId(locationId);
							}

							if (_selectLocationForCustomerBilling) {
								CustomerEditFragment.Companion.setOverrideBillingLocationId(locationId);
							}

							beginTransaction();
							popDetail();
							commitTransaction();
						}

						@Override
						public void onLocationEdit(long locationId) {
						}
					});
				} else {
					locationSearchFragment.setListener(new LocationSearchFragmentListener() {
						@Override
						public void onLocationSelected(long locationId, long customerId) {
							_selectedLocationIdForEquipmentItem = locationId;

							try {
								// The asset is loaded by _selectedEquipmentItemEntityId. A contact
								// step is added only when the asset exists, the global
								// frequency-management setting allows it, and the asset's schedule
								// is enabled.
								EquipmentItem equipment = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
										EquipmentItem.getSelectByEntityId(_selectedEquipmentItemEntityId), EquipmentItem.class);
								boolean promptForContact = equipment != null && AppGlobal.getInstance().GC.allowEquipmentFrequencyManagement()
										&& equipment.ServiceSchedule.isEnabled();

								if (promptForContact) {
									beginTransaction();

									Bundle contactListBundle = new Bundle();
									// The ids handed to the contact list depend on how the chain
									// began. From customer select it uses the stored asset-pick
									// ids, and from location select it uses this callback's
									// arguments. With neither flag set, the bundle stays empty.
									if (_selectCustomerForEquipment) {
										contactListBundle.putLong("ARG_CUSTOMER_ID", _selectedCustomerIdForEquipmentItem);
										contactListBundle.putLong("ARG_LOCATION_ID", _selectedLocationIdForEquipmentItem);
									} else if (_selectLocationForEquipment) {
										contactListBundle.putLong("ARG_CUSTOMER_ID", customerId);
										contactListBundle.putLong("ARG_LOCATION_ID", locationId);
									}

									pushDetailsState(new FragmentState(CustomerContactListFragment.class, null, contactListBundle));
									commitTransaction();
								} else {
									// Without a contact step, the picked ids go straight into
									// EquipmentItemGeneralFragment's static overrides. The
									// customer is included only when this chain began with a
									// customer pick.
									if (_selectCustomerForEquipment)
										EquipmentItemGeneralFragment.OverrideCustomerId = _selectedCustomerIdForEquipmentItem;

									EquipmentItemGeneralFragment.OverrideLocationId = locationId;

									beginTransaction();
									// The first pop closes location search. The second closes the
									// customer search beneath it when the chain began from
									// customer select.
									popDetail();
									if (_selectCustomerForEquipment)	popDetail();
									commitTransaction();

									// On this path the flags are reset here. On the contact path,
									// the contact list's listener resets them after the contact is
									// picked.
									_selectCustomerForEquipment = false;
									_selectLocationForEquipment = false;
								}
							} catch (Exception e) {
								// Any exception in this callback, including a failed asset lookup,
								// ends in this dialog instead of a pop.
								showDialog("", "The location could not be applied to the asset");
							}
						}

						@Override
						public void onLocationEdit(long locationId) {
						}
					});
				}
			} else {
				locationSearchFragment.setListener(new LocationSearchFragmentListener() {
					@Override
					public void onLocationEdit(long locationId) {
						// Cleared because this opens an existing location, so the editor is titled
						// Edit Location unless a customer-field pick is active.
						_isCreatingLocation = false;
						beginTransaction();
						// Details are cleared so the editor replaces whatever was open instead of
						// stacking on top of it.
						clearDetails();
						Bundle bundle = new Bundle();
						bundle.putLong("ARG_KEY_LOCATION_ID", locationId);
						pushDetailsState(new FragmentState(LocationEditFragment.class, null, bundle));
						commitTransaction();
					}

					@Override
					public void onLocationSelected(long locationId, long customerId) {
						beginTransaction();
						// The location is stored before the tab is built, and the tab receives
						// both pane ids.
						_selectedLocationId = locationId;

						clearDetails();
						Bundle bundle = new Bundle();
						bundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
						bundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_LOCATION_ID", _selectedLocationId);
						pushDetailsState(new FragmentState(CustomerTabFragment.class, null, bundle));
						commitTransaction();
					}
				});
			}
		}

		// Ends an asset pick chain. The contact, plus the customer and location when they were
		// picked in this chain, go into EquipmentItemGeneralFragment's static overrides, and then
		// the screens opened for the chain are popped.
		if (fragment instanceof CustomerContactListFragment) {
			((CustomerContactListFragment) fragment).setListener(contactId -> {
				if (_selectCustomerForEquipment) {
					EquipmentItemGeneralFragment.OverrideCustomerId = _selectedCustomerIdForEquipmentItem;
				}
				if (_selectLocationForEquipment) {
					EquipmentItemGeneralFragment.OverrideLocationId = _selectedLocationIdForEquipmentItem;
				}
				EquipmentItemGeneralFragment.OverrideContactId = contactId;

				// close the contact list and any customer/location search screens opened for the asset
				beginTransaction();
				// Example: from customer select both asset flags are set, so three pops close the
				// contact list, location search and customer search. From location select there
				// are two pops. From the asset tab's own contact button, with both asset flags
				// clear, there is one pop.
				popDetail();
				if (_selectCustomerForEquipment) {
					popDetail();
				}
				if (_selectLocationForEquipment) {
					popDetail();
				}
				commitTransaction();

				// All three asset flags are cleared together so the next search or contact screen
				// binds with default behaviour.
				_selectCustomerForEquipment = false;
				_selectLocationForEquipment = false;
				_selectContactForEquipment = false;
			});
		}

		if (fragment instanceof CustomerTabFragment) {
			CustomerTabFragment customerTabFragment = (CustomerTabFragment) fragment;
			customerTabFragment.setListener(new CustomerTabFragmentListener() {
				@Override
				public void onAddContact(boolean isFromContactsTab) {
					_isCreatingContact = true;

					beginTransaction();
					if (isFromContactsTab)
					{
						Bundle bundle = new Bundle();
						bundle.putLong("ARG_CUSTOMER_ID", _selectedCustomerId);
						bundle.putLong("ARG_LOCATION_ID", _selectedLocationId);

						pushDetailsState(new FragmentState(CustomerContactRoleListFragment.class, null, bundle));
					}
					else
					{
						Bundle bundle = new Bundle();
						bundle.putLong("ARG_KEY_LOCATION_ID", _selectedLocationId);

						pushDetailsState(new FragmentState(ContactEditFragment.class, null, bundle));
					}
					commitTransaction();
				}

				@Override
				public void onEquipmentItemClicked(long equipmentItemEntityId)
				{
					// Stored so later line item, bundle and asset save actions can reload this
					// same asset by entity id.
					_selectedEquipmentItemEntityId = equipmentItemEntityId;
					Bundle bundle = new Bundle();
					bundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID", equipmentItemEntityId);
					bundle.putBoolean("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_DETAILS_SHOW_ADD_INSIDE", false);
					beginTransaction();
					pushDetailsState(new FragmentState(EquipmentItemTabFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onCustomerLocationEditClicked(long locationId)
				{
					// Cleared because this opens an existing location, which sets the Edit
					// Location title.
					_isCreatingLocation = false;
					Bundle bundle = new Bundle();
					bundle.putLong("ARG_KEY_LOCATION_ID", locationId);

					beginTransaction();
					pushDetailsState(new FragmentState(LocationEditFragment.class, null, bundle));
					commitTransaction();
				}
				@Override
				public void onCustomerEditClicked(long customerId)
				{
					Bundle bundle = new Bundle();
					bundle.putLong("ARG_CUSTOMER_ID", customerId);

					beginTransaction();
					pushDetailsState(new FragmentState(CustomerEditFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onContactEditClicked(long contactID)
				{
					// Cleared so the editor is titled Edit Contact. The location id goes along so
					// the save links the contact to this location.
					_isCreatingContact = false;
					Bundle bundle = new Bundle();
					bundle.putLong("ARG_KEY_CONTACT_ID", contactID);
					bundle.putLong("ARG_KEY_LOCATION_ID", _selectedLocationId);
					beginTransaction();
					pushDetailsState(new FragmentState(ContactEditFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onCustomerLocationKnowledgeBaseClicked(long _locationId)
				{
					beginTransaction();
					Bundle bundle = new Bundle();
					bundle.putLong("com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment.ARG_KEY_LOCATION_ID", _locationId);
					pushDetailsState(new FragmentState(LocationKnowledgeBaseItemsFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onCustomerLocationNotesClicked(long locationId)
				{
					Bundle notesBundle = new Bundle();
					notesBundle.putLong("com.bradetia.sb.ui.fragment.CustomerLocationNotesFragment.ARG_KEY_LOCATION_ID", locationId);
					beginTransaction();
					pushDetailsState(new FragmentState(CustomerLocationNotesFragment.class, null, notesBundle));
					commitTransaction();
				}

				@Override
				public void onCustomerCustomFieldsClicked(long customerId)
				{
					Bundle bundle = new Bundle();
					bundle.putLong("com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment.CustomerCustomFieldsFragment.ARG_KEY_CUSTOMER_ID", customerId);
					beginTransaction();
					pushDetailsState(new FragmentState(CustomerCustomFieldsFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onCustomerAttachmentsClicked()
				{
					beginTransaction();
					Bundle bundle = new Bundle();
					// Attachments use the pane's selected customer rather than a callback
					// argument.
					bundle.putLong("com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment.ARG_CUSTOMER_ID", _selectedCustomerId);
					pushDetailsState(new FragmentState(CustomerKnowledgeBaseItemsFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onTabChanged()
				{
					// A tab switch changes which toolbar actions apply, for example job add
					// buttons versus the asset menu, so both the title and the actions are
					// rebuilt.
					notifyTitleChanged();
					notifyActionsChanged();
				}

				@Override
				public void onLocationCustomFieldsClicked(long locationId)
				{
					Bundle bundle = new Bundle();
					bundle.putLong("com.bradetia.ServiceBridge.location.LocationCustomFieldsFragment.LocationCustomFieldsFragment.ARG_KEY_LOCATION_ID", locationId);
					beginTransaction();
					pushDetailsState(new FragmentState(LocationCustomFieldsFragment.class, null, bundle));
					commitTransaction();
				}

				@Override
				public void onCustomerNotesClicked(long customerId) {
					Bundle notesBundle = new Bundle();

					notesBundle.putLong("com.bradetia.sb.ui.fragment.CustomerNotesFragment.ARG_KEY_CUSTOMER_ID", customerId);
					beginTransaction();
                    pushDetailsState(new FragmentState(CustomerNotesFragment.class, null, notesBundle));
					commitTransaction();
				}
			});
			// The generic tab listener triggers the same refresh as onTabChanged above, but calls
			// the two notify methods in the opposite order.
			customerTabFragment.setTabFragmentListener(new TabFragmentListener()
			{
				@Override
				public void onTabChanged()
				{
					notifyActionsChanged();
					notifyTitleChanged();
				}
			});
		}

		// isAssignableFrom matches every NotesFragment subclass, including customer and location
		// notes. Each edit rebuilds the actions, so save and undo appear or disappear as the text
		// changes.
		if (NotesFragment.class.isAssignableFrom(fragment.getClass()))
		{
			((NotesFragment) fragment).setListener(new NotesFragmentListener()
			{
				@Override
				public void onNoteChange(boolean isEmpty)
				{
					notifyActionsChanged();
				}
			});
		}

		// An exact class match, so subclasses of EquipmentItemTabFragment get none of these
		// listeners.
		if (EquipmentItemTabFragment.class.equals(fragment.getClass())) {
			EquipmentItemTabFragment equipmentItemTabFragment = (EquipmentItemTabFragment) fragment;
			equipmentItemTabFragment.setTabFragmentListener(new TabFragmentListener() {
				@Override
				public void onTabChanged() {
					notifyActionsChanged();
					notifyTitleChanged();
				}
			});
			equipmentItemTabFragment.setListener(new EquipmentItemTabFragmentListener() {
				@Override
				public void onEditKitInstance(long kitInstanceId) {
					// Loads the instance by id only to learn its entity id. _newKitId is zeroed so
					// the bundle accept action edits this instance rather than creating a new one.
					ServiceScheduleKitInstance kitInstance = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
							ServiceScheduleKitInstance.getSelectById(kitInstanceId), ServiceScheduleKitInstance.class);
					_newKitId = 0L;
					_selectedKitInstanceEntityId = kitInstance.getDBEntityId();

					Bundle args = new Bundle();
					args.putLong("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_KIT_INSTANCE_ENTITY_ID", _selectedKitInstanceEntityId);

					beginTransaction();
					pushDetailsState(new FragmentState(KitInstanceFragment.class, null, args));
					commitTransaction();
				}

				@Override
				public void onGeneralCancelClicked() {

				}

				@Override
				public void onGeneralSaveClicked() {

				}

				@Override
				public void onAddLineItem() {
					beginTransaction();
					pushDetailsState(new FragmentState(LineItemSearchFragment.class));
					commitTransaction();
				}

				@Override
				public void onEditLineItem(long lineItemId) {
					beginTransaction();
					// The line is passed to LineItemFragment through its static _item field
					// instead of arguments. The accept action later copies the form into this same
					// object before saving it.
					LineItemFragment._item = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
							ServiceScheduleItem.getSelectByLineId(lineItemId), ServiceScheduleItem.class);
					pushDetailsState(new FragmentState(LineItemFragment.class));
					commitTransaction();
				}

				@Override
				public void onCustomerSelectClicked() {
					// Both flags are set because the customer search is followed by a location
					// search, and closing the chain must pop both.
					_selectLocationForEquipment = true;
					_selectCustomerForEquipment = true;

					beginTransaction();
					pushDetailsState(new FragmentState(CustomerSearchFragment.class));
					commitTransaction();
				}

				@Override
				public void onLocationSelectClicked(long customerId) {
					// The customer-field flags are cleared so the location search binds the asset
					// listener rather than the customer editor one.
					_selectLocationForCustomerDefaultService = false;
					_selectLocationForCustomerBilling = false;

					_selectLocationForEquipment = true;

					Bundle locsearchbundle = new Bundle();
					locsearchbundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", customerId);

					beginTransaction();
					pushDetailsState(new FragmentState(LocationSearchFragment.class, null, locsearchbundle));
					commitTransaction();
				}

				@Override
				public void onContactSelectClicked(long customerId, long locationId) {
					// Outside a customer-pick chain, the contact list receives the asset's own
					// customer and location. Inside one, it receives only the picked customer.
					_selectContactForEquipment = true;

					beginTransaction();
					Bundle contactListBundle = new Bundle();
					if (_selectCustomerForEquipment) {
						contactListBundle.putLong("ARG_CUSTOMER_ID", _selectedCustomerIdForEquipmentItem);
					} else {
						contactListBundle.putLong("ARG_CUSTOMER_ID", customerId);
						contactListBundle.putLong("ARG_LOCATION_ID", locationId);
					}
					pushDetailsState(new FragmentState(CustomerContactListFragment.class, null, contactListBundle));
					commitTransaction();
				}
			});
		}

		if (LineItemSearchFragment.class.equals(fragment.getClass())) {
			LineItemSearchFragment lineItemSearchFragment = (LineItemSearchFragment) fragment;
			lineItemSearchFragment.setListener(new LineItemSearchFragmentListener() {
				@Override
				public void onServiceSelected(long osServiceId) {
					// Builds a schedule line from the chosen service for the selected asset's
					// OSEquipID and passes it through LineItemFragment._item. The line item accept
					// action then chooses between add and update by the line's entity id.
					LineItemFragment._item = ServiceScheduleItem.fromService(AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
							Service.getSelectSQL(osServiceId), Service.class), AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
									EquipmentItem.getSelectByEntityId(_selectedEquipmentItemEntityId), EquipmentItem.class)
							.getOSEquipID(), false);

					beginTransaction();
					pushDetailsState(new FragmentState(LineItemFragment.class));
					commitTransaction();
				}

				@Override
				public void onProductSelected(long osProductId) {
					// Product counterpart of onServiceSelected. It fills LineItemFragment._item
					// the same way from the chosen product.
					LineItemFragment._item = ServiceScheduleItem.fromProduct(AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
							Product.getSelectSQL(osProductId), Product.class), AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
									EquipmentItem.getSelectByEntityId(_selectedEquipmentItemEntityId), EquipmentItem.class)
							.getOSEquipID(), false);

					beginTransaction();
					pushDetailsState(new FragmentState(LineItemFragment.class));
					commitTransaction();
				}

				@Override
				public void onKitSelected(long kitId) {
					// Starts a new bundle. A nonzero _newKitId and a zero instance entity id make
					// the bundle accept action build the instance from this kit.
					_newKitId = kitId;
					_selectedKitInstanceEntityId = 0L;
					EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
							EquipmentItem.getSelectByEntityId(_selectedEquipmentItemEntityId), EquipmentItem.class);

					Bundle kitIstanceArgs = new Bundle();
					kitIstanceArgs.putLong("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_KIT_ID", kitId);
					// The bundle screen receives the asset's OSEquipID, not its entity id.
					kitIstanceArgs.putLong("package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_EQUIPMENT_ITEM_ID", equipmentItem.getOSEquipID());

					beginTransaction();
					pushDetailsState(new FragmentState(KitInstanceFragment.class, null, kitIstanceArgs));
					commitTransaction();
				}
			});
		}

		// On load failure, the fragment's own pane is popped. The pane is chosen by the master
		// flag captured when this listener was made.
		fragment.setStateFragmentLsitener(new StateFragmentListener() {
			@Override
			public void onDataLoaded() {
				notifyActionsChanged();
			}

			@Override
			public void onDataLoadFailure() {
				beginTransaction();
				if (master) {
					popMaster();
				} else {
					popDetail();
				}
				commitTransaction();
			}
		});
	}

	/**
	 * Maps the top detail fragment's class to a toolbar title. Checks run in order and the first
	 * match returns. Titles built from a customer or location name fall through to later checks,
	 * and finally to null, when the lookup finds nothing. An empty detail stack also gives null.
	 */
	@Override
	public String getDetailFragmentTitle()
	{
		if (getDetailHistorySize() > 0)
		{
			FragmentState state = getTopDetailState();
			Class<?> fragmentClass = state.getFragmentClass();

			if (fragmentClass.equals(AddRoleFragment.class))
				return "Add a Role";
			if (fragmentClass.equals(CustomerContactRoleListFragment.class))
				return "Select Contact";
			if (fragmentClass.equals(EquipmentSearchFragment.class))
				return "Asset Search";
			if (fragmentClass.equals(CustomerSearchFragment.class))
				return "Customer Search";
			if (fragmentClass.equals(LocationSearchFragment.class))
				return "Select Location";
			if(fragmentClass.equals(CustomerContactListFragment.class))
				return "Select Contact";
			if(CustomerEditFragment.class.isAssignableFrom(fragmentClass))
				return "Edit Customer";
			// A location editor opened by the master add action, or during a customer-field pick,
			// is titled New Location. Otherwise it is titled Edit Location.
			if(LocationEditFragment.class.equals(fragmentClass))
				return _isCreatingLocation || _selectLocationForCustomerDefaultService || _selectLocationForCustomerBilling ? "New Location" : "Edit Location";
			if (CustomerTabFragment.class.equals(fragmentClass)) {
				// The tab is titled Selected Location only once its fragment instance exists.
				// Before that, the checks continue and end in null.
				CustomerTabFragment customerTabFragment = (CustomerTabFragment) getFragmentForState(state);

				if (customerTabFragment != null) {
					return "Selected Location";
				}
			}

			if (CustomerNotesFragment.class.equals(fragmentClass))
			{
				Customer customer = _customerRepository.getById(_selectedCustomerId);
				if (customer != null)
					return CustomerKt.getFullName(customer);
			}

			if (CustomerLocationNotesFragment.class.equals(fragmentClass))
			{
				Location location = _locationRepository.getById(_selectedLocationId);
				if (location != null)
					return location.getName();
			}

			if (LocationCustomFieldsFragment.class.equals(fragmentClass))
			{
				Location location = _locationRepository.getById(_selectedLocationId);
				if (location != null)
					return location.getName();
			}

			if (CustomerCreateFragment.class.equals(fragmentClass))
				return "New Customer";
			if (ContactEditFragment.class.equals(fragmentClass))
				return _isCreatingContact ? "New Contact" : "Edit Contact";
			if (CustomerCustomFieldsFragment.class.isAssignableFrom(fragmentClass))
			{
				Customer customer = _customerRepository.getById(_selectedCustomerId);
				if (customer != null)
					return CustomerKt.getFullName(customer);
			}
			if(EquipmentItemTabFragment.class.equals(fragmentClass))
				return "Asset";
			if(CustomerKnowledgeBaseItemsFragment.class.equals(fragmentClass))
				return "Customer Attachments";
			// Any mode value other than 0 or 1 reads as Bundle Search.
			if(LineItemSearchFragment.class.equals(fragmentClass))
				return _lineItemSearchMode == 0 ? "Product Search"
					: _lineItemSearchMode == 1 ? "Service Search" : "Bundle Search";
			if (LineItemFragment.class.equals(fragmentClass))
				return "Edit Item";
			if (KitInstanceFragment.class.equals(fragmentClass))
				return "Edit Bundle";
			if (LocationKnowledgeBaseItemsFragment.class.equals(fragmentClass))
				return "Location Attachments";
		}

		return null;
	}

	@Override
	public String getDetailFragmentSubtitle()
	{
		return null;
	}

	@Override
	public String getMasterFragmentTitle()
	{
		// getTopMasterState is used without a size check, so this relies on the master stack
		// always holding at least one state.
		FragmentState state = getTopMasterState();

		if (state.getFragmentClass().equals(CustomerSearchFragment.class))
			return "Customer Search";
		if (state.getFragmentClass().equals(LocationSearchFragment.class))
			return "Select Location";

		return null;
	}

	@Override
	public String getMasterFragmentSubtitle()
	{
		return null;
	}

	/**
	 * Builds toolbar actions for the top detail fragment, matching by class in a fixed order where
	 * the first match returns. Listeners capture detailState, so a click acts on the state the
	 * action was built for. It returns null when no detail is shown or nothing matches. It returns
	 * an empty list when a screen matches but has nothing to offer yet.
	 */
	@Override
	public List<FragmentBaseAction> getDetailFragmentActions()
	{
		if (getDetailHistorySize() > 0)
		{
			final FragmentState detailState = getTopDetailState();
			Class<?> fragmentClass = detailState.getFragmentClass();

			// Checked first so a location search opened for a customer field offers an add action.
			// A location search opened for any other purpose matches nothing below and gets null.
			if((_selectLocationForCustomerDefaultService || _selectLocationForCustomerBilling) && LocationSearchFragment.class.equals(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();

				FragmentSimpleAction addLocationAction = new FragmentSimpleAction();
				addLocationAction.iconResourceId = R.drawable.icon_action_add_white;
				addLocationAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();

						Bundle bundle = new Bundle();
						// Only a customer id is passed, so the editor's accept action treats this
						// as a new location. With a customer-field flag set, it then pops both the
						// editor and this search.
						bundle.putLong("ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
						pushDetailsState(new FragmentState(LocationEditFragment.class, null, bundle));

						commitTransaction();
					}
				};

				actionList.add(addLocationAction);
				return actionList;
			}

			if (AddRoleFragment.class.equals(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;
				cancelAction.connectDescriptionId = R.string.content_description_cancel;
				cancelAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};
				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;
				acceptAction.connectDescriptionId = R.string.content_description_save;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						@SuppressWarnings("unchecked")
						AddRoleFragment fragment = (AddRoleFragment) getFragmentForState(detailState);

						// Links the contact to the selected location with the role chosen in the
						// form, before any screen is popped.
						AppGlobal.getInstance().GC.getDBHelper().saveNewLocationContact(_selectedLocationId, fragment.getContactId(), fragment.getRole());

						beginTransaction();

						popDetail();
						// After the form is popped, this checks the screen beneath it. The role
						// list under it is closed too, so both steps of adding a role end
						// together.
						if (getTopDetailState()
							.getFragmentClass()
							.equals(CustomerContactRoleListFragment.class))
						{
							popDetail();
						}

						commitTransaction();
					}
				};
				actionList.add(acceptAction);

				return actionList;
			}

			if (CustomerContactRoleListFragment.class.isAssignableFrom(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction addContactAction = new FragmentSimpleAction();
				addContactAction.iconResourceId = R.drawable.icon_action_add_white;
				addContactAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();

						Bundle bundle = new Bundle();
						bundle.putLong("ARG_KEY_LOCATION_ID", _selectedLocationId);
						pushDetailsState(new FragmentState(ContactEditFragment.class, null, bundle));

						commitTransaction();
					}
				};

				actionList.add(addContactAction);
				return actionList;
			}

			if (CustomerEditFragment.class.isAssignableFrom(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;
				cancelAction.connectDescriptionId = R.string.content_description_cancel;
				cancelAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;
				acceptAction.connectDescriptionId = R.string.content_description_save;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						@SuppressWarnings("unchecked")
						CustomerEditFragment fragment = (CustomerEditFragment) getFragmentForState(detailState);
						// Nothing is saved unless validation passes.
						FormValidationResult validationResult = fragment.validate();
						if(validationResult.isValid)
						{
							beginTransaction();
							final Customer customer = fragment.getCustomer();

							// updateCustomer runs before the editor is popped, inside the same
							// transaction.
							AppGlobal.getInstance().GC.getDBHelper().updateCustomer(customer);

							popDetail();
							commitTransaction();
						}
						else if(validationResult.notValidView != null)
						{
							// On failed validation, only a reported view is acted on. The keyboard
							// is kept open when the bad field takes typed input and released
							// otherwise, and the form scrolls to that field.
							if (validationResult.keyboardInput)
							{
								preventKeyboardHide();
							}
							else
							{
								unpreventKeyboardHide();
							}
							requestScrollToView(validationResult.notValidView);
						}
					}
				};
				actionList.add(acceptAction);

				return actionList;
			}

			if (LocationEditFragment.class.equals(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;
				cancelAction.connectDescriptionId = R.string.content_description_cancel;
				cancelAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;
				acceptAction.connectDescriptionId = R.string.content_description_save;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						@SuppressWarnings("unchecked")
						LocationEditFragment fragment = (LocationEditFragment) getFragmentForState(detailState);
						FormValidationResult validationResult = fragment.validate();

						if (validationResult.isValid)
						{
							// The location is given the pane's customer id whether it is new or
							// edited.
							Location _location = (LocationKt.withCustomerId(fragment.getLocation(), _selectedCustomerId));

							// A location id argument marks an edit. The add actions pass only a
							// customer id, so their saves create a new location.
							boolean isEditingExistingLocation = fragment.getArguments() != null
								&& fragment.getArguments().containsKey("ARG_KEY_LOCATION_ID");

							if (isEditingExistingLocation)
							{
								AppGlobal.getInstance().GC.getDBHelper().updateLocation(_location);
							}
							else
							{
								AppGlobal.getInstance().GC.getDBHelper().saveNewLocation(_location);
							}

							FragmentState masterState = getTopMasterState();
							StateFragment masterFragment = getFragmentForState(masterState);
							// The master location list is reloaded only when this global check
							// holds and the master pane is showing location search.
							if (GlobalController.GCPublic().TM()) {
								if (masterFragment instanceof LocationSearchFragment) {
									masterFragment.reload();
								}
							}

							// When the editor was opened during a customer-field pick, the saved
							// location's id is handed back to the customer editor.
							if(_selectLocationForCustomerDefaultService) {
								CustomerEditFragment.Companion.setOverrideDefaultServiceLocationId(_location.getId());
							}

							if (_selectLocationForCustomerBilling) {
								CustomerEditFragment.Companion.setOverrideBillingLocationId(_location.getId());
							}

							beginTransaction();
							popDetail();

							// A customer-field pick pops both the editor and the location search
							// below it. A brand-new location from the master add action becomes
							// the selected location and opens its tab. An edited location just
							// closes.
							if (_selectLocationForCustomerDefaultService || _selectLocationForCustomerBilling) {
								popDetail();
							} else if (!isEditingExistingLocation) {
								_selectedLocationId = _location.getId();

								Bundle bundle = new Bundle();
								bundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
								bundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_LOCATION_ID", _selectedLocationId);
								pushDetailsState(new FragmentState(CustomerTabFragment.class, null, bundle));
							}

							commitTransaction();
						} else if(validationResult.notValidView != null) {
							if (validationResult.keyboardInput) {
								preventKeyboardHide();
							} else {
								unpreventKeyboardHide();
							}
							requestScrollToView(validationResult.notValidView);
						}
					}
				};
				actionList.add(acceptAction);

				return actionList;
			}

			if (CustomerCreateFragment.class.equals(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;
				cancelAction.connectDescriptionId = R.string.content_description_cancel;
				cancelAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;
				acceptAction.connectDescriptionId = R.string.content_description_save;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						@SuppressWarnings("unchecked")
						CustomerCreateFragment fragment = (CustomerCreateFragment) getFragmentForState(detailState);
						FormValidationResult validationResult = fragment.validate();
						if(validationResult.isValid)
						{
							// The create result carries both the customer and its service
							// location. After saving, their ids become the pane's selection.
							final CustomerCreateResult customerCreateResult = fragment.getCreateResult();
							AppGlobal.getInstance()
								.GC
								.getDBHelper()
								.saveNewCustomer(customerCreateResult);

							_selectedCustomerId = customerCreateResult.getCustomer().getId();
							_selectedLocationId = customerCreateResult.getServiceLocation().getId();

							beginTransaction();
							popDetail();

							Bundle bundle = new Bundle();
							bundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
							bundle.putLong("com.bradetia.sb.ui.fragment.CustomerTabFragment.ARG_KEY_LOCATION_ID", _selectedLocationId);
							// The new customer's tab fills the detail pane, and its location list
							// is pushed over customer search in the master pane, matching the
							// state after picking a customer from the list.
							pushDetailsState(new FragmentState(CustomerTabFragment.class, null, bundle));

							Bundle locationSearchBundle = new Bundle();
							locationSearchBundle.putLong("com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID", customerCreateResult.getCustomer()
								.getId());
							pushMasterState(new FragmentState(LocationSearchFragment.class, null, locationSearchBundle));

							commitTransaction();
						}
						else if(validationResult.notValidView != null)
						{
							if (validationResult.keyboardInput)
							{
								preventKeyboardHide();
							}
							else
							{
								unpreventKeyboardHide();
							}
							requestScrollToView(validationResult.notValidView);
						}
					}
				};
				actionList.add(acceptAction);

				return actionList;
			}

			if (ContactEditFragment.class.equals(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;
				cancelAction.connectDescriptionId = R.string.content_description_cancel;
				cancelAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};
				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;
				acceptAction.connectDescriptionId = R.string.content_description_save;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						@SuppressWarnings("unchecked")
						ContactEditFragment fragment = (ContactEditFragment) getFragmentForState(detailState);
	
						FormValidationResult result = fragment.validate();
						if(result.isValid)
						{
							ContactEditResult contactEditResult = fragment.getContactEditResult();
	
							// The contact is given the pane's customer. It is then saved as new or
							// updated for the selected location, together with the role and
							// primary choices from the form.
							Contact contact = ContactKt.withCustomerId(contactEditResult.getContact(), _selectedCustomerId);
							if(contactEditResult.isNewContact())
							{
								AppGlobal.getInstance().GC.getDBHelper().saveNewContactForLocation(contact, _selectedLocationId, contactEditResult.getSaveRole(), contactEditResult.getRole(), contactEditResult.getMakePrimary());
							}
							else
							{
								AppGlobal.getInstance().GC.getDBHelper().updateContactForLocation(contact, _selectedLocationId, contactEditResult.getSaveRole(), contactEditResult.getRole(), contactEditResult.getMakePrimary());
							}
	
							beginTransaction();
							
							popDetail();
							// After the editor is popped, the role list beneath it is closed too
							// when the editor was opened from there.
							if (getTopDetailState()
								.getFragmentClass()
								.equals(CustomerContactRoleListFragment.class))
							{
								popDetail();
							}
	
							commitTransaction();
						}
						else if(result.notValidView != null)
						{
							requestScrollToView(result.notValidView);
							if (result.keyboardInput)
							{
								preventKeyboardHide();
							}
							else
							{
								unpreventKeyboardHide();
							}
						}
					}
				};

				actionList.add(acceptAction);

				return actionList;
			}

			if (NotesFragment.class.isAssignableFrom(fragmentClass))
			{
				List<FragmentBaseAction> actionList = new ArrayList<>();

				// Actions appear only once the notes have loaded and differ from the saved text.
				// Otherwise the empty list leaves the toolbar bare until onNoteChange rebuilds it.
				final NotesFragment fragment = (NotesFragment) getFragmentForState(detailState);

				if (fragment != null && fragment.isDataLoaded())
				{
					if (fragment.isCurrentNoteEdited())
					{
						List<NoteTemplateInfo> templateInfos = fragment.getTemplateInfos();
						// The template menu is added only when at least one template exists, with
						// one popup item per template.
						if (templateInfos.size() > 0)
						{
							FragmentPopUpAction popUpAction = new FragmentPopUpAction();
							popUpAction.iconResourceId = R.drawable.action_show_templates;

							for (NoteTemplateInfo templateInfo : templateInfos)
							{
								// The id is copied into a final local so each popup item inserts
								// its own template.
								final long templateId = templateInfo.id;
								FragmentPopUpAction.PopUpActionItem item = new FragmentPopUpAction.PopUpActionItem();
								item.title = templateInfo.Name;
								item.listener = new FragmentPopUpActionItemListener()
								{
									@Override
									public void onItemClicked()
									{
										fragment.insertTemplate(templateId);
									}
								};

								popUpAction.items.add(item);
							}

							actionList.add(popUpAction);
						}

						FragmentSimpleAction undoAction = new FragmentSimpleAction();
						undoAction.iconResourceId = R.drawable.action_undo;
						undoAction.connectDescriptionId = R.string.content_description_undo;
						undoAction.listener = new OnFragmentSimpleActionClickedListener()
						{

							@Override
							public void onClicked(ImageView actionImageView)
							{
								fragment.undoCurrentNote();
							}
						};
						actionList.add(undoAction);

						FragmentSimpleAction acceptAction = new FragmentSimpleAction();
						acceptAction.iconResourceId = R.drawable.icon_action_accept_white;
						acceptAction.connectDescriptionId = R.string.content_description_save;

						acceptAction.listener = new OnFragmentSimpleActionClickedListener()
						{
							@Override
							public void onClicked(ImageView actionImageView)
							{
								// Saving writes the notes, calls undoCurrentNote, sets both note
								// texts again with true, and refreshes the global notes cache. The
								// back-press save dialog repeats the same steps.
								if (fragment instanceof CustomerNotesFragment) {
									CeoCustomerNotes customerNotes = (CeoCustomerNotes) fragment.getNotes();
									AppGlobal.getInstance().GC.getDBHelper().saveJobCustomerNotes(customerNotes);
									fragment.undoCurrentNote();
									customerNotes.setMainNotes(customerNotes.getMainNotes(), true);
                                    customerNotes.setPrivateNotes(customerNotes.getPrivateNotes(), true);
                                    AppGlobal.getInstance().GC.recash_CustomerNotesCash();
								}

								if (fragment instanceof CustomerLocationNotesFragment) {
									CeoLocationNotes locationNotes = (CeoLocationNotes) fragment.getNotes();
									AppGlobal.getInstance().GC.getDBHelper().saveJobLocationNotes(locationNotes);
									fragment.undoCurrentNote();
									locationNotes.setMainNotes(locationNotes.getMainNotes(), true);
                                    locationNotes.setPrivateNotes(locationNotes.getPrivateNotes(), true);
                                    AppGlobal.getInstance().GC.recash_LocationNotesCash();
								}
							}
						};
						actionList.add(acceptAction);
					}
				}

				return actionList;
			}

			if (EquipmentSearchFragment.class.equals(fragmentClass)) {
				List<FragmentBaseAction> actionList = new ArrayList<>();

				FragmentSimpleAction addAction = new FragmentSimpleAction();
				addAction.iconResourceId = R.drawable.icon_action_add_white;
				addAction.listener = new OnFragmentSimpleActionClickedListener() {
					@Override
					public void onClicked(ImageView actionImageView) {
						// Replaces the search screen with an empty asset tab for the selected
						// location and that location's customer. The location must exist, because
						// getById's result is used directly.
						Location location = _locationRepository.getById(_selectedLocationId);
						Bundle bundle = new Bundle();
						bundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_CUSTOMER_ID", location.getCustomerId());
						bundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_LOCATION_ID", location.getId());

						beginTransaction();
						popDetail();
						pushDetailsState(new FragmentState(EquipmentItemTabFragment.class, null, bundle));
						commitTransaction();
					}
				};
				actionList.add(addAction);

				return actionList;
			}

			if(EquipmentItemTabFragment.class.equals(fragmentClass))
			{
				// Actions depend on the visible tab. The general tab gets cancel and save once its
				// data is loaded and changed, and the schedule tab gets an add menu. Any other tab
				// falls through the remaining checks to null. getCurrentTabFragment must not
				// return null here.
				EquipmentItemTabFragment equipmentItemTabFragment = (EquipmentItemTabFragment) getFragmentForState(detailState);
				Fragment currentFragment = equipmentItemTabFragment.getCurrentTabFragment();

				if (EquipmentItemGeneralFragment.class.equals(currentFragment.getClass())) {
					final EquipmentItemGeneralFragment equipmentitemGeneralFragment = (EquipmentItemGeneralFragment) currentFragment;
					List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();
					if (equipmentitemGeneralFragment.isDataLoaded() && equipmentitemGeneralFragment.isChanged()) {
						FragmentSimpleAction cancelAction = new FragmentSimpleAction();
						cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;

						cancelAction.listener = new OnFragmentSimpleActionClickedListener() {
							@Override
							public void onClicked(ImageView actionImageView) {
								// Cancel closes the screen for a new item, and only discards the
								// form's edits for an existing one.
								if (equipmentitemGeneralFragment.isCreatingNewItem()) {
									beginTransaction();
									popDetail();
									commitTransaction();
								}
								else
								{
									equipmentitemGeneralFragment.clearChanges();
								}
							}
						};

						actionList.add(cancelAction);

						FragmentSimpleAction okAction = new FragmentSimpleAction();
						okAction.listener = new OnFragmentSimpleActionClickedListener() {
							@Override
							public void onClicked(ImageView actionImageView) {
								try {
									EquipmentItem equipmentItem = equipmentitemGeneralFragment.getEquipmentItem();
									// Both isNew and the stored copy are read before
									// saveEquipmentItem, so the asset's previous location and
									// customer are still known afterwards.
									boolean isNew = equipmentItem.isTotallyNew();

									EquipmentItem oldEquipItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
											EquipmentItem.getSelectByIdSQL(equipmentItem.getOSEquipID()), EquipmentItem.class);

									AppGlobal.getInstance().GC.getDBHelper().saveEquipmentItem(equipmentItem, null);

									// Only an existing asset can have children and schedule lines
									// to move. Failures inside this block are shown in a dialog, and
									// the screen still closes below.
									if (!isNew) {
										try {

											long oldLocationId = oldEquipItem.getLocationID();
											List<EquipmentItem> storedEquipment = AppGlobal.getInstance().GC.getDBHelper().dbService().getEnityList(EquipmentItem.class,
													EquipmentItem.getSelectByLocationId(oldLocationId));

											adjustRowLevels(storedEquipment, equipmentItem, equipmentItem.getRowLevel());

											AppGlobal.getInstance().GC.getDBHelper().updateServiceScheduleItemAfterLocationChange(equipmentItem.getOSEquipID(),
													oldEquipItem.getLocationID(), oldEquipItem.getCustomerID(), equipmentItem.ServiceSchedule.getTaxCalculationType());

											AppGlobal.getInstance().GC.getDBHelper().recalculateServiceSchedule(equipmentItem.getOSEquipID());

										} catch (Exception e) {
											showDialog("", "Child assets and schedule lines could not be updated");
										}
									}

									// A new asset just closes. An existing one is reopened as a
									// fresh tab with the same entity id, so the tab is rebuilt
									// from the saved item.
									if (isNew) {
										beginTransaction();
										popDetail();
										commitTransaction();
									} else {
										beginTransaction();
										popDetail();

										Bundle bundle = new Bundle();
										bundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID", _selectedEquipmentItemEntityId);
										bundle.putBoolean("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_DETAILS_SHOW_ADD_INSIDE", false);

										pushDetailsState(new FragmentState(EquipmentItemTabFragment.class, null, bundle));
										commitTransaction();
									}

								} catch (EquipmentItemGeneralException ex) {
									// An EquipmentItemGeneralException is shown in a dialog, and
									// nothing is popped.
									showDialog("", ex.getMessage());
								}
							}
						};
						okAction.iconResourceId = R.drawable.icon_action_accept_white;

						actionList.add(okAction);
					}
					return actionList;
				} else if (ServiceScheduleDetailsFragment.class.equals(currentFragment.getClass())) {
					List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();

					FragmentSimpleAction addItemAction = new FragmentSimpleAction();
					addItemAction.iconResourceId = R.drawable.icon_action_add_white;
					addItemAction.listener = new OnFragmentSimpleActionClickedListener()
					{

						@Override
						public void onClicked(ImageView actionImageView) {

							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							String[] items = {"Product", "Service", "Bundle"};
							builder.setTitle("Add Item").setItems(items, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The dialog index 0, 1 or 2 follows the Product, Service and
									// Bundle order above. It is stored for the title and passed to
									// the search as its mode.
									_lineItemSearchMode = which;
									Bundle searchBundle = new Bundle();
									searchBundle.putInt("com.bradetia.ServiceBridge.lineitem.LineItemSearchFragment.ARG_MODE", which);
									beginTransaction();
									pushDetailsState(new FragmentState(LineItemSearchFragment.class, null, searchBundle));
									commitTransaction();
								}
							});

							builder.show();
						}
					};

					actionList.add(addItemAction);

					return actionList;
				}				
			}

			if (LineItemFragment.class.equals(fragmentClass)) {
				List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;

				cancelAction.listener = new OnFragmentSimpleActionClickedListener() {
					@Override
					public void onClicked(ImageView actionImageView) {
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener() {
					@Override
					public void onClicked(ImageView actionImageView) {
						LineItemFragment fragment = (LineItemFragment) getFragmentForState(detailState);

						// The shared _item is changed before the tax check, so a refused save
						// leaves these edits on it while the form stays open.
						LineItemFragment._item.setPrice(fragment.getPrice());
						LineItemFragment._item.setQuantity(fragment.getQuantity());
						LineItemFragment._item.setDescription(fragment.getDescription());

						TaxCode taxCode = fragment.getGlobalTaxCode();

						if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1) {
							EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
									EquipmentItem.getSelectByIdSQL(LineItemFragment._item.getEquipmentItemId()), EquipmentItem.class);

							// When the device's tax model type is 1 and the asset's schedule tax
							// calculation type is anything but 2, a line with no tax code is
							// refused with a message and nothing is saved.
							if ((equipmentItem.ServiceSchedule.getTaxCalculationType() != 2) && (taxCode == null)) {
								new AlertDialog.Builder(getActivity()).setMessage("Item must have a tax selected").setPositiveButton("ok", null)
										.show();
								return;
							}
						}

						if (taxCode != null) {
							LineItemFragment._item.setTaxCodeId(taxCode.getTaxCodeId());
							// BigDecimal.valueOf goes through the double's shortest decimal
							// string, so a rate of 0.07 becomes exactly 0.07 rather than the long
							// binary expansion new BigDecimal(double) would give.
							LineItemFragment._item.setTaxRate(BigDecimal.valueOf(taxCode.getTaxRate()));
						}

						// Whether the line has an entity id decides between add and update.
						if (LineItemFragment._item.getDBEntityId() == null) {
							AppGlobal.getInstance().GC.getDBHelper().addServiceScheduleLine(LineItemFragment._item, null);
						} else {
							AppGlobal.getInstance().GC.getDBHelper().updateServiceScheduleLine(LineItemFragment._item);
						}

						beginTransaction();
						// Tested after the save: a null entity id adds a second pop. For a line
						// started from search the stack is asset tab, search, then form, while an
						// edit opened from the asset tab has only the form on top.
						if (LineItemFragment._item.getDBEntityId() == null) {
							popDetail();
						}
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(acceptAction);

				return actionList;
			}

			if (KitInstanceFragment.class.equals(fragmentClass)) {
				List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();

				FragmentSimpleAction cancelAction = new FragmentSimpleAction();
				cancelAction.iconResourceId = R.drawable.icon_action_cancel_white;

				cancelAction.listener = new OnFragmentSimpleActionClickedListener() {
					@Override
					public void onClicked(ImageView actionImageView) {
						beginTransaction();
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(cancelAction);

				FragmentSimpleAction acceptAction = new FragmentSimpleAction();
				acceptAction.iconResourceId = R.drawable.icon_action_accept_white;

				acceptAction.listener = new OnFragmentSimpleActionClickedListener() {
					@Override
					public void onClicked(ImageView actionImageView) {
						KitInstanceFragment fragment = (KitInstanceFragment) getFragmentForState(detailState);

						ServiceScheduleKitInstance kitInstance;
						// A nonzero _newKitId builds a fresh instance from the kit for the
						// selected asset. Zero loads the instance chosen for editing.
						if(_newKitId != 0)
						{
							kitInstance = ServiceScheduleKitInstance.fromKit(AppGlobal.getInstance().GC.getDBHelper().dbService()
									.getEntityDB(Kit.getSelectSQL(_newKitId), Kit.class));

							EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
									EquipmentItem.getSelectByEntityId(_selectedEquipmentItemEntityId), EquipmentItem.class);
							kitInstance.setEquipmentItemId(equipmentItem.getOSEquipID());
						}
						else
						{
							kitInstance = AppGlobal.getInstance().GC.getDBHelper().dbService()
								.getEntityDB(ServiceScheduleKitInstance.getSelectByEntityId(_selectedKitInstanceEntityId), ServiceScheduleKitInstance.class);
						}
						// The previous quantity is captured before the form's quantity is applied,
						// because the save needs both.
						BigDecimal oldKitQuantity = kitInstance.getQuantity();

						// The form reports INVALID_QUANTITY when the quantity cannot be used. The
						// prompt appears before anything on the instance is changed.
						if (fragment.getQuantity() == KitInstanceFragment.INVALID_QUANTITY) {
							new AlertDialog.Builder(getActivity()).setMessage("Please enter quantity").setPositiveButton("ok", null).show();
							return;
						}

						kitInstance.setQuantity(fragment.getQuantity());
						kitInstance.setDescription(fragment.getDescription());

						// Every kit link needs a tax code, so a single null entry blocks the save.
						// An empty map passes this check.
						for (TaxCode taxCode : fragment.getKitLinkIdToTaxMap().values()) {
							if (taxCode == null) {
								new AlertDialog.Builder(getActivity()).setMessage("All items must have a tax selected").setPositiveButton("ok",
										null).show();
								return;
							}
						}

						AppGlobal.getInstance().GC.getDBHelper().saveServiceScheduleKitInstance(kitInstance, oldKitQuantity, fragment.getKitLinkIdToTaxMap());

						beginTransaction();
						// The pops follow the same rule as line items: a null entity id after
						// saving adds a second pop.
						if (kitInstance.getDBEntityId() == null) {
							popDetail();
						}
						popDetail();
						commitTransaction();
					}
				};

				actionList.add(acceptAction);

				return actionList;
			}

			if(CustomerTabFragment.class.equals(fragmentClass))
			{
				// Only the job lists and the equipment list get actions. Any other tab, or a tab
				// fragment not created yet, falls through to null.
				CustomerTabFragment tabFragment = (CustomerTabFragment) getFragmentForState(detailState);
				if (tabFragment != null)
				{
					final Fragment currentFragment = tabFragment.getCurrentTabFragment();

					if (currentFragment != null && (JobListFragment.class.equals(currentFragment.getClass()) || NewJobListFragment.class.isAssignableFrom(currentFragment.getClass())))
					{
						// A holder is injected to reach JobListSettings. The icon follows the
						// compact setting, and a click toggles the setting and swaps the icon in
						// place without rebuilding the action list.
						final JobListSettingsHolder jobListSettingsHolder = new JobListSettingsHolder();
						((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(jobListSettingsHolder);
						boolean isCompactViewStyle = jobListSettingsHolder.jobListSettings.useCompactViewStyle();

						FragmentSimpleAction expandCollapseAction = new FragmentSimpleAction();
						expandCollapseAction.iconResourceId = isCompactViewStyle ? R.drawable.icon_expand : R.drawable.icon_collapse;
						expandCollapseAction.listener = new OnFragmentSimpleActionClickedListener()
						{
							@Override
							public void onClicked(ImageView actionImageView)
							{
								jobListSettingsHolder.jobListSettings.toggleViewStyle();
								boolean isCompactViewStyle = jobListSettingsHolder.jobListSettings.useCompactViewStyle();
								actionImageView.setImageResource(isCompactViewStyle ? R.drawable.icon_expand : R.drawable.icon_collapse);
							}
						};
						List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();
						actionList.add(expandCollapseAction);

						// Separate add buttons appear for the work order list and the estimate
						// list. They differ only in the flag passed to onCreateNewJob.
						if(tabFragment.isShowingWOList())
						{
							FragmentSimpleAction addJobAction = new FragmentSimpleAction();
							addJobAction.iconResourceId = R.drawable.icon_action_add_white;
							addJobAction.listener = new OnFragmentSimpleActionClickedListener()
							{
								@Override
								public void onClicked(ImageView actionImageView)
								{
									onCreateNewJob(false);
								}
							};
							actionList.add(addJobAction);
						}

						if(tabFragment.isShowingEstimateList()) {
							FragmentSimpleAction addQuoteAction = new FragmentSimpleAction();
							addQuoteAction.iconResourceId = R.drawable.icon_action_add_white;
							addQuoteAction.listener = new OnFragmentSimpleActionClickedListener()
							{
								@Override
								public void onClicked(ImageView actionImageView)
								{
									onCreateNewJob(true);
								}
							};
							actionList.add(addQuoteAction);
						}

						return actionList;
					}
					else if (currentFragment != null && EquipmentListFragment.class.equals(currentFragment.getClass())) {
							FragmentPopUpAction popUpAction = new FragmentPopUpAction();
							popUpAction.iconResourceId = R.drawable.icon_action_add_white;

							PopUpActionItem searchItem = new PopUpActionItem();
							searchItem.title = "Search";
							// Search stacks asset search over the tab. An asset picked there is
							// moved to this customer and location.
							searchItem.listener = () -> {
								beginTransaction();
								pushDetailsState(new FragmentState(EquipmentSearchFragment.class));
								commitTransaction();
							};

							popUpAction.items.add(searchItem);

							PopUpActionItem createItem = new PopUpActionItem();
							createItem.title = "Create";
							createItem.listener = () -> {
								Bundle bundle = new Bundle();
								// Create opens an empty asset tab for the pane's current customer
								// and location.
								bundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
								bundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_LOCATION_ID", _selectedLocationId);

								beginTransaction();
								pushDetailsState(new FragmentState(EquipmentItemTabFragment.class, null, bundle));
								commitTransaction();
							};

							popUpAction.items.add(createItem);

							List<FragmentBaseAction> actionList = new ArrayList<>();
							actionList.add(popUpAction);

							return actionList;
						}
				}
			}
		}

		return null;
	}

	/**
	 * Builds a draft job in the global tempCreatedJob from the selected customer, the selected
	 * location and the customer's first contact. It then fetches the location's summary template
	 * off the main thread. On completion it fills the summary and price group, sets preference
	 * flags, and either shows the job state or finishes this one. Both customer and location must
	 * exist, since their fields are read without a null check.
	 */
	private void onCreateNewJob(final boolean showNewEstimate)
	{
		GlobalController gc = AppGlobal.getInstance().GC;

		Job job = new Job(true);

		// Stored globally first, so the completion listener and the job screen both work on this
		// same object.
		gc.tempCreatedJob = job;
		// 7 - estimate, 5 - work order
		gc.tempCreatedJob.initiateBlank(showNewEstimate ? EnumSB.JobsFilter.EstimateDrafts : EnumSB.JobsFilter.WorkOrderDrafts);

		final Customer customer = _customerRepository.getById(_selectedCustomerId);
		job.setCustomerInfo(customer);
		final Location location = _locationRepository.getById(_selectedLocationId);
		// Location id, name and address fields are copied one by one. Coordinates are copied only
		// when the location has them.
		job.setLocationId(location.getId());
		job.setLocationName(location.getName());
		job.setAddress1(location.getAddress1());
		job.setAddress2(location.getAddress2());
		job.setCity(location.getCity());
		job.setPostalCode(location.getZipCode());
		job.setStateOrProvince(location.getState());

		if (location.getCoordinates() != null) {
			job.setLatitude(location.getCoordinates().getLatitude());
			job.setLongitude(location.getCoordinates().getLongitude());
		}

		// Tax rate 1 is set when the backend check is false or the customer is taxable. It is the
		// location tax code's rate, or 0 when the location has no code or the code is not found.
		// For example, a found code with rate 8.25 gives 8.25. Otherwise the rate stays as
		// initiateBlank left it.
		if (!AppGlobal.getInstance().GC.IsBackendSB360() || customer.isTaxable()) {
			double taxRate = 0;
			if (location.getTaxCodeId() != null) {
				TaxCode taxCode = AppGlobal.getInstance().GC.findTaxCode(location.getTaxCodeId());
				if (taxCode != null) {
					taxRate = taxCode.getTaxRate();
				}
			}
			job.setTaxRate1(taxRate);
		}

		List<Contact> contacts = _contactRepository.getByCustomerId(location.getCustomerId());
		// The first contact returned for the location's customer becomes the job contact. With no
		// contacts, these fields are left unset.
		if (contacts.size() > 0) {
			Contact contact = contacts.get(0);

			job.setContactId(contact.getId());
			job.setMobileNumber(contact.getMobile());
			job.setPhoneNumber(contact.getPhone());
			job.setFaxNumber(contact.getFax());
			job.setEmail(contact.getEmail());
			job.setContactName(ContactKt.getFullName(contact));
		}

		showProgressDialog("Retrieving location information");
		// The summary callable runs on AsyncTask's shared thread pool. Its Task's listener is
		// added without an executor, so it runs on the main thread, where it hides the progress
		// dialog.
		Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR,
			new Job.SummaryTemplateCallable(AppGlobal.getInstance().GC.tempCreatedJob.getLocationId())).addOnCompleteListener
			(new OnCompleteListener<String>() {
				@Override
				public void onComplete(@NonNull Task<String> summarytask)
				{
					hideProgressDialog();
					// A failed task counts as an empty template, so the summary is left as it was.
					String templatesummary = summarytask.isSuccessful() ? summarytask.getResult() : "";

					if (StringHelper.isNotEmpty(templatesummary))
					{
						AppGlobal.getInstance().GC.tempCreatedJob.setSummary(templatesummary);
						AppGlobal.getInstance().GC.tempCreatedJob.setSummaryEditedByUser(false);
					}

					try {
						JobPartPricingGroupService jobPartPricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
						if (jobPartPricingGroupService.isPriceGroupsEnabled()) {
							// Price group precedence: the location's group when positive, else the
							// customer's when positive, else the group of the zone mapped from the
							// location's zip code. For example, a null location group with
							// customer group 4 gives 4. With no zone match, the job keeps no
							// group.
							if (location.getPricingGroupId() != null && location.getPricingGroupId() > 0) {
								job.setPriceGroupId(location.getPricingGroupId());
							} else if (customer != null && customer.getPricingGroupId() != null && customer.getPricingGroupId() > 0) {
								job.setPriceGroupId(customer.getPricingGroupId());
							} else {
								String postalCode = location.getZipCode();

								ZipCodeZone zoneForZipCode = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(
										ZipCodeZone.getByZipCodeSQL(postalCode), ZipCodeZone.class);
								if (zoneForZipCode != null) {
									long zoneId = zoneForZipCode.getZoneID();

									Zone zone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zoneId),
											Zone.class);
									if (zone != null) {
										job.setPriceGroupId(zone.getPriceGroupId());
									}
								}
							}
						}
					} catch (Exception ex) {
						// Any price group failure is only printed, and the job still opens without
						// a group.
						ex.printStackTrace();
					}

					// Written before the branch below, so both branches see the same preferences.
					AppGlobal.getInstance().GC.putPrfBoolean("VS_JOB_SHOW_NEW", true);
					AppGlobal.getInstance().GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", showNewEstimate);
					AppGlobal.getInstance().GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);
					AppGlobal.getInstance().GC.putPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", 0);
					AppGlobal.getInstance().GC.clearJobLocationGenDocsCache();
					AppGlobal.getInstance().GC.putSelectedJobId(0);

					// Depending on this global check, either the job state is shown now, or a
					// static flag is raised and this state finishes.
					if (!AppGlobal.getInstance().GC.TM()) {
						AppGlobal.getInstance().controlJobViews();

						// The static dontUpdateHistory flag is forced true only for the showState
						// call and then restored, so whatever value other code set is kept.
						boolean dontHistory = GlobalController.dontUpdateHistory;
						GlobalController.dontUpdateHistory = true;

						AppGlobal.getInstance().GC.showState(GlobalController.STATE_JOB_J);

						GlobalController.dontUpdateHistory = dontHistory;
					} else {
						GlobalController.magicNewJob = true;

						finish();
					}
				}
			});
	}

	/**
	 * Customer search gets a create action. Location search gets an add-location action unless the
	 * selected customer is a national account, in which case its list is empty. Any other master
	 * screen gives null.
	 */
	@Override
	public List<FragmentBaseAction> getMasterFragmentActions()
	{
		if(getTopMasterState().getFragmentClass().equals(CustomerSearchFragment.class))
		{
			List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();

			FragmentSimpleAction addCustomerAction = new FragmentSimpleAction();
			addCustomerAction.iconResourceId = R.drawable.icon_action_add_white;
			addCustomerAction.connectDescriptionId = R.string.content_description_create_customer;
			addCustomerAction.listener = new OnFragmentSimpleActionClickedListener()
			{
				@Override
				public void onClicked(ImageView actionImageView)
				{
					beginTransaction();
					// Details are cleared so the create form replaces whatever was open.
					clearDetails();
					pushDetailsState(new FragmentState(CustomerCreateFragment.class));
					commitTransaction();
				}
			};

			actionList.add(addCustomerAction);
			return actionList;
		}

		if(getTopMasterState().getFragmentClass().equals(LocationSearchFragment.class))
		{
			List<FragmentBaseAction> actionList = new ArrayList<FragmentBaseAction>();

			if(!_isSelectedCustomerNationalAccount)
			{
				FragmentSimpleAction addLocationAction = new FragmentSimpleAction();
				addLocationAction.iconResourceId = R.drawable.icon_action_add_white;
				addLocationAction.connectDescriptionId = R.string.content_description_create_location;
				addLocationAction.listener = new OnFragmentSimpleActionClickedListener()
				{
					@Override
					public void onClicked(ImageView actionImageView)
					{
						// Sets the New Location title. The bundle holds only a customer id, which
						// the accept action reads as a new location that then becomes selected.
						_isCreatingLocation = true;
						beginTransaction();
						clearDetails();

						Bundle bundle = new Bundle();
						bundle.putLong("ARG_KEY_CUSTOMER_ID", _selectedCustomerId);
						pushDetailsState(new FragmentState(LocationEditFragment.class, null, bundle));
						commitTransaction();
					}
				};

				actionList.add(addLocationAction);
			}

			return actionList;
		}

		return null;
	}

	@Override
	public List<FragmentBaseAction> getTopFragmentActions()
	{
		// Whenever the detail stack has any state, its actions are used, even when they come back
		// null.
		if(getDetailHistorySize() > 0)
		{
			return getDetailFragmentActions();
		}
		else
		{
			return getMasterFragmentActions();
		}
	}

	/**
	 * Unwinds the detail stack first, then the master stack. It returns false only when a single
	 * master state is left, which leaves the back press to the caller. Leaving a search screen
	 * that a mode flag was set for clears that flag, so the next bind of that search gets its
	 * default listener.
	 */
	@Override
	public boolean onBackPressed()
	{
		if(getDetailHistorySize() > 0)
		{
			// Read before anything is popped, because the checks below compare against the screen
			// being removed.
			Class<?> fragmentToRemoveClass = getTopDetailState().getFragmentClass();
			boolean popDetail = true;

			// Edited notes are not popped at once: a dialog offers saving first, and either answer
			// pops afterwards. When the notes fragment instance does not exist, nothing is popped.
			if (NotesFragment.class.isAssignableFrom(fragmentToRemoveClass)) {
				final Fragment fragment = getFragmentForState(getTopDetailState());

				if (fragment != null) {
					NotesFragment notesFragment = (NotesFragment) fragment;
					popDetail = notesFragment.isCurrentNoteEdited() ? false : true;

					// With no listener attached, an edited note keeps the screen open and no
					// question is asked.
					if (!popDetail && _listener != null) {
						_listener.showDialog("Notes Not Saved", "Save edited notes?", new Runnable() {
							@Override
							public void run() {
								if (fragment instanceof CustomerNotesFragment) {
									CeoCustomerNotes customerNotes = (CeoCustomerNotes) ((NotesFragment) fragment).getNotes();
									AppGlobal.getInstance().GC.getDBHelper().saveJobCustomerNotes(customerNotes);
									((NotesFragment) fragment).undoCurrentNote();
									customerNotes.setMainNotes(customerNotes.getMainNotes(), true);
									customerNotes.setPrivateNotes(customerNotes.getPrivateNotes(), true);
									AppGlobal.getInstance().GC.recash_CustomerNotesCash();
								}

								if (fragment instanceof CustomerLocationNotesFragment) {
									CeoLocationNotes locationNotes = (CeoLocationNotes) ((NotesFragment) fragment).getNotes();
									AppGlobal.getInstance().GC.getDBHelper().saveJobLocationNotes(locationNotes);
									((NotesFragment) fragment).undoCurrentNote();
									locationNotes.setMainNotes(locationNotes.getMainNotes(), true);
									locationNotes.setPrivateNotes(locationNotes.getPrivateNotes(), true);
									AppGlobal.getInstance().GC.recash_LocationNotesCash();
								}

								beginTransaction();
								popDetail();

								if (CustomerTabFragment.class.equals(fragmentToRemoveClass)) {
									_selectedLocationId = 0;
								}

								commitTransaction();
							}
						}, new Runnable() {
							@Override
							public void run() {
								beginTransaction();
								popDetail();

								if (CustomerTabFragment.class.equals(fragmentToRemoveClass)) {
									_selectedLocationId = 0;
								}

								commitTransaction();
							}
						});
					}
				} else {
					popDetail = false;
				}
			}

			// reset selection flags when leaving the screens they were set for
			if(_selectCustomerForEquipment && fragmentToRemoveClass.equals(CustomerSearchFragment.class))
			{
				_selectCustomerForEquipment = false;
				_selectLocationForEquipment = false;
			}
			else if(_selectLocationForEquipment && !_selectCustomerForEquipment && fragmentToRemoveClass.equals(LocationSearchFragment.class))
			{
				// When a customer pick is active, leaving its location search keeps both asset
				// flags, because the customer search beneath it is still part of the chain.
				_selectLocationForEquipment = false;
			}
			if((_selectLocationForCustomerDefaultService || _selectLocationForCustomerBilling) && fragmentToRemoveClass.equals(LocationSearchFragment.class))
			{
				// Backing out of a location search opened for a customer field ends that pick, so
				// both field flags clear.
				_selectLocationForCustomerDefaultService = false;
				_selectLocationForCustomerBilling = false;
			}

			if (popDetail) {
				beginTransaction();
				popDetail();

				if (CustomerTabFragment.class.equals(fragmentToRemoveClass)) {
					// Leaving a customer tab resets the selected location to 0.
					_selectedLocationId = 0;
				}

				commitTransaction();
			}

			// Returns true whenever a detail exists, even when a dialog delays the pop or nothing
			// is popped.
			return true;
		}
		else if(getMasterHistorySize() > 1)
		{
			beginTransaction();
			// popMaster reports which class it removed. Leaving a location list resets the
			// selected customer to 0 on the way back to customer search.
			Class<?> poppedFragmentClass = popMaster();
			if(LocationSearchFragment.class.equals(poppedFragmentClass))
			{
				_selectedCustomerId = 0;
			}
			commitTransaction();

			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onClear()
	{
		// Base cleanup runs first, then the id-change subscriptions are disposed so the streams no
		// longer reach this state.
		super.onClear();
		_subscriptions.dispose();
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		// Reads the fields after the base State's data, in exactly the order writeToParcel writes
		// them, so a new field must go at the same position in both.
		// _isSelectedCustomerNationalAccount is not stored, so it is false after a restore.
		super.readFromParcel(in);
		_selectedCustomerId = in.readLong();
		_selectedLocationId = in.readLong();
		_isCreatingLocation = in.readInt() != 0;
		_isCreatingContact = in.readInt() != 0;
		// These three flags were written as single bytes, so they must be read with readByte. The
		// other booleans travel as ints.
		_selectCustomerForEquipment = in.readByte() == 1;
		_selectLocationForEquipment = in.readByte() == 1;
		_selectContactForEquipment = in.readByte() == 1;
		_selectedEquipmentItemEntityId = in.readLong();
		_selectedCustomerIdForEquipmentItem = in.readLong();
		_selectedLocationIdForEquipmentItem = in.readLong();
		_lineItemSearchMode = in.readInt();
		_newKitId = in.readLong();
		_selectedKitInstanceEntityId = in.readLong();
		_selectLocationForCustomerDefaultService = in.readInt() != 0;
		_selectLocationForCustomerBilling = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Base State data goes first, and the field order below must mirror readFromParcel one to
		// one.
		super.writeToParcel(dest, flags);

		dest.writeLong(_selectedCustomerId);
		dest.writeLong(_selectedLocationId);
		dest.writeInt(_isCreatingLocation ? 1 : 0);
		dest.writeInt(_isCreatingContact ? 1 : 0);
		dest.writeByte((byte) (_selectCustomerForEquipment ? 1 : 0));
		dest.writeByte((byte) (_selectLocationForEquipment ? 1 : 0));
		dest.writeByte((byte) (_selectContactForEquipment ? 1 : 0));
		dest.writeLong(_selectedEquipmentItemEntityId);
		dest.writeLong(_selectedCustomerIdForEquipmentItem);
		dest.writeLong(_selectedLocationIdForEquipmentItem);
		dest.writeInt(_lineItemSearchMode);
		dest.writeLong(_newKitId);
		dest.writeLong(_selectedKitInstanceEntityId);
		dest.writeInt(_selectLocationForCustomerDefaultService ? 1 : 0);
		dest.writeInt(_selectLocationForCustomerBilling ? 1 : 0);
	}

	/**
	 * Injection target that lets the customer tab's job actions reach JobListSettings. It is
	 * static, so it can be created without a CustomerSelection instance.
	 */
	public static class JobListSettingsHolder {
		@Inject
		public JobListSettings jobListSettings;
	}
}
