/*
 * Builds the tab set for one equipment item and relays events from the tab fragments to one outer
 * listener. onCreate reads the arguments and then adds tabs in a fixed order. General is always
 * added. Fields, Knowledge Base, Details and History are added only when an entity id is given and
 * their lookups succeed and return data. All addTab calls come before super.onCreate.
 * onShowFragment attaches listeners to the General and Details fragments as they are shown and
 * forwards their calls to the listener from setListener; it also disables the other tabs while the
 * General form has unsaved changes.
 */
package com.bradetia.sb.ui.fragment.equipment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.EquipmentHistory;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.IconTabControlFragment;
import com.bradetia.sb.ui.fragment.TabFragment;
import com.bradetia.servicebridge.equipment.EquipmentItemHistoryFragment;
import com.bradetia.servicebridge.equipment.EquipmentItemKnowledgeBaseFragment;
import com.bradetia.servicebridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment;

import java.util.Vector;

public class EquipmentItemTabFragment extends TabFragment {
  public final static String ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID";
  public final static String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_LOCATION_ID";
  public final static String ARG_KEY_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_KEY_CUSTOMER_ID";
  public final static String ARG_DETAILS_SHOW_ADD_INSIDE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_DETAILS_SHOW_ADD_INSIDE";
  public final static String ARG_GENERAL_SHOW_ACTIONS = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemTabFragment.ARG_GENERAL_SHOW_ACTIONS";


  /**
   * Null means the argument was absent; without an entity id only the General tab is ever added,
   * because every other tab depends on this id.
   */
  private Long _equipmentItemEntityId = null;
  private Long _locationId = null;
  private Long _customerId = null;
  /**
   * These defaults match the getBoolean fallbacks in onCreate, so they hold whether the arguments
   * are null or just lack the key.
   */
  private boolean _detailsShowAddInside = true;
  private boolean _generalShowActions = false;
  private EquipmentItemTabFragmentListener _listner;

  public EquipmentItemTabFragment() {
    super(R.layout.fragment_tab_bottom_control,  IconTabControlFragment.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Bundle argsBundle = getArguments();
    if (argsBundle != null) {
      if (argsBundle.containsKey(ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID)) {
        _equipmentItemEntityId = argsBundle.getLong(ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID);
      }
      if (argsBundle.containsKey(ARG_KEY_LOCATION_ID)) {
        _locationId = argsBundle.getLong(ARG_KEY_LOCATION_ID);
      }
      if (argsBundle.containsKey(ARG_KEY_CUSTOMER_ID)) {
        _customerId = argsBundle.getLong(ARG_KEY_CUSTOMER_ID);
      }
      // Read with default values instead of a containsKey check, so a missing key gives true for
      // the add-inside flag and false for the actions flag.
      _detailsShowAddInside = argsBundle.getBoolean(ARG_DETAILS_SHOW_ADD_INSIDE, true);
      _generalShowActions = argsBundle.getBoolean(ARG_GENERAL_SHOW_ACTIONS, false);
    }

    // The show-actions flag is always written; location and customer ids are written only when
    // they were supplied.
    Bundle generalFragmentArgsBundle = new Bundle();
    generalFragmentArgsBundle.putBoolean("com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_SHOW_INTEGRATED_ACTIONS", _generalShowActions);
    if (_locationId != null) {
      generalFragmentArgsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_LOCATION_ID", _locationId);
    }
    if (_customerId != null) {
      generalFragmentArgsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_CUSTOMER_ID", _customerId);
    }
    this.addTab("General", EquipmentItemGeneralFragment.class, generalFragmentArgsBundle, R.drawable.icon_tab_general, getString(R.string.asset_tab_fragment_tab_content_description_template, getString(R.string.asset_tab_fragment_content_description_tab_name_general)));
    if(_equipmentItemEntityId != null) {
      generalFragmentArgsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_EQUIPMENT_ENTITY_ID", _equipmentItemEntityId);
    }

    //region Add custom field tab
    if(_equipmentItemEntityId != null) {
      // The tab appears only if the query for custom fields of the type passed to
      // getSelectByTypeSQL returns rows. That query does not use this item's id. Any exception is
      // swallowed and leaves the flag false, which hides the tab.
      boolean isAnyCustomFields = false;
      try {
        isAnyCustomFields = !GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(3),
                CustomField.class, null).isEmpty();
      } catch (Exception e) {
      }
      if (isAnyCustomFields) {
        Bundle customFieldsFragmentArgsBundle = new Bundle();
        generalFragmentArgsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemGeneralFragment.ARG_KEY_EQUIPMENT_ENTITY_ID", _equipmentItemEntityId);
        customFieldsFragmentArgsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentCustomFields.ARG_KEY_EQUIPMENT_ITEM_ENTITY_ID", _equipmentItemEntityId);
        this.addTab("Fields", EquipmentCustomFieldsFragment.class, customFieldsFragmentArgsBundle, R.drawable.icon_tab_custom_fields, getString(R.string.asset_tab_fragment_tab_content_description_template, getString(R.string.asset_tab_fragment_content_description_tab_name_custom_fields)));
      }
    }
    //endregion Add custom field tab

    EquipmentItem equipmentItem = null;
    if(_equipmentItemEntityId != null) {
      try {
        equipmentItem = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByEntityId(_equipmentItemEntityId), EquipmentItem.class);
      } catch (Exception e) {
      }
    }

    //region Add Knowledge Base tab
    if(equipmentItem != null) {
      Vector<KBItem> kbItems = null;
      try {
        kbItems = GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByEquipmentItemEntityId(_equipmentItemEntityId), KBItem.class, null);
      } catch (Exception e) {
      }

      // A null vector (failed query) and an empty one are treated alike: no Knowledge Base tab.
      if(kbItems != null && kbItems.size() > 0) {
        Bundle knowledgeTabFragmentArgs = new Bundle();
        knowledgeTabFragmentArgs.putLong("com.bradetia.ServiceBridge.equipment.EquipmentItemKnowledgeBaseFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID", _equipmentItemEntityId);
        this.addTab("Knowledge Base", EquipmentItemKnowledgeBaseFragment.class, knowledgeTabFragmentArgs, R.drawable.icon_tab_knowledge, getString(R.string.asset_tab_fragment_tab_content_description_template, getString(R.string.asset_tab_fragment_content_description_tab_name_knowledge_base)));
      }
    }
    //endregion Add Knowledge Base tab

    //region Add Service Schedule tab
    if(GC.allowEquipmentFrequencyManagement() && equipmentItem != null && equipmentItem.ServiceSchedule.isEnabled()) {
      Bundle detailsTabArgsBundle = new Bundle();
      detailsTabArgsBundle.putLong("com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID", _equipmentItemEntityId);
      // Carries the add-inside flag through to the schedule details fragment, which is true unless
      // the caller set it to false.
      detailsTabArgsBundle.putBoolean("com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment.ARG_SHOW_ADD_INSIDE", _detailsShowAddInside);
      this.addTab("Details", ServiceScheduleDetailsFragment.class, detailsTabArgsBundle, R.drawable.icon_tab_details, getString(R.string.asset_tab_fragment_tab_content_description_template, getString(R.string.asset_tab_fragment_content_description_tab_name_details)));
    }
    //endregion Add Service Schedule tab

    //region Add Asset history tab
    if(equipmentItem != null && _equipmentItemEntityId != null) {
      Vector<EquipmentHistory> equipmentHistoryVector = null;

      try {
        // History is looked up by the item's getOSEquipID value, while the History fragment itself
        // is given the local entity id.
        equipmentHistoryVector = GC.getDBHelper().dbService().getEnitiesDB(EquipmentHistory.getByEquipmentIdSql(equipmentItem.getOSEquipID()), EquipmentHistory.class, null);
      } catch (Exception e) {
      }
      // As with Knowledge Base, a failed or empty history query adds no History tab.
      if(equipmentHistoryVector != null && equipmentHistoryVector.size() > 0) {
        Bundle detailsTabArgsBundle = new Bundle();
        detailsTabArgsBundle.putLong("com.bradetia.ServiceBridge.equipment.EquipmentItemHistoryFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID", _equipmentItemEntityId);
        this.addTab("History", EquipmentItemHistoryFragment.class, detailsTabArgsBundle, R.drawable.icon_tab_history, getString(R.string.asset_tab_fragment_tab_content_description_template, getString(R.string.asset_tab_fragment_content_description_tab_name_history)));
      }
    }
    //endregion Add Asset history tab

    super.onCreate(savedInstanceState);
  }


  @Override
  public void onShowFragment(Fragment fragment, int position) {
    // Runs each time a tab's fragment is shown, so listeners are attached again and replace any
    // set earlier on the same fragment.
    super.onShowFragment(fragment, position);
    if (fragment instanceof EquipmentItemGeneralFragment) {
      final EquipmentItemGeneralFragment equipemntItemGeneralFragment = (EquipmentItemGeneralFragment) fragment;
      equipemntItemGeneralFragment.setListener(new EquipmentItemGeneralFragment.EquipmentItemGeneralFragmentListener() {
        @Override
        public void onSaveClicked() {
          _listner.onGeneralSaveClicked();
        }

        @Override
        public void onCancelClicked() {
          _listner.onGeneralCancelClicked();
        }

        @Override
        public void onChange() {
          // While General reports unsaved changes the other tabs are disabled. For example, after
          // an edit isChanged() is true, so setTabsEnabled(false) is called; reverting the edit
          // enables them again. notifyTabChanged follows in both cases.
          setTabsEnabled(!equipemntItemGeneralFragment.isChanged());
          notifyTabChanged();
        }

        @Override
        public void onSelectCustomerClicked() {
          _listner.onCustomerSelectClicked();
        }

        @Override
        public void onSelectLocationClicked(long customerId) {
          _listner.onLocationSelectClicked(customerId);
        }

        @Override
        public void onSelectContactClicked(long customerId, long locationId) {
          _listner.onContactSelectClicked(customerId, locationId);
        }
      });
    }

    // The three Details callbacks are forwarded unchanged, with the same entity ids, to the outer
    // listener.
    if (fragment instanceof ServiceScheduleDetailsFragment) {
      ServiceScheduleDetailsFragment serviceScheduleDetailsFragment = (ServiceScheduleDetailsFragment) fragment;
      serviceScheduleDetailsFragment.setListener(new ServiceScheduleDetailsFragment.ServiceScheduleDetailsFragmentListener() {
        @Override
        public void onAddLineItem() {
          _listner.onAddLineItem();
        }

        @Override
        public void onEditLineItem(long entityId) {
          _listner.onEditLineItem(entityId);
        }

        @Override
        public void onEditKitInstance(long entityId) {
          _listner.onEditKitInstance(entityId);
        }
      });
    }
  }

  /**
   * Every forwarding callback calls this listener directly, so it needs to be set before the user
   * acts in the General or Details tab.
   */
  public void setListener(EquipmentItemTabFragmentListener listener) {
    _listner = listener;
  }

  //region Listener

  public interface EquipmentItemTabFragmentListener {
    void onGeneralSaveClicked();

    void onGeneralCancelClicked();

    void onCustomerSelectClicked();

    /**
     * The customer and location ids come from the General fragment's current selection and are
     * passed through as they are.
     */
    void onLocationSelectClicked(long customerId);

    void onContactSelectClicked(long customerId, long locationId);

    /**
     * The line-item and kit callbacks come only from the service schedule Details tab.
     */
    void onAddLineItem();

    void onEditLineItem(long lineItemEntityId);

    void onEditKitInstance(long kitInstanceEntityId);
  }

  //endregion Listener
}
