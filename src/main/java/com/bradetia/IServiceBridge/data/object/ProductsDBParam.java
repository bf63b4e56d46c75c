/*
 * Builds a product SELECT statement from optional search settings. The setters store values, and
 * for id, kit id and kit id list they also raise public flags. getSelectSQL reads all of these at
 * once and joins products to kit items, so the flags decide both the join condition and which
 * WHERE clause survives. Only one WHERE clause is kept: later checks replace earlier ones, so
 * filter loses to serial, serial loses to id, and id loses to the kit settings.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.KitItem;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.StringHelper;

public class ProductsDBParam{
    private String filter = "";
    private String orderBy = null;
    private String serial = "";
    /**
     * Set through setExactSerial; when non-empty it beats serial and filter with a
     * case-insensitive equality on the serial column only.
     */
    private String _exactSerial;
    private int id = -1;
    public boolean idSet = false;
    private int kitId = -1;
    public boolean kitIdSet = false;
    private String kitIds = "-1";
    public boolean kitIdsSet = false;

    public String getFilter() {
        return filter;
    }

    /**
     * Falls back to the serial when the filter is blank or whitespace; with filter "" and serial
     * "A1" it returns "A1".
     */
    public String getFilterOrSerial() {
        return StringUtilis.strIsEmptyOrWhiteSpace(getFilter()) ? getSerial() : getFilter();
    }

    public int getId() {
        return id;
    }

    public int getKitId() {
        return kitId;
    }

    public String getKitIds() {
        return kitIds;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Calling this rewrites the filter field, turning quote characters into spaces, so getFilter
     * returns the cleaned text afterwards. Kit columns come from a LEFT JOIN and are NULL for
     * products without a matching kit row.
     */
    public String getSelectSQL() {
        String selectSQL =
                "SELECT p.* " +
                ",ki." + KitItem.col_qtyPerKit.name +
                ",ki." + KitItem.col_kitPrice.name +
                ",ki." + KitItem.col_kitLinkID.name +
                ",ki." + KitItem.col_kitID.name +
                " FROM " +
                Product.DB_TABLE_NAME + " p " +
                " LEFT JOIN " + KitItem.DB_TABLE_NAME + " ki  on ki." + KitItem.col_productID.name+"=p."+Product.col_ID.name;
        // Without a kit filter the join matches no kit rows
        selectSQL += (kitIdSet || kitIdsSet ? "" : " and p." + Product.col_ID.name+ "=-999");
        selectSQL += "";
        String whereSql = "";
        if (!StringUtilis.strIsEmpty(getFilter())) {
            // Quotes are blanked rather than escaped because the filter goes inside a
            // double-quoted LIKE pattern; "it's" is searched as "it s".
            filter = filter.replace('"', ' ');
            filter = filter.replace('\'', ' ');
            whereSql =
                    " WHERE (" + Product.col_serialNumber.name + " LIKE \"%"+getFilter()+"%\" COLLATE NOCASE" +
                            " OR " + Product.col_itemName.name + " LIKE \"%"+getFilter()+"%\" COLLATE NOCASE)";
        }
        if (StringHelper.isNotEmpty(_exactSerial)) {
            // Single quotes are doubled for the single-quoted literal, so O'Neil becomes
            // 'O''Neil'.
            whereSql = " WHERE "+Product.col_serialNumber.name+"='" + _exactSerial.replace("'", "''") + "' COLLATE NOCASE";
        } else if (!StringUtilis.strIsEmptyOrWhiteSpace(getSerial())) {
            // Double quotes are doubled here instead, since this value sits in a double-quoted
            // literal; a"b becomes "a""b". The value must equal the serial or the item name
            // exactly, ignoring case.
            String serialValue = getSerial().replace("\"", "\"\"");
            whereSql = " WHERE " + Product.col_serialNumber.name + " = \"" + serialValue + "\" COLLATE NOCASE" +
                    " OR " + Product.col_itemName.name + " = \"" + serialValue + "\" COLLATE NOCASE";
        }
        // Each flag check replaces whereSql outright: with setFilter("abc") and setId(5) only the
        // id condition remains, and kitIds, checked last, overrides everything.
        if (idSet)
            whereSql = " WHERE (" + Product.col_ID.name + " =" + getId() + ")";
        if (kitIdSet)
            whereSql = " WHERE (ki." + KitItem.col_kitID.name + "=" + getKitId() + ")";
        if (kitIdsSet)
            whereSql = " WHERE (ki." + KitItem.col_kitID.name + " IN (" + getKitIds() + ") )";
        // orderBy is raw SQL text; null or empty leaves the result unsorted, and a single column
        // name gets a case-insensitive sort.
        String sort = (!StringUtilis.strIsEmpty(orderBy) ? " ORDER BY " + orderBy + " COLLATE NOCASE" : "");
        selectSQL += " " + whereSql + " " + sort;
        return selectSQL;
    }

    public String getSerial() {
        return serial;
    }

    public void setExactSerial(String serial) {
        _exactSerial = serial;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setId(int value) {
        id = value;
        idSet = true;
    }

    public void setKitId(int value) {
        kitId = value;
        kitIdSet = true;
    }

    public void setKitIds(String value) {
        kitIds = value;
        kitIdsSet = true;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setSerial(String value) {
        serial = value;
    }
}
