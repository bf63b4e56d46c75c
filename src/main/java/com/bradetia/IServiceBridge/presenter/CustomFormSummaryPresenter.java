/*
 * Builds a summary of one section of a stored custom form by turning each field's aggregate
 * function into a SQL SELECT and joining them with UNION ALL. The constructor reads the form
 * header id and section id from preferences. onRefresh then finds the form and the matching
 * section, has getSQL build the query field by field through appendSQL, runs it on the DB thread
 * and passes the rows to the view on the main thread. cfSummary stays an empty Vector when no
 * section matches, no field yields a row, or the query throws.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.object.CustomFormSummary;
import com.bradetia.IServiceBridge.iview.ICustomFormSummaryView;
import com.bradetia.IServiceBridge.utils.StringUtilis;

import java.util.Vector;

public class CustomFormSummaryPresenter implements ICustomFormSummaryView.ICustomFormSummaryPresenter {

    private ICustomFormSummaryView view;
    public GlobalController GC;

    public long HID = -1;
    public String SectionId = "";
    public CustomFormSummaryPresenter(ICustomFormSummaryView view, GlobalController GC) {
        this.view = view;
        this.GC = GC;
        onRestoreState();
    }

    public FormsDataH formHeader;
    public Vector formsListDB = null;

    public Vector cfSummary = null;


    /**
     * Adds one SELECT that yields a (title, result) row, with UNION ALL in front unless sb is
     * still blank. A blank sql or name returns sb unchanged, which is how skipped fields drop out.
     * Rows are limited to the instance HID, not getSQL's parameter, and to field ids that start
     * with sectionID and end with Field: for S1 and F2 the pattern is S1%F2.
     */
    private String appendSQL(String sb, String sql, String name, String sectionID, String Field){
        if (StringUtilis.strIsEmptyOrWhiteSpace(sql) || StringUtilis.strIsEmptyOrWhiteSpace(name)) return sb;

        sb += StringUtilis.strIsEmptyOrWhiteSpace(sb) ? "": " UNION ALL ";

        sb = sb +
                "SELECT '"+ name +"' as title, " +
                sql +
                " as result " +
                " FROM " + FormsDataD.DB_TABLE_NAME +
                " WHERE " + FormsDataD.col_HID.name + "=" + String.valueOf(HID) +
                " AND " + FormsDataD.col_FieldId.name + " LIKE '" + sectionID +"%' AND " + FormsDataD.col_FieldId.name + " LIKE '" + sectionID + "%" + Field + "'";
        return sb;
    }

    /**
     * Walks only the direct children of the section; a field with no Function adds nothing.
     */
    private String getSQL(FormsDataH.JsonField fldParent, String sectionID, long HID){
        String sb = "";

        for (int i=0; i< fldParent.Fields.size(); i++){
            FormsDataH.JsonField fld = fldParent.Fields.elementAt(i);
            if (StringUtilis.strIsEmptyOrWhiteSpace(fld.Function)) continue;
            String f = fld.Function.toLowerCase();
            String name = fld.getNameSQLSafe();

            String sql = "";
            // Boolean counts values equal to 'True', the numeric types count values that are
            // non-null, non-empty and non-zero, and other types count values that are non-null and
            // non-empty.
            if (f.equals("count")){

                if (fld.Type.equals("Boolean")) {
                    sql = " ifnull(SUM(CASE WHEN "+ FormsDataD.col_FieldValue.name + "='True' THEN 1 ELSE 0 END),0) ";
                }
                else if (fld.Type.equals("Number") || fld.Type.equals("Decimal") || fld.Type.equals("Currency")) {
                    sql = " ifnull(SUM(CASE WHEN "+ FormsDataD.col_FieldValue.name + " IS NULL THEN 0 WHEN " +
                            FormsDataD.col_FieldValue.name + "='' THEN 0 WHEN "+ FormsDataD.col_FieldValue.name+ "=0 THEN 0 ELSE 1 END),0) ";
                }
                else if (fld.Type.equals("List")) {
                    //fill list options
                    if (fld.Fields != null) {
                        // A List emits one row per Countable option, titled "List - Option",
                        // counting stored values equal to that option's name.
                        for (int idx=0; idx<fld.Fields.size(); idx++){
                            FormsDataH.JsonField fldItem = fld.Fields.elementAt(idx);
                            if (fldItem.Countable == true) {
                                String nameListItem = fld.getNameSQLSafe() + " - " + fldItem.getNameSQLSafe();
                                sql = " ifnull(SUM(CASE WHEN " + FormsDataD.col_FieldValue.name + "='" + fldItem.getNameSQLSafe() + "' THEN 1 ELSE 0 END),0) ";

                                sb = this.appendSQL(sb, sql, nameListItem, sectionID, fld.Id);
                            }
                        }
                    }
                    // Clearing both makes the appendSQL call below a no-op, so the list gets no
                    // extra row besides its option rows.
                    name = "";
                    sql = "";
                }
                else
                    sql = " ifnull(SUM(CASE WHEN "+ FormsDataD.col_FieldValue.name + " IS NULL THEN 0 WHEN " +
                            FormsDataD.col_FieldValue.name + "='' THEN 0 ELSE 1 END),0) ";
            }
            // Number sums are rounded to 0 decimals, Decimal and Currency sums to 2; for any other
            // type sql stays empty and no row is added.
            if (f.equals("sum")){
                if (fld.Type.equals("Number")) {
                    sql = " ROUND(ifnull(SUM(" + FormsDataD.col_FieldValue.name + "),0),0) ";
                }
                else if (fld.Type.equals("Decimal") || fld.Type.equals("Currency")) {
                    sql = " ROUND(ifnull(SUM(" + FormsDataD.col_FieldValue.name + "),0),2) ";
                }
            }
            // enum joins every value with "; ", writing null as ''. A function other than count,
            // sum or enum leaves sql empty and is dropped.
            sb = this.appendSQL(sb, f.equals("enum") ? " GROUP_CONCAT( (CASE WHEN " + FormsDataD.col_FieldValue.name + " IS NULL THEN '' ELSE " +
                    FormsDataD.col_FieldValue.name + " END), '; ') " :
                    sql, name, sectionID, fld.Id);
        }

        return sb;
    }



    @Override
    public void onRefresh() {
        view.showProgress();
        this.GC.getAppController().postDBRunnable(new Runnable() {

            @Override
            public void run() {
                // Reset first so a summary from an earlier run is never shown if this one finds
                // nothing.
                cfSummary = new Vector();
                formHeader = GC.findForm(HID);

                FormsDataH.JsonField jSec = formHeader.FormField();

                // With a blank SectionId nothing is queried and the view gets an empty list.
                if (jSec.Fields != null && !StringUtilis.strIsEmptyOrWhiteSpace(SectionId)) {
                    for(int i=0; i < jSec.Fields.size(); i++) {

                        FormsDataH.JsonField fld = jSec.Fields.elementAt(i);
                        if (fld.Type.contains("Section") == false) continue;

                        if(fld.Id.equals(SectionId) == false) continue;

                        String sql =  getSQL(fld, SectionId, HID);

                        if (StringUtilis.strIsEmptyOrWhiteSpace(sql)==false) {
                            try{
                                cfSummary = GC.getDBHelper().dbService().getEnitiesDB(sql, CustomFormSummary.class, null);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Only the first section whose Id matches is summarised.
                        break;
                    }
                }

                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setCustomFormSummary(cfSummary);
                        view.hideProgress();
                    }
                });


            }
        });
    }

    @Override
    public void onRestoreState() {
        // Missing preferences give HID 0 and an empty SectionId.
        HID = GC.getPrfLong("VS_CUSTOM_FORMS_HID", 0);
        SectionId = GC.getPrfString("VS_CUSTOM_FORM_SUMMAR_SID", "");
    }

    @Override
    public void onSaveState() {

    }
}
