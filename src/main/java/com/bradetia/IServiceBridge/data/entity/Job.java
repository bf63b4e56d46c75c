/*
 * Maps one job row between the device database, the backend's JSON and the screens that edit it.
 * The static Endesc descriptors give each column a name and an SQL type. The schema text, the
 * insert and update statements and the bind methods all list these columns in one order, so a
 * column added to one must be added to all of them at the same position. Rows are read from a
 * cursor by column name. JSON fills the scalar fields first and then rebuilds the child lists,
 * tied to the job id. update() merges a fresh backend copy into a cached one. Deletion happens in
 * two steps: deleteMarker marks rows, then a later statement removes the marked rows.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.servicebridge.location.data.LocationAddressHolder;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.iview.ICustomFieldsOwner;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.GeoCoordinates;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactKt;
import com.bradetia.servicebridge.contact.data.FakeContactForJobReceiptSending;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.helper.LineItemHelper;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder;
import com.bradetia.servicebridge.logs.SysLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A work order or an estimate, one row of the Jobs table. Columns are read by name, so the
 * computed hasSignature column of JobsDBParam's select can stand beside them. Sub-status ids follow
 * EnumSB.JobTaskStatuses (1 assigned, 2 suspended, 3 finished, 4 in progress, 6 completed, -1 not
 * saved yet); estimate status ids are 5 open, 6 won and 7 lost. A job made on the device is
 * created, then submitted, then synced, and has a negative id until the backend gives it one.
 */
public class Job extends IEntity implements ICustomFieldsOwner.ICustomFieldsEntity, LocationAddressHolder {

    /**
     * The schema, every statement built below and the error logs all use this table name. It is a
     * non-final static, so each statement reads its value at the moment the statement is built.
     */
    public static String DB_TABLE_NAME = "Jobs";
    /**
     * Each descriptor holds an index, a column name and an SQL type. The index is always one less
     * than the placeholder position that bindAll uses for the column. For example, jobID at index
     * 0 binds to position 1, and deleteMarker at index 152 binds to position 153. Reads go by
     * name, so keeping this order matters only when binding the insert statement.
     */
    public static Endesc col_jobID = new Endesc(0, "jobID", "INTEGER");
    public static Endesc col_scheduleID = new Endesc(1, "scheduleID", "INTEGER");
    public static Endesc col_batchJobID = new Endesc(2, "batchJobID", "INTEGER");
    public static Endesc col_jobNumText = new Endesc(3, "jobNumText", "TEXT");
    public static Endesc col_workOrderNumber = new Endesc(4, "workOrderNumber", "TEXT");
    public static Endesc col_estimateNr = new Endesc(5, "estimateNr", "TEXT");
    /**
     * Flags like this one are declared INTEGER. They are written with bindBoolean and read back
     * with getBoolean2, both in the bind methods and in inflateFromCursor.
     */
    public static Endesc col_isEstimate = new Endesc(6, "isEstimate", "INTEGER");
    /**
     * For an estimate this column holds 5, 6 or 7, as the STATUS_ constants define.
     * isEstimateWonLostLocked and isOpenEstimate decide from it. For a work order, initiateBlank
     * leaves it at 0.
     */
    public static Endesc col_statusID = new Endesc(7, "statusID", "INTEGER");
    public static Endesc col_statusName = new Endesc(8, "statusName", "TEXT");
    /**
     * The value -1 here marks a job that initiateBlank made and that has not been saved yet.
     * canSubstatusBeChanged accepts only values above 0.
     */
    public static Endesc col_subStatusID = new Endesc(9, "subStatusID", "INTEGER");
    public static Endesc col_subStatusName = new Endesc(10, "subStatusName", "TEXT");
    public static Endesc col_isMyJob = new Endesc(11, "isMyJob", "INTEGER");
    public static Endesc col_isSupervisorJob = new Endesc(12, "isSupervisorJob", "INTEGER");
    public static Endesc col_isEditLocked = new Endesc(13, "isEditLocked", "INTEGER");
    public static Endesc col_isJobProcessingWorkflow = new Endesc(14, "isJobProcessingWorkflow", "INTEGER");
    public static Endesc col_displayOrder = new Endesc(15, "displayOrder", "INTEGER");
    /**
     * Declared TEXT. bindDate writes SQL NULL when the job has no date, and inflateFromCursor
     * reads the value back through getLocalDate.
     */
    public static Endesc col_startDate = new Endesc(16, "startDate", "TEXT");
    public static Endesc col_startTime = new Endesc(17, "startTime", "TEXT");
    public static Endesc col_arrivalWindowEndTime = new Endesc(18, "arrivalWindowEndTime", "TEXT");
    /**
     * This column and the three tax rates and estimateAmount are FLOAT columns that may be NULL.
     * They are written through bindNullable and read back with an isNull check first, so a missing
     * value stays null and is not turned into 0.0.
     */
    public static Endesc col_arriveWindow = new Endesc(19, "arriveWindow", "FLOAT");
    public static Endesc col_estimatedDurationSeconds = new Endesc(20, "estimatedDurationSeconds", "INTEGER");
    /**
     * This column may be NULL. It is read with getLongNullable into a Long, so an unknown actual
     * duration is kept apart from a duration of 0 seconds.
     */
    public static Endesc col_actualDurationSeconds = new Endesc(21, "actualDurationSeconds", "INTEGER");
    public static Endesc col_summary = new Endesc(22, "summary", "TEXT");
    public static Endesc col_customerID = new Endesc(23, "customerID", "INTEGER");
    public static Endesc col_customerName = new Endesc(24, "customerName", "TEXT");
    public static Endesc col_companyName = new Endesc(25, "companyName", "TEXT");
    public static Endesc col_customerCategory = new Endesc(26, "customerCategory", "TEXT");
    public static Endesc col_isCustomerNationalAccount = new Endesc(27, "isCustomerNationalAccount", "INTEGER");
    public static Endesc col_customerPaymentMethod = new Endesc(28, "customerPaymentMethod", "TEXT");
    public static Endesc col_locationId = new Endesc(29, "locationId", "INTEGER");
    public static Endesc col_locationName = new Endesc(30, "locationName", "TEXT");
    public static Endesc col_address1 = new Endesc(31, "address1", "TEXT");
    public static Endesc col_address2 = new Endesc(32, "address2", "TEXT");
    public static Endesc col_address3 = new Endesc(33, "address3", "TEXT");
    public static Endesc col_city = new Endesc(34, "city", "TEXT");
    public static Endesc col_stateOrProvince = new Endesc(35, "stateOrProvince", "TEXT");
    public static Endesc col_postalCode = new Endesc(36, "postalCode", "TEXT");
    /**
     * Coordinates are stored as text. getUpdateLocationCoordinates writes them after a
     * Double.parseDouble round trip, so values written that way are in Java's number form.
     */
    public static Endesc col_latitude = new Endesc(37, "latitude", "TEXT");
    public static Endesc col_longitude = new Endesc(38, "longitude", "TEXT");
    /**
     * This pair holds where the device recorded the job, kept apart from the location's own
     * latitude and longitude. getCapturedLocation parses the pair into a LatLng, and
     * setCapturedLocation writes it back as text.
     */
    public static Endesc col_capturedLatitude = new Endesc(39, "capturedLatitude", "TEXT");
    public static Endesc col_capturedLongitude = new Endesc(40, "capturedLongitude", "TEXT");
    public static Endesc col_mapCode = new Endesc(41, "mapCode", "TEXT");
    public static Endesc col_access = new Endesc(42, "access", "TEXT");
    public static Endesc col_contactId = new Endesc(43, "contactId", "INTEGER");
    public static Endesc col_contactName = new Endesc(44, "contactName", "TEXT");
    public static Endesc col_email = new Endesc(45, "email", "TEXT");
    public static Endesc col_phoneNumber = new Endesc(46, "phoneNumber", "TEXT");
    public static Endesc col_mobileNumber = new Endesc(47, "mobileNumber", "TEXT");
    public static Endesc col_faxNumber = new Endesc(48, "faxNumber", "TEXT");
    public static Endesc col_teamId = new Endesc(49, "teamId", "INTEGER");
    public static Endesc col_teamName = new Endesc(50, "teamName", "TEXT");
    /**
     * Several ids are stored as one string, exactly as the TeamMemberIds key delivers it.
     * getTeamMembersIdsSafe turns null into "".
     */
    public static Endesc col_teamMemberIds = new Endesc(51, "teamMemberIds", "TEXT");
    public static Endesc col_salesRepId = new Endesc(52, "salesRepId", "INTEGER");
    public static Endesc col_salesRepIds = new Endesc(53, "salesRepIds", "TEXT");
    public static Endesc col_orderType = new Endesc(54, "orderType", "TEXT");
    public static Endesc col_jobType1Id = new Endesc(55, "jobType1Id", "INTEGER");
    public static Endesc col_jobType1SKU = new Endesc(56, "jobType1SKU", "TEXT");
    public static Endesc col_jobType1Description = new Endesc(57, "jobType1Description", "TEXT");
    public static Endesc col_jobType1Lines = new Endesc(58, "jobType1Lines", "TEXT");
    public static Endesc col_jobType2Id = new Endesc(59, "jobType2Id", "INTEGER");
    public static Endesc col_jobType2SKU = new Endesc(60, "jobType2SKU", "TEXT");
    public static Endesc col_jobType2Description = new Endesc(61, "jobType2Description", "TEXT");
    public static Endesc col_jobType2Lines = new Endesc(62, "jobType2Lines", "TEXT");
    public static Endesc col_categoryId = new Endesc(63, "categoryId", "INTEGER");
    public static Endesc col_profileId = new Endesc(64, "profileId", "INTEGER");
    public static Endesc col_companyBranchId = new Endesc(65, "companyBranchId", "INTEGER");
    public static Endesc col_marketingCodeId = new Endesc(66, "marketingCodeId", "INTEGER");
    public static Endesc col_campaign = new Endesc(67, "campaign", "TEXT");
    public static Endesc col_priceGroupId = new Endesc(68, "priceGroupId", "INTEGER");
    public static Endesc col_district = new Endesc(69, "district", "TEXT");
    public static Endesc col_salesRegion = new Endesc(70, "salesRegion", "TEXT");
    public static Endesc col_store = new Endesc(71, "store", "TEXT");
    /**
     * calculateSB360Taxes and setLocation use only taxRate1. Neither calculate method reads
     * taxRate2 or taxRate3; those two are only stored, read and copied.
     */
    public static Endesc col_taxRate1 = new Endesc(72, "taxRate1", "FLOAT");
    public static Endesc col_taxRate2 = new Endesc(73, "taxRate2", "FLOAT");
    public static Endesc col_taxRate3 = new Endesc(74, "taxRate3", "FLOAT");
    /**
     * calculateGlobalTaxes passes this value to LineItemTotals.forGlobal.
     */
    public static Endesc col_taxCalculationType = new Endesc(75, "taxCalculationType", "INTEGER");
    public static Endesc col_prodNoCharge = new Endesc(76, "prodNoCharge", "INTEGER");
    public static Endesc col_servNoCharge = new Endesc(77, "servNoCharge", "INTEGER");
    /**
     * setTotals overwrites subTotal, taxes, grandTotal and thirdPartyTotal together whenever
     * either calculate method runs. A change to the lines therefore shows in these columns only
     * after a recalculation and a save.
     */
    public static Endesc col_subTotal = new Endesc(78, "subTotal", "FLOAT");
    public static Endesc col_thirdPartyTotal = new Endesc(79, "thirdPartyTotal", "FLOAT");
    public static Endesc col_taxes = new Endesc(80, "taxes", "FLOAT");
    public static Endesc col_grandTotal = new Endesc(81, "grandTotal", "FLOAT");
    /**
     * Besides full writes through the insert and update statements, getAddToPaymentsTotalSQL can
     * add to this column in place, without reading the in-memory value.
     */
    public static Endesc col_paymentsTotal = new Endesc(82, "paymentsTotal", "FLOAT");
    public static Endesc col_estimateAmount = new Endesc(83, "estimateAmount", "FLOAT");
    public static Endesc col_privateNotes = new Endesc(84, "privateNotes", "TEXT");
    public static Endesc col_workOrderNotes = new Endesc(85, "workOrderNotes", "TEXT");
    public static Endesc col_invoiceNotes = new Endesc(86, "invoiceNotes", "TEXT");
    /**
     * The three Old columns hold each note as last taken from the backend. isPrivateNotesChanged
     * and its siblings compare the live notes against them, so an edit made on the device stays
     * detectable after the row is stored and read again.
     */
    public static Endesc col_privateNotesOld = new Endesc(87, "privateNotesOld", "TEXT");
    public static Endesc col_workOrderNotesOld = new Endesc(88, "workOrderNotesOld", "TEXT");
    public static Endesc col_invoiceNotesOld = new Endesc(89, "invoiceNotesOld", "TEXT");
    /**
     * The NA flags come from the PrivateNotesNA, WorkOrderNotesNA and InvoiceNotesNA keys. The
     * code here only stores, reads and copies them.
     */
    public static Endesc col_privateNotesNA = new Endesc(90, "privateNotesNA", "INTEGER");
    public static Endesc col_workOrderNotesNA = new Endesc(91, "workOrderNotesNA", "INTEGER");
    public static Endesc col_invoiceNotesNA = new Endesc(92, "invoiceNotesNA", "INTEGER");
    public static Endesc col_specialInstructions = new Endesc(93, "specialInstructions", "TEXT");
    public static Endesc col_additionalInstructions = new Endesc(94, "additionalInstructions", "TEXT");
    public static Endesc col_editor = new Endesc(95, "editor", "TEXT");
    /**
     * Besides the full statements, getPrepareSignatureNameUpdateSQL writes this column alone.
     * update() keeps the cached value when the backend copy is blank.
     */
    public static Endesc col_signatureName = new Endesc(96, "signatureName", "TEXT");
    public static Endesc col_woDocGuid = new Endesc(97, "woDocGuid", "TEXT");
    public static Endesc col_parentEstimateDocGuid = new Endesc(98, "parentEstimateDocGuid", "TEXT");
    public static Endesc col_osEquipID = new Endesc(99, "osEquipID", "INTEGER");
    public static Endesc col_osManufac = new Endesc(100, "osManufac", "TEXT");
    public static Endesc col_osModelNo = new Endesc(101, "osModelNo", "TEXT");
    public static Endesc col_osSerialNumber = new Endesc(102, "osSerialNumber", "TEXT");
    public static Endesc col_servConOrgID = new Endesc(103, "servConOrgID", "TEXT");
    public static Endesc col_servConSubject = new Endesc(104, "servConSubject", "TEXT");
    /**
     * Extra1 to Extra25 back the job field indexes 1 to 25 used by getExtraFieldValue and
     * setExtraFieldValue. When one of the job's CustomField records has the same index and a
     * non-null value, that record's value is read instead of the column.
     */
    public static Endesc col_Extra1 = new Endesc(105, "Extra1", "TEXT");
    public static Endesc col_Extra2 = new Endesc(106, "Extra2", "TEXT");
    public static Endesc col_Extra3 = new Endesc(107, "Extra3", "TEXT");
    public static Endesc col_Extra4 = new Endesc(108, "Extra4", "TEXT");
    public static Endesc col_Extra5 = new Endesc(109, "Extra5", "TEXT");
    public static Endesc col_Extra6 = new Endesc(110, "Extra6", "TEXT");
    public static Endesc col_Extra7 = new Endesc(111, "Extra7", "TEXT");
    public static Endesc col_Extra8 = new Endesc(112, "Extra8", "TEXT");
    public static Endesc col_Extra9 = new Endesc(113, "Extra9", "TEXT");
    public static Endesc col_Extra10 = new Endesc(114, "Extra10", "TEXT");
    public static Endesc col_Extra11 = new Endesc(115, "Extra11", "TEXT");
    public static Endesc col_Extra12 = new Endesc(116, "Extra12", "TEXT");
    public static Endesc col_Extra13 = new Endesc(117, "Extra13", "TEXT");
    public static Endesc col_Extra14 = new Endesc(118, "Extra14", "TEXT");
    public static Endesc col_Extra15 = new Endesc(119, "Extra15", "TEXT");
    public static Endesc col_Extra16 = new Endesc(120, "Extra16", "TEXT");
    public static Endesc col_Extra17 = new Endesc(121, "Extra17", "TEXT");
    public static Endesc col_Extra18 = new Endesc(122, "Extra18", "TEXT");
    public static Endesc col_Extra19 = new Endesc(123, "Extra19", "TEXT");
    public static Endesc col_Extra20 = new Endesc(124, "Extra20", "TEXT");
    public static Endesc col_Extra21 = new Endesc(125, "Extra21", "TEXT");
    public static Endesc col_Extra22 = new Endesc(126, "Extra22", "TEXT");
    public static Endesc col_Extra23 = new Endesc(127, "Extra23", "TEXT");
    public static Endesc col_Extra24 = new Endesc(128, "Extra24", "TEXT");
    public static Endesc col_Extra25 = new Endesc(129, "Extra25", "TEXT");
    /**
     * These are the recurrence columns. initiateBlank and resetRecFieldsValues both set recOption
     * to -1. getPrepareUpdateSQLRec rewrites only these eight columns for a single job.
     */
    public static Endesc col_recOption = new Endesc(130, "recOption", "INTEGER");
    public static Endesc col_recDaily = new Endesc(131, "recDaily", "TEXT");
    public static Endesc col_recWeekly = new Endesc(132, "recWeekly", "INTEGER");
    public static Endesc col_recMonthly = new Endesc(133, "recMonthly", "INTEGER");
    public static Endesc col_recMonthlyNth = new Endesc(134, "recMonthlyNth", "INTEGER");
    public static Endesc col_recCustom = new Endesc(135, "recCustom", "TEXT");
    public static Endesc col_recOccur = new Endesc(136, "recOccur", "INTEGER");
    /**
     * Stored as the Calendar's epoch milliseconds, or NULL when there is no end date. toCalendar
     * turns it back into a Calendar in the device's default time zone.
     */
    public static Endesc col_recEndDate = new Endesc(137, "recEndDate", "INTEGER");
    /**
     * Holds a Joda LocalDateTime. It is bound with bindDateTime and read with getDateTime.
     */
    public static Endesc col_lastSMSNotificationSuccessTime = new Endesc(138, "lastSMSNotificationSuccessTime", "TEXT");
    public static Endesc col_reminderOffset = new Endesc(139, "reminderOffset", "INTEGER");
    /**
     * Device-only. The full update statement does not set this column and update() does not copy
     * it, so a backend refresh keeps whether the reminder was already shown.
     */
    public static Endesc col_reminderShown = new Endesc(140, "reminderShown", "INTEGER");
    /**
     * Device-only in the same way as reminderShown: the full update statement and update() both
     * leave it out.
     */
    public static Endesc col_lastHelpGuideStep = new Endesc(141, "lastHelpGuideStep", "INTEGER");
    /**
     * Holds 1 for a job made on the device. The mark-for-deletion statements decide from this
     * column together with syncStatus which rows they mark.
     */
    public static Endesc col_isCreated = new Endesc(142, "isCreated", "INTEGER");
    /**
     * Holds a SyncStatus id. initiateBlank sets Created, setSubmited moves it to Submited or back
     * to Created, and isSynced tests for Synced.
     */
    public static Endesc col_syncStatus = new Endesc(143, "syncStatus", "INTEGER");
    /**
     * The eight dirty columns are written by insert and left out of the full update statement.
     * Refreshing a job from the backend therefore does not reset them in the table.
     */
    public static Endesc col_dirty_job = new Endesc(144, "dirty_job", "INTEGER");
    public static Endesc col_dirty_status = new Endesc(145, "dirty_status", "INTEGER");
    public static Endesc col_dirty_notes = new Endesc(146, "dirty_notes", "INTEGER");
    public static Endesc col_dirty_dets = new Endesc(147, "dirty_dets", "INTEGER");
    public static Endesc col_dirty_extra = new Endesc(148, "dirty_extra", "INTEGER");
    public static Endesc col_dirty_OSEquip = new Endesc(149, "dirty_OSEquip", "INTEGER");
    public static Endesc col_dirty_supervisor = new Endesc(150, "dirty_supervisor", "INTEGER");
    public static Endesc col_dirty_MarketingCode = new Endesc(151, "dirty_MarketingCode", "INTEGER");
    /**
     * A row holding 1 here is removed by getMarkedForDeletionDeleteSQL; a row holding 0 stays.
     */
    public static Endesc col_deleteMarker = new Endesc(152, "deleteMarker", "INTEGER");
    /**
     * Not a stored column. Its index is -1, and neither the schema nor the insert list contains
     * it. It exists only when a select computes it, which inflateFromCursor checks by column
     * index.
     */
    public static Endesc col_hasSignature = new Endesc(-1, "hasSignature", "INTEGER");

    /**
     * Estimate status ids kept in statusID. A won (6) or lost (7) estimate is locked through
     * isEstimateWonLostLocked. Status 5 is the one initiateBlank gives a new estimate.
     */
    public static final int STATUS_OPEN_ESTIMATE = 5;
    public static final int STATUS_WON_ESTIMATE = 6;
    public static final int STATUS_LOST_ESTIMATE = 7;

    /**
     * Negative for a job made here, as initiateBlank sets it. canSubstatusBeChanged refuses a
     * created job whose id is still 0 or below. The child delete statements bind this value.
     */
    private long _jobID = 0;
    private long _scheduleID = 0;
    private long _batchJobID = 0;
    private String _jobNumText = "";
    private String _workOrderNumber = "";
    private String _estimateNr = "";
    private boolean _isEstimate = false;
    private long _statusID = 0;
    private String _statusName = "";
    private long _subStatusID = 0;
    private String _subStatusName = "";
    private boolean _isMyJob = false;
    private boolean _isSupervisorJob = false;
    private boolean _isEditLocked = false;
    private boolean _isJobProcessingWorkflow = false;
    private int _displayOrder = 0;
    /**
     * Null when no start date is known. bindDate then binds SQL NULL, and a JSON null clears it.
     */
    private LocalDate _startDate = null;
    private LocalTime _startTime = null;
    private LocalTime _arrivalWindowEndTime = null;
    /**
     * Boxed so that null can stand for a missing arrival window. bindNullable stores null as SQL
     * NULL.
     */
    private Double _arriveWindow = 0.0d;
    private long _estimatedDurationSeconds = 0;
    /**
     * Null until an actual duration is known, as opposed to the estimated duration, which is a
     * primitive value.
     */
    private Long _actualDurationSeconds = null;
    private String _summary = "";
    private long _customerID = 0;
    private String _customerName = "";
    private String _companyName = "";
    private String _customerCategory = "";
    private boolean _isCustomerNationalAccount = false;
    /**
     * Stored in the customerPaymentMethod column and read from the CustomerPaymentMethod JSON key.
     */
    private String _customerPaymentMethodToDisplay = "";
    private long _locationId = 0;
    private String _locationName = "";
    private String _address1 = "";
    private String _address2 = "";
    private String _address3 = "";
    private String _city = "";
    private String _stateOrProvince = "";
    private String _postalCode = "";
    /**
     * Kept as the text the backend sends. setLocation replaces it only when the chosen location
     * has coordinates.
     */
    private String _latitude = "";
    private String _longitude = "";
    private String _capturedLatitude = "";
    private String _capturedLongitude = "";
    private String _mapCode = "";
    private String _access = "";
    private long _contactId = 0;
    private String _contactName = "";
    private String _email = "";
    private String _phoneNumber = "";
    private String _mobileNumber = "";
    private String _faxNumber = "";
    private long _teamId = 0;
    private String _teamName = "";
    private String _teamMemberIds = "";
    private long _salesRepId = 0;
    private String _salesRepIds = "";
    private String _orderType = "";
    private long _jobType1Id = 0;
    private String _jobType1SKU = "";
    private String _jobType1Description = "";
    private String _jobType1Lines = "";
    private long _jobType2Id = 0;
    private String _jobType2SKU = "";
    private String _jobType2Description = "";
    private String _jobType2Lines = "";
    private long _categoryId = 0;
    private long _profileId = 0;
    private long _companyBranchId = 0;
    private long _marketingCodeId = 0;
    /**
     * Spelled campaing in this class but stored in the campaign column and read from the Campaign
     * JSON key. The getCampaing and setCampaing accessors keep the same spelling.
     */
    private String _campaing = "";
    private long _priceGroupId = 0;
    private String _district = "";
    private String _salesRegion = "";
    private String _store = "";
    /**
     * May be null after a JSON null or a NULL column. calculateSB360Taxes treats a null taxRate1
     * as a rate of 0.
     */
    private Double _taxRate1 = 0.0d;
    private Double _taxRate2 = 0.0d;
    private Double _taxRate3 = 0.0d;
    private int _taxCalculationType = 0;
    private boolean _isProdNoCharge = false;
    private boolean _isServNoCharge = false;
    private double _subTotal = 0.0d;
    private double _thirdPartyTotal = 0.0d;
    private double _taxes = 0.0d;
    private double _grandTotal = 0.0d;
    private double _paymentsTotal = 0.0d;
    /**
     * Boxed so that a JSON null or a NULL column stays null rather than becoming 0.0.
     */
    private Double _estimateAmount = 0.0d;
    private String _privateNotes = "";
    private String _workOrderNotes = "";
    private String _invoiceNotes = "";
    /**
     * The baseline used for change detection. inflateJSON sets it equal to the incoming private
     * notes. setPrivateNotes with oldToo true moves it along with the note.
     */
    private String _privateNotesOld = "";
    private String _workOrderNotesOld = "";
    private String _invoiceNotesOld = "";
    private boolean _privateNotesNA = false;
    private boolean _workOrderNotesNA = false;
    private boolean _invoiceNotesNA = false;
    private String _specialInstructions = "";
    private String _additionalInstructions = "";
    private String _editor = "";
    private String _signatureName = "";
    private String _woDocGuid = "";
    private String _parentEstimateDocGuid = "";
    private long _osEquipID = 0;
    private String _osManufac = "";
    private String _osModelNo = "";
    private String _osSerialNumber = "";
    private String _servConOrgID = "";
    private String _servConSubject = "";
    private String _extra1 = "";
    private String _extra2 = "";
    private String _extra3 = "";
    private String _extra4 = "";
    private String _extra5 = "";
    private String _extra6 = "";
    private String _extra7 = "";
    private String _extra8 = "";
    private String _extra9 = "";
    private String _extra10 = "";
    private String _extra11 = "";
    private String _extra12 = "";
    private String _extra13 = "";
    private String _extra14 = "";
    private String _extra15 = "";
    private String _extra16 = "";
    private String _extra17 = "";
    private String _extra18 = "";
    private String _extra19 = "";
    private String _extra20 = "";
    private String _extra21 = "";
    private String _extra22 = "";
    private String _extra23 = "";
    private String _extra24 = "";
    private String _extra25 = "";
    private int _recOption = 0;
    private String _recDaily = "";
    private int _recWeekly = 0;
    private int _recMonthly = 0;
    private int _recMonthlyNth = 0;
    private String _recCustom = "";
    private int _recOccur = 0;
    /**
     * Null means no recurrence end date. It is bound as NULL and printed as "" by outputRecFields.
     */
    private Calendar _recEndDate = null;
    private org.joda.time.LocalDateTime _lastSMSNotificationSuccessTime = null;
    private int _reminderOffset = 0;
    private boolean _reminderShown = false;
    private int _lastHelpGuideStep = 0;
    private boolean _isCreated = false;
    /**
     * A SyncStatus id. isSubmited, isSynced and the deletion rules all test it.
     */
    private int _syncStatus = 0;
    private int _dirty_job = 0;
    private int _dirty_status = 0;
    private int _dirty_notes = 0;
    private int _dirty_dets = 0;
    private int _dirty_extra = 0;
    private int _dirty_OSEquip = 0;
    private int _dirty_supervisor = 0;
    private int _dirty_MarketingCode = 0;
    /**
     * Either 0 or 1. A job built from JSON starts at 0 and inflateJSON never sets it. Storing such
     * a job through the full update statement therefore clears a mark set earlier by
     * getMarkForDeletionSQL.
     */
    private int _deleteMarker = 0;

    /**
     * Set from the computed hasSignature column when the select includes it, otherwise false.
     * Never written to the table.
     */
    private boolean _hasSignature = false;
    /**
     * In-memory only. hasChanged(boolean, String) sets it and also logs the reason with the job
     * id.
     */
    private boolean _hasChanged = false;
    /**
     * In-memory only; none of the statements here read or write it.
     */
    private boolean _needDelete = false;
    /**
     * In-memory only. Read and set through isSummaryEditedByUser and setSummaryEditedByUser.
     */
    private boolean _summaryEditedByUser = false;
    private String _jobType1 = "";
    private String _jobType2 = "";
    /**
     * A snapshot of the 25 job field values taken by initTempExtraFieldsValues; slot i holds field
     * i+1. Until that call every slot is null, which the comparison treats as "".
     */
    private String[] _tempExtras = new String[25];
    /**
     * Holds a copy of the editable estimate fields from backupEditableEstimateFields.
     * ResetEstimateEditMarkers clears it, after which restoreEditableEstimateFields does nothing.
     */
    private Job _estimateBackup = null;

    /**
     * The child collections are not columns of this table. inflateJSON replaces each with a fresh
     * Vector, and the child delete statements clear their rows by this job's id.
     */
    public Vector<JobLine> JobLineItems = new Vector<>();
    /**
     * A raw Vector. getTPR casts its elements to ThirdPartyBiller, so an element of any other type
     * fails that cast.
     */
    public Vector ThirdPartyBillers = new Vector();
    public Vector<KitInstance> KitInstances = new Vector<>();
    /**
     * A raw Vector of CustomField, cast as such by the job field methods. inflateJSON fills it
     * from JSON, and setCFCash fills it from the database.
     */
    public Vector CustomFields = new Vector();
    public Vector JobAttachments = new Vector();
    public Vector JobEquipments = new Vector();
    /**
     * The only child list that update() merges from the backend copy; see the comments there.
     */
    public Vector<Photo> Photos = new Vector<>();
    public Vector PicsBefore = new Vector();
    public Vector PicsAfter = new Vector();
    public List<Location> CustomerLocations = new ArrayList<>();
    public List<FakeContactForJobReceiptSending> LocationContacts = new ArrayList<>();

    /**
     * While true, canSubstatusBeChanged refuses status changes.
     */
    public boolean IsHistory = false;
    public boolean inEstimateEditMode = false;
    public boolean inNotesEditMode = false;
    public boolean notesModified = false;
    /**
     * initiateBlank sets it to true. While it is true, canSubstatusBeChanged returns false.
     */
    public boolean notSavedYet = false;
    public boolean updateOnlyNotes = false;

    /**
     * Cleared together with inEstimateEditMode and the estimate backup by
     * ResetEstimateEditMarkers.
     */
    public boolean wonLostMode = false;
    public boolean wonLostFlag = false;
    public long wonLostNoteCodeID = 0;
    public long wonLostRank = 0;
    public String wonLostNote = "";

    public boolean assign_me = false;
    public boolean send_to_customer = false;
    public String SuspensionReason = "";

    public String SalesReps = "";
    public String TeamMembers = "";
    public boolean IsSalesRepAssigned = false;
    public boolean IsTeamAssigned = false;
    public Vector<Employee> SalesRepsEmpl = new Vector<>();
    public Vector<Employee> TeamMembersEmpl = new Vector<>();
    public int KBItemsCount = 0;

    public String _sepDate;
    public boolean _asSeparator = false;
    public boolean _asFooterTotal = false;
    public boolean isJobListHeaderForToday = false;
    public int _durationTotal = 0;
    public Double _priceTotal = 0.0d;

    /**
     * Every field keeps its declared default: empty strings, zeros, false, and null dates and
     * times.
     */
    public Job() {
    }

    /**
     * Gives the same defaults as the no-argument constructor. backupEditableEstimateFields uses it
     * to build the backup copy.
     */
    public Job(boolean dummy) {
    }

    /**
     * inflateFromCursor reads IEntity's part first and then this class's columns.
     */
    public Job(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    /**
     * Fields absent from the JSON keep the declared defaults, including a deleteMarker of 0.
     */
    public Job(JSONObject json) {
        inflateJSON(json);
    }

    /**
     * Creates the table only when it is absent. Each column name is quoted and followed by its
     * declared type. Because of IF NOT EXISTS, an existing table keeps the columns it already has.
     * hasSignature is not created, since it is computed by a select.
     */
    public static String DB_TABLE_SCHEMA() {
        return "CREATE TABLE IF NOT EXISTS '" + DB_TABLE_NAME + "' ("
                + "'" + col_jobID.name + "' " + col_jobID.attr
                + ",'" + col_scheduleID.name + "' " + col_scheduleID.attr
                + ",'" + col_batchJobID.name + "' " + col_batchJobID.attr
                + ",'" + col_jobNumText.name + "' " + col_jobNumText.attr
                + ",'" + col_workOrderNumber.name + "' " + col_workOrderNumber.attr
                + ",'" + col_estimateNr.name + "' " + col_estimateNr.attr
                + ",'" + col_isEstimate.name + "' " + col_isEstimate.attr
                + ",'" + col_statusID.name + "' " + col_statusID.attr
                + ",'" + col_statusName.name + "' " + col_statusName.attr
                + ",'" + col_subStatusID.name + "' " + col_subStatusID.attr
                + ",'" + col_subStatusName.name + "' " + col_subStatusName.attr
                + ",'" + col_isMyJob.name + "' " + col_isMyJob.attr
                + ",'" + col_isSupervisorJob.name + "' " + col_isSupervisorJob.attr
                + ",'" + col_isEditLocked.name + "' " + col_isEditLocked.attr
                + ",'" + col_isJobProcessingWorkflow.name + "' " + col_isJobProcessingWorkflow.attr
                + ",'" + col_displayOrder.name + "' " + col_displayOrder.attr
                + ",'" + col_startDate.name + "' " + col_startDate.attr
                + ",'" + col_startTime.name + "' " + col_startTime.attr
                + ",'" + col_arrivalWindowEndTime.name + "' " + col_arrivalWindowEndTime.attr
                + ",'" + col_arriveWindow.name + "' " + col_arriveWindow.attr
                + ",'" + col_estimatedDurationSeconds.name + "' " + col_estimatedDurationSeconds.attr
                + ",'" + col_actualDurationSeconds.name + "' " + col_actualDurationSeconds.attr
                + ",'" + col_summary.name + "' " + col_summary.attr
                + ",'" + col_customerID.name + "' " + col_customerID.attr
                + ",'" + col_customerName.name + "' " + col_customerName.attr
                + ",'" + col_companyName.name + "' " + col_companyName.attr
                + ",'" + col_customerCategory.name + "' " + col_customerCategory.attr
                + ",'" + col_isCustomerNationalAccount.name + "' " + col_isCustomerNationalAccount.attr
                + ",'" + col_customerPaymentMethod.name + "' " + col_customerPaymentMethod.attr
                + ",'" + col_locationId.name + "' " + col_locationId.attr
                + ",'" + col_locationName.name + "' " + col_locationName.attr
                + ",'" + col_address1.name + "' " + col_address1.attr
                + ",'" + col_address2.name + "' " + col_address2.attr
                + ",'" + col_address3.name + "' " + col_address3.attr
                + ",'" + col_city.name + "' " + col_city.attr
                + ",'" + col_stateOrProvince.name + "' " + col_stateOrProvince.attr
                + ",'" + col_postalCode.name + "' " + col_postalCode.attr
                + ",'" + col_latitude.name + "' " + col_latitude.attr
                + ",'" + col_longitude.name + "' " + col_longitude.attr
                + ",'" + col_capturedLatitude.name + "' " + col_capturedLatitude.attr
                + ",'" + col_capturedLongitude.name + "' " + col_capturedLongitude.attr
                + ",'" + col_mapCode.name + "' " + col_mapCode.attr
                + ",'" + col_access.name + "' " + col_access.attr
                + ",'" + col_contactId.name + "' " + col_contactId.attr
                + ",'" + col_contactName.name + "' " + col_contactName.attr
                + ",'" + col_email.name + "' " + col_email.attr
                + ",'" + col_phoneNumber.name + "' " + col_phoneNumber.attr
                + ",'" + col_mobileNumber.name + "' " + col_mobileNumber.attr
                + ",'" + col_faxNumber.name + "' " + col_faxNumber.attr
                + ",'" + col_teamId.name + "' " + col_teamId.attr
                + ",'" + col_teamName.name + "' " + col_teamName.attr
                + ",'" + col_teamMemberIds.name + "' " + col_teamMemberIds.attr
                + ",'" + col_salesRepId.name + "' " + col_salesRepId.attr
                + ",'" + col_salesRepIds.name + "' " + col_salesRepIds.attr
                + ",'" + col_orderType.name + "' " + col_orderType.attr
                + ",'" + col_jobType1Id.name + "' " + col_jobType1Id.attr
                + ",'" + col_jobType1SKU.name + "' " + col_jobType1SKU.attr
                + ",'" + col_jobType1Description.name + "' " + col_jobType1Description.attr
                + ",'" + col_jobType1Lines.name + "' " + col_jobType1Lines.attr
                + ",'" + col_jobType2Id.name + "' " + col_jobType2Id.attr
                + ",'" + col_jobType2SKU.name + "' " + col_jobType2SKU.attr
                + ",'" + col_jobType2Description.name + "' " + col_jobType2Description.attr
                + ",'" + col_jobType2Lines.name + "' " + col_jobType2Lines.attr
                + ",'" + col_categoryId.name + "' " + col_categoryId.attr
                + ",'" + col_profileId.name + "' " + col_profileId.attr
                + ",'" + col_companyBranchId.name + "' " + col_companyBranchId.attr
                + ",'" + col_marketingCodeId.name + "' " + col_marketingCodeId.attr
                + ",'" + col_campaign.name + "' " + col_campaign.attr
                + ",'" + col_priceGroupId.name + "' " + col_priceGroupId.attr
                + ",'" + col_district.name + "' " + col_district.attr
                + ",'" + col_salesRegion.name + "' " + col_salesRegion.attr
                + ",'" + col_store.name + "' " + col_store.attr
                + ",'" + col_taxRate1.name + "' " + col_taxRate1.attr
                + ",'" + col_taxRate2.name + "' " + col_taxRate2.attr
                + ",'" + col_taxRate3.name + "' " + col_taxRate3.attr
                + ",'" + col_taxCalculationType.name + "' " + col_taxCalculationType.attr
                + ",'" + col_prodNoCharge.name + "' " + col_prodNoCharge.attr
                + ",'" + col_servNoCharge.name + "' " + col_servNoCharge.attr
                + ",'" + col_subTotal.name + "' " + col_subTotal.attr
                + ",'" + col_thirdPartyTotal.name + "' " + col_thirdPartyTotal.attr
                + ",'" + col_taxes.name + "' " + col_taxes.attr
                + ",'" + col_grandTotal.name + "' " + col_grandTotal.attr
                + ",'" + col_paymentsTotal.name + "' " + col_paymentsTotal.attr
                + ",'" + col_estimateAmount.name + "' " + col_estimateAmount.attr
                + ",'" + col_privateNotes.name + "' " + col_privateNotes.attr
                + ",'" + col_workOrderNotes.name + "' " + col_workOrderNotes.attr
                + ",'" + col_invoiceNotes.name + "' " + col_invoiceNotes.attr
                + ",'" + col_privateNotesOld.name + "' " + col_privateNotesOld.attr
                + ",'" + col_workOrderNotesOld.name + "' " + col_workOrderNotesOld.attr
                + ",'" + col_invoiceNotesOld.name + "' " + col_invoiceNotesOld.attr
                + ",'" + col_privateNotesNA.name + "' " + col_privateNotesNA.attr
                + ",'" + col_workOrderNotesNA.name + "' " + col_workOrderNotesNA.attr
                + ",'" + col_invoiceNotesNA.name + "' " + col_invoiceNotesNA.attr
                + ",'" + col_specialInstructions.name + "' " + col_specialInstructions.attr
                + ",'" + col_additionalInstructions.name + "' " + col_additionalInstructions.attr
                + ",'" + col_editor.name + "' " + col_editor.attr
                + ",'" + col_signatureName.name + "' " + col_signatureName.attr
                + ",'" + col_woDocGuid.name + "' " + col_woDocGuid.attr
                + ",'" + col_parentEstimateDocGuid.name + "' " + col_parentEstimateDocGuid.attr
                + ",'" + col_osEquipID.name + "' " + col_osEquipID.attr
                + ",'" + col_osManufac.name + "' " + col_osManufac.attr
                + ",'" + col_osModelNo.name + "' " + col_osModelNo.attr
                + ",'" + col_osSerialNumber.name + "' " + col_osSerialNumber.attr
                + ",'" + col_servConOrgID.name + "' " + col_servConOrgID.attr
                + ",'" + col_servConSubject.name + "' " + col_servConSubject.attr
                + ",'" + col_Extra1.name + "' " + col_Extra1.attr
                + ",'" + col_Extra2.name + "' " + col_Extra2.attr
                + ",'" + col_Extra3.name + "' " + col_Extra3.attr
                + ",'" + col_Extra4.name + "' " + col_Extra4.attr
                + ",'" + col_Extra5.name + "' " + col_Extra5.attr
                + ",'" + col_Extra6.name + "' " + col_Extra6.attr
                + ",'" + col_Extra7.name + "' " + col_Extra7.attr
                + ",'" + col_Extra8.name + "' " + col_Extra8.attr
                + ",'" + col_Extra9.name + "' " + col_Extra9.attr
                + ",'" + col_Extra10.name + "' " + col_Extra10.attr
                + ",'" + col_Extra11.name + "' " + col_Extra11.attr
                + ",'" + col_Extra12.name + "' " + col_Extra12.attr
                + ",'" + col_Extra13.name + "' " + col_Extra13.attr
                + ",'" + col_Extra14.name + "' " + col_Extra14.attr
                + ",'" + col_Extra15.name + "' " + col_Extra15.attr
                + ",'" + col_Extra16.name + "' " + col_Extra16.attr
                + ",'" + col_Extra17.name + "' " + col_Extra17.attr
                + ",'" + col_Extra18.name + "' " + col_Extra18.attr
                + ",'" + col_Extra19.name + "' " + col_Extra19.attr
                + ",'" + col_Extra20.name + "' " + col_Extra20.attr
                + ",'" + col_Extra21.name + "' " + col_Extra21.attr
                + ",'" + col_Extra22.name + "' " + col_Extra22.attr
                + ",'" + col_Extra23.name + "' " + col_Extra23.attr
                + ",'" + col_Extra24.name + "' " + col_Extra24.attr
                + ",'" + col_Extra25.name + "' " + col_Extra25.attr
                + ",'" + col_recOption.name + "' " + col_recOption.attr
                + ",'" + col_recDaily.name + "' " + col_recDaily.attr
                + ",'" + col_recWeekly.name + "' " + col_recWeekly.attr
                + ",'" + col_recMonthly.name + "' " + col_recMonthly.attr
                + ",'" + col_recMonthlyNth.name + "' " + col_recMonthlyNth.attr
                + ",'" + col_recCustom.name + "' " + col_recCustom.attr
                + ",'" + col_recOccur.name + "' " + col_recOccur.attr
                + ",'" + col_recEndDate.name + "' " + col_recEndDate.attr
                + ",'" + col_lastSMSNotificationSuccessTime.name + "' " + col_lastSMSNotificationSuccessTime.attr
                + ",'" + col_reminderOffset.name + "' " + col_reminderOffset.attr
                + ",'" + col_reminderShown.name + "' " + col_reminderShown.attr
                + ",'" + col_lastHelpGuideStep.name + "' " + col_lastHelpGuideStep.attr
                + ",'" + col_isCreated.name + "' " + col_isCreated.attr
                + ",'" + col_syncStatus.name + "' " + col_syncStatus.attr
                + ",'" + col_dirty_job.name + "' " + col_dirty_job.attr
                + ",'" + col_dirty_status.name + "' " + col_dirty_status.attr
                + ",'" + col_dirty_notes.name + "' " + col_dirty_notes.attr
                + ",'" + col_dirty_dets.name + "' " + col_dirty_dets.attr
                + ",'" + col_dirty_extra.name + "' " + col_dirty_extra.attr
                + ",'" + col_dirty_OSEquip.name + "' " + col_dirty_OSEquip.attr
                + ",'" + col_dirty_supervisor.name + "' " + col_dirty_supervisor.attr
                + ",'" + col_dirty_MarketingCode.name + "' " + col_dirty_MarketingCode.attr
                + ",'" + col_deleteMarker.name + "' " + col_deleteMarker.attr
                + " )";
    }

    /**
     * The column order here must match the positions bindAll binds, 1 for jobID through 153 for
     * deleteMarker. hasSignature is not listed.
     */
    public static String getPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + " ("
                + col_jobID.name + ","
                + col_scheduleID.name + ","
                + col_batchJobID.name + ","
                + col_jobNumText.name + ","
                + col_workOrderNumber.name + ","
                + col_estimateNr.name + ","
                + col_isEstimate.name + ","
                + col_statusID.name + ","
                + col_statusName.name + ","
                + col_subStatusID.name + ","
                + col_subStatusName.name + ","
                + col_isMyJob.name + ","
                + col_isSupervisorJob.name + ","
                + col_isEditLocked.name + ","
                + col_isJobProcessingWorkflow.name + ","
                + col_displayOrder.name + ","
                + col_startDate.name + ","
                + col_startTime.name + ","
                + col_arrivalWindowEndTime.name + ","
                + col_arriveWindow.name + ","
                + col_estimatedDurationSeconds.name + ","
                + col_actualDurationSeconds.name + ","
                + col_summary.name + ","
                + col_customerID.name + ","
                + col_customerName.name + ","
                + col_companyName.name + ","
                + col_customerCategory.name + ","
                + col_isCustomerNationalAccount.name + ","
                + col_customerPaymentMethod.name + ","
                + col_locationId.name + ","
                + col_locationName.name + ","
                + col_address1.name + ","
                + col_address2.name + ","
                + col_address3.name + ","
                + col_city.name + ","
                + col_stateOrProvince.name + ","
                + col_postalCode.name + ","
                + col_latitude.name + ","
                + col_longitude.name + ","
                + col_capturedLatitude.name + ","
                + col_capturedLongitude.name + ","
                + col_mapCode.name + ","
                + col_access.name + ","
                + col_contactId.name + ","
                + col_contactName.name + ","
                + col_email.name + ","
                + col_phoneNumber.name + ","
                + col_mobileNumber.name + ","
                + col_faxNumber.name + ","
                + col_teamId.name + ","
                + col_teamName.name + ","
                + col_teamMemberIds.name + ","
                + col_salesRepId.name + ","
                + col_salesRepIds.name + ","
                + col_orderType.name + ","
                + col_jobType1Id.name + ","
                + col_jobType1SKU.name + ","
                + col_jobType1Description.name + ","
                + col_jobType1Lines.name + ","
                + col_jobType2Id.name + ","
                + col_jobType2SKU.name + ","
                + col_jobType2Description.name + ","
                + col_jobType2Lines.name + ","
                + col_categoryId.name + ","
                + col_profileId.name + ","
                + col_companyBranchId.name + ","
                + col_marketingCodeId.name + ","
                + col_campaign.name + ","
                + col_priceGroupId.name + ","
                + col_district.name + ","
                + col_salesRegion.name + ","
                + col_store.name + ","
                + col_taxRate1.name + ","
                + col_taxRate2.name + ","
                + col_taxRate3.name + ","
                + col_taxCalculationType.name + ","
                + col_prodNoCharge.name + ","
                + col_servNoCharge.name + ","
                + col_subTotal.name + ","
                + col_thirdPartyTotal.name + ","
                + col_taxes.name + ","
                + col_grandTotal.name + ","
                + col_paymentsTotal.name + ","
                + col_estimateAmount.name + ","
                + col_privateNotes.name + ","
                + col_workOrderNotes.name + ","
                + col_invoiceNotes.name + ","
                + col_privateNotesOld.name + ","
                + col_workOrderNotesOld.name + ","
                + col_invoiceNotesOld.name + ","
                + col_privateNotesNA.name + ","
                + col_workOrderNotesNA.name + ","
                + col_invoiceNotesNA.name + ","
                + col_specialInstructions.name + ","
                + col_additionalInstructions.name + ","
                + col_editor.name + ","
                + col_signatureName.name + ","
                + col_woDocGuid.name + ","
                + col_parentEstimateDocGuid.name + ","
                + col_osEquipID.name + ","
                + col_osManufac.name + ","
                + col_osModelNo.name + ","
                + col_osSerialNumber.name + ","
                + col_servConOrgID.name + ","
                + col_servConSubject.name + ","
                + col_Extra1.name + ","
                + col_Extra2.name + ","
                + col_Extra3.name + ","
                + col_Extra4.name + ","
                + col_Extra5.name + ","
                + col_Extra6.name + ","
                + col_Extra7.name + ","
                + col_Extra8.name + ","
                + col_Extra9.name + ","
                + col_Extra10.name + ","
                + col_Extra11.name + ","
                + col_Extra12.name + ","
                + col_Extra13.name + ","
                + col_Extra14.name + ","
                + col_Extra15.name + ","
                + col_Extra16.name + ","
                + col_Extra17.name + ","
                + col_Extra18.name + ","
                + col_Extra19.name + ","
                + col_Extra20.name + ","
                + col_Extra21.name + ","
                + col_Extra22.name + ","
                + col_Extra23.name + ","
                + col_Extra24.name + ","
                + col_Extra25.name + ","
                + col_recOption.name + ","
                + col_recDaily.name + ","
                + col_recWeekly.name + ","
                + col_recMonthly.name + ","
                + col_recMonthlyNth.name + ","
                + col_recCustom.name + ","
                + col_recOccur.name + ","
                + col_recEndDate.name + ","
                + col_lastSMSNotificationSuccessTime.name + ","
                + col_reminderOffset.name + ","
                + col_reminderShown.name + ","
                + col_lastHelpGuideStep.name + ","
                + col_isCreated.name + ","
                + col_syncStatus.name + ","
                + col_dirty_job.name + ","
                + col_dirty_status.name + ","
                + col_dirty_notes.name + ","
                + col_dirty_dets.name + ","
                + col_dirty_extra.name + ","
                + col_dirty_OSEquip.name + ","
                + col_dirty_supervisor.name + ","
                + col_dirty_MarketingCode.name + ","
                + col_deleteMarker.name
                + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public String GetPrepareInsertSQL() {
        // Instance form of the static statement text, for callers that work through IEntity.
        return getPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement st) {
        // Fills every placeholder of the insert statement from this job.
        bindAll(st, this);
    }

    /**
     * Binds positions 1 to 153 in column order. Nullable values go through bindNullable, bindDate
     * and bindTime, so a null field becomes SQL NULL rather than a default. An exception from any
     * bind is printed and ends the method.
     */
    private static void bindAll(IStatement st, Job job) {
        try {
            st.bindLong(1, job._jobID);
            st.bindLong(2, job._scheduleID);
            st.bindLong(3, job._batchJobID);
            st.bindString2(4, job._jobNumText);
            st.bindString2(5, job._workOrderNumber);
            st.bindString2(6, job._estimateNr);
            st.bindBoolean(7, job._isEstimate);
            st.bindLong(8, job._statusID);
            st.bindString2(9, job._statusName);
            st.bindLong(10, job._subStatusID);
            st.bindString2(11, job._subStatusName);
            st.bindBoolean(12, job._isMyJob);
            st.bindBoolean(13, job._isSupervisorJob);
            st.bindBoolean(14, job._isEditLocked);
            st.bindBoolean(15, job._isJobProcessingWorkflow);
            st.bindInteger(16, job._displayOrder);
            bindDate(st, 17, job._startDate);
            bindTime(st, 18, job._startTime);
            bindTime(st, 19, job._arrivalWindowEndTime);
            bindNullable(st, 20, job._arriveWindow);
            st.bindLong(21, job._estimatedDurationSeconds);
            bindNullable(st, 22, job._actualDurationSeconds);
            st.bindString2(23, job._summary);
            st.bindLong(24, job._customerID);
            st.bindString2(25, job._customerName);
            st.bindString2(26, job._companyName);
            st.bindString2(27, job._customerCategory);
            st.bindBoolean(28, job._isCustomerNationalAccount);
            st.bindString2(29, job._customerPaymentMethodToDisplay);
            st.bindLong(30, job._locationId);
            st.bindString2(31, job._locationName);
            st.bindString2(32, job._address1);
            st.bindString2(33, job._address2);
            st.bindString2(34, job._address3);
            st.bindString2(35, job._city);
            st.bindString2(36, job._stateOrProvince);
            st.bindString2(37, job._postalCode);
            st.bindString2(38, job._latitude);
            st.bindString2(39, job._longitude);
            st.bindString2(40, job._capturedLatitude);
            st.bindString2(41, job._capturedLongitude);
            st.bindString2(42, job._mapCode);
            st.bindString2(43, job._access);
            st.bindLong(44, job._contactId);
            st.bindString2(45, job._contactName);
            st.bindString2(46, job._email);
            st.bindString2(47, job._phoneNumber);
            st.bindString2(48, job._mobileNumber);
            st.bindString2(49, job._faxNumber);
            st.bindLong(50, job._teamId);
            st.bindString2(51, job._teamName);
            st.bindString2(52, job._teamMemberIds);
            st.bindLong(53, job._salesRepId);
            st.bindString2(54, job._salesRepIds);
            st.bindString2(55, job._orderType);
            st.bindLong(56, job._jobType1Id);
            st.bindString2(57, job._jobType1SKU);
            st.bindString2(58, job._jobType1Description);
            st.bindString2(59, job._jobType1Lines);
            st.bindLong(60, job._jobType2Id);
            st.bindString2(61, job._jobType2SKU);
            st.bindString2(62, job._jobType2Description);
            st.bindString2(63, job._jobType2Lines);
            st.bindLong(64, job._categoryId);
            st.bindLong(65, job._profileId);
            st.bindLong(66, job._companyBranchId);
            st.bindLong(67, job._marketingCodeId);
            st.bindString2(68, job._campaing);
            st.bindLong(69, job._priceGroupId);
            st.bindString2(70, job._district);
            st.bindString2(71, job._salesRegion);
            st.bindString2(72, job._store);
            bindNullable(st, 73, job._taxRate1);
            bindNullable(st, 74, job._taxRate2);
            bindNullable(st, 75, job._taxRate3);
            st.bindInteger(76, job._taxCalculationType);
            st.bindBoolean(77, job._isProdNoCharge);
            st.bindBoolean(78, job._isServNoCharge);
            st.bindDouble(79, job._subTotal);
            st.bindDouble(80, job._thirdPartyTotal);
            st.bindDouble(81, job._taxes);
            st.bindDouble(82, job._grandTotal);
            st.bindDouble(83, job._paymentsTotal);
            bindNullable(st, 84, job._estimateAmount);
            st.bindString2(85, job._privateNotes);
            st.bindString2(86, job._workOrderNotes);
            st.bindString2(87, job._invoiceNotes);
            st.bindString2(88, job._privateNotesOld);
            st.bindString2(89, job._workOrderNotesOld);
            st.bindString2(90, job._invoiceNotesOld);
            st.bindBoolean(91, job._privateNotesNA);
            st.bindBoolean(92, job._workOrderNotesNA);
            st.bindBoolean(93, job._invoiceNotesNA);
            st.bindString2(94, job._specialInstructions);
            st.bindString2(95, job._additionalInstructions);
            st.bindString2(96, job._editor);
            st.bindString2(97, job._signatureName);
            st.bindString2(98, job._woDocGuid);
            st.bindString2(99, job._parentEstimateDocGuid);
            st.bindLong(100, job._osEquipID);
            st.bindString2(101, job._osManufac);
            st.bindString2(102, job._osModelNo);
            st.bindString2(103, job._osSerialNumber);
            st.bindString2(104, job._servConOrgID);
            st.bindString2(105, job._servConSubject);
            st.bindString2(106, job._extra1);
            st.bindString2(107, job._extra2);
            st.bindString2(108, job._extra3);
            st.bindString2(109, job._extra4);
            st.bindString2(110, job._extra5);
            st.bindString2(111, job._extra6);
            st.bindString2(112, job._extra7);
            st.bindString2(113, job._extra8);
            st.bindString2(114, job._extra9);
            st.bindString2(115, job._extra10);
            st.bindString2(116, job._extra11);
            st.bindString2(117, job._extra12);
            st.bindString2(118, job._extra13);
            st.bindString2(119, job._extra14);
            st.bindString2(120, job._extra15);
            st.bindString2(121, job._extra16);
            st.bindString2(122, job._extra17);
            st.bindString2(123, job._extra18);
            st.bindString2(124, job._extra19);
            st.bindString2(125, job._extra20);
            st.bindString2(126, job._extra21);
            st.bindString2(127, job._extra22);
            st.bindString2(128, job._extra23);
            st.bindString2(129, job._extra24);
            st.bindString2(130, job._extra25);
            st.bindInteger(131, job._recOption);
            st.bindString2(132, job._recDaily);
            st.bindInteger(133, job._recWeekly);
            st.bindInteger(134, job._recMonthly);
            st.bindInteger(135, job._recMonthlyNth);
            st.bindString2(136, job._recCustom);
            st.bindInteger(137, job._recOccur);
            // A Calendar end date is bound as epoch milliseconds, and a missing one as NULL.
            bindNullable(st, 138, job._recEndDate == null ? null : job._recEndDate.getTimeInMillis());
            // Binds the Joda LocalDateTime as the job holds it; see
            // col_lastSMSNotificationSuccessTime.
            st.bindDateTime(139, job._lastSMSNotificationSuccessTime);
            st.bindInteger(140, job._reminderOffset);
            st.bindBoolean(141, job._reminderShown);
            st.bindInteger(142, job._lastHelpGuideStep);
            st.bindBoolean(143, job._isCreated);
            st.bindInteger(144, job._syncStatus);
            st.bindInteger(145, job._dirty_job);
            st.bindInteger(146, job._dirty_status);
            st.bindInteger(147, job._dirty_notes);
            st.bindInteger(148, job._dirty_dets);
            st.bindInteger(149, job._dirty_extra);
            st.bindInteger(150, job._dirty_OSEquip);
            st.bindInteger(151, job._dirty_supervisor);
            st.bindInteger(152, job._dirty_MarketingCode);
            st.bindInteger(153, job._deleteMarker);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the columns the backend sends, the old notes and the delete marker; the dirty flags and
     * the other device-only columns keep their stored values.
     */
    public static String getPrepareUpdateSQL() {
        // The placeholders run from 1 to 140 for the SET list, and 141 holds the jobID of the
        // WHERE clause. bindUpdateStatement fills them in that order.
        return "UPDATE " + DB_TABLE_NAME + " SET "
                + col_scheduleID.name + "=?" + ","
                + col_batchJobID.name + "=?" + ","
                + col_jobNumText.name + "=?" + ","
                + col_workOrderNumber.name + "=?" + ","
                + col_estimateNr.name + "=?" + ","
                + col_isEstimate.name + "=?" + ","
                + col_statusID.name + "=?" + ","
                + col_statusName.name + "=?" + ","
                + col_subStatusID.name + "=?" + ","
                + col_subStatusName.name + "=?" + ","
                + col_isMyJob.name + "=?" + ","
                + col_isSupervisorJob.name + "=?" + ","
                + col_isEditLocked.name + "=?" + ","
                + col_isJobProcessingWorkflow.name + "=?" + ","
                + col_displayOrder.name + "=?" + ","
                + col_startDate.name + "=?" + ","
                + col_startTime.name + "=?" + ","
                + col_arrivalWindowEndTime.name + "=?" + ","
                + col_arriveWindow.name + "=?" + ","
                + col_estimatedDurationSeconds.name + "=?" + ","
                + col_actualDurationSeconds.name + "=?" + ","
                + col_summary.name + "=?" + ","
                + col_customerID.name + "=?" + ","
                + col_customerName.name + "=?" + ","
                + col_companyName.name + "=?" + ","
                + col_customerCategory.name + "=?" + ","
                + col_isCustomerNationalAccount.name + "=?" + ","
                + col_customerPaymentMethod.name + "=?" + ","
                + col_locationId.name + "=?" + ","
                + col_locationName.name + "=?" + ","
                + col_address1.name + "=?" + ","
                + col_address2.name + "=?" + ","
                + col_address3.name + "=?" + ","
                + col_city.name + "=?" + ","
                + col_stateOrProvince.name + "=?" + ","
                + col_postalCode.name + "=?" + ","
                + col_latitude.name + "=?" + ","
                + col_longitude.name + "=?" + ","
                + col_capturedLatitude.name + "=?" + ","
                + col_capturedLongitude.name + "=?" + ","
                + col_mapCode.name + "=?" + ","
                + col_access.name + "=?" + ","
                + col_contactId.name + "=?" + ","
                + col_contactName.name + "=?" + ","
                + col_email.name + "=?" + ","
                + col_phoneNumber.name + "=?" + ","
                + col_mobileNumber.name + "=?" + ","
                + col_faxNumber.name + "=?" + ","
                + col_teamId.name + "=?" + ","
                + col_teamName.name + "=?" + ","
                + col_teamMemberIds.name + "=?" + ","
                + col_salesRepId.name + "=?" + ","
                + col_salesRepIds.name + "=?" + ","
                + col_orderType.name + "=?" + ","
                + col_jobType1Id.name + "=?" + ","
                + col_jobType1SKU.name + "=?" + ","
                + col_jobType1Description.name + "=?" + ","
                + col_jobType1Lines.name + "=?" + ","
                + col_jobType2Id.name + "=?" + ","
                + col_jobType2SKU.name + "=?" + ","
                + col_jobType2Description.name + "=?" + ","
                + col_jobType2Lines.name + "=?" + ","
                + col_categoryId.name + "=?" + ","
                + col_profileId.name + "=?" + ","
                + col_companyBranchId.name + "=?" + ","
                + col_marketingCodeId.name + "=?" + ","
                + col_campaign.name + "=?" + ","
                + col_priceGroupId.name + "=?" + ","
                + col_district.name + "=?" + ","
                + col_salesRegion.name + "=?" + ","
                + col_store.name + "=?" + ","
                + col_taxRate1.name + "=?" + ","
                + col_taxRate2.name + "=?" + ","
                + col_taxRate3.name + "=?" + ","
                + col_taxCalculationType.name + "=?" + ","
                + col_prodNoCharge.name + "=?" + ","
                + col_servNoCharge.name + "=?" + ","
                + col_subTotal.name + "=?" + ","
                + col_thirdPartyTotal.name + "=?" + ","
                + col_taxes.name + "=?" + ","
                + col_grandTotal.name + "=?" + ","
                + col_paymentsTotal.name + "=?" + ","
                + col_estimateAmount.name + "=?" + ","
                + col_privateNotes.name + "=?" + ","
                + col_workOrderNotes.name + "=?" + ","
                + col_invoiceNotes.name + "=?" + ","
                + col_privateNotesOld.name + "=?" + ","
                + col_workOrderNotesOld.name + "=?" + ","
                + col_invoiceNotesOld.name + "=?" + ","
                + col_privateNotesNA.name + "=?" + ","
                + col_workOrderNotesNA.name + "=?" + ","
                + col_invoiceNotesNA.name + "=?" + ","
                + col_specialInstructions.name + "=?" + ","
                + col_additionalInstructions.name + "=?" + ","
                + col_editor.name + "=?" + ","
                + col_signatureName.name + "=?" + ","
                + col_woDocGuid.name + "=?" + ","
                + col_parentEstimateDocGuid.name + "=?" + ","
                + col_osEquipID.name + "=?" + ","
                + col_osManufac.name + "=?" + ","
                + col_osModelNo.name + "=?" + ","
                + col_osSerialNumber.name + "=?" + ","
                + col_servConOrgID.name + "=?" + ","
                + col_servConSubject.name + "=?" + ","
                + col_Extra1.name + "=?" + ","
                + col_Extra2.name + "=?" + ","
                + col_Extra3.name + "=?" + ","
                + col_Extra4.name + "=?" + ","
                + col_Extra5.name + "=?" + ","
                + col_Extra6.name + "=?" + ","
                + col_Extra7.name + "=?" + ","
                + col_Extra8.name + "=?" + ","
                + col_Extra9.name + "=?" + ","
                + col_Extra10.name + "=?" + ","
                + col_Extra11.name + "=?" + ","
                + col_Extra12.name + "=?" + ","
                + col_Extra13.name + "=?" + ","
                + col_Extra14.name + "=?" + ","
                + col_Extra15.name + "=?" + ","
                + col_Extra16.name + "=?" + ","
                + col_Extra17.name + "=?" + ","
                + col_Extra18.name + "=?" + ","
                + col_Extra19.name + "=?" + ","
                + col_Extra20.name + "=?" + ","
                + col_Extra21.name + "=?" + ","
                + col_Extra22.name + "=?" + ","
                + col_Extra23.name + "=?" + ","
                + col_Extra24.name + "=?" + ","
                + col_Extra25.name + "=?" + ","
                + col_recOption.name + "=?" + ","
                + col_recDaily.name + "=?" + ","
                + col_recWeekly.name + "=?" + ","
                + col_recMonthly.name + "=?" + ","
                + col_recMonthlyNth.name + "=?" + ","
                + col_recCustom.name + "=?" + ","
                + col_recOccur.name + "=?" + ","
                + col_recEndDate.name + "=?" + ","
                + col_lastSMSNotificationSuccessTime.name + "=?" + ","
                + col_reminderOffset.name + "=?" + ","
                + col_deleteMarker.name + "=?"
                + " WHERE " + col_jobID.name + "=?";
    }

    /**
     * Each position here is one less than in bindAll, because jobID moves from the first position
     * to the last (141). After reminderOffset at 139, the next position, 140, is deleteMarker,
     * skipping the device-only columns the statement leaves out.
     */
    public static void bindUpdateStatement(IStatement st, Job job) {
        try {
            st.bindLong(1, job._scheduleID);
            st.bindLong(2, job._batchJobID);
            st.bindString2(3, job._jobNumText);
            st.bindString2(4, job._workOrderNumber);
            st.bindString2(5, job._estimateNr);
            st.bindBoolean(6, job._isEstimate);
            st.bindLong(7, job._statusID);
            st.bindString2(8, job._statusName);
            st.bindLong(9, job._subStatusID);
            st.bindString2(10, job._subStatusName);
            st.bindBoolean(11, job._isMyJob);
            st.bindBoolean(12, job._isSupervisorJob);
            st.bindBoolean(13, job._isEditLocked);
            st.bindBoolean(14, job._isJobProcessingWorkflow);
            st.bindInteger(15, job._displayOrder);
            bindDate(st, 16, job._startDate);
            bindTime(st, 17, job._startTime);
            bindTime(st, 18, job._arrivalWindowEndTime);
            bindNullable(st, 19, job._arriveWindow);
            st.bindLong(20, job._estimatedDurationSeconds);
            bindNullable(st, 21, job._actualDurationSeconds);
            st.bindString2(22, job._summary);
            st.bindLong(23, job._customerID);
            st.bindString2(24, job._customerName);
            st.bindString2(25, job._companyName);
            st.bindString2(26, job._customerCategory);
            st.bindBoolean(27, job._isCustomerNationalAccount);
            st.bindString2(28, job._customerPaymentMethodToDisplay);
            st.bindLong(29, job._locationId);
            st.bindString2(30, job._locationName);
            st.bindString2(31, job._address1);
            st.bindString2(32, job._address2);
            st.bindString2(33, job._address3);
            st.bindString2(34, job._city);
            st.bindString2(35, job._stateOrProvince);
            st.bindString2(36, job._postalCode);
            st.bindString2(37, job._latitude);
            st.bindString2(38, job._longitude);
            st.bindString2(39, job._capturedLatitude);
            st.bindString2(40, job._capturedLongitude);
            st.bindString2(41, job._mapCode);
            st.bindString2(42, job._access);
            st.bindLong(43, job._contactId);
            st.bindString2(44, job._contactName);
            st.bindString2(45, job._email);
            st.bindString2(46, job._phoneNumber);
            st.bindString2(47, job._mobileNumber);
            st.bindString2(48, job._faxNumber);
            st.bindLong(49, job._teamId);
            st.bindString2(50, job._teamName);
            st.bindString2(51, job._teamMemberIds);
            st.bindLong(52, job._salesRepId);
            st.bindString2(53, job._salesRepIds);
            st.bindString2(54, job._orderType);
            st.bindLong(55, job._jobType1Id);
            st.bindString2(56, job._jobType1SKU);
            st.bindString2(57, job._jobType1Description);
            st.bindString2(58, job._jobType1Lines);
            st.bindLong(59, job._jobType2Id);
            st.bindString2(60, job._jobType2SKU);
            st.bindString2(61, job._jobType2Description);
            st.bindString2(62, job._jobType2Lines);
            st.bindLong(63, job._categoryId);
            st.bindLong(64, job._profileId);
            st.bindLong(65, job._companyBranchId);
            st.bindLong(66, job._marketingCodeId);
            st.bindString2(67, job._campaing);
            st.bindLong(68, job._priceGroupId);
            st.bindString2(69, job._district);
            st.bindString2(70, job._salesRegion);
            st.bindString2(71, job._store);
            bindNullable(st, 72, job._taxRate1);
            bindNullable(st, 73, job._taxRate2);
            bindNullable(st, 74, job._taxRate3);
            st.bindInteger(75, job._taxCalculationType);
            st.bindBoolean(76, job._isProdNoCharge);
            st.bindBoolean(77, job._isServNoCharge);
            st.bindDouble(78, job._subTotal);
            st.bindDouble(79, job._thirdPartyTotal);
            st.bindDouble(80, job._taxes);
            st.bindDouble(81, job._grandTotal);
            st.bindDouble(82, job._paymentsTotal);
            bindNullable(st, 83, job._estimateAmount);
            st.bindString2(84, job._privateNotes);
            st.bindString2(85, job._workOrderNotes);
            st.bindString2(86, job._invoiceNotes);
            st.bindString2(87, job._privateNotesOld);
            st.bindString2(88, job._workOrderNotesOld);
            st.bindString2(89, job._invoiceNotesOld);
            st.bindBoolean(90, job._privateNotesNA);
            st.bindBoolean(91, job._workOrderNotesNA);
            st.bindBoolean(92, job._invoiceNotesNA);
            st.bindString2(93, job._specialInstructions);
            st.bindString2(94, job._additionalInstructions);
            st.bindString2(95, job._editor);
            st.bindString2(96, job._signatureName);
            st.bindString2(97, job._woDocGuid);
            st.bindString2(98, job._parentEstimateDocGuid);
            st.bindLong(99, job._osEquipID);
            st.bindString2(100, job._osManufac);
            st.bindString2(101, job._osModelNo);
            st.bindString2(102, job._osSerialNumber);
            st.bindString2(103, job._servConOrgID);
            st.bindString2(104, job._servConSubject);
            st.bindString2(105, job._extra1);
            st.bindString2(106, job._extra2);
            st.bindString2(107, job._extra3);
            st.bindString2(108, job._extra4);
            st.bindString2(109, job._extra5);
            st.bindString2(110, job._extra6);
            st.bindString2(111, job._extra7);
            st.bindString2(112, job._extra8);
            st.bindString2(113, job._extra9);
            st.bindString2(114, job._extra10);
            st.bindString2(115, job._extra11);
            st.bindString2(116, job._extra12);
            st.bindString2(117, job._extra13);
            st.bindString2(118, job._extra14);
            st.bindString2(119, job._extra15);
            st.bindString2(120, job._extra16);
            st.bindString2(121, job._extra17);
            st.bindString2(122, job._extra18);
            st.bindString2(123, job._extra19);
            st.bindString2(124, job._extra20);
            st.bindString2(125, job._extra21);
            st.bindString2(126, job._extra22);
            st.bindString2(127, job._extra23);
            st.bindString2(128, job._extra24);
            st.bindString2(129, job._extra25);
            st.bindInteger(130, job._recOption);
            st.bindString2(131, job._recDaily);
            st.bindInteger(132, job._recWeekly);
            st.bindInteger(133, job._recMonthly);
            st.bindInteger(134, job._recMonthlyNth);
            st.bindString2(135, job._recCustom);
            st.bindInteger(136, job._recOccur);
            bindNullable(st, 137, job._recEndDate == null ? null : job._recEndDate.getTimeInMillis());
            st.bindDateTime(138, job._lastSMSNotificationSuccessTime);
            st.bindInteger(139, job._reminderOffset);
            // Binds the job's own marker. For a job read from JSON it is 0, which clears a mark
            // left by getMarkForDeletionSQL.
            st.bindInteger(140, job._deleteMarker);
            st.bindLong(141, job._jobID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes only the eight recurrence columns of one job. This is the stored side of updateRec.
     * bindUpdateStatementRec fills positions 1 to 8 and the job id at position 9.
     */
    public static String getPrepareUpdateSQLRec() {
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_recOption.name + "=?," + col_recDaily.name + "=?,"
                + col_recWeekly.name + "=?," + col_recMonthly.name + "=?," + col_recMonthlyNth.name + "=?,"
                + col_recCustom.name + "=?," + col_recOccur.name + "=?," + col_recEndDate.name + "=?"
                + " WHERE " + col_jobID.name + "=?";
    }

    /**
     * This binder has no try block, unlike the full binders, so a bind exception reaches the
     * caller.
     */
    public static void bindUpdateStatementRec(IStatement st, Job job) {
        st.bindInteger(1, job._recOption);
        st.bindString2(2, job._recDaily);
        st.bindInteger(3, job._recWeekly);
        st.bindInteger(4, job._recMonthly);
        st.bindInteger(5, job._recMonthlyNth);
        st.bindString2(6, job._recCustom);
        st.bindInteger(7, job._recOccur);
        // No end date binds NULL; otherwise the Calendar is bound as epoch milliseconds.
        bindNullable(st, 8, job._recEndDate == null ? null : job._recEndDate.getTimeInMillis());
        st.bindLong(9, job._jobID);
    }

    public static String getPrepareUpdateSQLMyJob() {
        // A single-column refresh, paired with updateMyJob.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_isMyJob.name + "=? WHERE " + col_jobID.name + "=?";
    }

    public static void bindUpdateStatementMyJob(IStatement st, Job job) {
        st.bindBoolean(1, job._isMyJob);
        st.bindLong(2, job._jobID);
    }

    public static String getPrepareUpdateSQLSupervisorJob() {
        // A single-column refresh, paired with updateSupervisorJob.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_isSupervisorJob.name + "=? WHERE " + col_jobID.name + "=?";
    }

    public static void bindUpdateStatementSupervisorJob(IStatement st, Job job) {
        st.bindBoolean(1, job._isSupervisorJob);
        st.bindLong(2, job._jobID);
    }

    public static String getPrepareUpdateDeleteMarkerOnly() {
        // Writes the job's current marker alone, for example after markForDeletion or
        // markForCreationDeletion has set it in memory.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_deleteMarker.name + "=? WHERE " + col_jobID.name + "=?";
    }

    public static void bindUpdateStatementDeleteMarkerOnly(IStatement st, Job job) {
        st.bindInteger(1, job._deleteMarker);
        st.bindLong(2, job._jobID);
    }

    public static String getPrepareSignatureNameUpdateSQL() {
        // Writes only the signer's name. getPrepareSignatureNameUpdateBinders supplies its two
        // values.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_signatureName.name + "=? WHERE " + col_jobID.name + "=?";
    }

    public Vector getPrepareSignatureNameUpdateBinders() {
        // Binder positions 1 and 2 match the two placeholders of getPrepareSignatureNameUpdateSQL:
        // the name, then the job id.
        Vector binders = new Vector();
        binders.addElement(Binder.fromString(1, _signatureName));
        binders.addElement(Binder.fromLong(2, _jobID));
        return binders;
    }

    public static String getJustDirtyExtraUpdateSQL(int dirty, long jobID) {
        // Both values are written into the SQL text instead of being bound. Both are numbers, so
        // dirty 1 with job id -5000 gives "... SET dirty_extra=1 WHERE jobID=-5000".
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_dirty_extra.name + "=" + dirty + " WHERE " + col_jobID.name + "=" + jobID;
    }

    public static String getUpdateCapturedCoordinates(long jobID, String latitude, String longitude) {
        // Each coordinate passes through Double.parseDouble first. A null or non-numeric string
        // throws before any SQL is built. The stored text is Java's form of the number: "45.50" is
        // stored as '45.5'.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_capturedLatitude.name + "='" + Double.parseDouble(latitude) + "',"
                + col_capturedLongitude.name + "='" + Double.parseDouble(longitude) + "' WHERE " + col_jobID.name + "=" + jobID;
    }

    public static String getUpdateLocationCoordinates(long jobID, String latitude, String longitude) {
        // Does the same number round trip as getUpdateCapturedCoordinates, but writes the
        // location's own latitude and longitude columns.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_latitude.name + "='" + Double.parseDouble(latitude) + "',"
                + col_longitude.name + "='" + Double.parseDouble(longitude) + "' WHERE " + col_jobID.name + "=" + jobID;
    }

    public static String getAddToPaymentsTotalSQL(long jobID, double amount) {
        // The addition happens in the database, so it does not depend on the in-memory
        // _paymentsTotal. IFNULL treats a NULL column as 0. A stored 50.0 plus an amount of 25.5
        // gives 75.5, and a NULL column plus 25.5 gives 25.5.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_paymentsTotal.name + "=IFNULL(" + col_paymentsTotal.name + ",0)+" + amount
                + " WHERE " + col_jobID.name + "=" + jobID;
    }

    // ------------------------------------------------------------------ children and deletion

    public static String getPreparedJobTPBDeleteSQL() {
        // Each child delete statement clears one table's rows for one job id. The matching bind
        // method supplies the job's current _jobID at position 1.
        return "DELETE FROM " + ThirdPartyBiller.DB_TABLE_NAME + " WHERE " + ThirdPartyBiller.col_jobID.name + "=?";
    }

    public static void bindJobTPBDeleteSQLStatement(IStatement st, Job job) {
        st.bindLong(1, job._jobID);
    }

    public static String getPreparedJobLineDeleteSQL() {
        return "DELETE FROM " + JobLine.DB_TABLE_NAME + " WHERE " + JobLine.col_jobID.name + "=?";
    }

    public static void bindJobLineDeleteSQLStatement(IStatement st, Job job) {
        st.bindLong(1, job._jobID);
    }

    public static String getPreparedJobKIDeleteSQL() {
        return "DELETE FROM " + KitInstance.DB_TABLE_NAME + " WHERE " + KitInstance.col_JobID.name + "=?";
    }

    public static void bindJobKIDeleteSQLStatement(IStatement st, Job job) {
        st.bindLong(1, job._jobID);
    }

    public static String getPreparedJobCFDeleteSQL() {
        // Only custom field rows with parent type 2 are removed. That is the parent type
        // inflateJSON passes when it builds a job's CustomField objects. Rows of other parent
        // types that share the same parent id stay.
        return "DELETE FROM " + CustomField.DB_TABLE_NAME + " WHERE " + CustomField.col_ParentId.name + "=? AND "
                + CustomField.col_ParentType.name + "=2";
    }

    public static void bindJobCFDeleteSQLStatement(IStatement st, Job job) {
        st.bindLong(1, job._jobID);
    }

    public String getJobCFDeleteSQL() {
        // The same delete as getPreparedJobCFDeleteSQL, with this job's id written into the text
        // instead of bound.
        return "DELETE FROM " + CustomField.DB_TABLE_NAME + " WHERE " + CustomField.col_ParentId.name + "=" + _jobID + " AND "
                + CustomField.col_ParentType.name + "=2";
    }

    public String getJobCFValuesDeleteSQL() {
        // Clears stored custom field values by this job's id, which is written into the text. The
        // filter uses the values table's own jobID column, so no parent type test is involved.
        return "DELETE FROM " + CustomFieldValue.DB_TABLE_NAME + " WHERE " + CustomFieldValue.col_jobID.name + "=" + _jobID;
    }

    public static String getPreparedJobAttachmentsDeleteSQL() {
        return "DELETE FROM " + JobAttachment.DB_TABLE_NAME + " WHERE " + JobAttachment.col_JobId.name + "=?";
    }

    public static void bindJobAttachmentsDeleteSQLStatement(IStatement st, Job job) {
        st.bindLong(1, job._jobID);
    }

    public static String getPreparedJobEquipmentsDeleteSQL() {
        return "DELETE FROM " + JobEquipment.DB_TABLE_NAME + " WHERE " + JobEquipment.col_JobId.name + "=?";
    }

    public static void bindJobEquipmentsDeleteSQLStatement(IStatement st, Job job) {
        st.bindLong(1, job._jobID);
    }

    public static String getDeleteByIdSQL() {
        // Removes only the job row. The child delete statements above clear the related tables
        // separately.
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_jobID.name + "=?";
    }

    public static void bindDeleteByIdStatement(IStatement st, long jobID) {
        st.bindLong(1, jobID);
    }

    /**
     * Marks every job for deletion except those made on the device and not yet synced, which the
     * backend does not know.
     */
    public static String getMarkForDeletionSQL() {
        // The marker is a bound value, always 1 through bindMarkForDeletionStatement, while the
        // condition is written into the text. markForDeletion applies the same rule to a job in
        // memory.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_deleteMarker.name + "=? WHERE " + col_isCreated.name + "=0 OR "
                + col_syncStatus.name + "=" + SyncStatus.Synced.getId();
    }

    public static void bindMarkForDeletionStatement(IStatement st) {
        // The value written into deleteMarker by getMarkForDeletionSQL.
        st.bindInteger(1, 1);
    }

    public static String getMarkJobsForCreationTimeDeletionSQL() {
        // Marks only jobs made on the device that have since synced. Created 1 with status Synced
        // is marked. Created 1 with status Created or Submited is not marked. Created 0 is not
        // marked.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_deleteMarker.name + "=1 WHERE " + col_isCreated.name + "=1 AND "
                + col_syncStatus.name + "=" + SyncStatus.Synced.getId();
    }

    public static String getMarkSingleJobForDeletionSQL() {
        // Marks one job, whatever its created or sync state.
        return "UPDATE " + DB_TABLE_NAME + " SET " + col_deleteMarker.name + "=1 WHERE " + col_jobID.name + "=?";
    }

    public static void bindMarkSingleJobForDeletionStatement(IStatement st, long jobID) {
        st.bindLong(1, jobID);
    }

    public static String getMarkedForDeletionDeleteSQL() {
        // Removes every row whose marker equals the bound value, 1 from
        // bindMarkedForDeletionDeleteStatement. Child rows in other tables are not touched by this
        // statement.
        return "DELETE FROM " + DB_TABLE_NAME + " WHERE " + col_deleteMarker.name + "=?";
    }

    public static void bindMarkedForDeletionDeleteStatement(IStatement st) {
        st.bindInteger(1, 1);
    }

    public void markForDeletion() {
        // The in-memory counterpart of getMarkForDeletionSQL. A job that came from the backend
        // (created false), or a device job that is Synced, gets marker 1. A device job still
        // Created or Submited keeps its current marker.
        if (!_isCreated || isSynced()) _deleteMarker = 1;
    }

    public void markForCreationDeletion() {
        // The in-memory counterpart of getMarkJobsForCreationTimeDeletionSQL: only a job that is
        // both created here and Synced is marked.
        if (_isCreated && isSynced()) _deleteMarker = 1;
    }

    public boolean is_needDelete() {
        // In-memory only; it is not a column of the table.
        return _needDelete;
    }

    public void set_needDelete(boolean value) {
        _needDelete = value;
    }

    // ------------------------------------------------------------------ reading

    @Override
    public void inflateFromCursor(ICursor cursor) {
        // Every column is read by name, so the select may list columns in any order and may add
        // computed ones such as hasSignature. An exception is printed and leaves the fields not
        // yet read at their earlier values.
        super.inflateFromCursor(cursor);
        try {
            _jobID = cursor.getLong(col_jobID.name);
            _scheduleID = cursor.getLong(col_scheduleID.name);
            _batchJobID = cursor.getLong(col_batchJobID.name);
            _jobNumText = cursor.getString(col_jobNumText.name);
            _workOrderNumber = cursor.getString(col_workOrderNumber.name);
            _estimateNr = cursor.getString(col_estimateNr.name);
            _isEstimate = cursor.getBoolean2(col_isEstimate.name);
            _statusID = cursor.getLong(col_statusID.name);
            _statusName = cursor.getString(col_statusName.name);
            _subStatusID = cursor.getLong(col_subStatusID.name);
            _subStatusName = cursor.getString(col_subStatusName.name);
            _isMyJob = cursor.getBoolean2(col_isMyJob.name);
            _isSupervisorJob = cursor.getBoolean2(col_isSupervisorJob.name);
            _isEditLocked = cursor.getBoolean2(col_isEditLocked.name);
            _isJobProcessingWorkflow = cursor.getBoolean2(col_isJobProcessingWorkflow.name);
            _displayOrder = cursor.getInteger(col_displayOrder.name);
            _startDate = cursor.getLocalDate(col_startDate.name);
            _startTime = cursor.getLocalTime(col_startTime.name);
            _arrivalWindowEndTime = cursor.getLocalTime(col_arrivalWindowEndTime.name);
            // Nullable doubles check isNull first, so a NULL column gives null instead of 0.0.
            _arriveWindow = cursor.isNull(col_arriveWindow.name) ? null : cursor.getDouble(col_arriveWindow.name);
            _estimatedDurationSeconds = cursor.getLong(col_estimatedDurationSeconds.name);
            _actualDurationSeconds = cursor.getLongNullable(col_actualDurationSeconds.name);
            _summary = cursor.getString(col_summary.name);
            _customerID = cursor.getLong(col_customerID.name);
            _customerName = cursor.getString(col_customerName.name);
            _companyName = cursor.getString(col_companyName.name);
            _customerCategory = cursor.getString(col_customerCategory.name);
            _isCustomerNationalAccount = cursor.getBoolean2(col_isCustomerNationalAccount.name);
            _customerPaymentMethodToDisplay = cursor.getString(col_customerPaymentMethod.name);
            _locationId = cursor.getLong(col_locationId.name);
            _locationName = cursor.getString(col_locationName.name);
            _address1 = cursor.getString(col_address1.name);
            _address2 = cursor.getString(col_address2.name);
            _address3 = cursor.getString(col_address3.name);
            _city = cursor.getString(col_city.name);
            _stateOrProvince = cursor.getString(col_stateOrProvince.name);
            _postalCode = cursor.getString(col_postalCode.name);
            _latitude = cursor.getString(col_latitude.name);
            _longitude = cursor.getString(col_longitude.name);
            _capturedLatitude = cursor.getString(col_capturedLatitude.name);
            _capturedLongitude = cursor.getString(col_capturedLongitude.name);
            _mapCode = cursor.getString(col_mapCode.name);
            _access = cursor.getString(col_access.name);
            _contactId = cursor.getLong(col_contactId.name);
            _contactName = cursor.getString(col_contactName.name);
            _email = cursor.getString(col_email.name);
            _phoneNumber = cursor.getString(col_phoneNumber.name);
            _mobileNumber = cursor.getString(col_mobileNumber.name);
            _faxNumber = cursor.getString(col_faxNumber.name);
            _teamId = cursor.getLong(col_teamId.name);
            _teamName = cursor.getString(col_teamName.name);
            _teamMemberIds = cursor.getString(col_teamMemberIds.name);
            _salesRepId = cursor.getLong(col_salesRepId.name);
            _salesRepIds = cursor.getString(col_salesRepIds.name);
            _orderType = cursor.getString(col_orderType.name);
            _jobType1Id = cursor.getLong(col_jobType1Id.name);
            _jobType1SKU = cursor.getString(col_jobType1SKU.name);
            _jobType1Description = cursor.getString(col_jobType1Description.name);
            _jobType1Lines = cursor.getString(col_jobType1Lines.name);
            _jobType2Id = cursor.getLong(col_jobType2Id.name);
            _jobType2SKU = cursor.getString(col_jobType2SKU.name);
            _jobType2Description = cursor.getString(col_jobType2Description.name);
            _jobType2Lines = cursor.getString(col_jobType2Lines.name);
            _categoryId = cursor.getLong(col_categoryId.name);
            _profileId = cursor.getLong(col_profileId.name);
            _companyBranchId = cursor.getLong(col_companyBranchId.name);
            _marketingCodeId = cursor.getLong(col_marketingCodeId.name);
            _campaing = cursor.getString(col_campaign.name);
            _priceGroupId = cursor.getLong(col_priceGroupId.name);
            _district = cursor.getString(col_district.name);
            _salesRegion = cursor.getString(col_salesRegion.name);
            _store = cursor.getString(col_store.name);
            _taxRate1 = cursor.isNull(col_taxRate1.name) ? null : cursor.getDouble(col_taxRate1.name);
            _taxRate2 = cursor.isNull(col_taxRate2.name) ? null : cursor.getDouble(col_taxRate2.name);
            _taxRate3 = cursor.isNull(col_taxRate3.name) ? null : cursor.getDouble(col_taxRate3.name);
            _taxCalculationType = cursor.getInteger(col_taxCalculationType.name);
            _isProdNoCharge = cursor.getBoolean2(col_prodNoCharge.name);
            _isServNoCharge = cursor.getBoolean2(col_servNoCharge.name);
            _subTotal = cursor.getDouble(col_subTotal.name);
            _thirdPartyTotal = cursor.getDouble(col_thirdPartyTotal.name);
            _taxes = cursor.getDouble(col_taxes.name);
            _grandTotal = cursor.getDouble(col_grandTotal.name);
            _paymentsTotal = cursor.getDouble(col_paymentsTotal.name);
            _estimateAmount = cursor.isNull(col_estimateAmount.name) ? null : cursor.getDouble(col_estimateAmount.name);
            _privateNotes = cursor.getString(col_privateNotes.name);
            _workOrderNotes = cursor.getString(col_workOrderNotes.name);
            _invoiceNotes = cursor.getString(col_invoiceNotes.name);
            _privateNotesOld = cursor.getString(col_privateNotesOld.name);
            _workOrderNotesOld = cursor.getString(col_workOrderNotesOld.name);
            _invoiceNotesOld = cursor.getString(col_invoiceNotesOld.name);
            _privateNotesNA = cursor.getBoolean2(col_privateNotesNA.name);
            _workOrderNotesNA = cursor.getBoolean2(col_workOrderNotesNA.name);
            _invoiceNotesNA = cursor.getBoolean2(col_invoiceNotesNA.name);
            _specialInstructions = cursor.getString(col_specialInstructions.name);
            _additionalInstructions = cursor.getString(col_additionalInstructions.name);
            _editor = cursor.getString(col_editor.name);
            _signatureName = cursor.getString(col_signatureName.name);
            _woDocGuid = cursor.getString(col_woDocGuid.name);
            _parentEstimateDocGuid = cursor.getString(col_parentEstimateDocGuid.name);
            _osEquipID = cursor.getLong(col_osEquipID.name);
            _osManufac = cursor.getString(col_osManufac.name);
            _osModelNo = cursor.getString(col_osModelNo.name);
            _osSerialNumber = cursor.getString(col_osSerialNumber.name);
            _servConOrgID = cursor.getString(col_servConOrgID.name);
            _servConSubject = cursor.getString(col_servConSubject.name);
            _extra1 = cursor.getString(col_Extra1.name);
            _extra2 = cursor.getString(col_Extra2.name);
            _extra3 = cursor.getString(col_Extra3.name);
            _extra4 = cursor.getString(col_Extra4.name);
            _extra5 = cursor.getString(col_Extra5.name);
            _extra6 = cursor.getString(col_Extra6.name);
            _extra7 = cursor.getString(col_Extra7.name);
            _extra8 = cursor.getString(col_Extra8.name);
            _extra9 = cursor.getString(col_Extra9.name);
            _extra10 = cursor.getString(col_Extra10.name);
            _extra11 = cursor.getString(col_Extra11.name);
            _extra12 = cursor.getString(col_Extra12.name);
            _extra13 = cursor.getString(col_Extra13.name);
            _extra14 = cursor.getString(col_Extra14.name);
            _extra15 = cursor.getString(col_Extra15.name);
            _extra16 = cursor.getString(col_Extra16.name);
            _extra17 = cursor.getString(col_Extra17.name);
            _extra18 = cursor.getString(col_Extra18.name);
            _extra19 = cursor.getString(col_Extra19.name);
            _extra20 = cursor.getString(col_Extra20.name);
            _extra21 = cursor.getString(col_Extra21.name);
            _extra22 = cursor.getString(col_Extra22.name);
            _extra23 = cursor.getString(col_Extra23.name);
            _extra24 = cursor.getString(col_Extra24.name);
            _extra25 = cursor.getString(col_Extra25.name);
            _recOption = cursor.getInteger(col_recOption.name);
            _recDaily = cursor.getString(col_recDaily.name);
            _recWeekly = cursor.getInteger(col_recWeekly.name);
            _recMonthly = cursor.getInteger(col_recMonthly.name);
            _recMonthlyNth = cursor.getInteger(col_recMonthlyNth.name);
            _recCustom = cursor.getString(col_recCustom.name);
            _recOccur = cursor.getInteger(col_recOccur.name);
            // Epoch milliseconds become a Calendar in the default zone; NULL stays null.
            _recEndDate = toCalendar(cursor.getLongNullable(col_recEndDate.name));
            _lastSMSNotificationSuccessTime = cursor.getDateTime(col_lastSMSNotificationSuccessTime.name);
            _reminderOffset = cursor.getInteger(col_reminderOffset.name);
            _reminderShown = cursor.getBoolean2(col_reminderShown.name);
            _lastHelpGuideStep = cursor.getInteger(col_lastHelpGuideStep.name);
            _isCreated = cursor.getBoolean2(col_isCreated.name);
            _syncStatus = cursor.getInteger(col_syncStatus.name);
            _dirty_job = cursor.getInteger(col_dirty_job.name);
            _dirty_status = cursor.getInteger(col_dirty_status.name);
            _dirty_notes = cursor.getInteger(col_dirty_notes.name);
            _dirty_dets = cursor.getInteger(col_dirty_dets.name);
            _dirty_extra = cursor.getInteger(col_dirty_extra.name);
            _dirty_OSEquip = cursor.getInteger(col_dirty_OSEquip.name);
            _dirty_supervisor = cursor.getInteger(col_dirty_supervisor.name);
            _dirty_MarketingCode = cursor.getInteger(col_dirty_MarketingCode.name);
            _deleteMarker = cursor.getInteger(col_deleteMarker.name);
            // getColumnIndex gives -1 when the select did not compute hasSignature. The flag is
            // then false rather than the read failing.
            int signatureIdx = cursor.getColumnIndex(col_hasSignature.name);
            _hasSignature = signatureIdx != -1 && cursor.getBoolean2(signatureIdx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a job as the backend sends it, with its lines, billers, kit instances, custom fields,
     * attachments, equipment and photos, each tied to this job's id. A key that is missing keeps
     * the current value.
     */
    @Override
    public void inflateJSON(JSONObject json) {
        // Only the scalar reads sit inside this try. An exception is logged and leaves every later
        // scalar at its earlier value. Examples are a StartDate shorter than ten characters or a
        // time that LocalTime.parse rejects. The child lists below are built in every case.
        try {
        // The org.json opt getters return the given default when the key is missing or cannot be
        // read as that type, so the current value survives.
        _jobID = json.optLong("JobId", _jobID);
        _scheduleID = json.optLong("ScheduleId", _scheduleID);
        _batchJobID = json.optLong("BatchJobId", _batchJobID);
        _jobNumText = JSONHelper.getOptionalStringValue(json, "JobNumText", _jobNumText);
        _workOrderNumber = JSONHelper.getOptionalStringValue(json, "WorkOrderNumber", _workOrderNumber);
        _estimateNr = JSONHelper.getOptionalStringValue(json, "EstimateNr", _estimateNr);
        _isEstimate = json.optBoolean("IsEstimate", _isEstimate);
        _statusID = json.optLong("StatusId", _statusID);
        _statusName = JSONHelper.getOptionalStringValue(json, "StatusName", _statusName);
        _subStatusID = json.optLong("SubstatusId", _subStatusID);
        _subStatusName = JSONHelper.getOptionalStringValue(json, "SubstatusName", _subStatusName);
        _isMyJob = json.optBoolean("IsMyJob", _isMyJob);
        _isSupervisorJob = json.optBoolean("IsSupervisorJob", _isSupervisorJob);
        _isEditLocked = json.optBoolean("IsEditLocked", _isEditLocked);
        _isJobProcessingWorkflow = json.optBoolean("IsJobProcessingWorkflow", _isJobProcessingWorkflow);
        _displayOrder = json.optInt("DisplayOrder", _displayOrder);
        // Only the first ten characters are parsed, so a value with a time part after the date
        // still yields the date. A JSON null clears the field; a missing key keeps it.
        if (json.has("StartDate")) _startDate = json.isNull("StartDate") ? null : LocalDate.parse(json.optString("StartDate").substring(0, 10));
        // The value must be in a form LocalTime.parse accepts, such as "09:30". Anything else
        // throws into the catch below.
        if (json.has("StartTime")) _startTime = json.isNull("StartTime") ? null : LocalTime.parse(json.optString("StartTime"));
        if (json.has("ArrivalWindowEndTime")) _arrivalWindowEndTime = json.isNull("ArrivalWindowEndTime") ? null : LocalTime.parse(json.optString("ArrivalWindowEndTime"));
        if (json.has("ArriveWindow")) _arriveWindow = json.isNull("ArriveWindow") ? null : json.optDouble("ArriveWindow");
        // The JSON key is Duration, but the value is stored as the estimated duration in seconds.
        _estimatedDurationSeconds = json.optLong("Duration", _estimatedDurationSeconds);
        if (json.has("ActualDuration")) _actualDurationSeconds = json.isNull("ActualDuration") ? null : json.optLong("ActualDuration");
        // The summary comes from the Subject key.
        _summary = JSONHelper.getOptionalStringValue(json, "Subject", _summary);
        _customerID = json.optLong("CustomerId", _customerID);
        _customerName = JSONHelper.getOptionalStringValue(json, "CustomerName", _customerName);
        _companyName = JSONHelper.getOptionalStringValue(json, "CompanyName", _companyName);
        _customerCategory = JSONHelper.getOptionalStringValue(json, "CustomerCategory", _customerCategory);
        _isCustomerNationalAccount = json.optBoolean("IsNationalAccount", _isCustomerNationalAccount);
        _customerPaymentMethodToDisplay = JSONHelper.getOptionalStringValue(json, "CustomerPaymentMethod", _customerPaymentMethodToDisplay);
        _locationId = json.optLong("LocationId", _locationId);
        _locationName = JSONHelper.getOptionalStringValue(json, "LocationName", _locationName);
        _address1 = JSONHelper.getOptionalStringValue(json, "Address1", _address1);
        _address2 = JSONHelper.getOptionalStringValue(json, "Address2", _address2);
        _address3 = JSONHelper.getOptionalStringValue(json, "Address3", _address3);
        _city = JSONHelper.getOptionalStringValue(json, "City", _city);
        _stateOrProvince = JSONHelper.getOptionalStringValue(json, "StateOrProvince", _stateOrProvince);
        _postalCode = JSONHelper.getOptionalStringValue(json, "PostalCode", _postalCode);
        _latitude = JSONHelper.getOptionalStringValue(json, "Latitude", _latitude);
        _longitude = JSONHelper.getOptionalStringValue(json, "Longitude", _longitude);
        _capturedLatitude = JSONHelper.getOptionalStringValue(json, "CapturedLatitude", _capturedLatitude);
        _capturedLongitude = JSONHelper.getOptionalStringValue(json, "CapturedLongitude", _capturedLongitude);
        _mapCode = JSONHelper.getOptionalStringValue(json, "MapCode", _mapCode);
        _access = JSONHelper.getOptionalStringValue(json, "Access", _access);
        _contactId = json.optLong("ContactId", _contactId);
        _contactName = JSONHelper.getOptionalStringValue(json, "ContactName", _contactName);
        _email = JSONHelper.getOptionalStringValue(json, "Email", _email);
        _phoneNumber = JSONHelper.getOptionalStringValue(json, "Phone", _phoneNumber);
        _mobileNumber = JSONHelper.getOptionalStringValue(json, "Mobile", _mobileNumber);
        _faxNumber = JSONHelper.getOptionalStringValue(json, "Fax", _faxNumber);
        _teamId = json.optLong("TeamId", _teamId);
        _teamName = JSONHelper.getOptionalStringValue(json, "TeamName", _teamName);
        _teamMemberIds = JSONHelper.getOptionalStringValue(json, "TeamMemberIds", _teamMemberIds);
        _salesRepId = json.optLong("SalesRepId", _salesRepId);
        _salesRepIds = JSONHelper.getOptionalStringValue(json, "SalesRepIds", _salesRepIds);
        _orderType = JSONHelper.getOptionalStringValue(json, "OrderType", _orderType);
        _jobType1Id = json.optLong("JobType1Id", _jobType1Id);
        _jobType1SKU = JSONHelper.getOptionalStringValue(json, "JobType1SKU", _jobType1SKU);
        _jobType1Description = JSONHelper.getOptionalStringValue(json, "JobType1Description", _jobType1Description);
        _jobType1Lines = JSONHelper.getOptionalStringValue(json, "JobType1Lines", _jobType1Lines);
        _jobType2Id = json.optLong("JobType2Id", _jobType2Id);
        _jobType2SKU = JSONHelper.getOptionalStringValue(json, "JobType2SKU", _jobType2SKU);
        _jobType2Description = JSONHelper.getOptionalStringValue(json, "JobType2Description", _jobType2Description);
        _jobType2Lines = JSONHelper.getOptionalStringValue(json, "JobType2Lines", _jobType2Lines);
        // Some key names differ from the field names: JobCategoryId fills categoryId, and BranchId
        // fills companyBranchId.
        _categoryId = json.optLong("JobCategoryId", _categoryId);
        _profileId = json.optLong("ProfileId", _profileId);
        _companyBranchId = json.optLong("BranchId", _companyBranchId);
        _marketingCodeId = json.optLong("MarketingCodeId", _marketingCodeId);
        _campaing = JSONHelper.getOptionalStringValue(json, "Campaign", _campaing);
        _priceGroupId = json.optLong("PriceGroupId", _priceGroupId);
        _district = JSONHelper.getOptionalStringValue(json, "District", _district);
        _salesRegion = JSONHelper.getOptionalStringValue(json, "SalesRegion", _salesRegion);
        _store = JSONHelper.getOptionalStringValue(json, "Store", _store);
        // For each tax rate, a JSON null sets null, a number sets that number, and a missing key
        // keeps the current rate.
        if (json.has("TaxRate1")) _taxRate1 = json.isNull("TaxRate1") ? null : json.optDouble("TaxRate1");
        if (json.has("TaxRate2")) _taxRate2 = json.isNull("TaxRate2") ? null : json.optDouble("TaxRate2");
        if (json.has("TaxRate3")) _taxRate3 = json.isNull("TaxRate3") ? null : json.optDouble("TaxRate3");
        _taxCalculationType = json.optInt("TaxCalculationType", _taxCalculationType);
        _isProdNoCharge = json.optBoolean("ProductsNoCharge", _isProdNoCharge);
        _isServNoCharge = json.optBoolean("ServicesNoCharge", _isServNoCharge);
        _subTotal = json.optDouble("SubTotal", _subTotal);
        _thirdPartyTotal = json.optDouble("ThirdPartyTotal", _thirdPartyTotal);
        _taxes = json.optDouble("Taxes", _taxes);
        _grandTotal = json.optDouble("GrandTotal", _grandTotal);
        _paymentsTotal = json.optDouble("PaymentsTotal", _paymentsTotal);
        if (json.has("EstimateAmount")) _estimateAmount = json.isNull("EstimateAmount") ? null : json.optDouble("EstimateAmount");
        _privateNotes = JSONHelper.getOptionalStringValue(json, "PrivateNotes", _privateNotes);
        _workOrderNotes = JSONHelper.getOptionalStringValue(json, "WorkOrderNotes", _workOrderNotes);
        _invoiceNotes = JSONHelper.getOptionalStringValue(json, "InvoiceNotes", _invoiceNotes);
        // the office's notes are also their last-synced copies: a job read from the office starts with its notes unchanged
        _privateNotesOld = _privateNotes;
        _workOrderNotesOld = _workOrderNotes;
        _invoiceNotesOld = _invoiceNotes;
        _privateNotesNA = json.optBoolean("PrivateNotesNA", _privateNotesNA);
        _workOrderNotesNA = json.optBoolean("WorkOrderNotesNA", _workOrderNotesNA);
        _invoiceNotesNA = json.optBoolean("InvoiceNotesNA", _invoiceNotesNA);
        _specialInstructions = JSONHelper.getOptionalStringValue(json, "SpecialInstructions", _specialInstructions);
        _additionalInstructions = JSONHelper.getOptionalStringValue(json, "AdditionalInstructions", _additionalInstructions);
        _editor = JSONHelper.getOptionalStringValue(json, "Editor", _editor);
        _signatureName = JSONHelper.getOptionalStringValue(json, "SignatureName", _signatureName);
        _woDocGuid = JSONHelper.getOptionalStringValue(json, "WODocGuid", _woDocGuid);
        _parentEstimateDocGuid = JSONHelper.getOptionalStringValue(json, "ParentEstimateDocGuid", _parentEstimateDocGuid);
        _osEquipID = json.optLong("OSEquipId", _osEquipID);
        _osManufac = JSONHelper.getOptionalStringValue(json, "OSEquipManufac", _osManufac);
        _osModelNo = JSONHelper.getOptionalStringValue(json, "OSEquipModelNo", _osModelNo);
        _osSerialNumber = JSONHelper.getOptionalStringValue(json, "OSEquipSerialNumber", _osSerialNumber);
        _servConOrgID = JSONHelper.getOptionalStringValue(json, "ServConOrgId", _servConOrgID);
        _servConSubject = JSONHelper.getOptionalStringValue(json, "ServConSubject", _servConSubject);
        _extra1 = JSONHelper.getOptionalStringValue(json, "Extra1", _extra1);
        _extra2 = JSONHelper.getOptionalStringValue(json, "Extra2", _extra2);
        _extra3 = JSONHelper.getOptionalStringValue(json, "Extra3", _extra3);
        _extra4 = JSONHelper.getOptionalStringValue(json, "Extra4", _extra4);
        _extra5 = JSONHelper.getOptionalStringValue(json, "Extra5", _extra5);
        _extra6 = JSONHelper.getOptionalStringValue(json, "Extra6", _extra6);
        _extra7 = JSONHelper.getOptionalStringValue(json, "Extra7", _extra7);
        _extra8 = JSONHelper.getOptionalStringValue(json, "Extra8", _extra8);
        _extra9 = JSONHelper.getOptionalStringValue(json, "Extra9", _extra9);
        _extra10 = JSONHelper.getOptionalStringValue(json, "Extra10", _extra10);
        _extra11 = JSONHelper.getOptionalStringValue(json, "Extra11", _extra11);
        _extra12 = JSONHelper.getOptionalStringValue(json, "Extra12", _extra12);
        _extra13 = JSONHelper.getOptionalStringValue(json, "Extra13", _extra13);
        _extra14 = JSONHelper.getOptionalStringValue(json, "Extra14", _extra14);
        _extra15 = JSONHelper.getOptionalStringValue(json, "Extra15", _extra15);
        _extra16 = JSONHelper.getOptionalStringValue(json, "Extra16", _extra16);
        _extra17 = JSONHelper.getOptionalStringValue(json, "Extra17", _extra17);
        _extra18 = JSONHelper.getOptionalStringValue(json, "Extra18", _extra18);
        _extra19 = JSONHelper.getOptionalStringValue(json, "Extra19", _extra19);
        _extra20 = JSONHelper.getOptionalStringValue(json, "Extra20", _extra20);
        _extra21 = JSONHelper.getOptionalStringValue(json, "Extra21", _extra21);
        _extra22 = JSONHelper.getOptionalStringValue(json, "Extra22", _extra22);
        _extra23 = JSONHelper.getOptionalStringValue(json, "Extra23", _extra23);
        _extra24 = JSONHelper.getOptionalStringValue(json, "Extra24", _extra24);
        _extra25 = JSONHelper.getOptionalStringValue(json, "Extra25", _extra25);
        _recOption = json.optInt("RecOption", _recOption);
        _recDaily = JSONHelper.getOptionalStringValue(json, "Daily", _recDaily);
        _recWeekly = json.optInt("Weekly", _recWeekly);
        _recMonthly = json.optInt("Monthly", _recMonthly);
        _recMonthlyNth = json.optInt("MonthlyNth", _recMonthlyNth);
        _recCustom = JSONHelper.getOptionalStringValue(json, "Custom", _recCustom);
        _recOccur = json.optInt("Occur", _recOccur);
        // Parses the first ten characters as a date, then turns it into a Calendar at the start of
        // that day in the device's zone. bindNullable later stores that Calendar as milliseconds.
        if (json.has("RecurEndDate")) _recEndDate = json.isNull("RecurEndDate") ? null : toCalendar(LocalDate.parse(json.optString("RecurEndDate").substring(0, 10)));
        // Parsed with Joda. A null clears the time; a missing key keeps it.
        if (json.has("LastSMSNotificationSuccessTime")) _lastSMSNotificationSuccessTime = json.isNull("LastSMSNotificationSuccessTime") ? null : org.joda.time.LocalDateTime.parse(json.optString("LastSMSNotificationSuccessTime"));
        _reminderOffset = json.optInt("ReminderOffset", _reminderOffset);
        } catch (Exception ex) {
            SysLog.print("Job.inflateJSON: " + ex.getMessage());
        }
        // Unlike the scalars, each child list is replaced even when its key is missing.
        // optJSONArray then returns null, the loop runs zero times, and the list is left empty.
        JSONArray arr = json.optJSONArray("JobLines");
        JobLineItems = new Vector<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            // Children take _jobID as it stands after the scalar read. A JSON without JobId
            // therefore ties them to the job's previous id, which is 0 for a new Job.
            JobLineItems.addElement(new JobLine(arr.optJSONObject(i), _jobID));
        }
        arr = json.optJSONArray("ThirdPartyBillers");
        ThirdPartyBillers = new Vector();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            ThirdPartyBillers.addElement(new ThirdPartyBiller(arr.optJSONObject(i), _jobID, -1));
        }
        arr = json.optJSONArray("KitInstances");
        KitInstances = new Vector<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            KitInstances.addElement(new KitInstance(arr.optJSONObject(i), _jobID));
        }
        arr = json.optJSONArray("CustomFields");
        CustomFields = new Vector();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            // Parent type 2 is the same type the job custom field delete statements filter on.
            CustomFields.addElement(new CustomField(arr.optJSONObject(i), _jobID, 2));
        }
        arr = json.optJSONArray("Attachments");
        JobAttachments = new Vector();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JobAttachments.addElement(new JobAttachment(arr.optJSONObject(i), _jobID));
        }
        arr = json.optJSONArray("Equipments");
        JobEquipments = new Vector();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JobEquipments.addElement(new JobEquipment(arr.optJSONObject(i), _jobID));
        }
        arr = json.optJSONArray("Photos");
        Photos = new Vector<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            // The Photo constructor takes no job id, so the id is set right after construction.
            Photo photo = new Photo(arr.optJSONObject(i));
            photo.setJobID(_jobID);
            Photos.addElement(photo);
        }
    }

    public void inflateFromReader(JsonReader reader) throws Exception {
        // The Gson tree is printed back to text and parsed again by org.json, so a streamed
        // response goes through the same inflateJSON path, including its defaults and child lists.
        inflateJSON(new JSONObject(JsonParser.parseReader(reader).toString()));
    }

    /**
     * Takes the backend's copy into this cached job. Photos still waiting in the upload queue
     * (named in pendingPhotoNames) stay beside the backend's photos.
     */
    public void update(Job web, List<String> pendingPhotoNames) {
        // Copies web field by field. It leaves out _jobID, isCreated, syncStatus, the dirty
        // counters, reminderShown, lastHelpGuideStep, hasSignature and every child list except
        // Photos, so those keep the cached values. The old notes come from web, where inflateJSON
        // set them equal to web's notes.
        _scheduleID = web._scheduleID;
        _batchJobID = web._batchJobID;
        _jobNumText = web._jobNumText;
        _workOrderNumber = web._workOrderNumber;
        _estimateNr = web._estimateNr;
        _isEstimate = web._isEstimate;
        _statusID = web._statusID;
        _statusName = web._statusName;
        _subStatusID = web._subStatusID;
        _subStatusName = web._subStatusName;
        _isMyJob = web._isMyJob;
        _isSupervisorJob = web._isSupervisorJob;
        _isEditLocked = web._isEditLocked;
        _isJobProcessingWorkflow = web._isJobProcessingWorkflow;
        _displayOrder = web._displayOrder;
        _startDate = web._startDate;
        _startTime = web._startTime;
        _arrivalWindowEndTime = web._arrivalWindowEndTime;
        _arriveWindow = web._arriveWindow;
        _estimatedDurationSeconds = web._estimatedDurationSeconds;
        _actualDurationSeconds = web._actualDurationSeconds;
        _summary = web._summary;
        _customerID = web._customerID;
        _customerName = web._customerName;
        _companyName = web._companyName;
        _customerCategory = web._customerCategory;
        _isCustomerNationalAccount = web._isCustomerNationalAccount;
        _customerPaymentMethodToDisplay = web._customerPaymentMethodToDisplay;
        _locationId = web._locationId;
        _locationName = web._locationName;
        _address1 = web._address1;
        _address2 = web._address2;
        _address3 = web._address3;
        _city = web._city;
        _stateOrProvince = web._stateOrProvince;
        _postalCode = web._postalCode;
        _latitude = web._latitude;
        _longitude = web._longitude;
        _capturedLatitude = web._capturedLatitude;
        _capturedLongitude = web._capturedLongitude;
        _mapCode = web._mapCode;
        _access = web._access;
        _contactId = web._contactId;
        _contactName = web._contactName;
        _email = web._email;
        _phoneNumber = web._phoneNumber;
        _mobileNumber = web._mobileNumber;
        _faxNumber = web._faxNumber;
        _teamId = web._teamId;
        _teamName = web._teamName;
        _teamMemberIds = web._teamMemberIds;
        _salesRepId = web._salesRepId;
        _salesRepIds = web._salesRepIds;
        _orderType = web._orderType;
        _jobType1Id = web._jobType1Id;
        _jobType1SKU = web._jobType1SKU;
        _jobType1Description = web._jobType1Description;
        _jobType1Lines = web._jobType1Lines;
        _jobType2Id = web._jobType2Id;
        _jobType2SKU = web._jobType2SKU;
        _jobType2Description = web._jobType2Description;
        _jobType2Lines = web._jobType2Lines;
        _categoryId = web._categoryId;
        _profileId = web._profileId;
        _companyBranchId = web._companyBranchId;
        _marketingCodeId = web._marketingCodeId;
        _campaing = web._campaing;
        _priceGroupId = web._priceGroupId;
        _district = web._district;
        _salesRegion = web._salesRegion;
        _store = web._store;
        _taxRate1 = web._taxRate1;
        _taxRate2 = web._taxRate2;
        _taxRate3 = web._taxRate3;
        _taxCalculationType = web._taxCalculationType;
        _isProdNoCharge = web._isProdNoCharge;
        _isServNoCharge = web._isServNoCharge;
        _subTotal = web._subTotal;
        _thirdPartyTotal = web._thirdPartyTotal;
        _taxes = web._taxes;
        _grandTotal = web._grandTotal;
        _paymentsTotal = web._paymentsTotal;
        _estimateAmount = web._estimateAmount;
        _privateNotes = web._privateNotes;
        _workOrderNotes = web._workOrderNotes;
        _invoiceNotes = web._invoiceNotes;
        _privateNotesOld = web._privateNotesOld;
        _workOrderNotesOld = web._workOrderNotesOld;
        _invoiceNotesOld = web._invoiceNotesOld;
        _privateNotesNA = web._privateNotesNA;
        _workOrderNotesNA = web._workOrderNotesNA;
        _invoiceNotesNA = web._invoiceNotesNA;
        _specialInstructions = web._specialInstructions;
        _additionalInstructions = web._additionalInstructions;
        _editor = web._editor;
        // The signer's name goes to the office only with the work order, so the device's stays while the office names none
        // (the sync stores the web copy).
        if (isEmpty(web._signatureName)) web._signatureName = _signatureName;
        _signatureName = web._signatureName;
        _woDocGuid = web._woDocGuid;
        _parentEstimateDocGuid = web._parentEstimateDocGuid;
        _osEquipID = web._osEquipID;
        _osManufac = web._osManufac;
        _osModelNo = web._osModelNo;
        _osSerialNumber = web._osSerialNumber;
        _servConOrgID = web._servConOrgID;
        _servConSubject = web._servConSubject;
        _extra1 = web._extra1;
        _extra2 = web._extra2;
        _extra3 = web._extra3;
        _extra4 = web._extra4;
        _extra5 = web._extra5;
        _extra6 = web._extra6;
        _extra7 = web._extra7;
        _extra8 = web._extra8;
        _extra9 = web._extra9;
        _extra10 = web._extra10;
        _extra11 = web._extra11;
        _extra12 = web._extra12;
        _extra13 = web._extra13;
        _extra14 = web._extra14;
        _extra15 = web._extra15;
        _extra16 = web._extra16;
        _extra17 = web._extra17;
        _extra18 = web._extra18;
        _extra19 = web._extra19;
        _extra20 = web._extra20;
        _extra21 = web._extra21;
        _extra22 = web._extra22;
        _extra23 = web._extra23;
        _extra24 = web._extra24;
        _extra25 = web._extra25;
        _recOption = web._recOption;
        _recDaily = web._recDaily;
        _recWeekly = web._recWeekly;
        _recMonthly = web._recMonthly;
        _recMonthlyNth = web._recMonthlyNth;
        _recCustom = web._recCustom;
        _recOccur = web._recOccur;
        _recEndDate = web._recEndDate;
        _lastSMSNotificationSuccessTime = web._lastSMSNotificationSuccessTime;
        _reminderOffset = web._reminderOffset;
        // For a copy built from JSON, web's marker is 0, so a cached job the backend still sends
        // ends up unmarked.
        _deleteMarker = web._deleteMarker;
        // The signature and TCS rows (types 3, 4) are kept by the sync as they are (Photo.getJobsPhotosDeleteSQL), so the
        // office's copies stay out of the job's pictures, which the sync writes again.
        Vector<Photo> photos = new Vector<>();
        for (Photo photo : web.Photos) {
            if (photo.getType() != EnumSB.UploadPictureType.Signature && photo.getType() != EnumSB.UploadPictureType.TCSignature) photos.addElement(photo);
        }
        // A cached photo is added only if its name is in pendingPhotoNames and no equal photo is
        // already in the list. A null pendingPhotoNames keeps none of the cached photos.
        for (Photo photo : Photos) {
            if (pendingPhotoNames != null && pendingPhotoNames.contains(photo.getName()) && !photos.contains(photo)) {
                photos.addElement(photo);
            }
        }
        // The cached list is replaced, not merged in place. Photos of the old list that are not
        // pending drop out.
        Photos = photos;
    }

    public void updateRec(Job web) {
        // A partial refresh that matches the columns of getPrepareUpdateSQLRec; no other field
        // changes.
        _recOption = web._recOption;
        _recDaily = web._recDaily;
        _recWeekly = web._recWeekly;
        _recMonthly = web._recMonthly;
        _recMonthlyNth = web._recMonthlyNth;
        _recCustom = web._recCustom;
        _recOccur = web._recOccur;
        _recEndDate = web._recEndDate;
    }

    public void updateMyJob(Job web) {
        // Copies only the my-job flag, the counterpart of getPrepareUpdateSQLMyJob.
        _isMyJob = web._isMyJob;
    }

    public void updateSupervisorJob(Job web) {
        // Copies only the supervisor flag, the counterpart of getPrepareUpdateSQLSupervisorJob.
        _isSupervisorJob = web._isSupervisorJob;
    }

    // ------------------------------------------------------------------ new jobs

    /**
     * Prepares a job made on the device: filter 7 or 8 gives an estimate, anything else a work
     * order. It has a temporary negative id and no sub-status until it is saved.
     */
    public void initiateBlank(int filter) {
        _isEstimate = filter == EnumSB.JobsFilter.EstimateDrafts || filter == EnumSB.JobsFilter.Estimates;
        _isCreated = true;
        _syncStatus = SyncStatus.Created.getId();
        // The clock reading makes the id negative. Two jobs made in different milliseconds get
        // different ids; for example, a reading of 5000 ms gives -5000.
        _jobID = -System.currentTimeMillis();
        _scheduleID = -1;
        _statusID = _isEstimate ? STATUS_OPEN_ESTIMATE : 0;
        // getStatusNameDictionarized replaces %EST%, so this name reads as "Open Estimate".
        _statusName = _isEstimate ? "Open %EST%" : "";
        // Because the value is not above 0, canSubstatusBeChanged refuses this job until a real
        // sub-status is set.
        _subStatusID = -1;
        _subStatusName = "";
        _isMyJob = true;
        // The same "no recurrence" value that resetRecFieldsValues writes.
        _recOption = -1;
        // The default estimated duration is 60 × 60 = 3600 seconds.
        _estimatedDurationSeconds = 60 * 60;
        notSavedYet = true;
    }

    public void prefillNewJobFromSource(Job source, int newJobType, boolean copyAll) {
        // Always copies customer, location, contact, tax and pricing data. The batch id is copied
        // only when newJobType is 1. The descriptive fields, equipment and the 25 job field values
        // are copied only with copyAll. Totals, notes, lines, status and ids are never copied. A
        // null source leaves the job unchanged.
        if (source == null) return;
        _customerID = source._customerID;
        _customerName = source._customerName;
        _companyName = source._companyName;
        _customerCategory = source._customerCategory;
        _isCustomerNationalAccount = source._isCustomerNationalAccount;
        _locationId = source._locationId;
        _locationName = source._locationName;
        _address1 = source._address1;
        _address2 = source._address2;
        _address3 = source._address3;
        _city = source._city;
        _stateOrProvince = source._stateOrProvince;
        _postalCode = source._postalCode;
        _latitude = source._latitude;
        _longitude = source._longitude;
        _contactId = source._contactId;
        _contactName = source._contactName;
        _email = source._email;
        _phoneNumber = source._phoneNumber;
        _mobileNumber = source._mobileNumber;
        _faxNumber = source._faxNumber;
        _taxRate1 = source._taxRate1;
        _taxRate2 = source._taxRate2;
        _taxRate3 = source._taxRate3;
        _taxCalculationType = source._taxCalculationType;
        _priceGroupId = source._priceGroupId;
        _companyBranchId = source._companyBranchId;
        _profileId = source._profileId;
        _district = source._district;
        _salesRegion = source._salesRegion;
        _store = source._store;
        if (newJobType == 1) {
            _batchJobID = source._batchJobID;
        }
        if (copyAll) {
            _summary = source._summary;
            _orderType = source._orderType;
            _jobType1Id = source._jobType1Id;
            _jobType1SKU = source._jobType1SKU;
            _jobType1Description = source._jobType1Description;
            _jobType2Id = source._jobType2Id;
            _jobType2SKU = source._jobType2SKU;
            _jobType2Description = source._jobType2Description;
            _specialInstructions = source._specialInstructions;
            _additionalInstructions = source._additionalInstructions;
            _osEquipID = source._osEquipID;
            _osManufac = source._osManufac;
            _osModelNo = source._osModelNo;
            _osSerialNumber = source._osSerialNumber;
            // Goes through the job field accessors. The source's custom field record value, when
            // it has one, is therefore what lands in this job's extra column and in any record of
            // that index this job already holds.
            for (int i = 1; i <= 25; i++) setExtraFieldValue(i, source.getExtraFieldValue(i));
        }
    }

    public void setCustomerInfo(Customer customer) {
        // A null customer changes nothing. A null company name becomes "". Category and payment
        // method are left as they were.
        if (customer == null) return;
        _customerID = customer.getId();
        _customerName = customer.getDisplayName();
        _companyName = customer.getCompanyName() == null ? "" : customer.getCompanyName();
        _isCustomerNationalAccount = customer.isNationalAccount();
    }

    public void setLocation(Location location, boolean priceOnly) {
        // Copies id, name and address from the location, turning null address parts into "".
        // Address3 is left untouched. Coordinates are replaced only when the location has them.
        // The branch is replaced only when priceOnly is false and the location names one.
        if (location == null) return;
        _locationId = location.getId();
        _locationName = location.getName();
        _address1 = location.getAddress1() == null ? "" : location.getAddress1();
        _address2 = location.getAddress2() == null ? "" : location.getAddress2();
        _city = location.getCity() == null ? "" : location.getCity();
        _stateOrProvince = location.getState() == null ? "" : location.getState();
        _postalCode = location.getZipCode() == null ? "" : location.getZipCode();
        GeoCoordinates coordinates = location.getCoordinates();
        if (coordinates != null) {
            _latitude = coordinates.getLatitude();
            _longitude = coordinates.getLongitude();
        }
        if (!priceOnly && location.getBranchId() != null) {
            _companyBranchId = location.getBranchId();
        }
        // As CustomerSelection.onCreateNewJob: off SB360, or for a taxable customer, the location's tax code's rate (0 without one);
        // else untaxed, whichever customer's rate the job had before
        GlobalController gc = GlobalController.GCPublic();
        // Worked cases: backend check false gives the tax code's rate. Backend check true with a
        // taxable customer also gives the tax code's rate. Backend check true with a non-taxable
        // or unknown customer gives 0.0.
        if (!gc.IsBackendSB360() || isCustomerTaxable(location.getCustomerId())) {
            _taxRate1 = location.getTaxCodeId() == null ? 0.0 : gc.getTaxRate(location.getTaxCodeId());
        } else {
            _taxRate1 = 0.0;
        }
    }

    private static boolean isCustomerTaxable(long customerId) {
        // Injects a new repository holder on each call and looks up the customer. An unknown id
        // counts as not taxable.
        CustomerRepositoryHolder holder = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(holder);
        Customer customer = holder.customerRepository.getById(customerId);
        return customer != null && customer.isTaxable();
    }

    public void setContactInfo(Contact contact) {
        // A null contact changes nothing. Null phone, mobile, fax and email each become "", so
        // later string checks need no null test.
        if (contact == null) return;
        _contactId = contact.getId();
        _contactName = ContactKt.getFullName(contact);
        _mobileNumber = contact.getMobile() == null ? "" : contact.getMobile();
        _phoneNumber = contact.getPhone() == null ? "" : contact.getPhone();
        _faxNumber = contact.getFax() == null ? "" : contact.getFax();
        _email = contact.getEmail() == null ? "" : contact.getEmail();
    }

    /**
     * Reads the job summary template of a location for a new job; an unknown location gives "".
     */
    public static class SummaryTemplateCallable implements Callable<String> {

        /**
         * Fixed at construction, so the lookup in call reads the location chosen when the task was
         * made.
         */
        private final long _locationId;

        public SummaryTemplateCallable(long locationId) {
            _locationId = locationId;
        }

        @Override
        public String call() {
            // Each call injects a fresh repository holder before reading. A location without a
            // template also gives "".
            LocationRepositoryHolder holder = new LocationRepositoryHolder();
            ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(holder);
            Location location = holder.locationRepository.getById(_locationId);
            if (location == null || location.getJobSummaryTemplate() == null) return "";
            return location.getJobSummaryTemplate();
        }
    }

    // ------------------------------------------------------------------ kind and status

    public boolean isEstimate() {
        return _isEstimate;
    }

    public boolean isRegular() {
        return !_isEstimate;
    }

    public boolean isMyJob() {
        return _isMyJob;
    }

    public boolean isSupervisorJob() {
        return _isSupervisorJob;
    }

    public boolean isCreated() {
        return _isCreated;
    }

    public boolean isSubmited() {
        // True for every status other than Created, so a Synced job also counts as submitted.
        return _syncStatus != SyncStatus.Created.getId();
    }

    public void setSubmited(boolean submited) {
        // Passing false returns the status to Created, even from Synced. Passing true sets
        // Submited.
        _syncStatus = (submited ? SyncStatus.Submited : SyncStatus.Created).getId();
    }

    public boolean isSynced() {
        return _syncStatus == SyncStatus.Synced.getId();
    }

    public long getSubStatusIDStrict() {
        // Returns the raw sub-status, including -1 for an unsaved job.
        return _subStatusID;
    }

    public String getStatusNameDictionarized() {
        // A null name gives "". Every %EST% becomes Estimate, so "Open %EST%" reads "Open
        // Estimate".
        return _statusName == null ? "" : _statusName.replace("%EST%", "Estimate");
    }

    public boolean isOpenEstimate() {
        // True for an estimate whose status is anything other than 6 or 7, such as 5. Always false
        // for a work order.
        return _isEstimate && !isEstimateWonLostLocked();
    }

    /**
     * A won or lost estimate is closed to status changes and edits.
     */
    public boolean isEstimateWonLostLocked() {
        return _isEstimate && (_statusID == STATUS_WON_ESTIMATE || _statusID == STATUS_LOST_ESTIMATE);
    }

    public boolean isEditLocked() {
        // Locked either by the backend's flag or because the estimate is won or lost.
        return _isEditLocked || isEstimateWonLostLocked();
    }

    public boolean isJobProcessingWorkflow() {
        return _isJobProcessingWorkflow;
    }

    /**
     * The status buttons act only on a saved job of the user's own that is still open: not
     * history, not locked, and neither completed nor unsaved.
     */
    public boolean canSubstatusBeChanged(GlobalController GC) {
        if (IsHistory || notSavedYet || isEditLocked()) return false;
        // Catches a device-made job that still carries a non-positive temporary id, even after
        // notSavedYet has been cleared.
        if (_isCreated && _jobID <= 0) return false;
        // With the supervisor role on, only the user's own jobs pass. A null GC skips this check.
        if (GC != null && GC.SupervisorRoleEnabled() && !_isMyJob) return false;
        // Worked cases: sub-status 4 passes; 6, the completed status, fails; -1 or 0 fails the
        // greater-than-zero test.
        return _subStatusID > 0 && _subStatusID != EnumSB.JobTaskStatuses.JobSubStatus_Completed;
    }

    public boolean hasChanged() {
        return _hasChanged;
    }

    public void hasChanged(boolean changed, String reason) {
        // Every call is logged with the job id and the given reason, whether the flag goes on or
        // off.
        _hasChanged = changed;
        SysLog.print("Job #" + _jobID + " changed=" + changed + " (" + reason + ")");
    }

    public boolean isSummaryEditedByUser() {
        return _summaryEditedByUser;
    }

    public void setSummaryEditedByUser(boolean value) {
        _summaryEditedByUser = value;
    }

    public boolean hasSignature() {
        return _hasSignature;
    }

    public void setHasSignature(boolean value) {
        _hasSignature = value;
    }

    public boolean isReminderShown() {
        return _reminderShown;
    }

    public void setReminderShown(boolean value) {
        _reminderShown = value;
    }

    public String getReminderMessage() {
        // For example, an estimate "E12" starting at 09:30 at location "Main" with summary "Fix"
        // gives "Estimate #E12 starts at 09:30, Main: Fix". Parts with no start time, or with a
        // blank location or summary, are left out.
        StringBuilder sb = new StringBuilder(isEstimate() ? "Estimate #" + _estimateNr : "Job #" + _jobNumText);
        if (_startTime != null) sb.append(" starts at ").append(_startTime);
        if (!isEmpty(_locationName)) sb.append(", ").append(_locationName);
        if (!isEmpty(_summary)) sb.append(": ").append(_summary);
        return sb.toString();
    }

    public String print() {
        // A one-line description for logs, showing the fields the sync and deletion rules depend
        // on.
        return "Job id=" + _jobID + " #" + _jobNumText + " est#" + _estimateNr + " sub=" + _subStatusID
                + " created=" + _isCreated + " sync=" + _syncStatus + " delete=" + _deleteMarker;
    }

    // ------------------------------------------------------------------ customer, location, contact

    public boolean isCustomerNationalAccount() {
        return _isCustomerNationalAccount;
    }

    public void setCustomerNationalAccount(boolean value) {
        _isCustomerNationalAccount = value;
    }

    public String getCustomerDisplayName() {
        // Uses the company name when it has non-blank text, otherwise the customer name. A company
        // name of only spaces falls back to the customer name.
        return isEmpty(_companyName) ? _customerName : _companyName;
    }

    public String getJobNumber() {
        // Estimates show their estimate number, and work orders show the job number text.
        return _isEstimate ? _estimateNr : _jobNumText;
    }

    public String getFullAddressOneLine() {
        // Joins address1, address2, city, state and postal code with ", ", skipping null or blank
        // parts and trimming the rest. For example, " A ", "" and "B" give "A, B". Address3 is not
        // included.
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{_address1, _address2, _city, _stateOrProvince, _postalCode}) {
            if (isEmpty(part)) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(part.trim());
        }
        return sb.toString();
    }

    public LatLng getCapturedLocation() {
        // Returns null when either part is blank or does not parse as a number, rather than
        // throwing.
        try {
            if (isEmpty(_capturedLatitude) || isEmpty(_capturedLongitude)) return null;
            return new LatLng(Double.parseDouble(_capturedLatitude), Double.parseDouble(_capturedLongitude));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public void setCapturedLocation(LatLng latLng) {
        // A null LatLng clears both parts to "", which getCapturedLocation then reads as no
        // captured location.
        _capturedLatitude = latLng == null ? "" : String.valueOf(latLng.latitude);
        _capturedLongitude = latLng == null ? "" : String.valueOf(latLng.longitude);
    }

    public boolean isLocationCaptured() {
        return getCapturedLocation() != null;
    }

    public String getSalesRepIdsSafe() {
        // Turns a null into "", so callers can split or compare without a null check.
        return _salesRepIds == null ? "" : _salesRepIds;
    }

    public String getTeamMembersIdsSafe() {
        return _teamMemberIds == null ? "" : _teamMemberIds;
    }

    public void setJobType1(String name) {
        _jobType1 = name;
    }

    public void setJobType2(String name) {
        _jobType2 = name;
    }

    public String EquipmentToStringWithSerial() {
        // For example, manufacturer "X" with a blank model gives "X", and adding serial "9" gives
        // "X SN: 9". With no manufacturer or model, the result is just "SN: 9".
        String result = (_osManufac + " " + _osModelNo).trim();
        if (!isEmpty(_osSerialNumber)) result += (result.isEmpty() ? "" : " ") + "SN: " + _osSerialNumber;
        return result;
    }

    // ------------------------------------------------------------------ totals

    public boolean isProdNoCharge() {
        return _isProdNoCharge;
    }

    public boolean isServNoCharge() {
        return _isServNoCharge;
    }

    /**
     * The share of the job, in percent, that third party billers pay.
     */
    public float getTPR() {
        // Sums each biller's percent, skipping null ones. For example, 40 and 60 give 100, while
        // 40 and null give 40. The float result is not capped at 100.
        float percent = 0;
        for (int i = 0; i < ThirdPartyBillers.size(); i++) {
            Double p = ((ThirdPartyBiller) ThirdPartyBillers.elementAt(i)).getPercent();
            if (p != null) percent += p;
        }
        return percent;
    }

    /**
     * True when the job has lines and third party billers pay all of each line.
     */
    public boolean IsAllLinesTTBShare100() {
        // A job with no lines gives false. Each line's share is compared with exactly 100.
        if (JobLineItems.isEmpty()) return false;
        for (JobLine line : JobLineItems) {
            if (line.GetLineTPBShare() != 100) return false;
        }
        return true;
    }

    public boolean isTPBPayer() {
        // A summed share of 100 or more makes third party billers the payer.
        return getTPR() >= 100;
    }

    /**
     * Totals for the one-rate tax model: taxRate1 applies to the taxable lines, none when the
     * total is overridden.
     */
    public void calculateSB360Taxes(boolean totalOverridden) {
        // A null taxRate1 counts as a rate of 0. The line totals are built from the current
        // JobLineItems.
        double rate = _taxRate1 == null ? 0 : _taxRate1;
        setTotals(LineItemHelper.LineItemTotals.forUS(LineItemHelper.UsLineItem.fromJobLines(JobLineItems), totalOverridden, rate));
    }

    /**
     * Totals for the per-line tax model, by the job's tax calculation type.
     */
    public void calculateGlobalTaxes() {
        // The totals come from the current lines, using the job's tax calculation type.
        setTotals(LineItemHelper.LineItemTotals.forGlobal(LineItemHelper.GlobalLineItem.fromJobLines(JobLineItems), _taxCalculationType));
    }

    private void setTotals(LineItemHelper.LineItemTotals totals) {
        // Stores the computed totals. The third party total is the grand total times getTPR,
        // divided by 100 and rounded half up to two decimals. For example, a total of 10.01 at 25
        // percent gives 2.5025, which is stored as 2.50.
        _subTotal = totals.subTotal.doubleValue();
        _taxes = totals.taxes.doubleValue();
        _grandTotal = totals.total.doubleValue();
        _thirdPartyTotal = totals.total.multiply(BigDecimal.valueOf(getTPR())).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public JobLine searchJobLine(long lineID) {
        // Returns the first line with that id, or null when none matches.
        for (int i = 0; i < JobLineItems.size(); i++) {
            JobLine line = JobLineItems.elementAt(i);
            if (line.getLineID() == lineID) return line;
        }
        return null;
    }

    // ------------------------------------------------------------------ notes

    public String getPrivateNotes() {
        return _privateNotes;
    }

    public String getWorkOrderNotes() {
        return _workOrderNotes;
    }

    public String getInvoiceNotes() {
        return _invoiceNotes;
    }

    public void setPrivateNotes(String notes, boolean oldToo) {
        // With oldToo true, the baseline moves too, so isPrivateNotesChanged is false right after.
        // Without it, the new text shows as a change.
        _privateNotes = notes;
        if (oldToo) _privateNotesOld = notes;
    }

    public void setWorkOrderNotes(String notes, boolean oldToo) {
        // Follows the same baseline rule as setPrivateNotes, for work order notes.
        _workOrderNotes = notes;
        if (oldToo) _workOrderNotesOld = notes;
    }

    public void setInvoiceNotes(String notes, boolean oldToo) {
        // Follows the same baseline rule as setPrivateNotes, for invoice notes.
        _invoiceNotes = notes;
        if (oldToo) _invoiceNotesOld = notes;
    }

    public String get_privateNotes_old() {
        return _privateNotesOld;
    }

    public String get_workOrderNotes_old() {
        return _workOrderNotesOld;
    }

    public String get_invoiceNotes_old() {
        return _invoiceNotesOld;
    }

    public void set_privateNotes_old(String value) {
        _privateNotesOld = value;
    }

    public void set_workOrderNotes_old(String value) {
        _workOrderNotesOld = value;
    }

    public void set_invoiceNotes_old(String value) {
        _invoiceNotesOld = value;
    }

    public boolean isPrivateNotesChanged() {
        // null and "" count as equal. A null note with old "" is unchanged; "a" against "" is
        // changed.
        return !nz(_privateNotes).equals(nz(_privateNotesOld));
    }

    public boolean isWorkOrderNotesChanged() {
        return !nz(_workOrderNotes).equals(nz(_workOrderNotesOld));
    }

    public boolean isInvoiceNotesChanged() {
        return !nz(_invoiceNotes).equals(nz(_invoiceNotesOld));
    }

    public boolean isPrivateNotesNA() {
        return _privateNotesNA;
    }

    public boolean isWorkOrderNotesNA() {
        return _workOrderNotesNA;
    }

    public boolean isInvoiceNotesNA() {
        return _invoiceNotesNA;
    }

    public boolean hasPrivateNotes() {
        // A note of only whitespace counts as no note.
        return !isEmpty(_privateNotes);
    }

    public boolean hasWorkOrderNotes() {
        return !isEmpty(_workOrderNotes);
    }

    public boolean hasInvoiceNotes(boolean invoiceNotesShown) {
        // Invoice notes count only when the caller says they are shown.
        return invoiceNotesShown && !isEmpty(_invoiceNotes);
    }

    public boolean hasSomeNotes(boolean invoiceNotesShown) {
        // Combines the three checks. When invoiceNotesShown is false, a job with only invoice
        // notes gives false.
        return hasWorkOrderNotes() || hasPrivateNotes() || hasInvoiceNotes(invoiceNotesShown);
    }

    public void SetDirtyNotes(int value) {
        // Sets only the in-memory counter; the row changes only when the job is stored again.
        _dirty_notes = value;
    }

    public void SetDirtyExtra(int value) {
        _dirty_extra = value;
    }

    // ------------------------------------------------------------------ custom fields

    /** The value the Job Fields tab shows and saves: the job's field record at that index, else the extra. */
    @Override
    public String getExtraFieldValue(int fieldIndex) {
        // A record with a null value does not count, so the extra column answers instead. A
        // fieldIndex of 0 or below skips the records, and any index outside 1 to 25 ends at "".
        // For example, a record of index 3 holding "x" returns "x" even when _extra3 is "y".
        for (int i = 0; fieldIndex > 0 && i < CustomFields.size(); i++) {
            CustomField cf = (CustomField) CustomFields.elementAt(i);
            if (cf.getFieldIndex() == fieldIndex && cf.getValue() != null) return cf.getValue();
        }
        switch (fieldIndex) {
            case 1: return _extra1;
            case 2: return _extra2;
            case 3: return _extra3;
            case 4: return _extra4;
            case 5: return _extra5;
            case 6: return _extra6;
            case 7: return _extra7;
            case 8: return _extra8;
            case 9: return _extra9;
            case 10: return _extra10;
            case 11: return _extra11;
            case 12: return _extra12;
            case 13: return _extra13;
            case 14: return _extra14;
            case 15: return _extra15;
            case 16: return _extra16;
            case 17: return _extra17;
            case 18: return _extra18;
            case 19: return _extra19;
            case 20: return _extra20;
            case 21: return _extra21;
            case 22: return _extra22;
            case 23: return _extra23;
            case 24: return _extra24;
            case 25: return _extra25;
            default: return "";
        }
    }

    public void setExtraFieldValue(int fieldIndex, String value) {
        // Writes every record with that index, not only the first, and then the extra column, so a
        // later getExtraFieldValue returns the new value. An index outside 1 to 25 changes only
        // matching records.
        for (int i = 0; fieldIndex > 0 && i < CustomFields.size(); i++)
            if (((CustomField) CustomFields.elementAt(i)).getFieldIndex() == fieldIndex) ((CustomField) CustomFields.elementAt(i)).setValue(value);
        switch (fieldIndex) {
            case 1: _extra1 = value; break;
            case 2: _extra2 = value; break;
            case 3: _extra3 = value; break;
            case 4: _extra4 = value; break;
            case 5: _extra5 = value; break;
            case 6: _extra6 = value; break;
            case 7: _extra7 = value; break;
            case 8: _extra8 = value; break;
            case 9: _extra9 = value; break;
            case 10: _extra10 = value; break;
            case 11: _extra11 = value; break;
            case 12: _extra12 = value; break;
            case 13: _extra13 = value; break;
            case 14: _extra14 = value; break;
            case 15: _extra15 = value; break;
            case 16: _extra16 = value; break;
            case 17: _extra17 = value; break;
            case 18: _extra18 = value; break;
            case 19: _extra19 = value; break;
            case 20: _extra20 = value; break;
            case 21: _extra21 = value; break;
            case 22: _extra22 = value; break;
            case 23: _extra23 = value; break;
            case 24: _extra24 = value; break;
            case 25: _extra25 = value; break;
            default: break;
        }
    }

    public void initTempExtraFieldsValues() {
        // Null values are stored as "", so a later comparison treats null and "" alike.
        for (int i = 0; i < 25; i++) _tempExtras[i] = nz(getExtraFieldValue(i + 1));
    }

    public boolean isExtraFieldsChanged() {
        // Compares each current value with its snapshot, treating null as "". Before any
        // initTempExtraFieldsValues call, every snapshot slot is null, so any non-empty field
        // counts as changed.
        for (int i = 0; i < 25; i++) {
            if (!nz(getExtraFieldValue(i + 1)).equals(nz(_tempExtras[i]))) return true;
        }
        return false;
    }

    /** Whether the job's saved field records and every job field the device knows (as the Job Fields tab lists them: the job's
     *  record of the field, else the extra at its index) have a value where they are required. */
    public boolean areAllExtraFieldsOK() {
        // First pass: every one of the job's own records that is required must have a non-blank
        // value.
        for (int i = 0; i < CustomFields.size(); i++) {
            CustomField cf = (CustomField) CustomFields.elementAt(i);
            if (cf.isRequired() && isEmpty(cf.getValue())) return false;
        }
        // Second pass, over the field definitions the device has cached. Each value starts from
        // getExtraFieldValue for the field's index. It is then replaced by the value of any job
        // record with the same id, the last such record winning. A required field whose value is
        // still blank fails the check.
        for (CustomField field : GlobalController.GCPublic().get_CustomFieldsCash()) {
            String value = getExtraFieldValue(field.getFieldIndex());
            for (int i = 0; i < CustomFields.size(); i++) {
                CustomField cf = (CustomField) CustomFields.elementAt(i);
                if (StringUtilis.strEqual(cf.getID(), field.getID())) value = cf.getValue();
            }
            if (field.isRequired() && isEmpty(value)) return false;
        }
        return true;
    }

    public void setCFCash(GlobalController GC) {
        try {
            // Replaces the whole list from the database. If an exception occurs, the previous list
            // stays and the message is logged.
            CustomFields = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByJobIdSQL(_jobID), CustomField.class, null);
        } catch (Exception ex) {
            SysLog.print("Job.setCFCash: " + ex.getMessage());
        }
    }

    // ------------------------------------------------------------------ estimate editing

    public void backupEditableEstimateFields() {
        // Overwrites any earlier backup with the current values of the fields
        // copyEditableEstimateFields covers.
        _estimateBackup = new Job(true);
        _estimateBackup.copyEditableEstimateFields(this);
    }

    public void restoreEditableEstimateFields() {
        // With no backup, nothing changes. Only the backed-up fields are put back; lines, notes
        // and totals keep their edits.
        if (_estimateBackup != null) copyEditableEstimateFields(_estimateBackup);
    }

    public void ResetEstimateEditMarkers() {
        // Clearing the backup makes a later restoreEditableEstimateFields a no-op.
        inEstimateEditMode = false;
        wonLostMode = false;
        _estimateBackup = null;
    }

    private void copyEditableEstimateFields(Job from) {
        // Copies the eighteen backed-up fields. The work order and estimate numbers, status,
        // lines, notes, totals and job field values are not part of the backup.
        _summary = from._summary;
        _startDate = from._startDate;
        _startTime = from._startTime;
        _estimatedDurationSeconds = from._estimatedDurationSeconds;
        _orderType = from._orderType;
        _jobType1Id = from._jobType1Id;
        _jobType1SKU = from._jobType1SKU;
        _jobType1Description = from._jobType1Description;
        _jobType2Id = from._jobType2Id;
        _jobType2SKU = from._jobType2SKU;
        _jobType2Description = from._jobType2Description;
        _specialInstructions = from._specialInstructions;
        _additionalInstructions = from._additionalInstructions;
        _categoryId = from._categoryId;
        _profileId = from._profileId;
        _salesRepId = from._salesRepId;
        _marketingCodeId = from._marketingCodeId;
        _campaing = from._campaing;
    }

    // ------------------------------------------------------------------ recurrence

    public void resetRecFieldsValues() {
        // Writes the same "no recurrence" state initiateBlank starts with, including a null end
        // date.
        _recOption = -1;
        _recDaily = "";
        _recWeekly = 0;
        _recMonthly = 0;
        _recMonthlyNth = 0;
        _recCustom = "";
        _recOccur = 0;
        _recEndDate = null;
    }

    public int getRecDailyInt() {
        // Parses the daily value with toInt, so "2" gives 2 and blank, null or non-numeric text
        // gives 0.
        return toInt(_recDaily);
    }

    public void setRecWeekly(String value) {
        // The text overloads parse with toInt, so " 3 " gives 3 and "" or null gives 0.
        _recWeekly = toInt(value);
    }

    public void setRecMonthly(String value) {
        _recMonthly = toInt(value);
    }

    public void setRecMonthlyNth(String value) {
        _recMonthlyNth = toInt(value);
    }

    public void setRecOccur(String value) {
        _recOccur = toInt(value);
    }

    public String outputRecFields() {
        // A one-line dump for logs. The end date is shown as a LocalDate in the device's zone, or
        // "" when absent.
        return "option=" + _recOption + " daily=" + _recDaily + " weekly=" + _recWeekly + " monthly=" + _recMonthly
                + " nth=" + _recMonthlyNth + " custom=" + _recCustom + " occur=" + _recOccur
                + " end=" + (_recEndDate == null ? "" : toLocalDate(_recEndDate).toString());
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isEmpty(String s) {
        // Treats null and whitespace-only strings as empty.
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        // Maps null to "", so equals comparisons never meet a null.
        return s == null ? "" : s;
    }

    private static int toInt(String s) {
        // Trims before parsing. Null, empty or non-numeric input falls into the catch and gives 0.
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    private static Calendar toCalendar(Long millis) {
        // Null stays null. Otherwise the Calendar is created in the default zone and set to the
        // given epoch milliseconds.
        if (millis == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    private static Calendar toCalendar(LocalDate date) {
        // Uses the start of that day in the device's default zone. toLocalDate reverses it in the
        // same zone, so a round trip on one device keeps the date.
        return toCalendar(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static LocalDate toLocalDate(Calendar cal) {
        // Reads the Calendar's instant in the device's default zone and keeps only the date part.
        return cal.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void bindNullable(IStatement st, int idx, Double value) {
        // A null Double binds SQL NULL; otherwise the number is bound as a double.
        if (value == null) st.bindNull(idx);
        else st.bindDouble(idx, value);
    }

    private static void bindNullable(IStatement st, int idx, Long value) {
        // The Long form, used for the actual duration and the recurrence end date in milliseconds.
        if (value == null) st.bindNull(idx);
        else st.bindLong(idx, value);
    }

    private static void bindDate(IStatement st, int idx, LocalDate value) {
        // A null date binds SQL NULL rather than being passed to bindLocalDate.
        if (value == null) st.bindNull(idx);
        else st.bindLocalDate(idx, value);
    }

    private static void bindTime(IStatement st, int idx, LocalTime value) {
        // A null time binds SQL NULL rather than being passed to bindLocalTime.
        if (value == null) st.bindNull(idx);
        else st.bindLocalTime(idx, value);
    }

    // ------------------------------------------------------------------ accessors

    public long getJobID() {
        return _jobID;
    }

    public void setJobID(long value) {
        // Changes only the in-memory id. Rows already stored under the old id, child rows
        // included, are not touched here.
        _jobID = value;
    }

    public long getScheduleID() {
        return _scheduleID;
    }

    public void setScheduleID(long value) {
        _scheduleID = value;
    }

    public long getBatchJobID() {
        return _batchJobID;
    }

    public void setBatchJobID(long value) {
        _batchJobID = value;
    }

    public String getJobNumText() {
        return _jobNumText;
    }

    public void setJobNumText(String value) {
        _jobNumText = value;
    }

    public String getWorkOrderNumber() {
        return _workOrderNumber;
    }

    public void setWorkOrderNumber(String value) {
        _workOrderNumber = value;
    }

    public String getEstimateNr() {
        return _estimateNr;
    }

    public void setEstimateNr(String value) {
        _estimateNr = value;
    }

    public long getStatusID() {
        return _statusID;
    }

    public void setStatusID(long value) {
        _statusID = value;
    }

    public String getStatusName() {
        return _statusName;
    }

    public void setStatusName(String value) {
        _statusName = value;
    }

    public long getSubStatusID() {
        // Returns the same raw value as getSubStatusIDStrict.
        return _subStatusID;
    }

    public void setSubStatusID(long value) {
        _subStatusID = value;
    }

    public String getSubStatusName() {
        return _subStatusName;
    }

    public void setSubStatusName(String value) {
        _subStatusName = value;
    }

    public int getDisplayOrder() {
        return _displayOrder;
    }

    public void setDisplayOrder(int value) {
        _displayOrder = value;
    }

    public LocalDate getStartDate() {
        return _startDate;
    }

    public void setStartDate(LocalDate value) {
        _startDate = value;
    }

    public LocalTime getStartTime() {
        return _startTime;
    }

    public void setStartTime(LocalTime value) {
        _startTime = value;
    }

    public LocalTime getArrivalWindowEndTime() {
        return _arrivalWindowEndTime;
    }

    public void setArrivalWindowEndTime(LocalTime value) {
        _arrivalWindowEndTime = value;
    }

    public Double getArriveWindow() {
        return _arriveWindow;
    }

    public void setArriveWindow(Double value) {
        _arriveWindow = value;
    }

    public long getEstimatedDurationSeconds() {
        return _estimatedDurationSeconds;
    }

    public void setEstimatedDurationSeconds(long value) {
        _estimatedDurationSeconds = value;
    }

    public Long getActualDurationSeconds() {
        // May return null when no actual duration is known.
        return _actualDurationSeconds;
    }

    public void setActualDurationSeconds(Long value) {
        _actualDurationSeconds = value;
    }

    public String getSummary() {
        return _summary;
    }

    public void setSummary(String value) {
        _summary = value;
    }

    public long getCustomerID() {
        return _customerID;
    }

    public void setCustomerID(long value) {
        _customerID = value;
    }

    public String getCustomerName() {
        return _customerName;
    }

    public void setCustomerName(String value) {
        _customerName = value;
    }

    public String getCompanyName() {
        return _companyName;
    }

    public void setCompanyName(String value) {
        _companyName = value;
    }

    public String getCustomerCategory() {
        return _customerCategory;
    }

    public void setCustomerCategory(String value) {
        _customerCategory = value;
    }

    public String getCustomerPaymentMethodToDisplay() {
        return _customerPaymentMethodToDisplay;
    }

    public void setCustomerPaymentMethodToDisplay(String value) {
        _customerPaymentMethodToDisplay = value;
    }

    public long getLocationId() {
        return _locationId;
    }

    public void setLocationId(long value) {
        _locationId = value;
    }

    public String getLocationName() {
        return _locationName;
    }

    public void setLocationName(String value) {
        _locationName = value;
    }

    public String getAddress1() {
        return _address1;
    }

    public void setAddress1(String value) {
        _address1 = value;
    }

    public String getAddress2() {
        return _address2;
    }

    public void setAddress2(String value) {
        _address2 = value;
    }

    public String getAddress3() {
        return _address3;
    }

    public void setAddress3(String value) {
        _address3 = value;
    }

    public String getCity() {
        return _city;
    }

    public void setCity(String value) {
        _city = value;
    }

    public String getStateOrProvince() {
        return _stateOrProvince;
    }

    public void setStateOrProvince(String value) {
        _stateOrProvince = value;
    }

    public String getPostalCode() {
        return _postalCode;
    }

    @Override
    public String getState() {
        return _stateOrProvince;
    }

    @Override
    public String getZipCode() {
        return _postalCode;
    }

    public void setPostalCode(String value) {
        _postalCode = value;
    }

    public String getLatitude() {
        return _latitude;
    }

    public void setLatitude(String value) {
        _latitude = value;
    }

    public String getLongitude() {
        return _longitude;
    }

    public void setLongitude(String value) {
        _longitude = value;
    }

    public String getMapCode() {
        return _mapCode;
    }

    public void setMapCode(String value) {
        _mapCode = value;
    }

    public String getAccess() {
        return _access;
    }

    public void setAccess(String value) {
        _access = value;
    }

    public long getContactId() {
        return _contactId;
    }

    public void setContactId(long value) {
        _contactId = value;
    }

    public String getContactName() {
        return _contactName;
    }

    public void setContactName(String value) {
        _contactName = value;
    }

    public String getEmail() {
        return _email;
    }

    public void setEmail(String value) {
        _email = value;
    }

    public String getPhoneNumber() {
        return _phoneNumber;
    }

    public void setPhoneNumber(String value) {
        _phoneNumber = value;
    }

    public String getMobileNumber() {
        return _mobileNumber;
    }

    public void setMobileNumber(String value) {
        _mobileNumber = value;
    }

    public String getFaxNumber() {
        return _faxNumber;
    }

    public void setFaxNumber(String value) {
        _faxNumber = value;
    }

    public long getTeamId() {
        return _teamId;
    }

    public void setTeamId(long value) {
        _teamId = value;
    }

    public String getTeamName() {
        return _teamName;
    }

    public void setTeamName(String value) {
        _teamName = value;
    }

    public long getSalesRepId() {
        return _salesRepId;
    }

    public void setSalesRepId(long value) {
        _salesRepId = value;
    }

    public String getOrderType() {
        return _orderType;
    }

    public void setOrderType(String value) {
        _orderType = value;
    }

    public long getJobType1Id() {
        return _jobType1Id;
    }

    public void setJobType1Id(long value) {
        _jobType1Id = value;
    }

    public String getJobType1SKU() {
        return _jobType1SKU;
    }

    public void setJobType1SKU(String value) {
        _jobType1SKU = value;
    }

    public String getJobType1Description() {
        return _jobType1Description;
    }

    public void setJobType1Description(String value) {
        _jobType1Description = value;
    }

    public String getJobType1Lines() {
        return _jobType1Lines;
    }

    public void setJobType1Lines(String value) {
        _jobType1Lines = value;
    }

    public long getJobType2Id() {
        return _jobType2Id;
    }

    public void setJobType2Id(long value) {
        _jobType2Id = value;
    }

    public String getJobType2SKU() {
        return _jobType2SKU;
    }

    public void setJobType2SKU(String value) {
        _jobType2SKU = value;
    }

    public String getJobType2Description() {
        return _jobType2Description;
    }

    public void setJobType2Description(String value) {
        _jobType2Description = value;
    }

    public String getJobType2Lines() {
        return _jobType2Lines;
    }

    public void setJobType2Lines(String value) {
        _jobType2Lines = value;
    }

    public long getCategoryId() {
        return _categoryId;
    }

    public void setCategoryId(long value) {
        _categoryId = value;
    }

    public long getProfileId() {
        return _profileId;
    }

    public void setProfileId(long value) {
        _profileId = value;
    }

    public long getCompanyBranchId() {
        return _companyBranchId;
    }

    public void setCompanyBranchId(long value) {
        _companyBranchId = value;
    }

    public long getMarketingCodeId() {
        return _marketingCodeId;
    }

    public void setMarketingCodeId(long value) {
        _marketingCodeId = value;
    }

    public String getCampaing() {
        return _campaing;
    }

    public void setCampaing(String value) {
        _campaing = value;
    }

    public long getPriceGroupId() {
        return _priceGroupId;
    }

    public void setPriceGroupId(long value) {
        _priceGroupId = value;
    }

    public String getDistrict() {
        return _district;
    }

    public void setDistrict(String value) {
        _district = value;
    }

    public String getSalesRegion() {
        return _salesRegion;
    }

    public void setSalesRegion(String value) {
        _salesRegion = value;
    }

    public String getStore() {
        return _store;
    }

    public void setStore(String value) {
        _store = value;
    }

    public Double getTaxRate1() {
        // May return null; calculateSB360Taxes reads null as 0.
        return _taxRate1;
    }

    public void setTaxRate1(Double value) {
        _taxRate1 = value;
    }

    public Double getTaxRate2() {
        return _taxRate2;
    }

    public void setTaxRate2(Double value) {
        _taxRate2 = value;
    }

    public Double getTaxRate3() {
        return _taxRate3;
    }

    public void setTaxRate3(Double value) {
        _taxRate3 = value;
    }

    public int getTaxCalculationType() {
        return _taxCalculationType;
    }

    public void setTaxCalculationType(int value) {
        _taxCalculationType = value;
    }

    public double getSubTotal() {
        return _subTotal;
    }

    public void setSubTotal(double value) {
        _subTotal = value;
    }

    public double getThirdPartyTotal() {
        return _thirdPartyTotal;
    }

    public void setThirdPartyTotal(double value) {
        _thirdPartyTotal = value;
    }

    public double getTaxes() {
        return _taxes;
    }

    public void setTaxes(double value) {
        _taxes = value;
    }

    public double getGrandTotal() {
        return _grandTotal;
    }

    public void setGrandTotal(double value) {
        _grandTotal = value;
    }

    public double getPaymentsTotal() {
        // Returns the in-memory total. getAddToPaymentsTotalSQL changes the stored column without
        // updating this field.
        return _paymentsTotal;
    }

    public void setPaymentsTotal(double value) {
        _paymentsTotal = value;
    }

    public Double getEstimateAmount() {
        return _estimateAmount;
    }

    public void setEstimateAmount(Double value) {
        _estimateAmount = value;
    }

    public String getSpecialInstructions() {
        return _specialInstructions;
    }

    public void setSpecialInstructions(String value) {
        _specialInstructions = value;
    }

    public String getAdditionalInstructions() {
        return _additionalInstructions;
    }

    public void setAdditionalInstructions(String value) {
        _additionalInstructions = value;
    }

    public String getEditor() {
        return _editor;
    }

    public void setEditor(String value) {
        _editor = value;
    }

    public String getSignatureName() {
        // update() keeps this value when the backend sends a blank name.
        return _signatureName;
    }

    public void setSignatureName(String value) {
        _signatureName = value;
    }

    public String getWODocGuid() {
        return _woDocGuid;
    }

    public void setWODocGuid(String value) {
        _woDocGuid = value;
    }

    public String getParentEstimateDocGuid() {
        return _parentEstimateDocGuid;
    }

    public void setParentEstimateDocGuid(String value) {
        _parentEstimateDocGuid = value;
    }

    public long getOSEquipID() {
        return _osEquipID;
    }

    public void setOSEquipID(long value) {
        _osEquipID = value;
    }

    public String getOSManufac() {
        return _osManufac;
    }

    public void setOSManufac(String value) {
        _osManufac = value;
    }

    public String getOSModelNo() {
        return _osModelNo;
    }

    public void setOSModelNo(String value) {
        _osModelNo = value;
    }

    public String getOSSerialNumber() {
        return _osSerialNumber;
    }

    public void setOSSerialNumber(String value) {
        _osSerialNumber = value;
    }

    public String getServConOrgID() {
        return _servConOrgID;
    }

    public void setServConOrgID(String value) {
        _servConOrgID = value;
    }

    public String getServConSubject() {
        return _servConSubject;
    }

    public void setServConSubject(String value) {
        _servConSubject = value;
    }

    public String getExtra1() {
        // Returns the raw extra column. Unlike getExtraFieldValue(1), it ignores the job's custom
        // field records.
        return _extra1;
    }

    public void setExtra1(String value) {
        _extra1 = value;
    }

    public String getExtra2() {
        return _extra2;
    }

    public void setExtra2(String value) {
        _extra2 = value;
    }

    public String getExtra3() {
        return _extra3;
    }

    public void setExtra3(String value) {
        _extra3 = value;
    }

    public String getExtra4() {
        return _extra4;
    }

    public void setExtra4(String value) {
        _extra4 = value;
    }

    public String getExtra5() {
        return _extra5;
    }

    public void setExtra5(String value) {
        _extra5 = value;
    }

    public String getExtra6() {
        return _extra6;
    }

    public void setExtra6(String value) {
        _extra6 = value;
    }

    public String getExtra7() {
        return _extra7;
    }

    public void setExtra7(String value) {
        _extra7 = value;
    }

    public String getExtra8() {
        return _extra8;
    }

    public void setExtra8(String value) {
        _extra8 = value;
    }

    public String getExtra9() {
        return _extra9;
    }

    public void setExtra9(String value) {
        _extra9 = value;
    }

    public String getExtra10() {
        return _extra10;
    }

    public void setExtra10(String value) {
        _extra10 = value;
    }

    public String getExtra11() {
        return _extra11;
    }

    public void setExtra11(String value) {
        _extra11 = value;
    }

    public String getExtra12() {
        return _extra12;
    }

    public void setExtra12(String value) {
        _extra12 = value;
    }

    public String getExtra13() {
        return _extra13;
    }

    public void setExtra13(String value) {
        _extra13 = value;
    }

    public String getExtra14() {
        return _extra14;
    }

    public void setExtra14(String value) {
        _extra14 = value;
    }

    public String getExtra15() {
        return _extra15;
    }

    public void setExtra15(String value) {
        _extra15 = value;
    }

    public String getExtra16() {
        return _extra16;
    }

    public void setExtra16(String value) {
        _extra16 = value;
    }

    public String getExtra17() {
        return _extra17;
    }

    public void setExtra17(String value) {
        _extra17 = value;
    }

    public String getExtra18() {
        return _extra18;
    }

    public void setExtra18(String value) {
        _extra18 = value;
    }

    public String getExtra19() {
        return _extra19;
    }

    public void setExtra19(String value) {
        _extra19 = value;
    }

    public String getExtra20() {
        return _extra20;
    }

    public void setExtra20(String value) {
        _extra20 = value;
    }

    public String getExtra21() {
        return _extra21;
    }

    public void setExtra21(String value) {
        _extra21 = value;
    }

    public String getExtra22() {
        return _extra22;
    }

    public void setExtra22(String value) {
        _extra22 = value;
    }

    public String getExtra23() {
        return _extra23;
    }

    public void setExtra23(String value) {
        _extra23 = value;
    }

    public String getExtra24() {
        return _extra24;
    }

    public void setExtra24(String value) {
        _extra24 = value;
    }

    public String getExtra25() {
        return _extra25;
    }

    public void setExtra25(String value) {
        _extra25 = value;
    }

    public int getRecOption() {
        return _recOption;
    }

    public void setRecOption(int value) {
        _recOption = value;
    }

    public String getRecDaily() {
        return _recDaily;
    }

    public void setRecDaily(String value) {
        _recDaily = value;
    }

    public int getRecWeekly() {
        return _recWeekly;
    }

    public void setRecWeekly(int value) {
        // The int overload sets the value directly; the String overload parses it through toInt.
        _recWeekly = value;
    }

    public int getRecMonthly() {
        return _recMonthly;
    }

    public void setRecMonthly(int value) {
        _recMonthly = value;
    }

    public int getRecMonthlyNth() {
        return _recMonthlyNth;
    }

    public void setRecMonthlyNth(int value) {
        _recMonthlyNth = value;
    }

    public String getRecCustom() {
        return _recCustom;
    }

    public void setRecCustom(String value) {
        _recCustom = value;
    }

    public int getRecOccur() {
        return _recOccur;
    }

    public void setRecOccur(int value) {
        _recOccur = value;
    }

    public Calendar getRecEndDate() {
        // Returns the field itself, so changing the returned Calendar changes the job's end date.
        return _recEndDate;
    }

    public void setRecEndDate(Calendar value) {
        _recEndDate = value;
    }

    public org.joda.time.LocalDateTime getLastSMSNotificationSuccessTime() {
        return _lastSMSNotificationSuccessTime;
    }

    public void setLastSMSNotificationSuccessTime(org.joda.time.LocalDateTime value) {
        _lastSMSNotificationSuccessTime = value;
    }

    public int getReminderOffset() {
        return _reminderOffset;
    }

    public void setReminderOffset(int value) {
        _reminderOffset = value;
    }

    public int getLastHelpGuideStep() {
        return _lastHelpGuideStep;
    }

    public void setLastHelpGuideStep(int value) {
        _lastHelpGuideStep = value;
    }

    public int getDirty_job() {
        // The dirty getters and setters change only the in-memory counters. The table changes when
        // the job is inserted again, because the full update statement does not write these
        // columns.
        return _dirty_job;
    }

    public void setDirty_job(int value) {
        _dirty_job = value;
    }

    public int getDirty_status() {
        return _dirty_status;
    }

    public void setDirty_status(int value) {
        _dirty_status = value;
    }

    public int getDirty_notes() {
        return _dirty_notes;
    }

    public void setDirty_notes(int value) {
        _dirty_notes = value;
    }

    public int getDirty_dets() {
        return _dirty_dets;
    }

    public void setDirty_dets(int value) {
        _dirty_dets = value;
    }

    public int getDirty_extra() {
        return _dirty_extra;
    }

    public void setDirty_extra(int value) {
        _dirty_extra = value;
    }

    public int getDirty_OSEquip() {
        return _dirty_OSEquip;
    }

    public void setDirty_OSEquip(int value) {
        _dirty_OSEquip = value;
    }

    public int getDirty_supervisor() {
        return _dirty_supervisor;
    }

    public void setDirty_supervisor(int value) {
        _dirty_supervisor = value;
    }

    public int getDirty_MarketingCode() {
        return _dirty_MarketingCode;
    }

    public void setDirty_MarketingCode(int value) {
        _dirty_MarketingCode = value;
    }

    public int getDelete() {
        // Returns the deletion marker: 1 when marked for removal, 0 otherwise.
        return _deleteMarker;
    }

    public void setDelete(int value) {
        _deleteMarker = value;
    }

}
