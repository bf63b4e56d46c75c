/*
 * Maps rows of the CLCTemp table and builds the SQL to create, insert, update, query and delete
 * them. Each row pairs a type code with a temporary ID and the true ID it resolves to. The static
 * Endesc descriptors supply every column name, type and index, so the schema, the insert column
 * list and the cursor reads share one column order. Inserts run as prepared statements, bound
 * directly or through a Binder list. The update, select and delete text puts the values straight
 * into the SQL string using the package's StringBuilder helpers.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.util.Vector;

import org.json.JSONObject;

public class CLCTemp extends IEntity {

	public static String DB_TABLE_NAME = "CLCTemp";

	/**
	 * Indexes 0 to 2 follow the column order of DB_TABLE_SCHEMA and are the positions
	 * inflateFromCursor passes to the cursor getters, so the two must stay in line.
	 */
	public static Endesc col_type = new Endesc(0, "type", "INTEGER");
	public static Endesc col_TrueID = new Endesc(1, "TrueID", "INTEGER");
	public static Endesc col_TempID = new Endesc(2, "TempID", "INTEGER");
	
	
	public static String DB_TABLE_SCHEMA()
	{
		return "CREATE TABLE IF NOT EXISTS '"
		+DB_TABLE_NAME+"' ("+
		"  '"+col_type.name+"' "+col_type.attr+
		",'"+col_TrueID.name+"' "+col_TrueID.attr+
		",'"+col_TempID.name+"' "+col_TempID.attr+
		" )"; 
	}	
	
	private int type = 0;
	private long TrueID = 0;
	private long TempID = 0;
	
	
	
	public static String getPrepareInsertSQL()
	{
		return	
			"INSERT INTO " + DB_TABLE_NAME + "("+col_type.name+","+
											  
			col_TrueID.name+","+
			col_TempID.name+") VALUES (?,?,?)";
	}

	public String GetPrepareInsertSQL(){
		return getPrepareInsertSQL();
	}
	
	public void bindInsertStatement(IStatement st){
		try{
			// Positions 1 to 3 match the placeholder order in getPrepareInsertSQL; if a bind
			// throws, the stack trace is printed and the later positions are left unbound.
			st.bind(1, getType());
			st.bindLong(2, getTrueID());
			st.bindLong(3, getTempID());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * With type 2, tempID -5 and trueID 100 this gives "UPDATE CLCTemp SET TrueID = 100 WHERE type
	 * = 2 AND TempID = -5", so every row of that type holding the temporary ID gets the true one.
	 */
	public static String getTempIDUpdateSQL(int type, long tempID, long trueID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append(DB_TABLE_NAME);
		sb.append(" SET ");
		SqlAppendLong.append(sb, col_TrueID.name, " = ", trueID);
		sb.append(" WHERE ");
		SqlAppendInt.append(sb, col_type.name, " = ", type, " AND ");
		return SqlFinishLong.finish(sb, col_TempID.name, " = ", tempID);
	}
	
	
	
	public CLCTemp(ICursor cursor)
	{
		inflateFromCursor(cursor);
	}
	
	
	
	/**
	 * Leaves all three fields at their zero defaults.
	 */
	public CLCTemp(boolean b)
	{
	}
	
	public CLCTemp(JSONObject jsonObj)
	{
		inflateJSON(jsonObj);
	}	

	/**
	 * customerID is stored as TrueID and templateID as TempID.
	 */
	public CLCTemp(int clcType, long customerID, long templateID)
	{
		this.type = clcType;
		this.TrueID = customerID;
		this.TempID = templateID;
	}

	@Override
	public void inflateFromCursor(ICursor cursor) {
		try{
			setType(cursor.getInteger(col_type.idx));
			setTrueID(cursor.getLong(col_TrueID.idx));
			setTempID(cursor.getLong(col_TempID.idx));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject jsonObj) {

	}
	
	/**
	 * Matches on all three columns, so only rows equal to this object in type, TrueID and TempID
	 * are removed, duplicates of it included.
	 */
	public String getDeleteSQL(){
		StringBuilder deleteSQL = new StringBuilder();
		deleteSQL.append("DELETE FROM ");
		deleteSQL.append(DB_TABLE_NAME );
		deleteSQL.append(" WHERE ");
		deleteSQL.append(col_type.name);
		deleteSQL.append(" = ");
		deleteSQL.append(this.getType());
		deleteSQL.append(" AND ");
		deleteSQL.append(col_TrueID.name);
		deleteSQL.append(" = ");
		deleteSQL.append(this.getTrueID());
		deleteSQL.append(" AND ");
		deleteSQL.append(col_TempID.name);
		deleteSQL.append(" = ");
		deleteSQL.append(this.getTempID());
		return deleteSQL.toString();
	}

	/**
	 * The id is compared with TempID, not TrueID: type 3 and id 7 give "select * from CLCTemp
	 * where type=3 and TempID=7".
	 */
	public static String getByTypeAndId(int type, long id){
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ");
		sb.append(DB_TABLE_NAME);
		sb.append(" where ");
		SqlAppendInt.append(sb, col_type.name, "=", type, " and ");
		return SqlFinishLong.finish(sb, col_TempID.name, "=", id);
	}
	
	public int getType() {
		return type;
	}
	public long getTrueID() {
		return TrueID;
	}
	public long getTempID() {
		return TempID;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setTrueID(long trueID) {
		TrueID = trueID;
	}
	public void setTempID(long tempID) {
		TempID = tempID;
	}
	
	public Vector getPrepareInsertStatementBinders(){
		Vector binders = new Vector();
		// Positions mirror bindInsertStatement, for callers that bind through a list instead of a
		// live statement.
		binders.addElement(new Binder(1, this.getType(), 0));
		binders.addElement(Binder.fromLong(2,this.getTrueID()));
		binders.addElement(Binder.fromLong(3,this.getTempID()));
		return binders;
	}
}
