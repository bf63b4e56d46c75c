/*
 * Maps rows of the QuestionAssociation table to objects and back, tying a Category and
 * QuestionType to a parent given by ParentId and ParentType. The static column descriptors carry
 * each column's cursor index, name and SQL type, and the schema, insert, cursor-read and bind code
 * all rely on the same order. Rows are written with the prepared insert plus bindInsertStatement
 * and read back through the ICursor constructor. The SQL helpers build select and delete text for
 * one parent or for every row of a parent type. JSON input never carries the parent key, so the
 * three-argument constructor supplies it.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONObject;

public class QuestionAssociation extends IEntity {

    public static String DB_TABLE_NAME = "QuestionAssociation";

    private long ParentId;
    private int ParentType;
    private String Category;
    private int QuestionType;

    /**
     * Leaves every field at its Java default: 0 for the numbers and null for Category.
     */
    public QuestionAssociation(boolean dummy) {

    }

    public QuestionAssociation(ICursor c) {
        inflateFromCursor(c);
    }

    /**
     * The parent key is set before inflateJSON runs because the JSON only fills Category and
     * QuestionType.
     */
    public QuestionAssociation(JSONObject jo, long ParentId, int ParentType) {
        setParentId(ParentId);
        setParentType(ParentType);
        inflateJSON(jo);
    }

    /**
     * ParentId and ParentType stay 0 here.
     */
    public QuestionAssociation(JSONObject jo) {
        inflateJSON(jo);
    }

    /**
     * Each idx must match the column's position in DB_TABLE_SCHEMA, because inflateFromCursor
     * reads by index from SELECT * results.
     */
    public static Endesc col_ParentId = new Endesc(0, "ParentId", "INTEGER");
    public static Endesc col_ParentType = new Endesc(1, "ParentType", "INTEGER");
    public static Endesc col_Category = new Endesc(2, "Category", "TEXT");
    public static Endesc col_QuestionType = new Endesc(3, "QuestionType", "INTEGER");

    public static String DB_TABLE_SCHEMA()
    {
        // Names are single-quoted and the statement is guarded by IF NOT EXISTS, so running it
        // again leaves an existing table untouched.
        String sql = "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ";
        sql += "(  ";
        sql += "'" + col_ParentId.name + "' " + col_ParentId.attr + ",";
        sql += "'" + col_ParentType.name + "' " + col_ParentType.attr + ",";
        sql += "'" + col_Category.name + "' " + col_Category.attr + ",";
        sql += "'" + col_QuestionType.name + "' " + col_QuestionType.attr;
        sql += " )";

        return sql;
    }

    @Override
    public String GetPrepareInsertSQL()
    {
        return getPrepareInsertSQL();
    }

    public static String getPrepareInsertSQL()
    {
        // The placeholder order (ParentId, ParentType, Category, QuestionType) must match the
        // 1-based positions used in bindInsertStatement.
        return "INSERT INTO " + DB_TABLE_NAME + "(" + col_ParentId.name + "," + col_ParentType.name + "," + col_Category.name + "," + col_QuestionType.name + ") VALUES (" + "?,?,?,?" + ")";
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long ParentId) {
        this.ParentId = ParentId;
    }

    public int getParentType() {
        return ParentType;
    }

    public void setParentType(int ParentType) {
        this.ParentType = ParentType;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    @Override
    public void inflateFromCursor(ICursor c) {
        try
        {
            setParentId(c.getLong(col_ParentId.idx));
            setParentType(c.getInteger(col_ParentType.idx));
            setCategory(c.getString(col_Category.idx));
            setQuestionType(c.getInteger(col_QuestionType.idx));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void bindInsertStatement(IStatement statement) {
        try {
            statement.bindLong(1, getParentId());
            statement.bind(2, getParentType());
            statement.bind(3, getCategory());
            statement.bind(4, getQuestionType());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plain int codes; nothing in this class checks ParentType against them, so any int can be
     * stored.
     */
    public class QuestionAssociationParent
    {
        public static final int OrderType = 0x1;
        public static final int JobType = 0x2;
        public static final int Product = 0x3;
    }



//Helpers

    public static String getCountSQL()
    {
        // The count comes back under the alias qq.
        String sql = "SELECT COUNT(*) as qq FROM " + DB_TABLE_NAME;

        return sql;
    }


    /**
     * The values are inserted straight into the text; for example, (42, 2) gives "SELECT * FROM
     * QuestionAssociation WHERE ParentType=2 AND ParentId=42".
     */
    public static String getSelectByParent(long parentId, int parentType)
    {
        String sql = "SELECT * FROM " + DB_TABLE_NAME + " WHERE ";
        sql += col_ParentType.name + "=" + parentType + " AND ";
        sql += col_ParentId.name + "=" + parentId;
        return sql;
    }

    public static String getDeleteByParent(long parentId, int parentType)
    {
        String sql = "DELETE FROM " + DB_TABLE_NAME + " WHERE ";
        sql += col_ParentType.name + "=" + parentType + " AND ";
        sql += col_ParentId.name + "=" + parentId;
        return sql;
    }

    /**
     * This deletes every row of the given parent type, whatever the ParentId.
     */
    public static String getClearSQLByParentType(int parentType) {
        String sql = "DELETE FROM " + DB_TABLE_NAME + " WHERE ";
        sql += col_ParentType.name + "=" + parentType;
        return sql;
    }


    public String getDeleteSQL() {
        return "";
    }

    @Override
    public void inflateJSON(JSONObject jo) {
        setCategory(JSONHelper.getOptionalStringValue(jo, "Category"));
        // optInt yields 0 when the key is absent or not numeric.
        setQuestionType(jo.optInt("QuestionType"));
    }
}
