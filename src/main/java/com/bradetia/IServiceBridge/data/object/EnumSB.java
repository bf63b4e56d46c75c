/*
 * Groups the app's integer and string codes into nested constant classes and adds a few lookups
 * that turn those codes into labels or turn server text into codes. isJobsFilterValid checks a
 * value against the JobsFilters array, which is built from JobsFilter. CeoReccurTypeToString gives
 * display labels for CeoReccurTypes codes. transJobSubStatus matches status text against the
 * JobTaskStatuses strings and returns the paired int. FormTypes.GetFormType turns a form type name
 * into a FormTypes code.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.utils.StringUtilis;

public class EnumSB {

    /**
     * These are the only filter codes isJobsFilterValid accepts, so a new JobsFilter constant must
     * also be added here to count as valid; order does not matter.
     */
    private  static int[] JobsFilters= new int[] {

            JobsFilter.DueToday,
            JobsFilter.WorkOrders,
            JobsFilter.WorkOrderDrafts,
            JobsFilter.EstimateDrafts,
            JobsFilter.Estimates,
            JobsFilter.Supervisor
    };
    /**
     * Scans the array one entry at a time and stops at the first match. For example 4 (WorkOrders)
     * returns true, but 2, 3 and 6 return false because JobsFilter has no such codes.
     */
    public static boolean isJobsFilterValid(int _jobsFilter){
        for(int i=0; i<JobsFilters.length; i++){
            if(JobsFilters[i] == _jobsFilter) return true;
        }
        return  false;
    }

    /**
     * Turns a recurrence code into its display label, so Single (-1) gives "Single Visit"; any
     * code not in CeoReccurTypes gives "???".
     */
    public static final  String CeoReccurTypeToString (int n){
        switch (n) {
            case CeoReccurTypes.Daily: return "Daily";
            case CeoReccurTypes.Weekly: return "Weekly";
            case CeoReccurTypes.Monthly: return "Monthly";
            case CeoReccurTypes.Annual: return "Annual";
            case CeoReccurTypes.Custom: return "Custom";
            case CeoReccurTypes.Single: return "Single Visit";
        }
        return "???";
    }

    /**
     * Converts status text into its JobTaskStatuses code by trying each known label in turn and
     * returning the first match. If nothing matches, the result is JobSubStatus_None (-1).
     */
    public static int transJobSubStatus(String subS) {
        if (StringUtilis.strEqual(subS, JobTaskStatuses.JobSubStatus_c_Assigned)) {
            // 'assigned'
            return JobTaskStatuses.JobSubStatus_Assigned;
        } else if (StringUtilis.strEqual(subS, JobTaskStatuses.JobSubStatus_c_Suspended)) {
            // 'suspended'
            return JobTaskStatuses.JobSubStatus_Suspended;
        } else if (StringUtilis.strEqual(subS, JobTaskStatuses.JobSubStatus_c_Finished)) {
            // 'finished'
            return JobTaskStatuses.JobSubStatus_Finished;
        } else if (StringUtilis.strEqual(subS.toLowerCase().replace(" ", ""), JobTaskStatuses.JobSubStatus_c_InProgress.replace(" ", "").toLowerCase())) {
            // 'in progress'
            return JobTaskStatuses.JobSubStatus_InProgress;
        } else if (StringUtilis.strEqual(subS, JobTaskStatuses.JobSubStatus_c_Completed)) {
            // 'completed'
            return JobTaskStatuses.JobSubStatus_Completed;
        }
        return   JobTaskStatuses.JobSubStatus_None;
    }

    /**
     * Each status has an int code and a matching text label; transJobSubStatus uses the labels to
     * find the codes. The codes skip 5, so Finished is 3 and Completed is 6.
     */
    public static class JobTaskStatuses {
        public final static int   JobSubStatus_Other = -1;
        public final static String JobSubStatus_c_Other = "Other";
        public final static int   JobSubStatus_None = -1;
        public final static String JobSubStatus_c_None = "<None>";
        public final static int   JobSubStatus_Assigned = 1;
        public final static String JobSubStatus_c_Assigned = "Assigned";
        public final static int   JobSubStatus_Suspended = 2;
        public final static String JobSubStatus_c_Suspended = "Suspended";
        public final static int   JobSubStatus_Finished = 3;
        public final static String JobSubStatus_c_Finished = "Finished";
        public final static int   JobSubStatus_InProgress = 4;
        public final static String JobSubStatus_c_InProgress = "In Progress";
        public final static int   JobSubStatus_Completed = 6;
        public final static String JobSubStatus_c_Completed = "Completed";
    }

    /**
     * isJobsFilterValid only accepts these values because the JobsFilters array is built from
     * them.
     */
    public class JobsFilter {
        public final static int
                DueToday = 1,
                WorkOrders = 4,
                WorkOrderDrafts = 5,
                EstimateDrafts = 7,
                Estimates = 8,
                Supervisor = 9;
    }
    public static class PaymentProcessorType {
        public final static int None = 0;
        public final static int AuthorizeNet = 4;
        public final static int CardConnect = 6;
    }
    /**
     * Codes for the kinds of files the app knows how to open: PDF, image, video or text.
     */
    public  class KnowFilesToOpen {
        public final static int PDF = 1;
              public final static int IMG = 2;
              public final static int VID = 3;
                    public final static int TXT = 4;
    }
    public  class KBItemLinkType {
        public static final int Unknown = -1;
        public static final int Photo = 0;
        public static final int Video = 1;
        public static final int PDF = 2;
        public static final int Link = 3;
    }
    public  class KBItemType {
        /**
         * ForKit (99) and the 100-range entity codes lie well apart from the Service (0) and
         * Product (1) item codes.
         */
        public static final int ForKit = 99;
        public static final int Product = 1;
        public static final int Service = 0;

        public static final int Equipment = 100;
        public static final int Customer = 101;
        public static final int Location = 102;

    }
    /**
     * Codes for the reason a new job could not be saved, one for each required field or rule; 9 is
     * not used.
     */
    public class NewJobNotSavedReason {
        public  final static int
                Customer = 1,
                Location = 2,
                Contact = 3,
                StartDateTime = 4,
                Duration = 5,
                Subject = 6,
                OrderType = 7,
                JobType = 8,

                Team = 10,
                SalesRepRequired = 11,
                AllJobLinesMustHaveTaxSet = 12;
    }
    public class NewJobClientType {
        public final static int
                ItemCustomer = 1,
                ItemLocation = 2,
                ItemContact = 3;
    }
    public class TasksFilter {
        public static final int DueToday = 1;
        public static final int Completed = 2;
        public static final int Canceled = 3;
        public static final int Total = 4;

    }

    public class JobItemType {
        public static final int
                ItemProd = 1,
                ItemServ = 2,
                ItemKit = 3;
    }
    public class JobItemSelectType {
        public static final int
                SearchList = 0,
                ScanBarCode = 1;
    }

    public class JobLineType {
        public static final int
                Service = 0,
                Product = 1;
    }

    /**
     * Job codes run from 1 to 4 and estimate codes from 5 to 7, so a range check can tell a job
     * from an estimate.
     */
    public class CEOJobStatuses {
        public static final int
                CanceledJob = 1,
                ActiveJob = 2,
                PendingJob = 4,
                CompletedJob = 3,
                 OpenEST = 5,
         WonEST = 6,
                LostEST = 7;
    }

    public class JobSubstatusDirection {
        public static final int
                ArriveResume = 1, FinishClose = 2, Suspend = 3, Complete = 4;
    }

    /**
     * The Button1 to Button4 label classes hold indexes for each status button's possible
     * captions, and each class counts from 0.
     */
    public class JobSubStatusButton1Label {
        public static final int
                ARRIVE = 0, IN_PROGRESS = 1, RESUME = 2;
    }

    public class JobSubStatusButton2Label {
        public static final int
                CLOSE = 0, CLOSED = 1;
    }

    public class JobSubStatusButton3Label {
        public static final int SUSPEND = 0, SUSPENDED = 1;
    }

    public class JobSubStatusButton4Label {
        public static final int COMPLETE = 0;
    }

    public class UploadPictureType {
        public static final int BeforePicture = 1;
        public static final int AfterPicture = 2;
        public static final int Signature = 3;
        public static final int TCSignature = 4;
        public static final int Private = 5;
        public static final int Recommendations = 6;
        public static final int Drawing = 7;
    }

    public class JobCustomFieldType {
        public static final int
                List = 0, Text = 1, Multiline = 2,
                Number = 5;
    }
    /**
     * The only FormTypes group that has a lookup method; the name "Team" maps to Dashboard, not to
     * a Team code.
     */
    public static class FormTypes {
        public static final int
                Job = 1, Dashboard = 2;

        /**
         * "Job" gives 1 and "Team" gives 2 (Dashboard). Any other string gives 0, which is not one
         * of the FormTypes codes.
         */
        public static int GetFormType(String stringFormType) {
            if (StringUtilis.strEqual("Job", stringFormType)) return FormTypes.Job;
            else if (StringUtilis.strEqual("Team", stringFormType)) return FormTypes.Dashboard;
            else return 0;
        }
    }



    public class CustomFieldsTypes {
        ////Entity Object Type 0: customer, 1: employee, 2: job, 3: Equipment, 4: Service Contract, 5: Products, 6: Services, 7: Parts, 8: LocationAPI; 9: LocationLocal; 10: CustomerLocal
        public static final int
                CustomerAPI = 0, Employee = 1, Job = 2, Equipment = 3, Service_Contracts = 4, Products = 5, Services = 6, Parts = 7,
                LocationAPI = 8, LocationLocal = 9, CustomerLocal = 10,JobLine = 8;
    }



    /**
     * Question Type
     * 0: Legacy, 1: Question
     */
    public class PBTCustomFieldType {
        public static final int Legacy = 0, Question = 1;
    }

    /**
     * JobQuestionQuestionType
     * 0: Unknown, 1: Question, 2: Q&A Question, 3: Custom Field Type
     */
    public class PBTCustomFieldQuestionType {
        public static final int Unknown = 0, Question = 1, QAQuestion = 2, Field = 3;
    }

    /**
     * Job_Question_Objet_Type
     * PBT_Customfield_AttachedTo
     * 0: None, 1: Order Type, 2: Job Type 1, 3: Job Type 2, 4: Order part, 5: Customer
     */
    public class PBTCustomFieldAttachedTo {
        /**
         * Values follow the numbering in the comment above: 0 means not attached, and 1 to 5 name
         * what the field is attached to.
         */
        public static final int Unknown = 0, OrderType = 1, JobType1= 2, JobType2= 3, OrderPart= 4, Customer= 5;
    }

    public class NotesTemplateType {
        public final static int Job = 1;
        public final static int Customer = 2;
        public final static int Task = 4;
    }

    public class EntityNotesType {
        public final static int Customer = 1;
        public final static int Location = 2;
    }

    public class SpecialJobRoleSortBy {
        public static final int TeamDate = 1;
        public static final int DateTeam = 2;

    }

    public static class CeoNoteTypes {
        public final static String EstimateWon = "EW";
        public final static String EstimateLost = "EX";
    }
    public class CustomerDocTypes {
        public static final int CustomForm = 0, WO = 1, EstimateWO = 2, TC = 3;
    }

    public class ServContLinePSType {
        // Entity Line Type 0: Unknown, 1: Service, 2: Product
        public static final int Service = 1, Product = 2;
    }

    public class ServContCoverageMode {
        public static final int Undefined = 0, Qty = 1, Cash = 2;
    }

    public class ServContUnitId {
        /**
         * Negative values are used here, which keeps these unit markers apart from positive unit
         * ids.
         */
        public static final int AllUnits = -1, Hours = -2, Products = -3;
    }
    public class ChargeTypeId {
        public static final int FlatFee = 1, Hourly = 2, PerUnit = 3;
    }
    /**
     * Equipment Status
     */
    public class CeoEquipmentStatus {
            public final static int Installed = 1, NotInstalled = 2;
    }

    /**
     * CeoReccurTypeToString reads these codes. Single is -1, so it sits below the 0 to 4 range of
     * the repeating types.
     */
    public static class CeoReccurTypes {
                public final static int Single = -1;
                public final static int Daily = 0;
                public final static int Weekly = 1;
                public final static int Monthly = 2;
                public final static int Annual = 3;
                public final static int Custom = 4;
    }
}
