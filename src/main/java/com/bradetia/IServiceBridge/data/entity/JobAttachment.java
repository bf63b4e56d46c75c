/*
 * Stores the file attachments of a job as rows of a JobAttachment table. Each row holds the owning
 * job id, a file name, a URL and a description. Rows are filled from a database cursor, a
 * streaming Gson reader or an org.json object. They are written back through a prepared insert
 * whose four placeholders bindInsertStatement fills in column order. The static SQL builders
 * create the table, find attachment rows whose job no longer exists and delete by job id, while
 * getKBItemType classifies the URL by its file extension.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.ISelectItem;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.entity.Entity2;
import com.bradetia.sb.helpers.JSONHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import org.json.JSONObject;

public class JobAttachment extends IEntity implements ISelectItem, Entity2 {


    /**
     * The idx of each column descriptor is the cursor position read in inflateFromCursor, so these
     * indexes must stay in the same order as the columns in DB_TABLE_SCHEMA.
     */
    public static Endesc col_JobId            = new Endesc(0,  "JobId",             "INTEGER");
    public static Endesc col_FileName         = new Endesc(1,  "FileName",          "TEXT");
    public static Endesc col_URL              = new Endesc(2,  "URL",               "TEXT");
    public static Endesc col_description      = new Endesc(3,  "Description",       "TEXT");

    public static String DB_TABLE_NAME = "JobAttachment";

    public JobAttachment(){}

    public JobAttachment(boolean dummy){}

    /**
     * Quotes each column name and appends its type, giving for example 'JobId' INTEGER,'FileName'
     * TEXT; IF NOT EXISTS lets it run again on an existing database without an error.
     */
    public static String DB_TABLE_SCHEMA(){return "CREATE TABLE IF NOT EXISTS '"+DB_TABLE_NAME+"' ( '"+
            col_JobId.name + "' " + col_JobId.attr +
            ",'" + col_FileName.name + "' " + col_FileName.attr +
            ",'" + col_URL.name + "' " + col_URL.attr +
            ",'" + col_description.name + "' " + col_description.attr +
            " )";}

    /**
     * Finds orphaned attachments: the LEFT JOIN yields a null job column for each row whose JobId
     * has no matching row in Jobs, and the WHERE keeps only those rows.
     */
    public  static String getCleanSQL(){
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT p.* FROM ");
        sb.append(DB_TABLE_NAME);
        sb.append(" p LEFT JOIN ");
        sb.append("Jobs");
        sb.append(" j ON j.");
        sb.append(Job.col_jobID.name);
        sb.append(" = p.");
        sb.append(col_JobId.name);

        sb.append(" WHERE (j.");
        sb.append(Job.col_jobID.name);
        sb.append(" IS NULL)");


        return sb.toString();
    }


    public String _sepDate;
    public boolean _asSeparator = false;

    public static String getPrepareInsertSQL(){
        return "INSERT INTO "+DB_TABLE_NAME+" (" +
                col_JobId.name +","+
                col_FileName.name +"," +
                col_URL.name +"," +
                col_description.name +
                ") VALUES (?,?,?,?)";
    }

    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * Positions 1 to 4 follow the placeholder order of getPrepareInsertSQL; any exception is
     * printed and not rethrown, so the caller gets no signal of a failed bind.
     */
    @Override
    public void bindInsertStatement(IStatement statement) {
        try{
            statement.bindLong(1, getJobId());
            statement.bind(2, getFileName());
            statement.bind(3, getURL());
            statement.bind(4, _description);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public JobAttachment(ICursor cursor){
        inflateFromCursor(cursor);
    }

    /**
     * The job id is set here because neither JSON parser reads one from the payload.
     */
    public JobAttachment(JSONObject jsonObj, long jobId){
        setJobId(jobId);
        inflateJSON(jsonObj);
    }

    @Override
    public void inflateFromCursor(ICursor cursor) {
        try{
            setJobId(cursor.getLong(col_JobId.idx));
            setFileName(cursor.getString(col_FileName.idx));
            setURL(cursor.getString(col_URL.idx));
            _description = cursor.getString(col_description.idx);
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void inflateFromReader(JsonReader reader) throws Exception {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null is consumed and skipped, so the field keeps its previous value, which is
            // an empty string for a new object.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            if (name.equals("Name")) {
                setFileName(reader.nextString());
            } else if (name.equals("Link")) {
                setURL(reader.nextString());
            } else if (name.equals("Description")) {
                _description = reader.nextString();
            }else{
                // Unknown keys must still be consumed with skipValue, or the next nextName call
                // would meet a value token and throw.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public void inflateJSON(JSONObject json) {
        setFileName(JSONHelper.getOptionalStringValue(json, "Name"));
        setURL(JSONHelper.getOptionalStringValue(json, "Link"));
        // org.json isNull is also true for a missing key, so the description stays unchanged
        // unless a real value is present.
        if (!json.isNull("Description")) {
            _description = json.optString("Description");
        }
    }

    /**
     * The job id is concatenated as a number, so the statement removes every attachment of that
     * job; e.g. JobId 42 gives DELETE FROM JobAttachment WHERE JobId=42.
     */
    public String getDeleteSQL() {
        return "DELETE FROM "+DB_TABLE_NAME+" WHERE "+col_JobId.name+"="+getJobId();
    }


    private long JobId = 0;
    public long getJobId() {return JobId;}
    public void setJobId(long Id) { this.JobId = Id; }

    private String FileName = "";
    public String getFileName() {return FileName;}
    public void setFileName(String value) { this.FileName = value; }

    private String URL = "";
    public String getURL() {return URL;}
    public void setURL(String value) { this.URL = value; }


    private String _description = "";
    public String getDescription() {return _description;}

    @Override
    public String getDisplayLabel(){
        return getFileName();
    }

    // 2 = PDF, 0 = image, 3 = anything else
    public int getKBItemType(){
        // The extension test is case-sensitive and checks PDF before images, so a URL ending in
        // ".PDF" or ".JPG" falls through to the link type.
        if (URL.endsWith(".pdf")) return EnumSB.KBItemLinkType.PDF;
        if (URL.endsWith(".jpg") || URL.endsWith(".jpeg") || URL.endsWith(".png") || URL.endsWith(".bmp") || URL.endsWith(".gif")) return EnumSB.KBItemLinkType.Photo;

        return EnumSB.KBItemLinkType.Link;
    }

}
