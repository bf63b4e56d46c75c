/*
 * Zone maps one record between a local SQL table, database cursor rows and JSON objects, and
 * builds the SQL text used to create, clear, query, insert, update and delete rows of that table.
 * The Endesc column descriptors are shared by all of these builders: each one gives the column's
 * position, name and SQL type. The cursor reader depends on SELECT * returning columns in the
 * order the schema declares them. The insert and update binders fill placeholders by position, so
 * their order must match the column lists in the matching SQL strings.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class Zone extends IEntityUD {

	public Zone(boolean test) {
	}

	public static String DB_TABLE_NAME = "Zone";

	// SQL column names
	public static Endesc col_zoneID = new Endesc(0, "ZZoneID", "INTEGER");
	/**
	 * Each descriptor's first value is the column's position in a SELECT * row, which
	 * inflateFromCursor reads by. It must stay equal to the column's place in DB_TABLE_SCHEMA.
	 */
	public static Endesc col_zonePricingID = new Endesc(1,
			"ZZonePricingID", "INTEGER");
	public static Endesc col_zoneName = new Endesc(2, "ZZoneName",
			"TEXT");
	public static Endesc col_taxCodeId = new Endesc(3, "taxCodeId",
			"INTEGER");
	public static Endesc col_companyBranchId = new Endesc(4,
			"companyBranchId", "INTEGER");
	public static Endesc col_productsTaxable = new Endesc(5,
			"productsTaxable", "INTEGER");
	public static Endesc col_servicesTaxable = new Endesc(6,
			"servicesTaxable", "INTEGER");
	public static Endesc col_PriceGroupId = new Endesc(7,
			"PriceGroupId", "INTEGER");

	/**
	 * ZoneID is the row key: getZoneByIdSQL, the update WHERE clause and getDisplayTitle's
	 * "<None>" test all use it.
	 */
	private long ZoneID = 0;
	private long ZonePricingID = 0;
	private String ZoneName = "";

	private long _taxCodeId;
	private long _companyBranchId;
	/**
	 * These true defaults last only until an inflate method runs, because both inflateFromCursor
	 * and inflateJSON overwrite them.
	 */
	private boolean _productsTaxable = true;
	private boolean _servicesTaxable = true;
	private long _priceGroupId;

	/**
	 * isRecommended is not stored in any column and only changes the text from getDisplayTitle.
	 */
	public boolean isRecommended = false;

	/**
	 * These three fields are set from JSON only, because the table has no columns for them.
	 */
	private long entityId = 0;
	private long lastChangeMs = 0;
	private String lastChangeType = "";

	//************************************************************************************
	// setters getters start
	//************************************************************************************

	public long getZoneID() {
		return ZoneID;
	}

	public void setZoneID(long zoneID) {
		ZoneID = zoneID;
	}

	public long getZonePricingID() {
		return ZonePricingID;
	}

	public void setZonePricingID(long zonePricingID) {
		ZonePricingID = zonePricingID;
	}

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}

	public long getTaxCodeId() {
		return _taxCodeId;
	}

	public long getCompanyBranchId() {
		return _companyBranchId;
	}

	public boolean areProductsTaxable() {
		return _productsTaxable;
	}

	public boolean areServicesTaxable() {
		return _servicesTaxable;
	}

	public long getPriceGroupId() {
		return _priceGroupId;
	}

	@Override
	public long getEntityId() {
		return entityId;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	@Override
	public long getLastChangeMs() {
		return lastChangeMs;
	}

	public void setLastChangeMs(long lastChangeMs) {
		this.lastChangeMs = lastChangeMs;
	}

	@Override
	public String getLastChangeType() {
		return lastChangeType;
	}

	public void setLastChangeType(String lastChangeType) {
		this.lastChangeType = lastChangeType;
	}

	//************************************************************************************
	// setters getters end
	//************************************************************************************

	public Zone(ICursor cursor) {
		this.inflateFromCursor(cursor);
	}

	public Zone(JSONObject jsonObj) {
		this.inflateJSON(jsonObj);
	}

	/**
	 * For example, this produces CREATE TABLE IF NOT EXISTS 'Zone' ( 'ZZoneID'
	 * INTEGER,'ZZonePricingID' INTEGER, ... ,'PriceGroupId' INTEGER ). The column order here fixes
	 * the cursor positions.
	 */
	public static String DB_TABLE_SCHEMA(){
		return "CREATE TABLE IF NOT EXISTS '"
				+ DB_TABLE_NAME
				+ "' ( '"
				+ col_zoneID.name
				+ "' "
				+ col_zoneID.attr

				+ ",'"
				+ col_zonePricingID.name
				+ "' "
				+ col_zonePricingID.attr

				+ ",'"
				+ col_zoneName.name
				+ "' "
				+ col_zoneName.attr

				+ ",'"
				+ col_taxCodeId.name
				+ "' "
				+ col_taxCodeId.attr

				+ ",'"
				+ col_companyBranchId.name
				+ "' "
				+ col_companyBranchId.attr

				+ ",'"
				+ col_productsTaxable.name
				+ "' "
				+ col_productsTaxable.attr

				+ ",'"
				+ col_servicesTaxable.name
				+ "' "
				+ col_servicesTaxable.attr

				+ ",'"
				+ col_PriceGroupId.name
				+ "' "
				+ col_PriceGroupId.attr

				+ " )";
	}

	public static String getClearSQL() {
		return "DELETE FROM " + DB_TABLE_NAME;//always clear full table
	}

	/**
	 * Placeholders 1 to 8 follow this column list, which bindInsertStatement fills in the same
	 * order.
	 */
	public static String getPrepareInsertSQL() {
		return "INSERT INTO " + DB_TABLE_NAME + "(" + col_zoneID.name + ","
				+ col_zonePricingID.name + "," + col_zoneName.name + ","
				+ col_taxCodeId.name + "," + col_companyBranchId.name + ","
				+ col_productsTaxable.name + "," + col_servicesTaxable.name + ","
				+ col_PriceGroupId.name
				+ ") VALUES (?,?,?,?,?,?,?,?)";
	}
	public static String getZoneByIdSQL(long zoneID) {
		return "SELECT * FROM " + DB_TABLE_NAME + "  WHERE " + col_zoneID.name
				+ "=" + zoneID;
	}

	public static String getZoneListSQL() {
		return "SELECT * FROM " + DB_TABLE_NAME + "  ORDER BY " + col_zoneName.name + " ASC ";
	}

	@Override
	public void BindUpdateStatement(IStatement st, IEntityUD ud) {
		try {
			Zone zone = (Zone) ud;
			st.bindLong(1, zone.getZonePricingID());
			st.bind(2, zone.getZoneName());
			st.bindLong(3, zone.getTaxCodeId());
			st.bindLong(4, zone.getCompanyBranchId());
			st.bindBoolean(5, zone.areProductsTaxable());
			st.bindBoolean(6, zone.areServicesTaxable());
			st.bindLong(7, zone._priceGroupId);
			st.bindLong(8, zone.getZoneID());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String GetDeleteSQL() {
		// The row is chosen by getEntityId, which is filled only from the JSON "EntityId" key, not
		// by getZoneID.
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_zoneID.name + "="
				+ getEntityId();
	}

	@Override
	public long GetId() {
		return getZoneID();
	}

	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}

	@Override
	public String GetPrepareUpdateSQL() {
		return "UPDATE " + DB_TABLE_NAME + " SET  " + col_zonePricingID.name
				+ "=?," + col_zoneName.name + "=?," + col_taxCodeId.name + "=?,"
				+ col_companyBranchId.name + "=?," + col_productsTaxable.name + "=?,"
				+ col_servicesTaxable.name + "=?," + col_PriceGroupId.name + "=? WHERE " + col_zoneID.name
				+ "=?";
	}

	public String getDeleteSQL() {
		return null;
	}

	@Override
	public String GetSelectIdsSQL(String idsList) {
		return "SELECT " + col_zoneID.name + " FROM " + DB_TABLE_NAME
				+ " WHERE " + col_zoneID.name + " IN (" + idsList + ")";
	}

	@Override
	public void bindInsertStatement(IStatement st) {
		try {
			st.bindLong(1, getZoneID());
			st.bindLong(2, getZonePricingID());
			st.bind(3, getZoneName());
			st.bindLong(4, this._taxCodeId);
			st.bindLong(5, this._companyBranchId);
			st.bindBoolean(6, this._productsTaxable);
			st.bindBoolean(7, this._servicesTaxable);
			st.bindLong(8, this._priceGroupId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void inflateFromCursor(ICursor c) {
		try {
			setZoneID(c.getLong(col_zoneID.idx));
			setZonePricingID(c.getLong(col_zonePricingID.idx));
			setZoneName(c.getString(col_zoneName.idx));
			this._taxCodeId = c.getLong(col_taxCodeId.idx);
			this._companyBranchId = c.getLong(col_companyBranchId.idx);
			this._productsTaxable = c.getBoolean2(col_productsTaxable.idx);
			this._servicesTaxable = c.getBoolean2(col_servicesTaxable.idx);
			this._priceGroupId = c.getLong(col_PriceGroupId.idx);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject jsonObj) {

		if (jsonObj.has("ZoneID"))
			setZoneID(jsonObj.optLong("ZoneID", 0));
		else
			setZoneID(jsonObj.optLong("ZoneId", 0));

		setZonePricingID(jsonObj.optLong("ZonePricingID", 0));
		setZoneName(JSONHelper.getOptionalStringValue(jsonObj, "ZoneName"));
		setEntityId(jsonObj.optLong("EntityId", 0));
		setLastChangeMs(jsonObj.optLong("LastChangeMS", 0));
		setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj, "LastChangeType", "I"));
		this._taxCodeId = jsonObj.optLong("TaxCodeId");
		this._companyBranchId = jsonObj.optLong("BranchId");
		this._productsTaxable = jsonObj.optBoolean("TaxableProducts");
		this._servicesTaxable = jsonObj.optBoolean("TaxableServices");
		this._priceGroupId = jsonObj.optLong("PricingGroupId");
	}

	/**
	 * For example, when the zone is not recommended, ID 0 gives "<None>" and ID 5 named "North"
	 * gives "North". When it is recommended, the result is "North - Recommended" whatever the ID
	 * is.
	 */
	public String getDisplayTitle(){
		String result;

		if (!isRecommended) {
			result = this.getZoneID() <= 0 ? "<None>" : this.getZoneName();

		} else {
			result = this.getZoneName() + " - Recommended";
		}

		return result;
	}
}
