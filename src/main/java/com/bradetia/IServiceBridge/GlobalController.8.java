package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.utils.StringUtilis;

import java.time.LocalDate;
import java.util.Calendar;

public class GlobalController {

    public static class PrefNames {
        public static final int PRF_PICTURE_JPEG_COMPRESSION_defValue = 80;
        public static final String PRF_PICTURE_JPEG_COMPRESSION = "PICTURE_JPEG_COMPRESSION";
        public static final String PRF_VS_JOB_LAST_SELECTED_JOBID_BEFORE_NEW = "VS_JOB_LAST_SELECTED_JOBID_BEFORE_NEW";
        public static final String PRF_VS_JOB_LAST_SELECTED_NORMAL_JOBID = "VS_JOB_LAST_SELECTED_NORMAL_JOBID";

        public static final String PRF_JobDaysBack_2_7 = "JobDaysBack_2_7";
        public static final String PRF_JobDaysFoward_2_7 = "JobDaysFoward_2_7";

        // === ESTIMATES === //
        public static final String PRF_SHOW_PROMT_FOR_FINAL_VISIT = "PRF_SHOW_PROMT_FOR_FINAL_VISIT";
        public static final String PRF_WonLostEditEstimatesEnabled_2_4 = "WON_LOST_EDIT_ESTIMATE_2_4";
        public static final String PRF_SendingEstimatesEnabled_2_2 = "SENDING_ESTIMATES_ENABLED";
        // === ESTIMATES === //

        public static final String PRF_SendingRecieptEnabled = "SENDING_RECIEPT_ENABLED";

        /**
         * This is a list of time card code ids, not a preference key. Every entry must end with
         * ";" because TCCEditable searches for the id followed by ";".
         */
        public static final String PRF_TC_NOT_EDITABLE_CODES = "3;4;";
        public static final String PRF_TC_LAST_REFRESH = "TC_LAST_REFRESH";
        public static final String PRF_TC_LAST_REFRESH_SHOW =  "TC_LAST_REFRESH_SHOW";
        public static final String PRF_TC_SELECTED_ID = "TC_SELECTED_ID";
        //prf for selected date for list
        public static final String PRF_TC_LIST_DATE = "TC_LIST_DATE";


        public static final String PRF_OT_LAST_REFRESH =  "OT_LAST_REFRESH";
        public static final String PRF_NT_LAST_REFRESH = "NT_LAST_REFRESH";
        public static final String PRF_TM_LAST_REFRESH = "TM_LAST_REFRESH";

        public static final String PRF_TC_ACTIVE_EMPLOYEE_ID = "TC_ACTIVE_EMPLOYEE_ID";
		/* write tot table
		 TC_JOB_SELECTED_CODE_ID = 3
		 TC_AVAILABLE_CODE_ID = 1
		 TC_TRAVEL_CODE_ID = 5
		 */
        public static final int PRF_TC_JOB_CODE = 3;
        public static final int PRF_TC_AVAILABLE_CODE = 1;
        public static final int PRF_TC_TRAVEL_CODE = 5;
        public static final String PRF_TC_NEW_BLOCK = "TC_NEW_BLOCK";

        public static final String PRF_TSS_LAST_REFRESH = "TSS_LAST_REFRESH";
        public static final String PRF_TCS_LAST_REFRESH = "TCS_LAST_REFRESH";

        public static final String PRF_PAYMENT_PROCESSOR_TYPE = "CCPaymentType_2_8";

        public static final String PRF_TC_TOP_PARENT_TYPES = "15;16;";

        //mode of the  Customer List
        public static final String PRF_VS_JOB_CUSTOMER_LIST_MODE = "VS_JOB_CUSTOMER_LIST_MODE";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_CUSTOMER_ID = "VS_JOB_CUSTOMER_LIST_CUSTOMER_ID";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_LOCATION_ID = "VS_JOB_CUSTOMER_LIST_LOCATION_ID";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_CONTACT_ID = "VS_JOB_CUSTOMER_LIST_CONTACT_ID";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_TYPE = "VS_JOB_CUSTOMER_LIST_TYPE";

        public static final String PRF_VS_EQ_SELECTED_ID = "VS_EQ_SELECTED_ID";
        public static final String PRF_VS_GD_LIST_FILTER_PAGE = "PRF_VS_GD_LIST_FILTER_PAGE";
        public static final String PRF_VS_JT_LIST_FILTER = "VS_JT_LIST_FILTER";
        public static final String PRF_VS_JT_LIST_FILTER_LOC_ID = "PRF_VS_JT_LIST_FILTER_LOC_ID";


        public static final String PRF_VS_JT_LIST_FILTER_PAGE = "PRF_VS_JT_LIST_FILTER_PAGE";
        // DATE & TIME FROM LIST JOB TIME
        public static final String PRF_VS_JT_LIST_DATE_TIME = "PRF_VS_JT_LIST_DATE_TIME";
        public static final String PRF_VS_JT_FROM_LIST_TO_ADD_NEW = "VS_JT_FROM_LIST_TO_ADD_NEW";

        // EQUIPMENTS / PARTS
        public static final String PRF_VS_JOB_SELECTED_EQID = "VS_JOB_SELECTED_EQID";
        public static final String PRF_VS_JOB_PSK_TYPE = "VS_JOB_PS_TYPE_INT";
        public static final String PRF_VS_JOB_PSK_SELECT_TYPE = "VS_JOB_PS_SELECT_TYPE_INT";
        public static final String PRF_VS_JOB_PSK_NEW_RECORD = "VS_JOB_PS_NEW_RECORD";
        public static final String PRF_VS_JOB_PS_LIST_FILTER = "VS_JOB_PS_LIST_FILTER";


        public static final String PRF_VS_JOB_PHOTO_FILTER = "VS_JOB_PHOTO_FILTER_TYPE";
        public static final String PRF_VS_JOB_SELECTED_JOBITEMID = "VS_JOB_SELECTED_JOBLINEID";
        public static final String PRF_VS_JOB_SELECTED_JOBID = "VS_JOB_SELECTED_JOBID";
        public static final String PRF_VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY = "VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY";
        public static final String PRF_VS_JOB_SELECTED_PHOTO = "VS_JOB_SELECTED_PHOTO";
        /* write if Show New Option */
        public static final String PRF_VS_JOB_SHOW_NEW = "VS_JOB_SHOW_NEW";
        public static final String PRF_VS_JOB_SHOW_NEW_ESTIMATE = "VS_JOB_SHOW_NEW_ESTIMATE";
        public static final String PRF_VS_JOB_SHOW_SUPERVISOR = "VS_JOB_SHOW_SUPERVISOR";

        // CUSTOM FORMS
        public static final String PRF_VS_CUSTOM_FORMS_HID = "VS_CUSTOM_FORMS_HID";
        public static final String PRF_VS_CUSTOM_FORMS_FID = "VS_CUSTOM_FORMS_FID";
        // FOR DISPLAY TYPE
        public static final String PRF_VS_CUSTOM_FORMS_DISPLAY_TYPE = "VS_CUSTOM_FORMS_DISPLAY_TYPE";
        // FOR DISPLAY CHILD CUSTOM FORM
        public static final String PRF_VS_CUSTOM_FORMS_CHILD_HID = "VS_CUSTOM_FORMS_CHILD_HID";
        // FOR CUSTOM FORM SID SELECTED FOR SUMMAR PAGE
        public static final String PRF_VS_CUSTOM_FORM_SUMMAR_SID = "VS_CUSTOM_FORM_SUMMAR_SID";
        public static final String PRF_VS_CUSTOM_FORM_CHILD_SHOWN = "VS_CUSTOM_FORM_CHILD_SHOWN";

        public static final String PRF_MaxOperationsRetries = "MaxOperationsRetries";
        /**
         * These retry values are plain ints, not preference keys. Only PRF_MaxOperationsRetries is
         * a key.
         */
        public static final int PRF_OPQ_RETRIES_EXPONENT = 9;
        public static final int PRF_OPQ_STUCK_OPS_RATE_MIN = 20;
        public static final int PRF_OPQ_RETRIES_WITOUT_DELAY = 3;
        public static final int PRF_OPQ_RETRIES_MAX_def = 30;
        public final static String SalesRepRequiredForEstimates = "SalesRepRequiredForEstimates";
        public final static String PastDuePolicy = "PastDuePolicy";
        public final static String ShowCompanyDivisions = "ShowCompanyDivisions";
        public final static String TimesheetCustomerRequired = "TimesheetCustomerRequired";
        public final static String PhotoLibraryDisabled = "PhotoLibraryDisabled";
        public final static String TimeSheetsEnabled = "TimeSheetsEnabled";
        public final static String UseEquipmentModelList = "UseEquipmentModelList";
        public static final String PRF_PrintJobPictures = "PrintJobPictures";
        public static final String PRF_UPDATE_JOB_START_ON_RESUME = "UPDATE_JOB_START_ON_RESUME";
        public static final String PRF_ShowInvoiceNote = "SHOW_INVOICE_NOTE";
        public static final String PRF_ShowJobCampaign = "SHOW_JOB_CAMPAIGN";
        public static final String PRF_WORK_DAY_HOURS_ENABLED = "WORK_DAY_HOURS_ENABLED";
        public static final String PRF_WORK_DAY_HOURS_START_OFFSET = "WORK_DAY_HOURS_START_OFFSET";
        public static final String PRF_WORK_DAY_HOURS_DURATION = "WORK_DAY_HOURS_DURATION";
        public static final String PRF_PURGE_DB = "PURGE_DB";
        public static final String PRF_PURGED_DB = "PURGED_DB";
        public static final String PRF_PURGE_UPLOADS_DB = "PURGE_UPLOADS_DB";
        public static final String PRF_SUPERVISOR_ROLE_TEAMS = "SUPERVISOR_ROLE_TEAMS_v2";
        public static final String PRF_SUPERVISOR_ROLE_SUBSTATUSES = "SUPERVISOR_ROLE_SUBSTATUSES";
        public static final String PRF_LAST_OLD_FILES_CLEAR = "LAST_OLD_FILES_CLEAR";
        public static final String PRF_TAX_CODES_LAST_REFRESH = "TAX_CODES_LAST_REFRESH";
        public static final String PRF_NOTE_CODES_LAST_REFRESH = "NOTE_CODES_LAST_REFRESH";

        public static final String PRF_NEWEST_VERSION = "NEWEST_VERSION";
        public static final String PRF_VERSION_LAST_CHECK = "VERSION_LAST_CHECK";

        //Signature settings
        public static final String PRF_SIGNATURE_JPEG_COMPRESSION = "SIGNATURE_JPEG_COMPRESSION";
        public static final int PRF_SIGNATURE_JPEG_COMPRESSION_defValue = 70;

        //Slots
        public static final String PRF_Slots_LAST_REFRESH = "Slots_LAST_REFRESH ";

        public static final String PRF_UPLOADS_VERSION = "UPLOADS_VERSION";
        public static final String PRF_SHOW_CUSTOMER_PORTAL = "PRF_SHOW_CUSTOMER_PORTAL";
        //Page size of the job history list
        public static final int jobHistoryPageSize = 10;
        //Page size of the job location generated docs list
        public static final int jobLocationGenDocsPageSize = 10;

        /**
         * Returns false when codeid + ";" occurs in the list, e.g. 3 gives "3;", which is found,
         * so code 3 is not editable.
         */
        public static boolean TCCEditable(long codeid) {
            return !PRF_TC_NOT_EDITABLE_CODES.contains(codeid + ";");
        }

        /**
         * Uses the same ";"-terminated lookup against "15;16;", e.g. 16 gives "16;", which is
         * found.
         */
        public static boolean TCIsTopParentType(int codeid) {
            return PRF_TC_TOP_PARENT_TYPES.contains(codeid + ";");
        }

        public static class JobsFilterSettings implements IFilter {
            public GlobalController GC;
            private String _settingPrefix = "";

            private boolean isAnytimeFilter;
            private boolean isAssignedFilter;
            private boolean isInProgressFilter;
            private boolean isFinishedFilter;
            private boolean isCompletedFilter;
            private boolean isSuspendedFilter;

            private boolean _dateRangeEnabled;
            private LocalDate _dateRangeStart;
            private LocalDate _dateRangeEnd;

            /**
             * All preferences are read once here, so later changes to them are not seen until a
             * new instance is built. The prefix is prepended to every key, e.g. "WO_" gives
             * "WO_PRF_JOBS_FILTER_ANYTIME".
             */
            public JobsFilterSettings(GlobalController gc, String settingPrefix) {
                super();
                GC = gc;
                _settingPrefix = settingPrefix;

                isAnytimeFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_ANYTIME", true);
                isAssignedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_ASSIGNED", true);
                isInProgressFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_INPROGRESS", true);
                isFinishedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_FINISHED", true);
                // Only the "WO_" prefix reads the completed flag; any other prefix leaves it
                // false.
                if (settingPrefix.equals("WO_"))
                    isCompletedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_COMPLETED", true);
                isSuspendedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_SUSPENDED", true);

                _dateRangeEnabled = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_DATE_RANGE_ENABLED", false);
                String strDateFrom = GC.getPrfString(settingPrefix + "PRF_JOBS_FILTER_DATE_RANGE_FROM", null);
                String strDateTo = GC.getPrfString(settingPrefix + "PRF_JOBS_FILTER_DATE_RANGE_TO", null);
                // LocalDate.parse expects the ISO yyyy-MM-dd form and throws on any other text. A
                // null preference leaves the bound null.
                _dateRangeStart = strDateFrom != null ? LocalDate.parse(strDateFrom) : null;

                _dateRangeEnd = strDateTo != null ? LocalDate.parse(strDateTo) : null;
            }

            public int getEnabledFilterCount() {
                int result = 0;
                // The status checkboxes count as one filter, and only when at least one is
                // unchecked. The completed box only matters for the "WO_" prefix with completed
                // work orders enabled. Example: all statuses on, anytime jobs allowed but the
                // anytime box off, and a date range on gives 0 + 1 + 1 = 2.
                result += (isAssignedFilter && isInProgressFilter && isFinishedFilter &&
                        (!_settingPrefix.equals("WO_") || isCompletedFilter || !GC.isCompletedWorkOrderEnabled())
                        && isSuspendedFilter) ? 0 : 1;
                // The anytime box adds to the count only when anytime jobs are allowed at all.
                result += GC.allowAnyTimeJobs() && !isAnytimeFilter ? 1 : 0;
                result += _dateRangeEnabled ? 1 : 0;
                return result;
            }

            @Override
            public boolean jobFitsInFilter(Job job) {
                boolean result = false;
                boolean typeMatch = false;

                // sub statuses: 1 assigned, 4 in progress, 3 finished, 6 completed, 2 suspended
                if (job.getSubStatusID() == 1L) {
                    typeMatch = isAssignedFilter ? true : false;
                } else if (job.getSubStatusID() == 4L) {
                    typeMatch = isInProgressFilter ? true : false;
                } else if (job.getSubStatusID() == 3L) {
                    typeMatch = isFinishedFilter ? true : false;
                } else if ((GC.isCompletedWorkOrderEnabled() && job.getSubStatusID() == 6L)) {
                    typeMatch = isCompletedFilter ? true : false;
                } else if (job.getSubStatusID() == 2L) {
                    typeMatch = isSuspendedFilter ? true : false;
                }
                //Anytime
                boolean anyTimeMatch = true;
                // A job counts as anytime when its display order is 0 and it has no start date. It
                // is hidden only when anytime jobs are allowed and the anytime box is off.
                if (GC.allowAnyTimeJobs() && job.getDisplayOrder() == 0 && job.getStartDate() == null && !isAnytimeFilter)
                    anyTimeMatch = false;
                //date range
                boolean dateRangeMatch = true;
                // Jobs with no start date always pass the date range check, even when a range is
                // enabled.
                if (job.getStartDate() != null && _dateRangeEnabled) {

                    // An enabled range with a missing bound rejects every job that has a start
                    // date.
                    if (_dateRangeStart == null || _dateRangeEnd == null)
                        dateRangeMatch = false;
                    else if (_dateRangeStart.compareTo(job.getStartDate()) >= 1 || _dateRangeEnd.compareTo(job.getStartDate()) <= -1) {
                        dateRangeMatch = false;
                    }
                }

                result = typeMatch && anyTimeMatch && dateRangeMatch;
                return result;
            }
        }


        /**
         * Prefix is empty until a subclass sets it, so the base class reads and writes keys like
         * "_ROLE_RANGE_FROM".
         */
        public static class SpecialJobFilterRoleSettings {
            public String Prefix = "";
            public GlobalController GC;

            public SpecialJobFilterRoleSettings(GlobalController gc) {
                super();
                GC = gc;
            }

            /**
             * The default is today minus getJobDaysBack() days. A saved value under the prefixed
             * key replaces it.
             */
            public Calendar getRangeFrom() {
                Calendar defValue = Calendar.getInstance();
                defValue.add(Calendar.DAY_OF_YEAR, -GC.getJobDaysBack());
                return GC.getPrfDate(Prefix + "_ROLE_RANGE_FROM", defValue);
            }

            /**
             * The default is today plus getJobDaysForward() days unless a saved value exists.
             */
            public Calendar getRangeTo() {
                Calendar defValue = Calendar.getInstance();
                defValue.add(Calendar.DAY_OF_YEAR, GC.getJobDaysForward());
                return GC.getPrfDate(Prefix + "_ROLE_RANGE_TO", defValue);
            }

            public long getSortBy() {
                return GC.getPrfLong(Prefix + "_ROLE_SORT_BY", 1L);
            }

            public String getTeams() {
                // "xxx" marks a value never saved, and it is replaced with the tag for id 0. A
                // saved empty string is returned as is.
                String teamsInputTypePhrase = GC.getPrfString(Prefix + "_ROLE_TEAMS_v2", "xxx");
                teamsInputTypePhrase = teamsInputTypePhrase.equals("xxx") ? StringUtilis.dressIdTag(0L) : teamsInputTypePhrase;
                return teamsInputTypePhrase;
            }

            public String getSubstatuses() {
                return GC.getPrfString(Prefix + "_ROLE_SUBSTATUSES", "");
            }

            /**
             * The keys written here must match the ones the getters read, including the "_v2"
             * suffix on teams. Renaming one side loses the saved value.
             */
            public void onSave(Calendar rangeFrom, Calendar rangeTo, String teamIDs, long sortByID, String subStatuses) {
                GC.putPrfDate(Prefix + "_ROLE_RANGE_FROM", rangeFrom);
                GC.putPrfDate(Prefix + "_ROLE_RANGE_TO", rangeTo);
                GC.putPrfString(Prefix + "_ROLE_TEAMS_v2", teamIDs);
                GC.putPrfLong(Prefix + "_ROLE_SORT_BY", sortByID);
                GC.putPrfString(Prefix + "_ROLE_SUBSTATUSES", subStatuses);
            }
        }

        public static class SupervisorRoleSettings extends SpecialJobFilterRoleSettings {
            public SupervisorRoleSettings(GlobalController gc) {
                super(gc);
                // The prefix is set after the base constructor, which reads no preferences. This
                // gives keys like "SUPERVISOR_ROLE_RANGE_FROM".
                Prefix = "SUPERVISOR";
            }
        }

        /**
         * This is the single check used to decide whether a job is shown under the current filter
         * settings.
         */
        public interface IFilter {
            public boolean jobFitsInFilter(Job job);
        }

        public static final String PRF_JobCustomFieldEmptyOnFinishedReminder_2_8 = "JobCustomFieldEmptyOnFinishedReminder_2_8";
        public static final String PRF_JobCustomFieldEmptyOnFinishedReminder2 = "JobCustomFieldEmptyOnFinishedReminder2";

        public static final String PRF_SplitBillingEnabled = "SplitBillingEnabled";
        public static final String PRF_KnowledgeBaseEnabled_2_6 = "KnowledgeBaseEnabled_2_6";
        public static final String PRF_UseLegacyFullJobSync = "UseLegacyFullJobSync";


        //show all generated existing docs
        public static final String PRF_ShowDocumentsHistory_2_8 = "ShowDocumentsHistory_2_8";

        //supervisor role
        public static final String PRF_SupervisorRoleEnabled_2_5 = "SUPERVISOR_ROLE_ENABLED_2_5";
        public static final String PRF_JobSuspendedNotificationEnabled_2_5 = "JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5";
        //timestamp for delta sync
        public static final String PRF_LastJobDeltaSyncMS = "LastJobDeltaSyncMS";

        public static final String PRF_isGlobalTodosActive = "isGlobalTodosActive";
    }
}
