/*
 * Turns the equipment search into a picker for the selected job. Choosing a result moves that
 * equipment to the job's customer and location when its location differs, rebuilds row levels at
 * the old location, and then closes. A Create action that opens the new-equipment state appears
 * either in this layout's top bar or in the shared detail bar, depending on GC.TM(). The click
 * listener is installed on every onResume, and onCancel decides how the screen closes.
 */
package com.bradetia.servicebridge.equipment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.sb.ui.state.CustomerSelection;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.IAView;

import java.util.List;

public class JobEquipmentSearchFragment extends EquipmentSearchFragment implements IAView.IActionButtonOwner
{
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container)
    {
        // Fills the search screen's top bar, or hides it, depending on the GC.TM() branch below.
        View view = inflater.inflate(R.layout.fragment_job_equipment_search, container, false);

        if (GC.TM()) {
            view.findViewById(R.id.ll_job_top_bar).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_job_number)).setText("Asset Search");

            TextView bt_action = (TextView) view.findViewById(R.id.bt_job_top_action);

            bt_action.setVisibility(View.VISIBLE);
            bt_action.setText("Create");
            bt_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before showing the equipment item state, flags it as new and sets the
                    // selected id to 0.
                    getActivity().finish();
                    GC.putPrfBoolean("PRF_EQ_NEW", true);
                    GC.putPrfLong("VS_EQ_SELECTED_ID", 0);
                    GC.showState(GlobalController.STATE_EQ_ITEM);
                }
            });
        }

        // The back view may be absent from the inflated layout, so it is wired only when found.
        View backView = view.findViewById(R.id.job_top_bar_back);

        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComponentActivity activity = getActivity();

                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Assigned before the inherited onCreate runs, so later code, including the base class's
        // search task, sees this value.
        GC = AppGlobal.getInstance().GC;

        super.onCreate(savedInstanceState);
    }

    @Override
    public synchronized void onResume()
    {
        super.onResume();

        // Runs on every resume, so the detail bar matches this screen each time it returns to the
        // foreground.
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_EQ_SEARCH);

        if (GC.TM()) {
            AppGlobal.getInstance().setDetailBarAction("Create", new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Closes this screen before the new-equipment state is shown.
                    onCancel();

                    GC.putPrfBoolean("PRF_EQ_NEW", true);
                    GC.putPrfLong("VS_EQ_SELECTED_ID", 0);
                    GC.showState(GlobalController.STATE_EQ_ITEM);
                }
            }, "JobEquipmentSearchFragment.onResume");
        }

        // Replaces the base class's listener on each resume, so only this picker logic handles
        // clicks.
        setListener(new EquipmentSearchFragmentListener() {
            @Override
            public void onEquipmentClicked(long equipmentItemEntityId)
            {
                long jobId = GC.getSelectedJobId();
                Job selectedJob = GC.findJob(jobId);

                EquipmentItem equipmentItem = GC.getDBHelper().dbService().getEntityDB(
                        EquipmentItem.getSelectByEntityId(equipmentItemEntityId),
                        EquipmentItem.class
                );

                // Check that the location is the same as the job location,
                // if not, update parent/rl on the equipment item,
                // align the selected item location, and let the rl update on the
                // other items

                long oldLocationId = equipmentItem.getLocationID();
                long oldCustomerId = equipmentItem.getCustomerID();

                // Example: equipment at location 7 picked for a job at location 9 is moved to
                // location 9 and the job's customer, and becomes top level with parent 0 and row
                // level 0. Equipment already at location 9 is left unchanged and only closes the
                // screen.
                if (oldLocationId != selectedJob.getLocationId()) {
                    equipmentItem.setCustomerID(selectedJob.getCustomerID());
                    equipmentItem.setLocationID(selectedJob.getLocationId());
                    equipmentItem.setParentID(0);
                    equipmentItem.setRowLevel(0);

                    // Saved before the schedule update, which is passed the old location and
                    // customer ids.
                    GC.getDBHelper().saveEquipmentItem(equipmentItem, null);

                    // Update all parentage and reference information on
                    // the selected item, if it is associated
                    // with a schedule.

                    AppGlobal.getInstance().GC.getDBHelper().updateServiceScheduleItemAfterLocationChange(
                            equipmentItem.getOSEquipID(),
                            oldLocationId,
                            oldCustomerId,
                            equipmentItem.ServiceSchedule.getTaxCalculationType()
                    );

                    // Rebuild row levels

                    try {
                        // Reloads the equipment still at the old location so that its row levels
                        // can be adjusted around the moved item.
                        List<EquipmentItem> equipmentItems = GC.getDBHelper().dbService().getEnityList(
                                EquipmentItem.class,
                                EquipmentItem.getSelectByLocationId(oldLocationId)
                        );

                        CustomerSelection.adjustRowLevels(equipmentItems, equipmentItem, equipmentItem.getRowLevel());
                    } catch (Exception ex) {
                        // A failure here is only logged. The screen still closes below.
                        ex.printStackTrace();
                    }
                }

                onCancel();
            }
        });

        if (GC.TM()) {
            AppGlobal.getInstance().setDetailBarLable("Asset Search");
        }
    }

    @Override
    public boolean onCancel()
    {
        // Goes back within the activity in one mode and finishes the activity in the other. Either
        // way it reports the cancel as handled.
        if (GC.TM()) {
            getActivity().onBackPressed();
        } else {
            getActivity().finish();
        }

        return true;
    }

    @Override
    public boolean canShowActionButtonDetail()
    {
        return true;
    }
}
