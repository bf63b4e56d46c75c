/*
 * Holds a ranked, typed code entry with a description and manages its table. Static methods build
 * the schema and SQL. An instance is loaded from a cursor in schema column order or from JSON, and
 * written back through the four-placeholder insert. Entries are read back either all together
 * sorted by Type, or for one Type sorted by Rank ascending.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class CeoNoteCodes extends IEntity {

	public static String DB_TABLE_NAME="CeoNoteCodes";
	/**
	 * The idx values 0 to 3 follow the schema's column order and are what inflateFromCursor reads.
	 */
	public static Endesc col_ID= new Endesc(0,"ID","INTEGER");
	public static Endesc col_Rank= new Endesc(1,"Rank","INTEGER");
	public static Endesc col_Type= new Endesc(2,"Type","TEXT");
	public static Endesc col_description= new Endesc(3,"description","TEXT");

	public static String DB_TABLE_SCHEMA() {
		String schema="CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( '"+ col_ID.name+"' "+col_ID.attr;
		schema+=",'"+ col_Rank.name+"' "+col_Rank.attr;
		schema+=",'"+ col_Type.name+"' "+col_Type.attr;
		schema+=",'"+ col_description.name+"' "+col_description.attr+" )";
		return schema;
	}

	public static String getClearSQL() {
		return "DELETE FROM "+CeoNoteCodes.DB_TABLE_NAME;
	}

	public static String getCountSQL() {
		// The count comes back in a column aliased qq.
		return "SELECT COUNT(*) as qq FROM "+CeoNoteCodes.DB_TABLE_NAME;
	}

	public static String getPrepareInsertSQL() {
		String sql="INSERT INTO "+ CeoNoteCodes.DB_TABLE_NAME+"("+col_ID.name+","+ col_Rank.name+","+ col_Type.name+","+ col_description.name+") VALUES (?,?,?,?)";
		return sql;
	}


	/**
	 * Type is embedded as a quoted literal with its single quotes doubled, for example a'b becomes
	 * 'a''b'. A null Type appends the text null, so the query matches Type = 'null'.
	 */
	public static String getSelectByTypeSQL(String Type) {
		StringBuilder sb=new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(DB_TABLE_NAME);
		sb.append(" WHERE ");
		sb.append(col_Type.name);
		sb.append("='");
		// quotes doubled for the SQL string literal
		sb.append(Type == null ? null : Type.replace("'", "''"));
		sb.append("' ORDER BY ");
		sb.append(col_Rank.name);
		sb.append(" ASC");
		return sb.toString();
	}

	/**
	 * Sorts only by Type, so this SQL leaves the order within a type unspecified.
	 */
	public static String getSelectSQL() {
		return "SELECT * FROM "+DB_TABLE_NAME+" ORDER BY "+col_Type.name+" ASC";
	}

	private long ID;
    private long Rank;
    private String Type;
    private String description;

    public CeoNoteCodes(boolean dummy) {
    }

    public CeoNoteCodes(ICursor c) {
		this.inflateFromCursor(c);
    }
    
    public CeoNoteCodes(JSONObject jsonObj) {
    	this.inflateJSON(jsonObj);
	}

	public String getDeleteSQL() {
		return "";
	}

	@Override
	public String GetPrepareInsertSQL() {
		return  CeoNoteCodes.getPrepareInsertSQL();		
	}
	 @Override
	public void bindInsertStatement(IStatement st) {
			try{
			st.bindLong(1,getID());
			st.bindLong(2,  getRank());
			st.bind(3,  getType());
			st.bind(4, getDescription());
			}catch(Exception e){
				e.printStackTrace();
			}
	}

    public String getDescription() {
		return description;
	}
    public long getID() {
		return ID;
	}
    public long getRank() {
		return Rank;
	}
    public String getType() {
		return Type;
	}
	@Override
	public void inflateFromCursor(ICursor cur) {
		try{
		setID(cur.getLong(CeoNoteCodes.col_ID.idx));
		setRank(cur.getLong(CeoNoteCodes.col_Rank.idx));
		setType(cur.getString(CeoNoteCodes.col_Type.idx));
		setDescription(cur.getString(CeoNoteCodes.col_description.idx));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject json) {
		this.setID(json.optLong("Id", -1));
		this.setRank(json.optLong("Rank", -1));
		this.setType(JSONHelper.getOptionalStringValue(json, "Type"));
		this.setDescription(JSONHelper.getOptionalStringValue(json, "Description"));
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setID(long id) {
		ID = id;
	}

	public void setRank(long rank) {
		Rank = rank;
	}

	public void setType(String type) {
		Type = type;
	}
}
