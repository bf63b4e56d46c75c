/*
 * Holds one document record tied to a location id and builds the SQL text for the GenDoc table. A
 * record is filled from a JSON object or a cursor row, and written through the placeholder insert
 * SQL and bindInsertStatement, whose seven positions follow the column order. The date is a
 * Calendar in memory and ISO 8601 text in the table: it is formatted on bind and parsed on read.
 * getCleanSQL finds records whose location id has no matching row in the Jobs table, and the form
 * title serves as the display label.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.ISelectItem;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.sb.helpers.JSONHelper;

import java.util.Calendar;

import org.json.JSONObject;

public class GenDoc extends IEntity implements ISelectItem {

	public static String DB_TABLE_NAME = "GenDoc";
	
	/**
	 * Positions 0 to 6 are read by inflateFromCursor and must follow the column order of the
	 * schema.
	 */
	public static Endesc col_LocationId= new Endesc(0,"LocationId","INTEGER");
	public static Endesc col_FormTitle= new Endesc(1,"FormTitle","TEXT");
	public static Endesc col_GuidString= new Endesc(2,"GuidString","TEXT");
	public static Endesc col_Date= new Endesc(3,"Date","TEXT");
	public static Endesc col_FormType= new Endesc(4,"FormType","INTEGER");
	public static Endesc col_JobNumText= new Endesc(5,"JobNumText","TEXT"); 
	public static Endesc col_EstimateNr= new Endesc(6,"EstimateNr","TEXT");
	
		private long LocationId=0;

		private String FormTitle="";
		private String GuidString="";

		private Calendar Date;

	    private int FormType;

		private String JobNumText="";


		private String EstimateNr="";
		public String _sepDate;
		                        
	 public boolean _asSeparator=false;

	public GenDoc(boolean isEmpty)
	{
	}

	public GenDoc(ICursor c)
	{
		inflateFromCursor(c);
	}

	public GenDoc(JSONObject jItem)
	{
		inflateJSON(jItem);
	}

	/**
	 * The seven placeholders follow the column order and are filled by bindInsertStatement at
	 * positions 1 to 7.
	 */
	public static String getPrepareInsertSQL()
	{
		String retVal ="INSERT INTO " +DB_TABLE_NAME +
				" (" + col_LocationId.name + "," +  col_FormTitle.name + ","+
				col_GuidString.name+"," + col_Date.name+ ","+
				col_FormType.name+ "," + col_JobNumText.name+ ","
				+ col_EstimateNr.name+") VALUES (?,?,?,?,?,?,?)";
		return retVal;
	}


	public static String DB_TABLE_SCHEMA() 
	{
		
		String retVal = "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( '" +
				col_LocationId.name + "' " +col_LocationId.attr+","+ 
				"'"+col_FormTitle.name+"' "+col_FormTitle.attr+","+
				"'"+col_GuidString.name+"' "+col_GuidString.attr+","+
				"'"+col_Date.name+"' "+col_Date.attr+","+
				"'"+col_FormType.name+"' "+col_FormType.attr+","+
				"'"+col_JobNumText.name+"' "+col_JobNumText.attr+","+
				"'"+col_EstimateNr.name+"' "+col_EstimateNr.attr+
				" )";
	
		return retVal;
	}


	/**
	 * Selects documents whose job no longer exists.
	 */
	public static String getCleanSQL()
	{
		// The LEFT JOIN with IS NULL keeps the documents whose LocationId matches no jobID in
		// Jobs.
		String sql = " SELECT p.* FROM " + DB_TABLE_NAME +" p " +
				"LEFT JOIN "+"Jobs"+ " j " +
				"ON j."+ Job.col_jobID.name+" = p."+col_LocationId.name+" "+
				"WHERE (j."+Job.col_jobID.name+" IS NULL)"
				;
		
		return sql;
	}

	public static String getDeleteSQL()
	{
		// There is no WHERE clause, so this empties the whole table.
		return "DELETE FROM " + DB_TABLE_NAME;
	}

	@Override
	public void bindInsertStatement(IStatement st){
		try {
			st.bindLong(1,this.getLocationId());
			st.bind(2,  this.getFormTitle());
			st.bind(3,        this.getGuidString());
			// Turns the Calendar into ISO 8601 text that inflateFromCursor reads back with
			// parseISO8601Date.
			st.bind(4,            DateUtils.formatISO8601Date(this.getDate()));
			st.bind(5,            this.getFormType());
			st.bind(6,  this.getJobNumText());
			st.bind(7,  this.getEstimateNr());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String GetPrepareInsertSQL()
	{
		return getPrepareInsertSQL();
	}

	
	
	@Override
	public void inflateJSON(JSONObject jItem) {
		// optLong and optInt return 0 for missing keys, so an absent id or type becomes 0.
		setLocationId(jItem.optLong("LocationId"));
		setFormTitle(JSONHelper.getOptionalStringValue(jItem, "FormTitle"));
		setGuidString(JSONHelper.getOptionalStringValue(jItem, "GuidString"));
		// The JSON date goes through parseMSEvilDate, unlike the cursor path, which parses ISO
		// 8601 text.
		setDate(DateUtils.parseMSEvilDate(JSONHelper.getOptionalStringValue(jItem, "Date")));

	    setFormType(jItem.optInt("FormType"));
		setJobNumText(JSONHelper.getOptionalStringValue(jItem, "JobNumText")); 
		setEstimateNr(JSONHelper.getOptionalStringValue(jItem, "EstimateNr"));
	}


	@Override
	public void inflateFromCursor(ICursor c) 
	{
		try {
			
			// If a read throws, the trace is printed and the fields after it keep their earlier
			// values.
			setLocationId(c.getLong(col_LocationId.idx));
			setFormTitle(c.getString(col_FormTitle.idx));
			setGuidString(c.getString(col_GuidString.idx));
			setDate(DateUtils.parseISO8601Date(c.getString(col_Date.idx)));

	           setFormType(c.getInteger(col_FormType.idx));
			setJobNumText(c.getString(col_JobNumText.idx)); 
			setEstimateNr(c.getString(col_EstimateNr.idx));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	public long getLocationId() {
		return LocationId;
	}

	
	public String getFormTitle() {
		return FormTitle;
	}

	public String getGuidString() {
		return GuidString;
	}

	public Calendar getDate() {
		return Date;
	}

	public String getJobNumText()
	{
		return JobNumText;
	}




	public void setLocationId(long locationid) {
		LocationId = locationid;
	}
	
	public void setFormTitle(String formTitle) 
	{
		FormTitle = formTitle;
	}

	public void setGuidString(String guidString) 
	{
		GuidString = guidString;
	}

	public void setDate(Calendar date)
	{
		Date = date;
	}

	public int getFormType()
	{
		return FormType;
	}

	public void setFormType(int formType)
	{
		FormType = formType;
	}


	public void setJobNumText(String jobNumText)
	{
		JobNumText = jobNumText;
	}



	@Override
	public String getDisplayLabel() {
		return getFormTitle() ;
	}



	public String getEstimateNr() {
		return EstimateNr;
	}


	public void setEstimateNr(String estimateNr) {
		EstimateNr = estimateNr;
	}
	
	
}
