/*
 * Holds a tax type read from server JSON together with the tax codes nested inside it. inflateJSON
 * first sets the type's own fields, then builds one TaxCode for each object in the TaxCodes array
 * and passes this type's id down as each code's TaxTypeId. The IEntity database hooks return null
 * or do nothing here.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxType extends IEntity {


    //-------------------------------------------------------------
    // Entity
    //

    private long TaxTypeId;
    private String TaxTypeName;
    private boolean Enabled;

    public TaxType(boolean i) {
    }

    public long getTaxTypeId() {
        return TaxTypeId;
    }

    public String getTaxTypeName() {
        return TaxTypeName;
    }




    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setTaxTypeId(long taxTypeId) {
        TaxTypeId = taxTypeId;
    }

    public void setTaxTypeName(String taxTypeName) {
        TaxTypeName = taxTypeName;
    }

    /**
     * Although declared after the constructors, this initializer runs before any constructor body,
     * so the Vector exists when the JSON constructor fills it; it holds TaxCode objects.
     */
    public Vector TaxCodes = new Vector();

    @Override
    public String GetPrepareInsertSQL() {
        return null;
    }

    @Override
    public void bindInsertStatement(IStatement insertStatement) {

    }

    @Override
    public void inflateFromCursor(ICursor cursor) {

    }

    public TaxType(JSONObject jsonObj){
        inflateJSON(jsonObj);
    }


    @Override
    public void inflateJSON(JSONObject jsonObj) {
        // This must run before the loop below, which hands getTaxTypeId() to each TaxCode.
        setTaxTypeId(jsonObj.optLong( "TaxTypeId",0));
        setTaxTypeName(JSONHelper.getOptionalStringValue(jsonObj, "TaxTypeName"));
        setEnabled(jsonObj.optBoolean("Enabled"));
        JSONArray jsonArrayTaxCodes = jsonObj.optJSONArray( "TaxCodes");
        // A missing array is only logged, elements that are not objects are skipped, and a second
        // call to inflateJSON adds to the existing codes rather than replacing them.
        if(jsonArrayTaxCodes ==null)
            SysLog.print("JSON array TaxCodes not found");
        else for(int i=0;i<jsonArrayTaxCodes.length();i++){
            JSONObject taxCode = jsonArrayTaxCodes.optJSONObject( i);
            if(taxCode!=null) TaxCodes.addElement(new TaxCode(taxCode, this.getTaxTypeId()));
        }
    }


}
