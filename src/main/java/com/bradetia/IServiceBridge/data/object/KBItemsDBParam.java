/*
 * Builds the SQL that reads displayed knowledge-base items sorted by name. By default it filters
 * on one item id and type; setItemIds switches to an IN list, and only in that mode does
 * setOnlyReminders add a reminder condition.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.KBItem;

public class KBItemsDBParam {
    private long id=-1;
    private int type=0;
    private boolean onlyReminders;
    private String ItemIds;
    private boolean byItemIds = false;
    public String getSelectSQL() {
        String sql="SELECT *"+" FROM " + KBItem.DB_TABLE_NAME;
        // ItemIds is inserted unchanged inside IN (...), so it has to be a comma-separated list
        // such as 3,8,12. In the single-id branch, onlyReminders is ignored.
        sql+=" " + (!byItemIds ? (" WHERE "+ KBItem.col_Display.name + "=1  AND " + KBItem.col_ItemId.name + "=" + getId() + " AND " + KBItem.col_ItemType.name + "=" + getType()) : (" WHERE "+ KBItem.col_Display.name + "=1  AND " + KBItem.col_ItemId.name + " in (" + getItemIds() + ")"+(isOnlyReminders()? " AND " + KBItem.col_Reminder.name+"=1":"")))  + " ";
        sql+=" ORDER BY "+KBItem.col_Name.name;
        return sql;
    }

    public long getId() {
        return id;
    }

    public String getItemIds() {
        return ItemIds;
    }

    public int getType() {
        return type;
    }

    public boolean isOnlyReminders() {
        return onlyReminders;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemIds(String itemIds) {
        ItemIds = itemIds;
        byItemIds = true;
    }

    public void setOnlyReminders(boolean onlyReminders) {
        this.onlyReminders = onlyReminders;
    }

    public void setType(int type) {
        this.type = type;
    }

}
