/*
 * Defines the estimate status codes as int constants with a source-only IntDef for lint checks. It
 * converts between those codes, job data, status names and job sub-status ids. Name parsing
 * accepts both the compact and the spaced spelling. The reverse name mapping emits the spaced
 * spelling, which fromName reads back to the same code.
 */
package com.bradetia.servicebridge.estimatestatusschema;

import androidx.annotation.IntDef;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.sb.helpers.StringHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public interface EstimateStatus {

    /**
     * Source retention means the annotation only guides lint checking of int arguments; it is not
     * present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Assigned, InProgress, Suspended, Finished, OpenEstimate, WonEstimate, LostEstimate, Undefined})
    @interface EstimateStatusDef {
    }

    public static final int Assigned = 1;
    public static final int InProgress = 2;
    public static final int Suspended = 3;
    public static final int Finished = 4;
    public static final int OpenEstimate = 5;
    public static final int WonEstimate = 6;
    public static final int LostEstimate = 7;
    public static final int Undefined = 0;


    static int fromEstimate(Job estimate) {
        // A non-empty sub-status name takes precedence, so a job with both a sub-status name and a
        // won status ID gets the code mapped from the name.
        if (StringHelper.isNotEmpty(estimate.getSubStatusName())) {
            return fromName(estimate.getSubStatusName());
        }
        // Without a sub-status name, only the won and lost status IDs (6 and 7) map directly; any
        // other ID gives Undefined.
        if (WonEstimate == estimate.getStatusID()) {
            return WonEstimate;
        } else if (LostEstimate == estimate.getStatusID()) {
            return LostEstimate;
        }
        return Undefined;
    }

    static int fromName(String name) {
        // A null name throws NullPointerException instead of returning Undefined. Any unknown
        // string, such as "Closed", falls to the default and yields Undefined (0).
        switch (Objects.requireNonNull(name)) {
            case "Assigned":
                return Assigned;
            case "InProgress":
            case "In Progress":
                return InProgress;
            case "Suspended":
                return Suspended;
            case "Finished":
                return Finished;
            case "OpenEstimate":
            case "Open Estimate":
                return OpenEstimate;
            case "WonEstimate":
            case "Won Estimate":
                return WonEstimate;
            case "LostEstimate":
            case "Lost Estimate":
                return LostEstimate;
            case "Undefined":
            default:
                return Undefined;
        }
    }

    static int getJobSubStatusIdForEstimateSchemaStatus(@EstimateStatus.EstimateStatusDef int status) {
        switch (status) {
            case Finished:
                return EnumSB.JobTaskStatuses.JobSubStatus_Finished;
            case Suspended:
                return EnumSB.JobTaskStatuses.JobSubStatus_Suspended;
            case Assigned:
                return EnumSB.JobTaskStatuses.JobSubStatus_Assigned;
            case InProgress:
                return EnumSB.JobTaskStatuses.JobSubStatus_InProgress;
            case OpenEstimate:
            case WonEstimate:
            case LostEstimate:
                // The three estimate-only statuses have no job sub-status id and yield -1.
                // Undefined and unknown codes throw instead.
                return -1;
            default:
                throw new IllegalArgumentException("Unsupported status");
        }
    }

    static String getJobSubStatusNameForEstimateSchemaStatus(@EstimateStatus.EstimateStatusDef int status) {
        switch (status) {
            case Finished:
                return "Finished";
            case Suspended:
                return "Suspended";
            case Assigned:
                return "Assigned";
            case InProgress:
                // The spaced spellings returned here are all accepted by fromName. For example,
                // InProgress gives "In Progress", and fromName maps that back to 2.
                return "In Progress";
            case OpenEstimate:
                return "Open Estimate";
            case LostEstimate:
                return "Lost Estimate";
            case WonEstimate:
                return "Won Estimate";
            default:
                throw new IllegalArgumentException("Unsupported status");
        }
    }
}
