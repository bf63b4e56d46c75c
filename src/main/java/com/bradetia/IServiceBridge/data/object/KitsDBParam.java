/*
 * Builds the SQL SELECT text for reading kits from the local Kit table. Callers set an id, a
 * free-text filter, an exact serial and an ordering, then call getSelectSQL, which picks one WHERE
 * clause from them. A set id wins over both text criteria, and an exact serial wins over the LIKE
 * filter.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.StringHelper;

public class KitsDBParam {
    private String orderBy = null;
    private String filter = "";
    private int id = -1;
    private String _exactSerial;
    /**
     * Becomes true only through setId, so even an explicitly set id of -1 still produces an id
     * clause.
     */
    public boolean idSet = false;

    public String getFilter() {
        return filter;
    }

    public int getId() {
        return id;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getSelectSQL() {
        String sql = "SELECT * FROM " + Kit.DB_TABLE_NAME;
        String where = "";
        String whereFilter = "";

        if (!StringUtilis.strIsEmpty(filter))
        {
            // Double and single quotes in the filter become spaces. The field itself is
            // overwritten, so later calls and getFilter see the stripped value.
            filter = filter.replace('"', ' ');
            filter = filter.replace('\'', ' ');
            whereFilter = " WHERE (" + Kit.col_KitNumber.name + " LIKE \"%" + filter + "%\" COLLATE NOCASE OR "
                + Kit.col_KitName.name + " LIKE \"%" + filter + "%\" COLLATE NOCASE)";
        }

        // Replaces any LIKE clause built above. Single quotes are doubled so the serial stays
        // inside its quoted SQL literal.
        if (StringHelper.isNotEmpty(_exactSerial))
            whereFilter = " WHERE " + Kit.col_KitNumber.name + "='" + _exactSerial.replace("'", "''") + "' COLLATE NOCASE";

        if (idSet)
            where = " WHERE (" + Kit.col_KitID.name + " =" + getId() + ")";
        else
            where = whereFilter;

        String ord = "";
        if (!StringUtilis.strIsEmpty(orderBy))
        {
            ord = " ORDER BY " + orderBy + " COLLATE NOCASE";
        }

        // Parts that are not used leave extra spaces. For example, with nothing set the result is
        // the table select followed by two spaces.
        return sql + " " + where + " " + ord;
    }

    public void setExactSerial(String exactSerial) {
        this._exactSerial = exactSerial;
    }

    public void setFilter(String filter)
    {
        this.filter = filter;
    }

    public void setId(int id)
    {
        this.id = id;
        this.idSet = true;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
