package com.bradetia.servicebridge.client.screens

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bradetia.IServiceBridge.data.`object`.EnumSB
import com.bradetia.IServiceBridge.iview.IJobClientView

public class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {
    lateinit public var tv_job_status: TextView
    lateinit public var tv_clientname_full: TextView
    lateinit public var tv_customer_subtype: TextView
    lateinit public var ll_customer_subtype: LinearLayout
    lateinit public var tv_location_name: TextView
    lateinit public var tv_address_full: TextView
    lateinit public var tv_contact_name: TextView
    lateinit public var tv_mobile: TextView
    lateinit public var tv_phone: TextView
    lateinit public var tv_fax: TextView
    public lateinit var tv_editor: TextView
    public lateinit var ll_editor: LinearLayout

    public lateinit var tv_summary: TextView
    lateinit public var tv_category: TextView
    public lateinit var ll_project: LinearLayout
    public lateinit var tv_campaing: TextView
    public lateinit var ll_campaign: LinearLayout
    public lateinit var ll_servcon: LinearLayout
    public lateinit var ll_customer_paymethod: LinearLayout
    lateinit public var tv_customer_paymethod: TextView

    public lateinit var ll_mapCode: LinearLayout
    public lateinit var ll_access: LinearLayout

    public lateinit var tv_servcon: TextView

    public lateinit var tv_mapCode: TextView

    public lateinit var ll_mapcode_access: LinearLayout
    lateinit public var tv_access: TextView

    public lateinit var tv_equipment: TextView
    public lateinit var tv_job_time: TextView
    public lateinit var tv_job_duration: TextView

    private lateinit var tv_actual_duration: TextView

    private lateinit var layout_job_actual_arrival_time: View
    public lateinit var tv_job_actual_arrival_time: TextView

    lateinit public var tv_email: TextView

    lateinit public var tv_job_ordertype: TextView
    lateinit public var tv_jobtype1: TextView
    lateinit public var tv_jobtype2: TextView

    lateinit public var text_job_customer: TextView
    lateinit public var bt_select_location: Button
    lateinit public var bt_select_contact: Button
    lateinit public var bt_select_job_category: Button
    lateinit public var bt_select_startDate: Button
    lateinit public var bt_select_startTime: Button
    lateinit public var bt_select_duration: Button
    lateinit public var bt_select_frequency: Button
    lateinit public var tv_select_job_equipment: TextView

    lateinit public var et_select_subject: EditText

    lateinit public var et_select_jobtype1_desc: EditText
    lateinit public var et_select_jobtype2_desc: EditText

    lateinit public var et_select_spec_inst: EditText
    lateinit public var et_select_addi_inst: EditText

    lateinit public var ll_focus: LinearLayout

    // Set while the subject is cleared programmatically so the summary listener ignores it
    private var _ignoreSummaryChange: Boolean = false

    /**
     * Clears every job field, puts placeholder text back on the selector buttons and hides the
     * optional rows. The base reset runs first, then this class's views.
     */
    override public fun resetUI(){
        super.resetUI()
        tv_job_status.setText("None")
        tv_clientname_full.setText("")
        tv_customer_subtype.setText("")
        ll_customer_subtype.setVisibility(View.GONE)
        tv_location_name.setText("")
        tv_address_full.setText("")
        tv_contact_name.setText("")
        tv_mobile.setText("")
        tv_phone.setText("")
        tv_fax.setText("")
        tv_summary.setText("")
        tv_category.setText("<None>")
        ll_project.setVisibility(View.GONE)
        tv_campaing.setText("")
        ll_campaign.setVisibility(View.GONE)
        tv_equipment.setText("<None>")
        tv_servcon.setText("")
        ll_servcon.setVisibility(View.GONE)
        tv_editor.setText("")
        ll_editor.setVisibility(View.GONE)
        tv_job_time.setText("")
        tv_job_duration.setText("")
        tv_job_actual_arrival_time.setText("")
        layout_job_actual_arrival_time.setVisibility(View.GONE)
        ll_customer_paymethod.setVisibility(View.GONE)
        tv_customer_paymethod.setText("")
        tv_mapCode.setText("")
        ll_mapCode.setVisibility(View.GONE)

        tv_access.setText("")
        ll_access.setVisibility(View.GONE)
        // The combined map code and access row is hidden too, not just the two inner rows.
        ll_mapcode_access.setVisibility(View.GONE)

        tv_email.setText("")
        tv_actual_duration.setText("")
        tv_job_ordertype.setText("")
        tv_jobtype1.setText("")
        tv_jobtype2.setText("")

        text_job_customer.setText("Select...")
        bt_select_location.setText("Select...")
        bt_select_contact.setText("Select...")

        // This condition is the exact opposite of the next one, so exactly one of the two label
        // sets is applied. Only an SB360 backend that allows any-time jobs skips the "Select..."
        // labels.
        if(!GC.IsBackendSB360() || (GC.IsBackendSB360() && !GC.allowAnyTimeJobs() )) {
            bt_select_startDate.setText("Select...")
            bt_select_startTime.setText("Select...")
        }
        // Here the start date and time are optional, so the buttons show "No Date" and "No Time"
        // instead of asking for a choice.
        if(GC.IsBackendSB360() && GC.allowAnyTimeJobs() ){
            bt_select_startDate.setText("No Date")
            bt_select_startTime.setText("No Time")
        }
        bt_select_duration.setText("Select...")
        // The flag must be cleared again right after, or later edits the user makes to the subject
        // would also be skipped by the summary listener.
        _ignoreSummaryChange = true
        et_select_subject.setText("")
        _ignoreSummaryChange = false
        bt_select_job_category.setText("<None>")
        initMarketingCodeSelector(1, 0, 0)
        tv_select_job_equipment.setText("<None>")
        bt_select_frequency.setText(EnumSB.CeoReccurTypeToString(-1))

        // These fields and selectors are reset only on the PBT backend. On other backends they
        // keep whatever they showed before.
        if(GC.IsBackendPBT()) {
            et_select_jobtype1_desc.setText("")
            et_select_jobtype2_desc.setText("")
            initServiceLocationSelectors("", "", "")
            initJobTypeSelectors("", 0, 0)
            et_select_spec_inst.setText("")
            et_select_addi_inst.setText("")
        }
        // This runs after all fields are reset, so focus ends on ll_focus rather than on one of
        // the edit fields cleared above.
        ll_focus.requestFocus()
    }

}
