/*
 * Maps a third-party billing record (address, company, notes, billing property and percent)
 * between the ThirdPartyBiller table, cursor rows, streamed JSON and JSONObject input. A record
 * belongs to a job and a job line through jobID and jobLineID; delete matches on both. The two
 * JSON paths never set those IDs, which the JSON constructor takes as arguments instead. SQL
 * strings are built from the Endesc descriptors, and each bind method fills placeholders in the
 * exact order its matching SQL builder lists columns. getCleanSQL finds rows whose job and job
 * line both no longer exist.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import org.json.JSONObject;

public class ThirdPartyBiller extends IEntity implements Entity2 {
    /**
     * Each Endesc index below is the column position used by inflateFromCursor, so the order here
     * must match DB_TABLE_SCHEMA; the insert SQL and bindInsertStatement follow the same order.
     */
    public static String DB_TABLE_NAME = "ThirdPartyBiller";
    // fields
    public static Endesc col_jobID = new Endesc(0, "jobID", "INTEGER");
    public static Endesc col_jobLineID = new Endesc(1, "jobLineID", "INTEGER");
    public static Endesc col_address1 = new Endesc(2, "address1", "TEXT");
    public static Endesc col_address2 = new Endesc(3, "address2", "TEXT");
    public static Endesc col_address3 = new Endesc(4, "address3", "TEXT");
    public static Endesc col_city = new Endesc(5, "city", "TEXT");
    public static Endesc col_companyName = new Endesc(6, "companyName", "TEXT");
    public static Endesc col_customerName = new Endesc(7, "customerName", "TEXT");
    public static Endesc col_postalCode = new Endesc(8, "postalCode", "TEXT");
    public static Endesc col_stateOrProvince = new Endesc(9, "stateOrProvince", "TEXT");
    public static Endesc col_notes = new Endesc(10, "notes", "TEXT");
    public static Endesc col_billingPropID = new Endesc(11, "billingPropID", "INTEGER");
    public static Endesc col_percent = new Endesc(12, "percent", "FLOAT");
    //variables
    private long jobID = 0;
    private long jobLineID = 0;
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String city = "";
    private String companyName = "";
    private String customerName = "";
    private String postalCode = "";
    private String stateOrProvince = "";
    private String notes = "";
    private long billingPropID = 0;
    private Double percent = 0.0;

    public ThirdPartyBiller() {
    }

    public static String DB_TABLE_SCHEMA() {
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ( '" +
                col_jobID.name + "' " + col_jobID.attr +
                ",'" + col_jobLineID.name + "' " + col_jobLineID.attr +
                ",'" + col_address1.name + "' " + col_address1.attr +
                ",'" + col_address2.name + "' " + col_address2.attr +
                ",'" + col_address3.name + "' " + col_address3.attr +
                ",'" + col_city.name + "' " + col_city.attr +
                ",'" + col_companyName.name + "' " + col_companyName.attr +
                ",'" + col_customerName.name + "' " + col_customerName.attr +
                ",'" + col_postalCode.name + "' " + col_postalCode.attr +
                ",'" + col_stateOrProvince.name + "' " + col_stateOrProvince.attr +
                ",'" + col_notes.name + "' " + col_notes.attr +
                ",'" + col_billingPropID.name + "' " + col_billingPropID.attr +
                ",'" + col_percent.name + "' " + col_percent.attr +
                " )";
    }

    /**
     * Pairs with getPrepareUpdateSQL called with the same isJob value: placeholder 1 is the ID
     * column being set and placeholder 13 is the WHERE key. With isJob true, 1 gets jobLineID and
     * 13 gets jobID, so the row for that job gets a new job line ID and all its billing fields;
     * with isJob false the two IDs swap roles.
     */
    public static void bindUpdateStatement(IStatement st, ThirdPartyBiller webTPB, boolean isJob) {
        try {
            st.bindLong(1, isJob ? webTPB.getJobLineID() : webTPB.getJobID());
            st.bind(2, webTPB.getAddress1());
            st.bind(3, webTPB.getAddress2());
            st.bind(4, webTPB.getAddress3());
            st.bind(5, webTPB.getCity());
            st.bind(6, webTPB.getCompanyName());
            st.bind(7, webTPB.getCustomerName());
            st.bind(8, webTPB.getPostalCode());
            st.bind(9, webTPB.getStateOrProvince());
            st.bind(10, webTPB.getNotes());
            st.bindLong(11, webTPB.getBillingPropID());
            st.bind(12, webTPB.getPercent());
            st.bindLong(13, isJob ? webTPB.getJobID() : webTPB.getJobLineID());
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so a caller cannot run the update with placeholders left unbound.
            throw new RuntimeException(e);
        }
    }

    public static String getCleanSQL() {
        // The two LEFT JOINs leave j and l null when no Jobs row has the stored jobID and no
        // JobLine row has the stored jobLineID; the WHERE keeps only rows where both are missing,
        // so a row whose job is gone but whose line still exists is not returned.
        return " SELECT p.* FROM " + DB_TABLE_NAME + " p" + " LEFT JOIN " + "Jobs" + " j ON j." + Job.col_jobID.name + " = p." + col_jobID.name +
                " LEFT JOIN " + JobLine.DB_TABLE_NAME + " l ON l." + JobLine.col_lineID.name + " = p." + col_jobLineID.name +
                " WHERE (j." + Job.col_jobID.name + " IS NULL) AND   (l." + JobLine.col_lineID.name + " IS NULL)";
    }

    public static String getPrepareInsertSQL() {
        // Thirteen placeholders, filled by bindInsertStatement in the same column order starting
        // with jobID at 1 and ending with percent at 13.
        return "INSERT INTO " + DB_TABLE_NAME + " (" + col_jobID.name + "," + col_jobLineID.name + "," + col_address1.name + "," + col_address2.name + "," + col_address3.name + "," + col_city.name + "," + col_companyName.name + "," + col_customerName.name + "," + col_postalCode.name + "," + col_stateOrProvince.name + "," + col_notes.name + "," + col_billingPropID.name + "," + col_percent.name + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public static String getPrepareUpdateSQL(boolean isJob) {
        // isJob picks which ID is written and which one locates the row. For isJob true the string
        // is UPDATE ThirdPartyBiller SET jobLineID=?, address1=?, ..., percent=? WHERE jobID=?;
        // for false it is SET jobID=? ... WHERE jobLineID=?.
        return "UPDATE " + DB_TABLE_NAME + " SET " + (isJob ? col_jobLineID.name : col_jobID.name) + "=?," + col_address1.name + "=?," + col_address2.name + "=?," + col_address3.name + "=?," + col_city.name + "=?," + col_companyName.name + "=?," + col_customerName.name + "=?," + col_postalCode.name + "=?," + col_stateOrProvince.name + "=?," + col_notes.name + "=?," + col_billingPropID.name + "=?," + col_percent.name + "=? WHERE " + (isJob ? col_jobID.name : col_jobLineID.name) + "=?";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st) {
        // A failed bind is printed and rethrown, so the insert does not run with parameters left unbound.
        try {
            st.bindLong(1, getJobID());
            st.bindLong(2, getJobLineID());
            st.bind(3, getAddress1());
            st.bind(4, getAddress2());
            st.bind(5, getAddress3());
            st.bind(6, getCity());
            st.bind(7, getCompanyName());
            st.bind(8, getCustomerName());
            st.bind(9, getPostalCode());
            st.bind(10, getStateOrProvince());
            st.bind(11, getNotes());
            st.bindLong(12, getBillingPropID());
            st.bind(13, getPercent());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public long getBillingPropID() {
        return billingPropID;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeleteSQL() {
        // Both IDs are concatenated as numbers, e.g. jobID 10 and jobLineID 3 give WHERE jobID=10
        // AND jobLineID=3, so only the row matching both is removed.
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_jobID.name + "=" + getJobID() + " AND " + col_jobLineID.name + "=" + getJobLineID();
    }

    public long getJobID() {
        return jobID;
    }

    public long getJobLineID() {
        return jobLineID;
    }

    public String getNotes() {
        return notes;
    }

    public Double getPercent() {
        return percent;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    @Override
    public void inflateFromCursor(ICursor cur) {
        try {
            setJobID(cur.getLong(col_jobID.idx));
            setJobLineID(cur.getLong(col_jobLineID.idx));
            setAddress1(cur.getString(col_address1.idx));
            setAddress2(cur.getString(col_address2.idx));
            setAddress3(cur.getString(col_address3.idx));
            setCity(cur.getString(col_city.idx));
            setCompanyName(cur.getString(col_companyName.idx));
            setCustomerName(cur.getString(col_customerName.idx));
            setPostalCode(cur.getString(col_postalCode.idx));
            setStateOrProvince(cur.getString(col_stateOrProvince.idx));
            setNotes(cur.getString(col_notes.idx));
            setBillingPropID(cur.getLong(col_billingPropID.idx));
            // Percent is read as a boxed Double, matching the field type.
            setPercent(cur.getDoubleClass(col_percent.idx));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike Team, a bad read is rethrown, so the constructor that takes a cursor fails
            // instead of returning a partly filled object.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void inflateFromReader(JsonReader reader) throws Exception {
        //Default
        setBillingPropID(-1);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null is skipped without calling a setter, so the field keeps its earlier
            // value, an empty string or 0 for most fields.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            // Each field accepts an underscore key or a capitalized key; the billing property uses
            // BillingPropId with a lower-case d, and IDs are not read from the stream.
            if (name.equals("_address1") ||
                    name.equals("Address1")) {
                this.setAddress1(reader.nextString());
            } else if (name.equals("_address2") ||
                    name.equals("Address2")) {
                this.setAddress2(reader.nextString());
            } else if (name.equals("_address3") ||
                    name.equals("Address3")) {
                this.setAddress3(reader.nextString());
            } else if (name.equals("_city") ||
                    name.equals("City")) {
                this.setCity(reader.nextString());
            } else if (name.equals("_companyName") ||
                    name.equals("CompanyName")) {
                this.setCompanyName(reader.nextString());
            } else if (name.equals("_customerName") ||
                    name.equals("CustomerName")) {
                this.setCustomerName(reader.nextString());
            } else if (name.equals("_postalCode") ||
                    name.equals("PostalCode")) {
                this.setPostalCode(reader.nextString());
            } else if (name.equals("_stateOrProvince") ||
                    name.equals("StateOrProvince")) {
                this.setStateOrProvince(reader.nextString());
            } else if (name.equals("_notes") ||
                    name.equals("Notes")) {
                this.setNotes(reader.nextString());
            } else if (name.equals("_billingPropID") ||
                    name.equals("BillingPropId")) {
                this.setBillingPropID(reader.nextLong());
            } else if (name.equals("_percent") ||
                    name.equals("Percent")) {
                this.setPercent(reader.nextDouble());
            } else {
                // Unknown keys, including any job IDs in the stream, are skipped so the reader
                // stays positioned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public void inflateJSON(JSONObject obj) {
        // Only descriptive fields are set here; jobID and jobLineID keep whatever the caller set,
        // which is why the JSON constructor assigns them first.
        this.setAddress1(JSONHelper.getOptionalStringValue(obj, new String[]{"_address1", "Address1"}, ""));
        this.setAddress2(JSONHelper.getOptionalStringValue(obj, new String[]{"_address2", "Address2"}, ""));
        this.setAddress3(JSONHelper.getOptionalStringValue(obj, new String[]{"_address3", "Address3"}, ""));
        this.setCity(JSONHelper.getOptionalStringValue(obj, new String[]{"_city", "City"}, ""));
        this.setCompanyName(JSONHelper.getOptionalStringValue(obj, new String[]{"_companyName", "CompanyName"}, ""));
        this.setCustomerName(JSONHelper.getOptionalStringValue(obj, new String[]{"_customerName", "CustomerName"}, ""));
        this.setPostalCode(JSONHelper.getOptionalStringValue(obj, new String[]{"_postalCode", "PostalCode"}, ""));
        this.setStateOrProvince(JSONHelper.getOptionalStringValue(obj, new String[]{"_stateOrProvince", "StateOrProvince"}, ""));
        this.setNotes(JSONHelper.getOptionalStringValue(obj, new String[]{"_notes", "Notes"}, ""));
        this.setBillingPropID(JSONHelper.getOptionalLongValue(obj, new String[]{"_billingPropID", "BillingPropId"}, -1));
        // Percent is fetched as a string and parsed with Double.valueOf, so a missing key gives
        // 0.0 and text that is not a number throws NumberFormatException.
        this.setPercent(Double.valueOf(JSONHelper.getOptionalStringValue(obj, new String[]{"_percent", "Percent"}, "0.0")));
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setBillingPropID(long billingPropID) {
        this.billingPropID = billingPropID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
    }

    public void setJobLineID(long jobLineID) {
        this.jobLineID = jobLineID;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStateOrProvince(String stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    /**
     * The argument is ignored; all fields keep their declared defaults.
     */
    public ThirdPartyBiller(boolean dummy) {
    }

    public ThirdPartyBiller(ICursor c) {
        this.inflateFromCursor(c);
    }

    /**
     * The IDs come from the caller because inflateJSON does not read them; setting them first
     * means nothing later in this constructor overwrites them.
     */
    public ThirdPartyBiller(JSONObject obj, long jobID, long jobLineID) {
        this.setJobID(jobID);
        this.setJobLineID(jobLineID);
        this.inflateJSON(obj);
    }

}
