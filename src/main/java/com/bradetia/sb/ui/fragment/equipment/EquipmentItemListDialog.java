/*
 * Hosts an equipment list inside a dialog and reports the user's pick to a listener. onCreate
 * copies the dialog's arguments into fields, and onViewCreated passes them on under the child
 * EquipmentListFragment's own keys. That child fragment is placed in the layout's fragment spot. A
 * click on a list item and a click on the separate no-item button both dismiss the dialog and then
 * hand an entity id to the listener from setListener. The listener field is not part of saved
 * state, so after the dialog is recreated it stays null until setListener is called again.
 */
package com.bradetia.sb.ui.fragment.equipment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.FragmentFactory;

public class EquipmentItemListDialog extends AppCompatDialogFragment {
  /**
   * Argument keys read in onCreate; each one is optional, and a missing key leaves its field at
   * the Java default (0, false or null).
   */
  public final static String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOCATION_ID";
  public final static String ARG_KEY_EQUIPMENT_ID_TO_IGNORE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_EQUIPMENT_ID_TO_IGNORE";
  public final static String ARG_KEY_SELECT_PARENT_MODE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_SELECT_PARENT_MODE";
  public final static String ARG_KEY_DIALOG_TITLE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_DIALOG_TITLE";
  public final static String ARG_KEY_NO_ITEM_TITLE = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_NO_ITEM_TITLE";
  public final static String ARG_KEY_LOAD_ADDITIONAL_ID = "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOAD_ADDITIONAL_ID";

  /**
   * Sent to the listener by the no-item button, so a receiver can tell "nothing chosen" apart from
   * a list selection.
   */
  public static long NO_PARENT_ENTITY_ID = -1;

  /**
   * Zero means no location or ignored item; onViewCreated forwards these two ids only when they
   * are nonzero.
   */
  private long _locationId;
  private long _equipmentIdToIgnore;
  private boolean _selectParentMode;
  private String _dialogTitle;
  private String _noItemTitle;
  private EquipmentItemListDialogListener _listener;
  /**
   * Boxed so that an absent argument (null) differs from every supplied id, including 0.
   */
  private Long _loadAdditionalId;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle argsBundle = getArguments();
    if (argsBundle != null) {
      if (argsBundle.containsKey(ARG_KEY_LOCATION_ID)) {
        _locationId = argsBundle.getLong(ARG_KEY_LOCATION_ID);
      }
      if (argsBundle.containsKey(ARG_KEY_EQUIPMENT_ID_TO_IGNORE)) {
        _equipmentIdToIgnore = argsBundle.getLong(ARG_KEY_EQUIPMENT_ID_TO_IGNORE);
      }
      if (argsBundle.containsKey(ARG_KEY_SELECT_PARENT_MODE)) {
        _selectParentMode = argsBundle.getBoolean(ARG_KEY_SELECT_PARENT_MODE);
      }
      if (argsBundle.containsKey(ARG_KEY_DIALOG_TITLE)) {
        _dialogTitle = argsBundle.getString(ARG_KEY_DIALOG_TITLE);
      }
      if (argsBundle.containsKey(ARG_KEY_NO_ITEM_TITLE)) {
        _noItemTitle = argsBundle.getString(ARG_KEY_NO_ITEM_TITLE);
      }
      if (argsBundle.containsKey(ARG_KEY_LOAD_ADDITIONAL_ID)) {
        _loadAdditionalId = argsBundle.getLong(ARG_KEY_LOAD_ADDITIONAL_ID);
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_fragment_equipment_item_list, container, false);
    // Uses the fixed title "Assets" when no title argument was given.
    getDialog().setTitle(_dialogTitle != null ? _dialogTitle : "Assets");
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Re-keys only the values that were actually set, so the child fragment sees the same
    // absent/present state as this dialog.
    Bundle argsBundle = new Bundle();
    if (_locationId != 0) {
      argsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_LOCATION_ID", _locationId);
    }
    if (_equipmentIdToIgnore != 0) {
      argsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_EQUIPMENT_ID_TO_IGNORE", _equipmentIdToIgnore);
    }
    if (_selectParentMode) {
      argsBundle.putBoolean("com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_SELECT_PARENT_MODE", true);
    }
    if (_loadAdditionalId != null) {
      argsBundle.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_LOAD_ADDITIONAL_ID", _loadAdditionalId);
    }

    FragmentManager fragmentManager = getChildFragmentManager();
    // After a configuration change the child manager already holds the list fragment, so it is
    // reused instead of building a second one.
    EquipmentListFragment equipmentListFragment = (EquipmentListFragment) fragmentManager.findFragmentById(R.id.equipment_item_list_dialog_fragment_fragment_spot);
    boolean isRestored = equipmentListFragment != null;
    if (!isRestored) {
      equipmentListFragment = FragmentFactory.get().create(EquipmentListFragment.class, null, argsBundle);
    }
    // Set on both the new and the restored path because a restored fragment is a fresh object
    // without this listener.
    equipmentListFragment.setListener(new EquipmentListFragment.EquipmentListFragmentListener() {
      @Override
      public void onItemClicked(long entityId) {
        // The dialog is dismissed before the listener runs, so the listener can open other UI
        // without this dialog still showing.
        dismiss();
        if (_listener != null) {
          _listener.onEquipmentItemSelected(entityId);
        }
      }
    });

    TextView noParentButtonTextView = (TextView) view.findViewById(R.id.equipment_item_list_no_parent_button);
    noParentButtonTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (_listener != null) {
          _listener.onEquipmentItemSelected(NO_PARENT_ENTITY_ID);
        }
      }
    });
    // Without a no-item title argument the button keeps the text from the layout.
    if (_noItemTitle != null) {
      noParentButtonTextView.setText(_noItemTitle);
    }

    // Only a newly created fragment is added; adding a restored one again would put a duplicate
    // into the same spot.
    if (!isRestored) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();

      transaction.add(R.id.equipment_item_list_dialog_fragment_fragment_spot, equipmentListFragment);

      transaction.commit();
    }
  }

  public void setListener(EquipmentItemListDialogListener listener) {
    _listener = listener;
  }

  @Override
  public int getTheme() {
    return R.style.SBDialogTheme;
  }

  public interface EquipmentItemListDialogListener {
    void onEquipmentItemSelected(long entityId);
  }
}
