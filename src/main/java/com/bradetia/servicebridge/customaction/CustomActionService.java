/*
 * Serves custom actions from an in-memory list that is loaded from the CustomAction table on first
 * use and replaced wholesale on save.
 */
package com.bradetia.servicebridge.customaction;

import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CustomActionService implements Service {
  private List<CustomAction> _customActions;

  @Override
  public void setup() {

  }

  /**
   * Returns a fresh list filtered by target. When loading fails, the cache stays null and an empty
   * list comes back, so the next call tries the database again.
   */
  public List<CustomAction> getCustomActions(@CustomAction.Target int target) {
    List<CustomAction> actions = new ArrayList<>();
    if (_customActions == null) {
      try {
        _customActions = AppGlobal.getInstance().GC.getDBHelper()
            .dbService()
            .getEnityList(CustomAction.class, CustomAction.getSelectSql());
      } catch (Exception e) {
        return actions;
      }
    }

    for (CustomAction action : _customActions) {
      if (action.getTarget() == target) {
        actions.add(action);
      }
    }

    return actions;
  }

  /**
   * Deletes every stored row before inserting the new set; the cache takes the caller's list even
   * when the database calls fail.
   */
  public void saveCustomActions(List<CustomAction> customActions) {

    try {
      AppGlobal.getInstance().GC.getDBHelper()
          .dbService()
          .executePlainSQL(CustomAction.getDeleteSql());

      AppGlobal.getInstance().GC.getDBHelper()
          .dbService()
          .saveEntitiesToDB(new Vector<>(customActions), CustomAction.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    _customActions = customActions;
  }
}
