/*
 * Product holds one product record and moves it between three forms: a local table row, a JSON
 * object and a kit job line. The static Endesc descriptors give each column a cursor position, a
 * name and an SQL type. The schema, insert, update and cursor code walk these descriptors in the
 * same order, so the bind methods must keep their parameter positions in step with the SQL column
 * lists. Records arrive through the cursor or JSON constructors, which create the
 * QuestionAssociations and CustomFields vectors before inflating, and inflateJSON also fills those
 * vectors. produceNewJoblineFromKitItem combines the product with a job and a kit instance, asking
 * application services for group pricing and the tax model, to build a priced JobLine.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product extends IEntityUD
{
	/**
	 * Table name shared by every SQL builder in this class; it is public and not final, so an
	 * assignment changes every statement built afterwards.
	 */
	public static String DB_TABLE_NAME = "Product";
    private long ID;
    private String itemDescription;
    private String itemName;
    /**
     * price and cost start at 0.0, so a product built with the boolean constructor binds 0.0
     * rather than null for them.
     */
    private Double price = 0.0d;
    private String serialNumber;
    private int useQty;
    private int IsTaxable1;
    private int IsTaxable2;
    private int IsTaxable3;
    private Double cost = 0.0d;
    /**
     * Extra1 to Extra25 start as empty strings and are stored, bound and copied to job lines in
     * numbered order; both inflate methods overwrite them with whatever the cursor or JSONHelper
     * returns.
     */
    private String Extra1 = "";
    private String Extra2 = "";
    private String Extra3 = "";
    private String Extra4 = "";
    private String Extra5 = "";
    private String Extra6 = "";
    private String Extra7 = "";
    private String Extra8 = "";
    private String Extra9 = "";
    private String Extra10 = "";
    private String Extra11 = "";
    private String Extra12 = "";
    private String Extra13 = "";
    private String Extra14 = "";
    private String Extra15 = "";
    private String Extra16 = "";
    private String Extra17 = "";
    private String Extra18 = "";
    private String Extra19 = "";
    private String Extra20 = "";
    private String Extra21 = "";
    private String Extra22 = "";
    private String Extra23 = "";
    private String Extra24 = "";
    private String Extra25 = "";
    private long UnitId;
    /**
     * qtyPerKit and KitPrice start at 0.0; together with kitLinkID and kitID they drive the kit
     * job line built by produceNewJoblineFromKitItem.
     */
    private Double qtyPerKit = 0.0;
    private Double KitPrice = 0.0;
	
	private long kitLinkID;
    private long kitID;
	
    /**
     * These three tax values reach a job line only when the device tax model is type 1;
     * _isTaxIncludedInPrice has no setter and is assigned directly by both inflate methods.
     */
    private boolean _isTaxIncludedInPrice;
    private long _taxCodeId;
    private double _taxRate;

    public boolean _ServConCovMatch;
    public Double realPrice;
    public Double _qty = new Double(1.0);
    public Double _taxRate1 = 0.0;
    public Double _taxRate2 = 0.0;
    public Double _taxRate3 = 0.0;
    public Double _ServConCovChrg = 0.0;
    public Double _ServConCovQty = 0.0;
    public long _ServConLineId = 0;
    public int _CoverageMode = 0;
    public long _ChargeTypeId = 0;
    
    /**
     * Each descriptor holds a cursor position, a column name and an SQL type; inflateFromCursor
     * reads by the position, while the SQL builders use the name and, for the schema, the type.
     */
    public static Endesc col_ID 		= new Endesc(0, "ID", "INTEGER");
    public static Endesc col_itemDescription 	= new Endesc(1, "itemDescription", "TEXT");
    public static Endesc col_itemName 		= new Endesc(2, "itemName", "TEXT");
    public static Endesc col_price 			= new Endesc(3, "price", "FLOAT");
    public static Endesc col_serialNumber 		= new Endesc(4, "serialNumber", "TEXT");
    public static Endesc col_useQty 		= new Endesc(5, "useQty", "INTEGER");
    public static Endesc col_IsTaxable1 	= new Endesc(6, "IsTaxable1", "INTEGER");
    public static Endesc col_IsTaxable2 	= new Endesc(7, "IsTaxable2", "INTEGER");
    public static Endesc col_IsTaxable3 	= new Endesc(8, "IsTaxable3", "INTEGER");
    public static Endesc col_cost			= new Endesc(9, "cost", "FLOAT");
    public static Endesc col_Extra1 		= new Endesc(10, "Extra1", "TEXT");
    public static Endesc col_Extra2 		= new Endesc(11, "Extra2", "TEXT");
    public static Endesc col_Extra3 		= new Endesc(12, "Extra3", "TEXT");
    public static Endesc col_Extra4 		= new Endesc(13, "Extra4", "TEXT");
    public static Endesc col_Extra5 		= new Endesc(14, "Extra5", "TEXT");
    public static Endesc col_Extra6 		= new Endesc(15, "Extra6", "TEXT");
    public static Endesc col_Extra7 		= new Endesc(16, "Extra7", "TEXT");
    public static Endesc col_Extra8 		= new Endesc(17, "Extra8", "TEXT");
    public static Endesc col_Extra9 		= new Endesc(18, "Extra9", "TEXT");
    public static Endesc col_Extra10 			= new Endesc(19, "Extra10", "TEXT");
    public static Endesc col_Extra11 			= new Endesc(20, "Extra11", "TEXT");
    public static Endesc col_Extra12 			= new Endesc(21, "Extra12", "TEXT");
    public static Endesc col_Extra13 				= new Endesc(22, "Extra13", "TEXT");
    public static Endesc col_Extra14 				= new Endesc(23, "Extra14", "TEXT");
    public static Endesc col_Extra15 				= new Endesc(24, "Extra15", "TEXT");
    public static Endesc col_Extra16 				= new Endesc(25, "Extra16", "TEXT");
    public static Endesc col_Extra17 				= new Endesc(26, "Extra17", "TEXT");
    public static Endesc col_Extra18 				= new Endesc(27, "Extra18", "TEXT");
    public static Endesc col_Extra19 				= new Endesc(28, "Extra19", "TEXT");
    public static Endesc col_Extra20 				= new Endesc(29, "Extra20", "TEXT");
    public static Endesc col_Extra21 				= new Endesc(30, "Extra21", "TEXT");
    public static Endesc col_Extra22 				= new Endesc(31, "Extra22", "TEXT");
    public static Endesc col_Extra23 				= new Endesc(32, "Extra23", "TEXT");
    public static Endesc col_Extra24 				= new Endesc(33, "Extra24", "TEXT");
    public static Endesc col_Extra25 				= new Endesc(34, "Extra25", "TEXT");
    public static Endesc col_UnitId				= new Endesc(35, "UnitId", "INTEGER");
    public static Endesc col_isTaxIncludedInPrice		= new Endesc(36, "isTaxIncludedInPrice", "INTEGER");
    public static Endesc col_taxCodeId			= new Endesc(37, "taxCodeId", "INTEGER");
    public static Endesc col_taxRate				= new Endesc(38, "taxRate", "FLOAT");
    /**
     * Positions 39 to 42 are read by inflateFromCursor but appear in none of the CREATE, INSERT or
     * UPDATE column lists, so adding or moving a column must keep these indexes consistent with
     * the cursor the caller supplies.
     */
    public static Endesc col_qtyPerKit				= new Endesc(39, "qtyPerKit", "FLOAT");
    public static Endesc col_kitPrice				= new Endesc(40, "kitPrice", "FLOAT");
    public static Endesc col_kitLinkID			= new Endesc(41, "kitLinkID", "INTEGER");
    public static Endesc col_kitID				= new Endesc(42, "kitID", "INTEGER");


    /**
     * Holds QuestionAssociation objects added by inflateJSON; every constructor creates it empty,
     * so callers can iterate it without a null check.
     */
    public Vector QuestionAssociations; 
    
    /**
     * Holds CustomField objects added by inflateJSON with parent type 7;
     * produceNewJoblineFromKitItem hands this list to CustomField.copy for the job line.
     */
    public Vector CustomFields;

	/**
	 * Builds the CREATE statement from descriptors 0 to 38, quoting each column name in single
	 * quotes; every entry except taxRate ends with a comma, so a new column must go before it or
	 * move the comma.
	 */
	public static String DB_TABLE_SCHEMA()
	{
		// For example, the result starts "CREATE TABLE IF NOT EXISTS 'Product' ( 'ID'
		// INTEGER,'itemDescription' TEXT," and ends "'taxRate' FLOAT )".
		String cmd = "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( "
		+ ("'"+col_ID.name+"' "+ col_ID.attr+",")
		+ ("'"+col_itemDescription.name+"' "+ col_itemDescription.attr+",")
		+ ("'"+col_itemName.name+"' "+ col_itemName.attr+",")
		+ ("'"+col_price.name+"' "+ col_price.attr+",")
		+ ("'"+col_serialNumber.name+"' "+ col_serialNumber.attr+",")
		+ ("'"+col_useQty.name+"' "+ col_useQty.attr+",")
		+ ("'"+col_IsTaxable1.name+"' "+ col_IsTaxable1.attr+",")
		+ ("'"+col_IsTaxable2.name+"' "+ col_IsTaxable2.attr+",")
		+ ("'"+col_IsTaxable3.name+"' "+ col_IsTaxable3.attr+",")
		+ ("'"+col_cost.name+"' "+ col_cost.attr+",")
		+ ("'"+col_Extra1.name+"' "+ col_Extra1.attr+",")
		+ ("'"+col_Extra2.name+"' "+ col_Extra2.attr+",")
		+ ("'"+col_Extra3.name+"' "+ col_Extra3.attr+",")
		+ ("'"+col_Extra4.name+"' "+ col_Extra4.attr+",")
		+ ("'"+col_Extra5.name+"' "+ col_Extra5.attr+",")
		+ ("'"+col_Extra6.name+"' "+ col_Extra6.attr+",")
		+ ("'"+col_Extra7.name+"' "+ col_Extra7.attr+",")
		+ ("'"+col_Extra8.name+"' "+ col_Extra8.attr+",")
		+ ("'"+col_Extra9.name+"' "+ col_Extra9.attr+",")
		+ ("'"+col_Extra10.name+"' "+ col_Extra10.attr+",")
		+ ("'"+col_Extra11.name+"' "+ col_Extra11.attr+",")
		+ ("'"+col_Extra12.name+"' "+ col_Extra12.attr+",")
		+ ("'"+col_Extra13.name+"' "+ col_Extra13.attr+",")
		+ ("'"+col_Extra14.name+"' "+ col_Extra14.attr+",")
		+ ("'"+col_Extra15.name+"' "+ col_Extra15.attr+",")
		+ ("'"+col_Extra16.name+"' "+ col_Extra16.attr+",")
		+ ("'"+col_Extra17.name+"' "+ col_Extra17.attr+",")
		+ ("'"+col_Extra18.name+"' "+ col_Extra18.attr+",")
		+ ("'"+col_Extra19.name+"' "+ col_Extra19.attr+",")
		+ ("'"+col_Extra20.name+"' "+ col_Extra20.attr+",")
		+ ("'"+col_Extra21.name+"' "+ col_Extra21.attr+",")
		+ ("'"+col_Extra22.name+"' "+ col_Extra22.attr+",")
		+ ("'"+col_Extra23.name+"' "+ col_Extra23.attr+",")
		+ ("'"+col_Extra24.name+"' "+ col_Extra24.attr+",")
		+ ("'"+col_Extra25.name+"' "+ col_Extra25.attr+",")
		+ ("'"+col_UnitId.name+"' "+ col_UnitId.attr+",")
		+ ("'"+col_isTaxIncludedInPrice.name+"' "+ col_isTaxIncludedInPrice.attr+",")
		+ ("'"+col_taxCodeId.name+"' "+ col_taxCodeId.attr+",")
		+ ("'"+col_taxRate.name+"' "+ col_taxRate.attr)
		+ " )";
		
		return cmd;
	}
	

	@Override
	public String getLastChangeType() {
		return lastChangeType;
	}

	@Override
	public long getLastChangeMs() {
		return lastChangeMs;
	}
	
	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	@Override
	public long getEntityId() {
		return this.entityId;
	}

	/**
	 * IEntityUD's GetId returns the product ID, while getEntityId returns the separate entityId
	 * taken from the JSON EntityId key.
	 */
	@Override
	public long GetId() {
		return getID();
	}


	/**
	 * Set only by setEntityId, including from the JSON EntityId key; GetDeleteSQL uses it as the
	 * row key, and it stays 0 for products built from a cursor.
	 */
	private long entityId = 0;
	
	/**
	 * Milliseconds from the JSON LastChangeMS key, or 0 when that key is absent.
	 */
	private long lastChangeMs = 0;

	/**
	 * Starts empty here, but inflateJSON sets it to "I" when LastChangeType is absent.
	 */
	private String lastChangeType = "";
	
	public String getDescriptionWithSerial() {
		// A serial of "SN1" with description "Pump" gives "SN1 - Pump"; when strIsEmpty reports
		// the serial empty, only "Pump" is returned.
		String descriptionWithSerial =(!StringUtilis.strIsEmpty(getSerialNumber())? (getSerialNumber() + " - ") :"")+ getItemDescription();
		return descriptionWithSerial;
	}

	/**
	 * The flag is not read; this constructor only creates the two empty vectors, and every other
	 * field keeps its declared default.
	 */
	@SuppressWarnings("unchecked")
	public Product(boolean b)
	{
		QuestionAssociations = new Vector();
		CustomFields = new Vector();
	}

	/**
	 * The vectors are created first; inflateFromCursor does not fill them, so a product read from
	 * a cursor has no question associations or custom fields.
	 */
	public Product(ICursor cur) {
		QuestionAssociations = new Vector();
		CustomFields = new Vector();
		inflateFromCursor(cur);
	}
	
	

    /**
     * The vectors must exist before inflateJSON runs, because it appends question associations and
     * custom fields to them.
     */
    public Product(JSONObject jsonObj) {
    	QuestionAssociations = new Vector();
    	CustomFields = new Vector();
		inflateJSON(jsonObj);
	}
    

	public static String getPrepareInsertSQL() {
		// Lists 39 column names, ID through taxRate, matched by 39 placeholders; a new column
		// needs its name here, one more "?" and a bind in bindInsertStatement at the same
		// position.
		String cmd = "INSERT INTO " + DB_TABLE_NAME + "(" +
				  col_ID.name
				+ "," + col_itemDescription.name
				+ "," + col_itemName.name
				+ "," + col_price.name
				+ "," + col_serialNumber.name
				+ "," + col_useQty.name
				+ "," + col_IsTaxable1.name
				+ "," + col_IsTaxable2.name
				+ "," + col_IsTaxable3.name
				+ "," + col_cost.name
				+ "," + col_Extra1.name
				+ "," + col_Extra2.name
				+ "," + col_Extra3.name
				+ "," + col_Extra4.name
				+ "," + col_Extra5.name
				+ "," + col_Extra6.name
				+ "," + col_Extra7.name
				+ "," + col_Extra8.name
				+ "," + col_Extra9.name
				+ "," + col_Extra10.name
				+ "," + col_Extra11.name
				+ "," + col_Extra12.name
				+ "," + col_Extra13.name
				+ "," + col_Extra14.name
				+ "," + col_Extra15.name
				+ "," + col_Extra16.name
				+ "," + col_Extra17.name
				+ "," + col_Extra18.name
				+ "," + col_Extra19.name
				+ "," + col_Extra20.name
				+ "," + col_Extra21.name
				+ "," + col_Extra22.name
				+ "," + col_Extra23.name
				+ "," + col_Extra24.name
				+ "," + col_Extra25.name
				+ "," + col_UnitId.name
				+ "," + col_isTaxIncludedInPrice.name
				+ "," + col_taxCodeId.name
				+ "," + col_taxRate.name
				+ ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return cmd;
	}

	@Override
	public String GetPrepareInsertSQL() {
		return getPrepareInsertSQL();
	}

	@Override
	public void bindInsertStatement(IStatement statement) {
		try {
			statement.bindLong(1, getID());
			statement.bind(2, getItemDescription());
			statement.bind(3, getItemName());
			statement.bind(4, getPrice());
			statement.bind(5, getSerialNumber());
			statement.bind(6, getUseQty());
			statement.bind(7, getIsTaxable1());
			statement.bind(8, getIsTaxable2());
			statement.bind(9, getIsTaxable3());
			statement.bind(10, getCost());
			statement.bind(11, getExtra1());
			statement.bind(12, getExtra2());
			statement.bind(13, getExtra3());
			statement.bind(14, getExtra4());
			statement.bind(15, getExtra5());
			statement.bind(16, getExtra6());
			statement.bind(17, getExtra7());
			statement.bind(18, getExtra8());
			statement.bind(19, getExtra9());
			statement.bind(20, getExtra10());
			statement.bind(21, getExtra11());
			statement.bind(22, getExtra12());
			statement.bind(23, getExtra13());
			statement.bind(24, getExtra14());
			statement.bind(25, getExtra15());
			statement.bind(26, getExtra16());
			statement.bind(27, getExtra17());
			statement.bind(28, getExtra18());
			statement.bind(29, getExtra19());
			statement.bind(30, getExtra20());
			statement.bind(31, getExtra21());
			statement.bind(32, getExtra22());
			statement.bind(33, getExtra23());
			statement.bind(34, getExtra24());
			statement.bind(35, getExtra25());
			statement.bindLong(36, getUnitId());
			// The column is declared INTEGER, while this value is passed through bindBoolean, so
			// IStatement decides how true and false are stored.
			statement.bindBoolean(37, isTaxIncludedInPrice());
			statement.bindLong(38, getTaxCodeId());
			statement.bindDouble(39, getTaxRate());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * The search string "..." returns every row unfiltered; searchStr must not be null, since
	 * equals is called on it.
	 */
	public static String getSearchSQL(String searchStr) {
		String cmd = "SELECT * FROM " + DB_TABLE_NAME;
		if (!searchStr.equals("...")) {
			// quotes are doubled so the term stays inside the SQL literal
			String escaped = searchStr.replace("'", "''");
			// For "ab" the result is "SELECT * FROM Product WHERE serialNumber LIKE '%ab%' OR
			// itemName LIKE '%ab%' ORDER BY itemName", matching either column anywhere in the
			// text.
			cmd += " WHERE " + col_serialNumber.name +
					" LIKE '%" + escaped + "%'" +
					" OR " + col_itemName.name + " LIKE '%" + escaped + "%'";
		}
		cmd += " ORDER BY " + col_itemName.name;
		return cmd;
	}
	
	public static String getSelectSQL(long ID) {
		// The ID is concatenated as a number, so 42 gives "SELECT * FROM Product WHERE ID=42".
		String cmd = "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + "=" + ID;
		return cmd;
	}
	
	@Override
	public String GetSelectIdsSQL(String idsList)
	{
		// idsList is inserted as given, so the caller supplies the comma-separated values: "4,7,9"
		// yields "... WHERE ID IN (4,7,9)".
		return "SELECT " + col_ID.name + " FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + " IN (" + idsList + ")";
	}
	
	public static String getClearSQL()  {
		// No WHERE clause, so this removes every product row.
		String cmd = "DELETE FROM " + DB_TABLE_NAME;
		return cmd;
	}

	@Override
	public String GetDeleteSQL() {
		// Keys the delete on entityId, not on ID as getDeleteSQL does; with entityId still at its
		// default the statement is "DELETE FROM Product WHERE ID=0".
		return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + "=" + getEntityId();
	}
	
	public String getDeleteSQL() {
		String cmd = "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_ID.name + "=" + getID();
		return cmd;
	}
	
	@Override
	public String GetPrepareUpdateSQL() {
		// Sets 38 columns, itemDescription through taxRate, and leaves ID for the WHERE clause as
		// parameter 39, so each column sits one position lower here than in the INSERT.
		String cmd = "UPDATE " + DB_TABLE_NAME + " SET  "
				+ col_itemDescription.name + "=?,"
				+ col_itemName.name		+ "=?,"
				+ col_price.name			+ "=?,"
				+ col_serialNumber.name	+ "=?,"
				+ col_useQty.name			+ "=?,"
				+ col_IsTaxable1.name		+"=?,"
				+ col_IsTaxable2.name		+ "=?,"
				+ col_IsTaxable3.name		+ "=?,"
				+ col_cost.name			+ "=?,"
				+ col_Extra1.name			+ "=?,"
				+ col_Extra2.name			+ "=?,"
				+ col_Extra3.name			+ "=?,"
				+ col_Extra4.name			+ "=?,"
				+ col_Extra5.name			+ "=?,"
				+ col_Extra6.name			+ "=?,"
				+ col_Extra7.name			+ "=?,"
				+ col_Extra8.name			+ "=?,"
				+ col_Extra9.name			+ "=?,"
				+ col_Extra10.name			+ "=?,"
				+ col_Extra11.name			+ "=?,"
				+ col_Extra12.name			+ "=?,"
				+ col_Extra13.name			+ "=?,"
				+ col_Extra14.name			+ "=?,"
				+ col_Extra15.name			+ "=?,"
				+ col_Extra16.name			+ "=?,"
				+ col_Extra17.name			+ "=?,"
				+ col_Extra18.name			+ "=?,"
				+ col_Extra19.name			+ "=?,"
				+ col_Extra20.name			+ "=?,"
				+ col_Extra21.name			+ "=?,"
				+ col_Extra22.name			+ "=?,"
				+ col_Extra23.name			+ "=?,"
				+ col_Extra24.name			+ "=?,"
				+ col_Extra25.name			+ "=?,"
				+ col_UnitId.name			+ "=?,"
				+ col_isTaxIncludedInPrice.name	+ "=?,"
				+ col_taxCodeId.name		+ "=?,"
				+ col_taxRate.name			+ "=?"
				+ " WHERE " + col_ID.name + "=?";
		return cmd;
	}

	@Override
	public void BindUpdateStatement(IStatement st, IEntityUD ent) {
		try {
			// The cast throws for any entity that is not a Product; that exception is caught
			// below, printed and no parameter is bound.
			Product prod = (Product) ent;
			// Values come from prod, not from this, and itemDescription is position 1 here but 2
			// in the insert binder, so the two bind lists cannot be shared.
			st.bind(1, prod.getItemDescription());
			st.bind(2, prod.getItemName());
			st.bind(3, prod.getPrice());
			st.bind(4, prod.getSerialNumber());
			st.bind(5, prod.getUseQty());
			st.bind(6, prod.getIsTaxable1());
			st.bind(7, prod.getIsTaxable2());
			st.bind(8, prod.getIsTaxable3());
			st.bind(9, prod.getCost());
			st.bind(10, prod.getExtra1());
			st.bind(11, prod.getExtra2());
			st.bind(12, prod.getExtra3());
			st.bind(13, prod.getExtra4());
			st.bind(14, prod.getExtra5());
			st.bind(15, prod.getExtra6());
			st.bind(16, prod.getExtra7());
			st.bind(17, prod.getExtra8());
			st.bind(18, prod.getExtra9());
			st.bind(19, prod.getExtra10());
			st.bind(20, prod.getExtra11());
			st.bind(21, prod.getExtra12());
			st.bind(22, prod.getExtra13());
			st.bind(23, prod.getExtra14());
			st.bind(24, prod.getExtra15());
			st.bind(25, prod.getExtra16());
			st.bind(26, prod.getExtra17());
			st.bind(27, prod.getExtra18());
			st.bind(28, prod.getExtra19());
			st.bind(29, prod.getExtra20());
			st.bind(30, prod.getExtra21());
			st.bind(31, prod.getExtra22());
			st.bind(32, prod.getExtra23());
			st.bind(33, prod.getExtra24());
			st.bind(34, prod.getExtra25());
			st.bindLong(35, prod.getUnitId());
			// Every value, including these three tax values, is read from prod.
			st.bindBoolean(36, prod.isTaxIncludedInPrice());
			st.bindLong(37, prod.getTaxCodeId());
			st.bindDouble(38, prod.getTaxRate());
			// ID fills the WHERE placeholder, so only the row with prod's ID is updated.
			st.bindLong(39, prod.getID());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Two spaces separate the parts, and a null serial prints as "null", for example "null
		// Pump".
		String r = serialNumber +"  "+itemName;
		return r;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getUseQty() {
		return useQty;
	}

	public void setUseQty(int useQty) {
		this.useQty = useQty;
	}

	public int getIsTaxable1() {
		return IsTaxable1;
	}

	public void setIsTaxable1(int isTaxable1) {
		IsTaxable1 = isTaxable1;
	}

	public int getIsTaxable2() {
		return IsTaxable2;
	}

	public void setIsTaxable2(int isTaxable2) {
		IsTaxable2 = isTaxable2;
	}

	public int getIsTaxable3() {
		return IsTaxable3;
	}

	public void setIsTaxable3(int isTaxable3) {
		IsTaxable3 = isTaxable3;
	}
	
	public Double getCost() {
		return cost;
	}
	
	public void setCost(Double cost) {
		this.cost = cost;
	}
	
	public String getExtra1() {
		return Extra1;
	}

	public void setExtra1(String extra1) {
		Extra1 = extra1;
	}

	public String getExtra2() {
		return Extra2;
	}

	public void setExtra2(String extra2) {
		Extra2 = extra2;
	}

	public String getExtra3() {
		return Extra3;
	}

	public void setExtra3(String extra3) {
		Extra3 = extra3;
	}

	public String getExtra4() {
		return Extra4;
	}

	public void setExtra4(String extra4) {
		Extra4 = extra4;
	}

	public String getExtra5() {
		return Extra5;
	}

	public void setExtra5(String extra5) {
		Extra5 = extra5;
	}

	public String getExtra6() {
		return Extra6;
	}

	public void setExtra6(String extra6) {
		Extra6 = extra6;
	}

	public String getExtra7() {
		return Extra7;
	}

	public void setExtra7(String extra7) {
		Extra7 = extra7;
	}

	public String getExtra8() {
		return Extra8;
	}

	public void setExtra8(String extra8) {
		Extra8 = extra8;
	}

	public String getExtra9() {
		return Extra9;
	}

	public void setExtra9(String extra9) {
		Extra9 = extra9;
	}

	public String getExtra10() {
		return Extra10;
	}

	public void setExtra10(String extra10) {
		Extra10 = extra10;
	}

	public String getExtra11() {
		return Extra11;
	}

	public void setExtra11(String extra11) {
		Extra11 = extra11;
	}

	public String getExtra12() {
		return Extra12;
	}

	public void setExtra12(String extra12) {
		Extra12 = extra12;
	}

	public String getExtra13() {
		return Extra13;
	}

	public void setExtra13(String extra13) {
		Extra13 = extra13;
	}

	public String getExtra14() {
		return Extra14;
	}

	public void setExtra14(String extra14) {
		Extra14 = extra14;
	}

	public String getExtra15() {
		return Extra15;
	}

	public void setExtra15(String extra15) {
		Extra15 = extra15;
	}

	public String getExtra16() {
		return Extra16;
	}

	public void setExtra16(String extra16) {
		Extra16 = extra16;
	}

	public String getExtra17() {
		return Extra17;
	}

	public void setExtra17(String extra17) {
		Extra17 = extra17;
	}

	public String getExtra18() {
		return Extra18;
	}

	public void setExtra18(String extra18) {
		Extra18 = extra18;
	}

	public String getExtra19() {
		return Extra19;
	}

	public void setExtra19(String extra19) {
		Extra19 = extra19;
	}

	public String getExtra20() {
		return Extra20;
	}

	public void setExtra20(String extra20) {
		Extra20 = extra20;
	}

	public String getExtra21() {
		return Extra21;
	}

	public void setExtra21(String extra21) {
		Extra21 = extra21;
	}

	public String getExtra22() {
		return Extra22;
	}

	public void setExtra22(String extra22) {
		Extra22 = extra22;
	}

	public String getExtra23() {
		return Extra23;
	}

	public void setExtra23(String extra23) {
		Extra23 = extra23;
	}

	public String getExtra24() {
		return Extra24;
	}

	public void setExtra24(String extra24) {
		Extra24 = extra24;
	}

	public String getExtra25() {
		return Extra25;
	}

	public void setExtra25(String extra25) {
		Extra25 = extra25;
	}

	public long getUnitId() {
		return UnitId;
	}

	public void setUnitId(long unitId) {
		UnitId = unitId;
	}


	public boolean isTaxIncludedInPrice() {
		return _isTaxIncludedInPrice;
	}

	public long getTaxCodeId() {
		return _taxCodeId;
	}

	public void setTaxCodeId(long _taxCodeId) {
		this._taxCodeId = _taxCodeId;
	}

	public double getTaxRate() {
		return _taxRate;
	}

	public void setTaxRate(double _taxRate) {
		this._taxRate = _taxRate;
	}


	@Override
	public void inflateFromCursor(ICursor cur) {
		try {
			setID(cur.getLong(col_ID.idx));
			setItemDescription(cur.getString(col_itemDescription.idx));
			setItemName(cur.getString(col_itemName.idx));
			// The boxed getDoubleClass read feeds the Double fields, while taxRate below uses
			// getDouble because its field is a primitive double.
			setPrice(cur.getDoubleClass(col_price.idx));
			setSerialNumber(cur.getString(col_serialNumber.idx));
			setUseQty(cur.getInteger(col_useQty.idx));
			setIsTaxable1(cur.getInteger(col_IsTaxable1.idx));
			setIsTaxable2(cur.getInteger(col_IsTaxable2.idx));
			setIsTaxable3(cur.getInteger(col_IsTaxable3.idx));
			setCost(cur.getDoubleClass(col_cost.idx));
			setExtra1(cur.getString(col_Extra1.idx));
			setExtra2(cur.getString(col_Extra2.idx));
			setExtra3(cur.getString(col_Extra3.idx));
			setExtra4(cur.getString(col_Extra4.idx));
			setExtra5(cur.getString(col_Extra5.idx));
			setExtra6(cur.getString(col_Extra6.idx));
			setExtra7(cur.getString(col_Extra7.idx));
			setExtra8(cur.getString(col_Extra8.idx));
			setExtra9(cur.getString(col_Extra9.idx));
			setExtra10(cur.getString(col_Extra10.idx));
			setExtra11(cur.getString(col_Extra11.idx));
			setExtra12(cur.getString(col_Extra12.idx));
			setExtra13(cur.getString(col_Extra13.idx));
			setExtra14(cur.getString(col_Extra14.idx));
			setExtra15(cur.getString(col_Extra15.idx));
			setExtra16(cur.getString(col_Extra16.idx));
			setExtra17(cur.getString(col_Extra17.idx));
			setExtra18(cur.getString(col_Extra18.idx));
			setExtra19(cur.getString(col_Extra19.idx));
			setExtra20(cur.getString(col_Extra20.idx));
			setExtra21(cur.getString(col_Extra21.idx));
			setExtra22(cur.getString(col_Extra22.idx));
			setExtra23(cur.getString(col_Extra23.idx));
			setExtra24(cur.getString(col_Extra24.idx));
			setExtra25(cur.getString(col_Extra25.idx));
			setUnitId(cur.getLong(col_UnitId.idx));
			// Assigned directly, because this flag has no setter.
			_isTaxIncludedInPrice = cur.getBoolean2(col_isTaxIncludedInPrice.idx);
			setTaxCodeId(cur.getLong(col_taxCodeId.idx));
			setTaxRate(cur.getDouble(col_taxRate.idx));
			// Kit values are read last, from positions 39 to 42.
			setQtyPerKit(cur.getDoubleClass(col_qtyPerKit.idx));
			setKitPrice(cur.getDoubleClass(col_kitPrice.idx));
			setKitLinkID(cur.getLong(col_kitLinkID.idx));
			setKitID(cur.getLong(col_kitID.idx));
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void inflateJSON(JSONObject json) {
		// The ID defaults to -1 when neither key is present, and the question associations and
		// custom fields below take this value as their parent ID.
		setID(JSONHelper.getOptionalLongValue(json, new String[]{"_id","Id"}, -1));
		setItemDescription(JSONHelper.getOptionalStringValue(json,new String[]{"_description","Description"}, ""));
		setItemName(JSONHelper.getOptionalStringValue(json, new String[]{"_name","Name"}, ""));
		// The price is read as a string and parsed, so "12.50" becomes 12.5; a non-numeric value
		// makes Double.valueOf throw, and nothing in this method catches it, so the constructor
		// fails.
		setPrice(Double.valueOf(JSONHelper.getOptionalStringValue(json, new String[]{"_price","Price"},"0.0")));
		setSerialNumber(JSONHelper.getOptionalStringValue(json,new String[]{"_serialNumber", "SerialNumber"}, ""));
		// The JSON boolean is stored as 1 or 0, the integer form used by the table.
		setUseQty(JSONHelper.getOptionalBooleanValue(json, new String[]{"_useQty","UseQty"}, false)?1:0);
		setQtyPerKit(Double.valueOf(JSONHelper.getOptionalStringValue(json, new String[]{"_qtyPerKit","QtyPerKit"},"0.0")));
		// KitPrice reads the same price keys as price, so after JSON inflation both fields hold
		// the same value.
		setKitPrice(Double.valueOf(JSONHelper.getOptionalStringValue(json, new String[]{"_price","Price"},"0.0")));
		setKitLinkID(JSONHelper.getOptionalLongValue(json, new String[]{"_kitLinkId","KitLinkId"},0));
		// The taxable flags use one key spelling each and become 1 or 0, defaulting to 0 when the
		// key is missing.
		setIsTaxable1(json.optBoolean("Taxable1", false)?1:0);
		setIsTaxable2(json.optBoolean("Taxable2", false)?1:0);
		setIsTaxable3(json.optBoolean("Taxable3", false)?1:0);
		setCost(Double.valueOf(JSONHelper.getOptionalStringValue(json, new String[]{"_cost","Cost"},"0.0")));
		setExtra1(JSONHelper.getOptionalStringValue(json, "Extra1"));
		setExtra2(JSONHelper.getOptionalStringValue(json, "Extra2"));
		setExtra3(JSONHelper.getOptionalStringValue(json, "Extra3"));
		setExtra4(JSONHelper.getOptionalStringValue(json, "Extra4"));
		setExtra5(JSONHelper.getOptionalStringValue(json, "Extra5"));
		setExtra6(JSONHelper.getOptionalStringValue(json, "Extra6"));
		setExtra7(JSONHelper.getOptionalStringValue(json, "Extra7"));
		setExtra8(JSONHelper.getOptionalStringValue(json, "Extra8"));
		setExtra9(JSONHelper.getOptionalStringValue(json, "Extra9"));
		setExtra10(JSONHelper.getOptionalStringValue(json, "Extra10"));
		setExtra11(JSONHelper.getOptionalStringValue(json, "Extra11"));
		setExtra12(JSONHelper.getOptionalStringValue(json, "Extra12"));
		setExtra13(JSONHelper.getOptionalStringValue(json, "Extra13"));
		setExtra14(JSONHelper.getOptionalStringValue(json, "Extra14"));
		setExtra15(JSONHelper.getOptionalStringValue(json, "Extra15"));
		setExtra16(JSONHelper.getOptionalStringValue(json, "Extra16"));
		setExtra17(JSONHelper.getOptionalStringValue(json, "Extra17"));
		setExtra18(JSONHelper.getOptionalStringValue(json, "Extra18"));
		setExtra19(JSONHelper.getOptionalStringValue(json, "Extra19"));
		setExtra20(JSONHelper.getOptionalStringValue(json, "Extra20"));
		setExtra21(JSONHelper.getOptionalStringValue(json, "Extra21"));
		setExtra22(JSONHelper.getOptionalStringValue(json, "Extra22"));
		setExtra23(JSONHelper.getOptionalStringValue(json, "Extra23"));
		setExtra24(JSONHelper.getOptionalStringValue(json, "Extra24"));
		setExtra25(JSONHelper.getOptionalStringValue(json, "Extra25"));
		// UnitId, EntityId and LastChangeMS each default to 0 when their key is absent.
		setUnitId(json.optLong("UnitId", 0));
		setEntityId(json.optLong("EntityId", 0));
		setLastChangeMs(json.optLong("LastChangeMS", 0));
		// A missing LastChangeType becomes "I".
		setLastChangeType(JSONHelper.getOptionalStringValue(json, "LastChangeType", "I"));
		
		// extract question categories in product object
		JSONArray questionCategories = json.optJSONArray("QuestionCategories");
		if (questionCategories != null){
			// Entries that are not JSON objects are skipped; each remaining one becomes a
			// QuestionAssociation tied to this product's ID and 3, which is why setID must run
			// before this loop.
			for (int i=0; i<questionCategories.length(); i++){
				JSONObject questionCategory = questionCategories.optJSONObject(i);
				if (questionCategory != null){
					QuestionAssociation newQuestionAssociation = new QuestionAssociation(questionCategory, this.getID(), 3);
					QuestionAssociations.addElement(newQuestionAssociation);
				}
			}
		}
		// When these keys are absent, the values are false, 0 and 0.
		_isTaxIncludedInPrice = json.optBoolean("IsTaxIncludedInPrice");
		setTaxCodeId(json.optLong("TaxCodeId"));
		setTaxRate(json.optDouble("TaxRate", 0));

		JSONArray customFields = json.optJSONArray("CustomFields");
		if (customFields != null){
			for (int i=0; i<customFields.length(); i++){
				// Each custom field takes Id and Value as strings, parent type 7 and this
				// product's ID; one with an empty value, such as {"Id":"5","Value":""}, is
				// dropped.
				JSONObject jobCF = customFields.optJSONObject(i);
				if (jobCF != null){
					CustomField cf = new CustomField(true);
					cf.setID(jobCF.optString("Id"));
					cf.setValue(jobCF.optString("Value"));
					cf.setParentType(7);
					cf.setParentId(this.getID());
					if (StringHelper.isNotEmpty(cf.getValue())) {
						CustomFields.add(cf);
					}
				}
			}
		}
	}
    
	public long getKitLinkID() {
		return kitLinkID;
	}

	public void setKitLinkID(long kitLinkID) {
		this.kitLinkID = kitLinkID;
	}

	public Double getQtyPerKit() {
		return qtyPerKit;
	}

	public void setQtyPerKit(Double qtyPerKit) {
		this.qtyPerKit = qtyPerKit;
	}

	public Double getKitPrice() {
		return KitPrice;
	}

	public void setKitPrice(Double kitPrice) {
		KitPrice = kitPrice;
	}

	public void setKitID(long kitID) {
		this.kitID = kitID;
	}

	public long getKitID() {
		return kitID;
	}

	public void setLastChangeMs(long lastChangeMs) {
		this.lastChangeMs = lastChangeMs;
	}

	public void setLastChangeType(String lastChangeType) {
		this.lastChangeType = lastChangeType;
	}

	/**
	 * Builds a new job line for this product as a part of a kit instance. The price starts at the
	 * kit price, may be replaced by a price-group price, may gain the product's tax settings, and
	 * is zeroed for no-charge jobs before the line total is set.
	 */
	public JobLine produceNewJoblineFromKitItem(Job job, KitInstance kitInst, GlobalController GC) {
		
		JobLine result = new JobLine(true);
		
		// The job ID comes from the kit instance, both the part ID and the line ID are this
		// product's ID, and the line type is 1.
		result.setJobID(kitInst.getJobID());
		result.setKitInstId(kitInst.getKitInstID());
		result.setKitLinkId(this.getKitLinkID());
		result.setDescription(this.getItemName());
		result.setExplanation(this.getItemDescription());
		result.setPartId(getID());
		result.setLineID(getID());
		result.setLineType(1);
		result.setScheduleId(job.getScheduleID());
		result.setUseQty(useQty);
		result.setSerialNumber(serialNumber);
		
		
		Double kitPartQty = this.getQtyPerKit();
		Double instQty = kitInst.getQty();
		// The line quantity is the per-kit quantity times the instance quantity, so 2.0 per kit
		// and 3 kits give 6.0; a null in either operand throws on unboxing.
		Double result_qty = kitPartQty*instQty;
		
		result.setQuantity(result_qty);
		// The kit price stays in place unless a price group below supplies a price.
		result.setPrice(getKitPrice());

		try {
			// The lookup uses result.getKitLinkId, which was copied from this product above, so
			// setKitLinkId must stay before this block; any exception here is printed and the kit
			// price is kept.
			JobPartPricingGroupService jobPartPricingGroupService =
					CoreApplication.get().requestService(JobPartPricingGroupService.class);
			if(jobPartPricingGroupService.isPriceGroupsEnabled()) {
				if (jobPartPricingGroupService.hasKitLinkPriceForGroup(result.getKitLinkId(), job.getPriceGroupId())) {
					Double price = jobPartPricingGroupService.getKitLinkPriceForZone(result.getKitLinkId(), job.getPriceGroupId());
					result.setPrice(price);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// tax model type 1 carries the product's own tax code and rate onto the line
		boolean isRegionalTaxModel = CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1;
		// The DeviceSettingService lookup sits outside any try, so a failure there propagates to
		// the caller.
		if (isRegionalTaxModel) {
			result.setTaxIncludedInPrice(isTaxIncludedInPrice());
			result.setTaxCodeId(getTaxCodeId());
			result.setTaxRate(getTaxRate());
			// The tax recalculation runs before the no-charge check and the line total, so it sees
			// the kit or group price, not the zeroed one.
			JobLine.recalculateLineGlobalTaxes(result, job);
		}


		if (job.isProdNoCharge()) {
			// No-charge jobs zero the price after pricing and tax are applied, which also makes
			// the line total below 0.0.
			result.setPrice(0.0);
		}


		// The total is the final price times the quantity: 12.5 times 6.0 gives 75.0.
		double line_total = result.getPrice() * result.getQuantity();
		result.setLineTotal(line_total);	
		
		// The taxable flags come from the product, while the three tax rates come from the job.
		result.setIsTaxable1(getIsTaxable1());
		result.setIsTaxable2(getIsTaxable2());
		result.setIsTaxable3(getIsTaxable3());
		result.setTaxRate1(job.getTaxRate1());
		result.setTaxRate2(job.getTaxRate2());
		result.setTaxRate3(job.getTaxRate3());

		result.setUnitId(getUnitId());

		result.setExtra1(getExtra1());
		result.setExtra2(getExtra2());
		result.setExtra3(getExtra3());
		result.setExtra4(getExtra4());
		result.setExtra5(getExtra5());
		result.setExtra6(getExtra6());
		result.setExtra7(getExtra7());
		result.setExtra8(getExtra8());
		result.setExtra9(getExtra9());
		result.setExtra10(getExtra10());
		result.setExtra11(getExtra11());
		result.setExtra12(getExtra12());
		result.setExtra13(getExtra13());
		result.setExtra14(getExtra14());
		result.setExtra15(getExtra15());
		result.setExtra16(getExtra16());
		result.setExtra17(getExtra17());
		result.setExtra18(getExtra18());
		result.setExtra19(getExtra19());
		result.setExtra20(getExtra20());
		result.setExtra21(getExtra21());
		result.setExtra22(getExtra22());
		result.setExtra23(getExtra23());
		result.setExtra24(getExtra24());
		result.setExtra25(getExtra25());

		// Passes this product's custom fields, which inflateJSON tagged with parent type 7, to
		// CustomField.copy together with 8, -1L and the job's ID, and stores the returned list on
		// the line.
		result.CustomFields = CustomField.copy(CustomFields, 8, -1L, job.getJobID());

		return result;
	}
	
}
