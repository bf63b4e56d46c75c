/*
 * Maps one price row, keyed by a price group and either a part or a kit part, to a local SQL
 * table. The shared column descriptors drive the CREATE, INSERT, UPDATE, DELETE and SELECT
 * statements. Rows come in from a cursor through the constructor or from JSON through inflateJSON.
 * They go out through the prepared insert or update SQL, whose ? placeholders the two bind methods
 * fill in the same column order. Price is nullable: null is stored as SQL NULL, and both lookup
 * queries skip rows without a price.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import org.json.JSONObject;

public class JobPartGroupPrice extends IEntityUD {

	private long _id;
	private long _priceGroupId;
	private long _partId;
	private long _kitPartId;
	/**
	 * Boxed so a missing price can stay null instead of becoming 0.
	 */
	private Double _price;
	private long _lastChangeMs;
	private String _lastChangeType = "";

	public static String DB_TABLE_NAME = "JobPartGroupPrice";

	/**
	 * The first argument is the cursor index the constructor reads, so it must match the column
	 * order in DB_TABLE_SCHEMA, which SELECT * returns.
	 */
	public static Endesc col_Id = new Endesc(0, "Id", "INTEGER");
	public static Endesc col_PriceGroupId = new Endesc(1, "PriceGroupId","INTEGER");
	public static Endesc col_PartId = new Endesc(2, "PartId", "INTEGER");
	public static Endesc col_KitPartId = new Endesc(3, "KitPartId", "INTEGER");
	public static Endesc col_Price = new Endesc(4, "Price", "FLOAT");
	
	public static String DB_TABLE_SCHEMA() {
		// @formatter:off
		StringBuilder sb = new StringBuilder()
			.append("CREATE TABLE IF NOT EXISTS '").append(DB_TABLE_NAME).append("' ( ")
			.append("'").append(col_Id.name).append("' ").append(col_Id.attr)
			.append(",'").append(col_PriceGroupId.name).append("' ").append(col_PriceGroupId.attr)
			.append(",'").append(col_PartId.name).append("' ").append(col_PartId.attr)
			.append(",'").append(col_KitPartId.name).append("' ").append(col_KitPartId.attr)
			.append(",'").append(col_Price.name).append("' ").append(col_Price.attr)
			.append(" )");
		return sb.toString();
	}

	/**
	 * Id is the fifth placeholder, after the four value columns, and BindUpdateStatement binds
	 * index 5 to the id.
	 */
	@Override
	public String GetPrepareUpdateSQL() {
		// @formatter:off
		StringBuilder sb = new StringBuilder()
			.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ")
			.append(" ").append(col_PriceGroupId.name).append("=?")
			.append(",").append(col_PartId.name).append("=?")
			.append(",").append(col_KitPartId.name).append("=?")
			.append(",").append(col_Price.name).append("=?")
			.append(" WHERE ").append(col_Id.name).append("=?");
		return sb.toString();
	}

	/**
	 * The id is concatenated in, so this targets this instance's row; _id 42 gives "DELETE FROM
	 * JobPartGroupPrice WHERE Id=42".
	 */
	@Override
	public String GetDeleteSQL() {
			// @formatter:off
			StringBuilder sb = new StringBuilder()
			.append("DELETE FROM ").append(DB_TABLE_NAME)
			.append(" WHERE ").append(col_Id.name).append("=").append(_id)
			;// @formatter:on
			return sb.toString();
		}

	@Override
	public String GetPrepareInsertSQL() {
		// Placeholder order Id, PriceGroupId, PartId, KitPartId, Price matches the indexes 1 to 5
		// in bindInsertStatement.
		StringBuilder sb = new StringBuilder()
		.append("INSERT INTO ").append(DB_TABLE_NAME).append("(")
		.append(col_Id.name).append(",")
		.append(col_PriceGroupId.name).append(",")
		.append(col_PartId.name).append(",")
		.append(col_KitPartId.name).append(",")
		.append(col_Price.name).append(")")
		.append(" VALUES (?,?,?,?,?)");
	return sb.toString();
	}

	@Override
	public void bindInsertStatement(IStatement stmt) {
		stmt.bindLong(1, _id);
		stmt.bindLong(2, _priceGroupId);
		stmt.bindLong(3, _partId);
		stmt.bindLong(4, _kitPartId);
		// A null price is stored as NULL, so the "is not null" filter in the lookup queries
		// excludes the row.
		if(_price==null)
			stmt.bindNull(5);
		else 
		stmt.bindDouble(5, _price);
	}

	
	public JobPartGroupPrice(ICursor cur) {
		// Exceptions are only printed, so a failed read still yields an object whose later fields
		// keep their defaults (0 or null).
		try {
			_id = cur.getLong(col_Id.idx);
			_priceGroupId = cur.getLong(col_PriceGroupId.idx);
			_partId = cur.getLong(col_PartId.idx);
			_kitPartId = cur.getLong(col_KitPartId.idx);
			// Checked first so a NULL price is kept as null.
			if(cur.isNull(col_Price.idx))
				_price = null;
			else
			_price = cur.getDouble(col_Price.idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty instance with ids 0 and a null price, filled afterwards, for example by inflateJSON.
	 */
	public JobPartGroupPrice(boolean dummy){
		
	}
	/**
	 * Binds the fields of ent, not this. If ent is not a JobPartGroupPrice, the cast fails before
	 * anything is bound and the exception is only printed.
	 */
	@Override
	 public void BindUpdateStatement(IStatement stmt, IEntityUD ent) {
		try {
			JobPartGroupPrice p= (JobPartGroupPrice) ent;
			stmt.bindLong(1, p._priceGroupId);
			stmt.bindLong(2, p._partId);
			stmt.bindLong(3, p._kitPartId);
			if(p._price==null)
				stmt.bindNull(4);
			else 
			stmt.bindDouble(4, p._price);
			stmt.bindLong(5, p._id);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * partId 7 and group 3 give "... WHERE PartId=7 AND PriceGroupId=3 AND Price is not null".
	 */
	public static String getGroupPriceForPart(long partId, long priceGroupId){
		StringBuilder sb = new StringBuilder()
    	.append("SELECT * FROM ").append(DB_TABLE_NAME).append(" WHERE ");
    	sb.append(col_PartId.name).append("=").append(partId)
    	.append(" AND ");
    	sb.append(col_PriceGroupId.name).append("=").append(priceGroupId)
    	.append(" AND ");
    	sb.append(col_Price.name).append(" is not null");
    return sb.toString();
	}
	
	/**
	 * Same filter as getGroupPriceForPart, but keyed on KitPartId instead of PartId.
	 */
	public static String getGroupPriceForKitPart(long kitPartId, long priceGroupId){
		StringBuilder sb = new StringBuilder()
    	.append("SELECT * FROM ").append(DB_TABLE_NAME).append(" WHERE ");
    	sb.append(col_KitPartId.name).append("=").append(kitPartId)
    	.append(" AND ");
    	sb.append(col_PriceGroupId.name).append("=").append(priceGroupId)
    	.append(" AND ");
    	sb.append(col_Price.name).append(" is not null");
    return sb.toString();
	}

	
	@Override
	public void inflateJSON(JSONObject item) {
		_id = item.optLong("Id");
		// The JSON key is PricingGroupId, unlike the column name PriceGroupId.
		_priceGroupId = item.optLong("PricingGroupId");
		_partId = item.optLong("PartId");
		_kitPartId = item.optLong("KitPartId");
		// isNull is true for a missing key as well as JSON null; in both cases _price is left as
		// it was, which is null on a fresh instance.
		if(!item.isNull("Price"))
		_price = item.optDouble("Price");
		_lastChangeMs = item.optLong("LastChangeMS");
		// A missing type defaults to "I". The change fields are not table columns, so rows built
		// from a cursor keep 0 and "".
		_lastChangeType = item.optString("LastChangeType", "I");
	}

	@Override
	public long GetId() {
		return _id;
	}

	@Override
	public long getEntityId() {
		return _id;
	}

	public Double getPrice() {
		return _price;
	}


	@Override
	public long getLastChangeMs() {
		return _lastChangeMs;
	}
	
	@Override
	public String getLastChangeType() {
		return _lastChangeType;
	}
	/**
	 * ids goes into IN (...) verbatim, so the caller supplies a comma-separated list such as
	 * "1,2,3".
	 */
	@Override
	public String GetSelectIdsSQL(String ids) {
		StringBuilder sb = new StringBuilder().append("SELECT ").append(col_Id.name)
			    .append(" FROM ").append(DB_TABLE_NAME)
			    .append(" WHERE ");
			    sb.append(col_Id.name).append(" IN (").append(ids).append(")");
			    return sb.toString();		
	}
}
