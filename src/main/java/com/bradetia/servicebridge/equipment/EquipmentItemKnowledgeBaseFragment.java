/*
 * Limits the base knowledge base item list to the items linked to one equipment item, whose entity
 * id comes from the fragment arguments. onCreate stores the id before calling super, so the id is
 * already set if the base class asks for the query during its own creation.
 */
package com.bradetia.servicebridge.equipment;

import android.os.Bundle;

import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.sb.ui.fragment.KnowledgeBaseItemsFragment;

public class EquipmentItemKnowledgeBaseFragment extends KnowledgeBaseItemsFragment {
    public static final String ARG_EQUIPMENT_ITEM_ENTITY_ID =
            "com.bradetia.ServiceBridge.equipment.EquipmentItemKnowledgeBaseFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID";

    private long _assetEntityId;


    @Override
    public String getItemQuery() {
        // With an id of 42 this returns the equipment-item query; with 0, meaning none was
        // supplied, or a negative id it returns null.
        return _assetEntityId > 0 ? KBItem.getSelectByEquipmentItemEntityId(_assetEntityId) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // When the arguments or the key are missing, the id stays at its default of 0, so
        // getItemQuery returns null.
        if (args != null && args.containsKey(ARG_EQUIPMENT_ITEM_ENTITY_ID)) {
            _assetEntityId = args.getLong(ARG_EQUIPMENT_ITEM_ENTITY_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getNoItemsMessage() {
        return "This asset has no attachments";
    }
}
