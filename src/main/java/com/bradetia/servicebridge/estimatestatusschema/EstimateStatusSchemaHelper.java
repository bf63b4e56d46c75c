/*
 * Decides, from an estimate's status code and the status rule sets held by EstimateSchemaService,
 * which estimate controls are shown and which sections can be edited. Each check reads the status
 * through EstimateStatus.fromEstimate, mostly rejects history estimates and a fixed set of status
 * codes first, then reads a lock or permission flag from the rule set for that status. For status
 * 1 several checks also consult the global assignedJobEditingDisabled setting, so either a lock or
 * that setting closes the section. The control-bar methods join their button checks with OR, so a
 * bar shows when any one of its buttons would.
 */
package com.bradetia.servicebridge.estimatestatusschema;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.client.AppGlobal;

public class EstimateStatusSchemaHelper {

    /**
     * Reopen is offered only for non-history estimates outside statuses 0, 6 and 7, and then only
     * when that status's rule set allows reopening.
     */
    public static boolean getEstimateReopenButtonVisibility(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if(currentStatus == 6 || currentStatus == 7 || currentStatus == 0) return false;

        return schemaService.getRuleSetByStatus(currentStatus).isReopenAllowed();
    }

    /**
     * Shown for statuses 1 through 4 when the current status's rule set leaves general info
     * unlocked; history estimates and statuses 0, 5, 6 and 7 give false.
     */
    public static boolean getRegularEstimateChangeStatusButtonVisibility(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if(currentStatus == 6 || currentStatus == 7 || currentStatus == 0) return false;

        boolean generalInfoLocked = schemaService.getRuleSetByStatus(currentStatus).isGeneralInfoLocked();

        // With assigned-job editing disabled, status 1 returns true as soon as general info is
        // unlocked; otherwise it falls through to the final expression, which gives the same
        // answer for status 1.
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (editingDisabled && !generalInfoLocked )
                return true;
        }
        return !generalInfoLocked
                && (currentStatus == 1
                || currentStatus == 2
                || currentStatus == 3
                || currentStatus == 4);
    }

    /**
     * Visible when at least one of the reopen, edit or won/lost buttons is visible; the
     * short-circuit OR runs later checks, and their service lookups, only while earlier ones
     * return false.
     */
    public static boolean getRegularEstimateControlBarVisibility(Job estimate) {

        return getEstimateReopenButtonVisibility(estimate)
                || getRegularEstimateEditButtonVisibility(estimate)
                || getRegularEstimateWonLostButtonVisibility(estimate);
    }

    /**
     * Needs the change-status button to be visible and, whatever the estimate's own status, the
     * rule set for status 2 to leave general info unlocked; e.g. an estimate in status 3 with
     * unlocked general info is still refused if status 2 locks it.
     */
    public static boolean getRegularEstimateEditButtonVisibility(Job estimate) {
        return getRegularEstimateChangeStatusButtonVisibility(estimate)
                && !CoreApplication.get().requestService(EstimateSchemaService.class)
                .getRuleSetByStatus(2).isGeneralInfoLocked();
    }

    /**
     * Uses only the status code, with no rule-set lookup: statuses 0, 5, 6 and 7 hide the button,
     * so statuses 1 to 4 and any other code show it.
     */
    public static boolean getRegularEstimateWonLostButtonVisibility(Job estimate) {
        if (estimate.IsHistory) return false;
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        return  currentStatus != 0
                && currentStatus != 6
                && currentStatus != 7
                && currentStatus != 5;
    }

    /**
     * Same OR composition as the regular bar, but built from the supervisor variants of the edit
     * and won/lost checks.
     */
    public static boolean getSupervisorEstimateControlBarVisibility(Job estimate) {
        return getEstimateReopenButtonVisibility(estimate)
                || getSupervisorEstimateEditButtonVisibility(estimate)
                || getSupervisorEstimateWonLostButtonVisibility(estimate);
    }

    /**
     * Unlike the regular edit check, status 5 is not excluded and assigned-job editing is not
     * consulted; both the current status's rule set and status 2's rule set must leave general
     * info unlocked.
     */
    public static boolean getSupervisorEstimateEditButtonVisibility(Job estimate)
    {
        if (estimate.IsHistory) return false;

        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);

        return  currentStatus != 0
                && currentStatus != 7
                && currentStatus != 6
                && !schemaService.getRuleSetByStatus(currentStatus).isGeneralInfoLocked()
                && !schemaService.getRuleSetByStatus(2).isGeneralInfoLocked();
    }

    /**
     * Differs from the regular won/lost check only in allowing status 5.
     */
    public static boolean getSupervisorEstimateWonLostButtonVisibility(Job estimate) {
        if (estimate.IsHistory) return false;
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        return  currentStatus != 0
                && currentStatus != 7
                && currentStatus != 6;
    }

    /**
     * History estimates are not rejected here; only status 0 is, and the rule set's view-PDF flag
     * decides the rest.
     */
    public static boolean getViewEstimatePdfButtonVisibility(Job estimate) {

        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0) return false;

        return schemaService.getRuleSetByStatus(currentStatus).isViewPdfAllowed();
    }

    /**
     * Shared pattern with the parts, payments, pictures and to-dos checks below: history and
     * statuses 0, 6 and 7 give false, otherwise the section's lock flag decides, and in status 1
     * disabled assigned-job editing also gives false.
     */
    public static boolean isEstimateCustomFieldsEditable(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0 ||
                currentStatus == 7 ||
                currentStatus == 6) return false;

        boolean customFieldsLocked = schemaService.getRuleSetByStatus(currentStatus).isCustomFieldsLocked();
        // In status 1 either the lock or the global editing switch closes the section; e.g. custom
        // fields unlocked but editing disabled returns false here, whereas status 2 with the same
        // flags returns true.
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (customFieldsLocked
                    || editingDisabled) return false;
        }
        return !customFieldsLocked;
    }

    /**
     * Same rule as custom fields, read from the products-and-services lock.
     */
    public static boolean isEstimatePartsEditable(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0
                || currentStatus == 7
                || currentStatus == 6
                ) return false;

        boolean partsLocked = schemaService.getRuleSetByStatus(currentStatus).isProductsAndServicesLocked();
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (partsLocked
                    || editingDisabled) return false;
        }
        return !partsLocked;
    }

    /**
     * Same rule, read from the payments lock.
     */
    public static boolean isEstimatePaymentsEditable(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0
                || currentStatus == 7
                || currentStatus == 6
                ) return false;

        boolean paymentsLocked = schemaService.getRuleSetByStatus(currentStatus).isPaymentsLocked();
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (paymentsLocked
                    || editingDisabled) return false;
        }
        return !paymentsLocked;
    }

    /**
     * Same rule, read from the pictures-and-sketches lock.
     */
    public static boolean isEstimatePicturesAndSketchesEditable(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0
                || currentStatus == 7
                || currentStatus == 6
                ) return false;

        boolean picturesLocked = schemaService.getRuleSetByStatus(currentStatus).isPicturesAndSketchesLocked();
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (picturesLocked
                    || editingDisabled) return false;
        }
        return !picturesLocked;
    }

    /**
     * Same rule, read from the to-dos lock.
     */
    public static boolean isEstimateToDosFragmentEditable(Job estimate) {
        if (estimate.IsHistory) return false;
        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0
                || currentStatus == 7
                || currentStatus == 6
                ) return false;

        boolean todosLocked = schemaService.getRuleSetByStatus(currentStatus).isToDosLocked();
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (todosLocked
                    || editingDisabled) return false;
        }
        return !todosLocked;
    }

    /**
     * Stricter than the supervisor variant: besides the lock and the status-1 editing switch, the
     * status must be 1 to 4, so status 5 with unlocked general info returns false.
     */
    public static boolean isRegularEstimateGeneralInfoEditable(Job estimate) {
        if (estimate.IsHistory) return false;

        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if(currentStatus == 7
                || currentStatus == 6
                || currentStatus == 0) return false;

        boolean isGeneralInfoLocked = schemaService.getRuleSetByStatus((currentStatus)).isGeneralInfoLocked();

        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (isGeneralInfoLocked
                    || editingDisabled)
                return false;
        }
        /* Check if general info is locked and if current status available for editing */
        return !isGeneralInfoLocked
                && (currentStatus == 1
                || currentStatus == 2
                || currentStatus == 3
                || currentStatus == 4);
    }

    /**
     * Rejects history and status 0 only; statuses 6 and 7 still pass when their rule set leaves
     * general info unlocked.
     */
    public static boolean isSupervisorControlsEnabled(Job estimate) {
        if (estimate.IsHistory) return false;

        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0) return false;
        boolean generalInfoLocked = schemaService.getRuleSetByStatus(currentStatus).isGeneralInfoLocked();

        return !generalInfoLocked;
    }

    /**
     * Follows the section pattern with the general-info lock but has no 1-to-4 restriction, so
     * status 5 can be editable here.
     */
    public static boolean isSupervisorEstimateGeneralInfoEditable(Job estimate) {
        if (estimate.IsHistory) return false;

        EstimateSchemaService schemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
        int currentStatus = EstimateStatus.fromEstimate(estimate);
        if (currentStatus == 0
                || currentStatus == 7
                || currentStatus == 6) return false;

        boolean generalInfoLocked = schemaService.getRuleSetByStatus(currentStatus).isGeneralInfoLocked();
        if (currentStatus == 1) {
            boolean editingDisabled = AppGlobal.getInstance().GC.assignedJobEditingDisabled();
            if (generalInfoLocked
                    || editingDisabled) return false;
        }
        return !generalInfoLocked;
    }
}
