/*
 * Maps a team record between the local CeoTeam table, cursor rows and JSON objects, and builds
 * that table's SQL from the Endesc column descriptors. The insert SQL and bindInsertStatement must
 * list the three columns in the same order. Cursor reads depend on each column index matching the
 * schema order. Each constructor fills a Team one way: from a cursor, from JSON, from an ID and
 * name, or not at all.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class Team extends IEntity {
	/**
	 * Table name used by every SQL builder here; each Endesc below carries a column's index, name
	 * and SQL type, and the index is the position inflateFromCursor reads, so it has to follow the
	 * column order in DB_TABLE_SCHEMA.
	 */
	public static String DB_TABLE_NAME = "CeoTeam";	
	// fields
	public static Endesc col_teamID = new Endesc(0, "teamID", "INTEGER");
	public static Endesc col_teamName = new Endesc(1, "teamName", "TEXT");
	public static Endesc col_IsSupervisorTeam = new Endesc(2, "IsSupervisorTeam", "INTEGER");
	// variables
	private long    teamID;
	private String  teamName;
	private boolean SupervisorTeam;
	/**
	 * Never written to the table or read from JSON, so it lives only on the in-memory object.
	 */
	public  boolean isSelected=false;
	
	public static String DB_TABLE_SCHEMA(){
		return "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( '" + 
					col_teamID.name + "' " + col_teamID.attr + 
					",'" + col_teamName.name + "' " + col_teamName.attr + 
					",'" + col_IsSupervisorTeam.name + "' " + col_IsSupervisorTeam.attr + 
				" )";
	}
	
	public static String getPrepareInsertSQL(){
		return "INSERT INTO " + DB_TABLE_NAME+"("+col_teamID.name+","+col_teamName.name+","+col_IsSupervisorTeam.name+") VALUES (?,?,?)";
	}
	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}
	public static String getSelectSQL(){
		return "SELECT * FROM " + DB_TABLE_NAME + " ORDER BY " + col_teamName.name + " ASC";
	}
	
	public static String getClearSQL(){
		return "DELETE FROM "+ DB_TABLE_NAME;
	}	
	public String getDeleteSQL() {
		// The ID is concatenated as a plain number, e.g. teamID 42 gives DELETE FROM CeoTeam WHERE
		// teamID=42.
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_teamID.name + "=" + getTeamID();
	}

	/**
	 * The argument is ignored; teamID stays 0, teamName null and the supervisor flag false.
	 */
	public Team(boolean dummy){
		
	}
	public Team(ICursor c){
		this.inflateFromCursor(c);
	}	

	public Team(JSONObject obj){
		this.inflateJSON(obj);
	}	
	
	public Team(long id,String name){
		this.setTeamID(id);
		this.setTeamName(name);

	}	
	@Override
	public void bindInsertStatement(IStatement st) {
		try{	
			 st.bindLong(1, getTeamID());
			 st.bind(2, getTeamName());	
			 // The flag is stored as 1 or 0 in the INTEGER column, and inflateFromCursor treats
			 // only 1 as true.
			 st.bind(3, isSupervisorTeam()?1L:0L);	
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public long getTeamID() {
		return teamID;
	}

	public String getTeamName() {
		return teamName;
	}

	@Override
	public void inflateFromCursor(ICursor cur) {
		try{
			setTeamID(cur.getLong(col_teamID.idx));
			setTeamName(cur.getString(col_teamName.idx));
			setSupervisorTeam(cur.getInteger(col_IsSupervisorTeam.idx)==1);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void inflateJSON(JSONObject obj) {
		// Each lookup passes both accepted key spellings, with -1 as the ID default and an empty
		// name as the name default; optBoolean yields false when IsSupervisorTeam is missing.
		this.setTeamID(JSONHelper.getOptionalLongValue(obj, new String[]{"_teamID","TeamId"}, -1L));
		this.setTeamName(JSONHelper.getOptionalStringValue(obj, new String[]{"TeamName","Name"}, ""));
		this.setSupervisorTeam(obj.optBoolean("IsSupervisorTeam"));
		
	}

	public boolean isSupervisorTeam() {
		return SupervisorTeam;
	}

	public void setSupervisorTeam(boolean supervisorTeam) {
		SupervisorTeam = supervisorTeam;
	}

	public void setTeamID(long teamID) {
		this.teamID = teamID;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

}
