/*
 * Maps a kit line, which links a kit to a product or a service with a quantity and price, between
 * JSON, the KitItem table and SQL text. Each row is identified by kitLinkID: GetId returns it, and
 * the prepared update, GetSelectIdsSQL and getSelectByKitLinkId all key on it. When built from
 * JSON, whichever of productID and serviceID does not apply is set to -1, and getClearSQL relies
 * on that sign to tell product lines from service lines. entityId, lastChangeMs and lastChangeType
 * come only from JSON and have no column.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class KitItem extends IEntityUD {

    public static String DB_TABLE_NAME = "KitItem";

    private long kitID;
    private long productID;
    private long serviceID;
    private long kitLinkID;
    /**
     * Boxed Doubles defaulting to 0.0; they are bound with bind rather than bindLong.
     */
    private Double qtyPerKit = 0.0;
    private Double KitPrice = 0.0;

    /**
     * idx values 0 to 5 follow schema order and are the positions inflateFromCursor reads.
     */
    public static Endesc col_kitID = new Endesc(0, "kitID", "INTEGER");
    public static Endesc col_productID = new Endesc(1, "productID", "INTEGER");
    public static Endesc col_serviceID = new Endesc(2, "serviceID", "INTEGER");
    public static Endesc col_kitLinkID = new Endesc(3, "kitLinkID", "INTEGER");
    public static Endesc col_qtyPerKit = new Endesc(4, "qtyPerKit", "FLOAT");
    public static Endesc col_kitPrice = new Endesc(5, "kitPrice", "FLOAT");

    /**
     * Change metadata filled only by inflateJSON; no column stores it, so an entity read from a
     * cursor keeps 0 and an empty type.
     */
    private long entityId = 0;
    private long lastChangeMs = 0;
    private String lastChangeType = "";


    public KitItem() {
    }

    public KitItem(boolean dummy) {
    }

    public KitItem(ICursor cursor) {
        this.inflateFromCursor(cursor);
    }

    /**
     * Both IDs are reset to -1 first so that only the one chosen by isProduct takes the JSON
     * "_id"/"Id" value, with -1 as its default. kitID comes from the argument rather than the
     * JSON, and the single-argument inflateJSON then fills the rest without touching these three.
     */
    public KitItem(JSONObject jsonObj, long kitId, boolean isProduct) {
        this.setKitID(kitId);
        this.setProductID(-1L);
        this.setServiceID(-1L);
        if (isProduct) {
            this.setProductID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_id", "Id"}, -1L));
        } else {
            this.setServiceID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_id", "Id"}, -1L));
        }

        this.inflateJSON(jsonObj);
    }

    public static String DB_TABLE_SCHEMA() {

        StringBuilder schemaBuilder = new StringBuilder();

        schemaBuilder.append("CREATE TABLE IF NOT EXISTS '");
        schemaBuilder.append(DB_TABLE_NAME);
        schemaBuilder.append("' ( ");

        schemaBuilder.append("'");
        schemaBuilder.append(col_kitID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_kitID.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_productID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_productID.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_serviceID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_serviceID.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_kitLinkID.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_kitLinkID.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_qtyPerKit.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_qtyPerKit.attr);
        schemaBuilder.append(",");

        schemaBuilder.append("'");
        schemaBuilder.append(col_kitPrice.name);
        schemaBuilder.append("' ");
        schemaBuilder.append(col_kitPrice.attr);

        schemaBuilder.append(" )");

        return schemaBuilder.toString();
    }

    /**
     * For example 14 gives SELECT * FROM KitItem WHERE kitLinkID=14; the columns come back in
     * schema order, matching the cursor indexes.
     */
    public static String getSelectByKitLinkId(long kitLinkId) {

        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");

        sqlBuilder.append(col_kitLinkID.name);
        sqlBuilder.append("=");
        sqlBuilder.append(kitLinkId);

        return sqlBuilder.toString();
    }

    /**
     * This column order fixes bind positions 1 to 6 in bindInsertStatement.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("INSERT INTO ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append("(");
        sqlBuilder.append(col_kitID.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_productID.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_serviceID.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_kitLinkID.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_qtyPerKit.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_kitPrice.name);
        sqlBuilder.append(") VALUES (?,?,?,?,?,?)");

        return sqlBuilder.toString();
    }

    public static String getClearSQL(boolean isProduct) {

        // Deletes the product kit items (or service kit items) only
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("DELETE FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");

        // With isProduct true this yields DELETE FROM KitItem WHERE productID>0 AND   serviceID<0,
        // and with false the two columns swap. A row whose IDs are both zero or negative matches
        // neither case.
        sqlBuilder.append(isProduct ? col_productID.name : col_serviceID.name);
        sqlBuilder.append(">0 AND   ");
        sqlBuilder.append(!isProduct ? col_productID.name : col_serviceID.name);
        sqlBuilder.append("<0");

        return sqlBuilder.toString();
    }


    ///----- Interface Methods -----///

    @Override
    public String GetDeleteSQL() {

        StringBuilder deleteSQL = new StringBuilder();
        deleteSQL.append("DELETE FROM ");
        deleteSQL.append(DB_TABLE_NAME);
        deleteSQL.append(" WHERE ");
        deleteSQL.append(col_kitLinkID.name);
        deleteSQL.append("=");
        deleteSQL.append(this.getEntityId());

        return deleteSQL.toString();
    }

    @Override
    public String GetPrepareInsertSQL() {
        return KitItem.getPrepareInsertSQL();
    }

    /**
     * Quantity and price go through bind as Double objects; failures are printed and swallowed, so
     * later positions stay unbound.
     */
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            st.bindLong(1, this.getKitID());
            st.bindLong(2, this.getProductID());
            st.bindLong(3, this.getServiceID());
            st.bindLong(4, this.getKitLinkID());
            st.bind(5, this.getQtyPerKit());
            st.bind(6, this.getKitPrice());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getDeleteSQL() {
        StringBuilder deleteSQL = new StringBuilder();

        deleteSQL.append("");

        return deleteSQL.toString();
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            this.setKitID(cursor.getLong(col_kitID.idx));
            this.setProductID(cursor.getLong(col_productID.idx));
            this.setServiceID(cursor.getLong(col_serviceID.idx));
            this.setKitLinkID(cursor.getLong(col_kitLinkID.idx));
            // getDoubleClass reads the FLOAT columns as boxed values for the Double setters; a
            // failure is printed and swallowed, leaving the later fields unchanged.
            this.setQtyPerKit(cursor.getDoubleClass(col_qtyPerKit.idx));
            this.setKitPrice(cursor.getDoubleClass(col_kitPrice.idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the three-argument constructor, kitID is read from the keys "_kitId"/"KitId" with -1
     * as default. The product or service choice then works the same way before delegating to
     * inflateJSON(JSONObject).
     */
    public void inflateJSON(JSONObject jsonObj, boolean isProduct) {
        this.setKitID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_kitId", "KitId"}, -1L));
        this.setProductID(-1L);
        this.setServiceID(-1L);
        if (isProduct) {
            this.setProductID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_id", "Id"}, -1L));
        } else {
            this.setServiceID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_id", "Id"}, -1L));
        }

        this.inflateJSON(jsonObj);
    }

    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // Quantity and price arrive as strings and go through Double.valueOf, so a value that does
        // not parse throws NumberFormatException out of this method, keeping the fields already
        // set. A missing key is passed "0.0" as its default.
        this.setKitLinkID(JSONHelper.getOptionalLongValue(jsonObj, new String[]{"_kitLinkId", "KitLinkId"}, -1));
        this.setQtyPerKit(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_qtyPerKit", "QtyPerKit"}, "0.0")));
        this.setKitPrice(Double.valueOf(JSONHelper.getOptionalStringValue(jsonObj, new String[]{"_price", "Price"}, "0.0")));

        // optLong returns 0 when the key is missing or not a number; LastChangeType is passed "I"
        // as its default.
        this.setEntityId(jsonObj.optLong("EntityId", 0));
        this.setLastChangeMs(jsonObj.optLong("LastChangeMS", 0));
        this.setLastChangeType(JSONHelper.getOptionalStringValue(jsonObj, "LastChangeType", "I"));
    }

    /**
     * Binds in the order of GetPrepareUpdateSQL, with the five SET values at 1 to 5 and kitLinkID
     * at 6 for the WHERE clause. A non-KitItem argument makes the cast throw inside the try, so
     * nothing is bound and the exception is only printed.
     */
    @Override
    public void BindUpdateStatement(IStatement st, IEntityUD e) {
        try {
            KitItem entity = (KitItem) e;
            st.bindLong(1, entity.getKitID());
            st.bindLong(2, entity.getProductID());
            st.bindLong(3, entity.getServiceID());
            st.bind(4, entity.getQtyPerKit());
            st.bind(5, entity.getKitPrice());
            st.bindLong(6, entity.getKitLinkID());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The result reads UPDATE KitItem SET  kitID=?,productID=?,serviceID=?,qtyPerKit=?,kitPrice=?
     * WHERE kitLinkID=?, and kitLinkID stays out of the SET list because it identifies the row.
     */
    @Override
    public String GetPrepareUpdateSQL() {

        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET  ");

        sqlBuilder.append(col_kitID.name);
        sqlBuilder.append("=?,");

        sqlBuilder.append(col_productID.name);
        sqlBuilder.append("=?,");

        sqlBuilder.append(col_serviceID.name);
        sqlBuilder.append("=?,");

        sqlBuilder.append(col_qtyPerKit.name);
        sqlBuilder.append("=?,");

        sqlBuilder.append(col_kitPrice.name);
        sqlBuilder.append("=? ");

        sqlBuilder.append("WHERE ");
        sqlBuilder.append(col_kitLinkID.name);
        sqlBuilder.append("=?");

        return sqlBuilder.toString();
    }

    @Override
    public long GetId() {
        return this.getKitLinkID();
    }

    /**
     * ids is inserted verbatim inside IN (...), so the caller passes a comma-separated list. For
     * example "3,5" gives SELECT kitLinkID FROM KitItem WHERE kitLinkID IN (3,5), which lists
     * those of the given kit links that are present in the table.
     */
    @Override
    public String GetSelectIdsSQL(String ids) {

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append(col_kitLinkID.name);
        sql.append(" FROM ");
        sql.append(DB_TABLE_NAME);
        sql.append(" WHERE ");

        sql.append(col_kitLinkID.name);
        sql.append(" IN (");
        sql.append(ids);
        sql.append(")");
        return sql.toString();
    }

    ///-----------------------------///

    public long getKitID() {
        return kitID;
    }
    public long getProductID() {
        return productID;
    }
    public long getServiceID() {
        return serviceID;
    }
    public long getKitLinkID() {
        return kitLinkID;
    }
    public Double getQtyPerKit() {
        return qtyPerKit;
    }
    public Double getKitPrice() {
        return KitPrice;
    }


    ///-----------------------------///

    public void setKitID(long kitID) {
        this.kitID = kitID;
    }
    public void setProductID(long productID) {
        this.productID = productID;
    }
    public void setServiceID(long serviceID) {
        this.serviceID = serviceID;
    }
    public void setKitLinkID(long entityId) {
        this.kitLinkID = entityId;
    }
    public void setQtyPerKit(Double qtyPerKit) {
        this.qtyPerKit = qtyPerKit;
    }
    public void setKitPrice(Double kitPrice) {
        this.KitPrice = kitPrice;
    }

    @Override
    public long getEntityId() {
        return this.entityId;
    }


    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getLastChangeType() {
        return this.lastChangeType;
    }

    @Override
    public long getLastChangeMs() {
        return this.lastChangeMs;
    }


    public void setLastChangeType(String changeType) {
        this.lastChangeType = changeType;
    }

    public void setLastChangeMs(long ms) {
        this.lastChangeMs = ms;
    }

    /**
     * Adds only no-op constructors to KitItem; since the table has no type column, product and
     * service lines are told apart by which ID is positive.
     */
    public static class KitProductItem extends KitItem {

        public KitProductItem() {
        }

        public KitProductItem(boolean dummy) {
        }
    }

    public static class KitServiceItem extends KitItem {

        public KitServiceItem() {
        }

        public KitServiceItem(boolean dummy) {
        }
    }

}
