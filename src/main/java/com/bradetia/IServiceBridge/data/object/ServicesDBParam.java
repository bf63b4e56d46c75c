/*
 * Builds an SQL SELECT that reads service rows left-joined to their kit item rows, adding the kit
 * quantity, price, link id and kit id columns. Callers set search criteria through the setters,
 * which also raise the public *Set flags. getSelectSQL then picks one WHERE clause from those
 * criteria and appends an optional ORDER BY.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.KitItem;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.StringHelper;

public class ServicesDBParam {
	private String _exactSerial;
	private String orderBy = null;
	private String filter = "";
	private int id = -1;
	/**
	 * The public flags record whether the matching setter ran, because the -1 defaults can't be
	 * told apart from a real value. getSelectSQL tests only these flags, never the stored numbers.
	 */
	public boolean idSet = false;
	private int kitId = -1;
	public boolean kitIdSet = false;
	private String kitIds = "-1";
	public boolean kitIdsSet = false;

	public String getFilter() {
		return filter;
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

	public String getSelectSQL() {
		String qSelect = "SELECT s.* ," + "ki." + KitItem.col_qtyPerKit.name + ",ki."
				+ KitItem.col_kitPrice.name + ",ki." + KitItem.col_kitLinkID.name + ",ki."
				+ KitItem.col_kitID.name;

		String qFrom = " FROM " + Service.DB_TABLE_NAME + " s " + " LEFT JOIN "
				+ KitItem.DB_TABLE_NAME + " ki " + " on ki." + KitItem.col_serviceID.name + "=s."
				+ Service.col_ID.name;

		String qWhereSearch = "";
		if (kitIdSet == false && kitIdsSet == false) {
			qWhereSearch += " and s." + Service.col_ID.name + "=-999";
		}

		// Only one WHERE clause is used; later conditions take precedence
		String qFilter = "";
		if (StringUtilis.strIsEmpty(filter) == false) {
			// Quote characters become spaces before the text goes inside the double-quoted LIKE
			// patterns. This overwrites the field, so getFilter returns the stripped text from
			// then on.
			filter = filter.replace('"', ' ');
			filter = filter.replace('\'', ' ');
			qFilter = " WHERE (" + Service.col_serialNumber.name + " LIKE \"%" + getFilter()
					+ "%\" COLLATE NOCASE OR " + Service.col_itemName.name + " LIKE \"%"
					+ getFilter() + "%\" COLLATE NOCASE)";
		}
		// An exact serial replaces the filter clause and is matched with =. Single quotes are
		// doubled inside the quoted literal, so O'Neil becomes 'O''Neil'.
		if (StringHelper.isNotEmpty(_exactSerial)) {
			qFilter = " WHERE " + Service.col_serialNumber.name + "='" + _exactSerial.replace("'", "''")
					+ "' COLLATE NOCASE";
		}
		if (idSet == true) {
			qFilter = " WHERE (" + Service.col_ID.name + " =" + getId() + ")";
		}
		// With both setId(3) and setKitId(5), the result is WHERE (ki.<kit id column>=5), since
		// this check runs after the id check.
		if (kitIdSet == true) {
			qFilter = " WHERE (ki." + KitItem.col_kitID.name + "=" + getKitId() + ")";
		}
		if (kitIdsSet == true) {
			qFilter = " WHERE (ki." + KitItem.col_kitID.name + " IN (" + getKitIds() + ") )";
		}
		String qOrderBy = "";
		if (StringUtilis.strIsEmpty(orderBy) == false) {
			// The order column is inserted as given and is always followed by COLLATE NOCASE.
			qOrderBy = " ORDER BY " + orderBy + " COLLATE NOCASE";
		}

		return qSelect + qFrom + qWhereSearch + " " + qFilter + " " + qOrderBy;

	}

	public void setExactSerial(String serial) {
		_exactSerial = serial;

	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setId(int id) {
		this.id = id;
		idSet = true;
	}

	public void setKitId(int kit_id) {
		this.kitId = kit_id;
		kitIdSet = true;
	}

	public void setKitIds(String kit_ids) {
		this.kitIds = kit_ids;
		kitIdsSet = true;
	}

	public void setOrderBy(String col) {
		this.orderBy = col;
	}

}
