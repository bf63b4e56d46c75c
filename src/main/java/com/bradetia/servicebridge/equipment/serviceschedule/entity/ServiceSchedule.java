/*
 * Maps one equipment item's service schedule between a 16-column SQLite-style table, JSON payloads
 * and an in-memory object. Static column descriptors give each column a zero-based cursor
 * position, a name and a type, and every SQL builder here is assembled from them. Instances are
 * filled from a cursor row or a JSON object and written back through the prepared insert, whose
 * bind order must match the insert column list. JSON inflation also builds child part items and
 * kit instances, stamping each with the schedule's current equipment item id.
 */
package com.bradetia.servicebridge.equipment.serviceschedule.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ServiceSchedule extends IEntity {

    /**
     * Shared by every SQL builder below, so renaming the table only needs this value changed,
     * though existing databases keep the old name.
     */
    public static String DB_TABLE_NAME = "EquipmentItemServiceSchedule";

    /**
     * The first argument is the zero-based column position that inflateFromCursor reads from; the
     * schema and insert lists declare columns in that same 0–15 order.
     */
    public static Endesc col_EquipmentItemId = new Endesc(0, "EquipmentItemId", "INTEGER");
    public static Endesc col_Subtotal = new Endesc(1, "Subtotal", "TEXT");
    public static Endesc col_TaxTotal = new Endesc(2, "TaxTotal", "TEXT");
    public static Endesc col_Total = new Endesc(3, "Total", "TEXT");
    public static Endesc col_Frequency = new Endesc(4, "Frequency", "INTEGER");
    /**
     * The stored column is named Threshold rather than ThresholdBefore, so hand-written SQL
     * against this table must use that name.
     */
    public static Endesc col_ThresholdBefore = new Endesc(5, "Threshold", "INTEGER");
    public static Endesc col_TargetDate = new Endesc(6, "TargetDate", "TEXT");
    public static Endesc col_TargetTime = new Endesc(7, "TargetTime", "INTEGER");
    public static Endesc col_EstimatedDuration = new Endesc(8, "EstimatedDuration", "INTEGER");
    public static Endesc col_EarliestArrival = new Endesc(9, "EarliestArrival", "INTEGER");
    public static Endesc col_LatestDeparture = new Endesc(10, "LatestDeparture", "INTEGER");
    public static Endesc col_SchedulingNotes = new Endesc(11, "SchedulingNotes", "TEXT");
    public static Endesc col_IsEnabled = new Endesc(12, "IsEnabled", "INTEGER");
    public static Endesc col_IsTargetDateLocked = new Endesc(13, "IsTargetDateLocked", "INTEGER");
    public static Endesc col_TaxCalculationType = new Endesc(14, "TaxCalculationType", "INTEGER");
    public static Endesc col_ThresholdAfter = new Endesc(15, "ThresholdAfter", "INTEGER");

    /**
     * Joins each descriptor's name and type in index order, so a table created here returns
     * columns from SELECT * at the positions the descriptors' indexes expect.
     */
    public static String DB_TABLE_SCHEMA() {
        return "CREATE TABLE IF NOT EXISTS " + DB_TABLE_NAME + " (" +
                col_EquipmentItemId.name + " " + col_EquipmentItemId.attr + "," +
                col_Subtotal.name + " " + col_Subtotal.attr + "," +
                col_TaxTotal.name + " " + col_TaxTotal.attr + "," +
                col_Total.name + " " + col_Total.attr + "," +
                col_Frequency.name + " " + col_Frequency.attr + "," +
                col_ThresholdBefore.name + " " + col_ThresholdBefore.attr + "," +
                col_TargetDate.name + " " + col_TargetDate.attr + "," +
                col_TargetTime.name + " " + col_TargetTime.attr + "," +
                col_EstimatedDuration.name + " " + col_EstimatedDuration.attr + "," +
                col_EarliestArrival.name + " " + col_EarliestArrival.attr + "," +
                col_LatestDeparture.name + " " + col_LatestDeparture.attr + "," +
                col_SchedulingNotes.name + " " + col_SchedulingNotes.attr + "," +
                col_IsEnabled.name + " " + col_IsEnabled.attr + "," +
                col_IsTargetDateLocked.name + " " + col_IsTargetDateLocked.attr + "," +
                col_TaxCalculationType.name + " " + col_TaxCalculationType.attr + "," +
                col_ThresholdAfter.name + " " + col_ThresholdAfter.attr +
                " )";
    }

    /**
     * The sixteen placeholders line up one-for-one with the column list; bindInsertStatement fills
     * them at positions 1 through 16 in this same order.
     */
    public static String GetStaticPrepareInsertSQL() {
        return "INSERT INTO " + DB_TABLE_NAME + "(" +
                col_EquipmentItemId.name + "," +
                col_Subtotal.name + "," +
                col_TaxTotal.name + "," +
                col_Total.name + "," +
                col_Frequency.name + "," +
                col_ThresholdBefore.name + "," +
                col_TargetDate.name + "," +
                col_TargetTime.name + "," +
                col_EstimatedDuration.name + "," +
                col_EarliestArrival.name + "," +
                col_LatestDeparture.name + "," +
                col_SchedulingNotes.name + "," +
                col_IsEnabled.name + "," +
                col_IsTargetDateLocked.name + "," +
                col_TaxCalculationType.name + "," +
                col_ThresholdAfter.name + ")" +
                " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public static String getDeleteByEquipmentItemIdSQL(StringBuilder in) {
        StringBuilder builder = new StringBuilder("DELETE FROM ");
        builder.append(DB_TABLE_NAME);
        builder.append(" WHERE ");
        builder.append(col_EquipmentItemId.name);
        builder.append(" IN ");
        builder.append(in);
        return builder.toString();
    }

    /**
     * For 42 this returns "SELECT * FROM EquipmentItemServiceSchedule WHERE EquipmentItemId=42",
     * with the id written as a literal rather than bound.
     */
    public static String getSelectByEquipmentItemId(long mEquipmentItemId) {
        StringBuilder builder = new StringBuilder("SELECT * FROM ");
        builder.append(DB_TABLE_NAME);
        builder.append(" WHERE ");
        builder.append(col_EquipmentItemId.name);
        builder.append("=");
        builder.append(mEquipmentItemId);
        return builder.toString();
    }

    /**
     * Re-points rows from one equipment item id to another: arguments 5 and 120 give "UPDATE
     * EquipmentItemServiceSchedule SET EquipmentItemId=120 WHERE EquipmentItemId=5".
     */
    public static String getUpdateOSEquipID(long mEquipmentItemId, long result) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append(DB_TABLE_NAME);
        builder.append(" SET ");
        builder.append(col_EquipmentItemId.name);
        builder.append("=");
        builder.append(result);
        builder.append(" WHERE ");
        builder.append(col_EquipmentItemId.name);
        builder.append("=");
        builder.append(mEquipmentItemId);
        return builder.toString();
    }

    /**
     * Each amount is appended through its toString form without quotes, so 10.50, 0.84, 11.34 and
     * id 9 give "SET Subtotal=10.50,TaxTotal=0.84,Total=11.34 WHERE EquipmentItemId=9"; a null
     * amount appends the text null.
     */
    public static String getUpdatePriceSql(BigDecimal subTotal, BigDecimal taxesTotal, BigDecimal grandTotal, long equipmentItemId) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append(DB_TABLE_NAME);
        builder.append(" SET ");
        builder.append(col_Subtotal.name);
        builder.append("=");
        builder.append(subTotal);
        builder.append(",");
        builder.append(col_TaxTotal.name);
        builder.append("=");
        builder.append(taxesTotal);
        builder.append(",");
        builder.append(col_Total.name);
        builder.append("=");
        builder.append(grandTotal);
        builder.append(" WHERE ");
        builder.append(col_EquipmentItemId.name);
        builder.append("=");
        builder.append(equipmentItemId);
        return builder.toString();
    }

    /**
     * Writes the given integer unchecked; unlike the two inflate methods, nothing here limits it
     * to 0, 1 or 2.
     */
    public static String getUpdateTaxCalculationTypeSql(long itemId, int taxCalculationType) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append(DB_TABLE_NAME);
        builder.append(" SET ");
        builder.append(col_TaxCalculationType.name);
        builder.append("=");
        builder.append(taxCalculationType);
        builder.append(" WHERE ");
        builder.append(col_EquipmentItemId.name);
        builder.append("=");
        builder.append(itemId);
        return builder.toString();
    }

    private long _equipmentItemId;
    /**
     * Amounts start at zero so a new schedule binds 0 rather than null; the date and time fields
     * below start null until set or inflated.
     */
    private BigDecimal _subtotal = BigDecimal.ZERO;
    private BigDecimal _taxTotal = BigDecimal.ZERO;
    private BigDecimal _total = BigDecimal.ZERO;
    private int _frequency;
    private int _thresholdBefore;
    private LocalDate _targetDate;
    private LocalTime _targetTime;
    private int _estimatedDuration;
    private LocalTime _earliestArrival;
    private LocalTime _latestDeparture;
    private String _schedulingNotes = "";
    private boolean _isEnabled;
    private boolean _isTargetDateLocked;
    private int _thresholdAfter;

    /**
     * Public and replaced wholesale by inflateJSON only when the payload holds a non-empty array,
     * so otherwise they keep the previous contents.
     */
    public List<ServiceScheduleItem> Items = new ArrayList<>();
    public List<ServiceScheduleKitInstance> KitInstances = new ArrayList<>();
    private int _taxCalculationType;

    /**
     * Fills fields at once from the cursor's current row; inflateFromCursor catches and prints its
     * own exceptions, so construction does not fail on a bad row.
     */
    public ServiceSchedule(ICursor c) {
        super();
        inflateFromCursor(c);
    }

    public ServiceSchedule(JSONObject jobj) {
        super();
        inflateJSON(jobj);
    }

    /**
     * The flag's value is never read; this gives an instance with field defaults, as inflateJSON
     * does for each child it creates.
     */
    public ServiceSchedule(boolean init) {
        super();
    }

    @Override
    public String GetPrepareInsertSQL() {
        return GetStaticPrepareInsertSQL();
    }

    @Override
    public void bindInsertStatement(IStatement stat) {
        // Any exception stops binding at that point and is only printed, leaving the remaining
        // placeholders as they were.
        try {
            int index = 1;
            stat.bindLong(index++, _equipmentItemId);
            stat.bindBigDecimal(index++, _subtotal);
            stat.bindBigDecimal(index++, _taxTotal);
            stat.bindBigDecimal(index++, _total);
            stat.bindInteger(index++, _frequency);
            stat.bindInteger(index++, _thresholdBefore);
            stat.bindLocalDate(index++, _targetDate);
            stat.bindLocalTime(index++, _targetTime);
            stat.bindInteger(index++, _estimatedDuration);
            stat.bindLocalTime(index++, _earliestArrival);
            stat.bindLocalTime(index++, _latestDeparture);
            stat.bindString(index++, _schedulingNotes);
            stat.bindBoolean(index++, _isEnabled);
            stat.bindBoolean(index++, _isTargetDateLocked);
            // Bound fifteenth because TaxCalculationType precedes ThresholdAfter in the insert
            // column list, matching their indexes 14 and 15.
            stat.bindInteger(index++, _taxCalculationType);
            stat.bindInteger(index, _thresholdAfter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LocalTime getEarliestArrival() {
        return _earliestArrival;
    }

    public long getEquipmentItemId() {
        return _equipmentItemId;
    }

    public int getEstimatedDuration() {
        return _estimatedDuration;
    }

    public int getFrequency() {
        return _frequency;
    }

    public LocalTime getLatestDeparture() {
        return _latestDeparture;
    }

    public String getSchedulingNotes() {
        return _schedulingNotes;
    }

    public BigDecimal getSubtotal() {
        return _subtotal;
    }

    public LocalDate getTargetDate() {
        return _targetDate;
    }

    public LocalTime getTargetTime() {
        return _targetTime;
    }

    public int getTaxCalculationType() {
        return _taxCalculationType;
    }

    public BigDecimal getTaxTotal() {
        return _taxTotal;
    }

    public int getThresholdAfter() {
        return _thresholdAfter;
    }

    public int getThresholdBefore() {
        return _thresholdBefore;
    }

    public BigDecimal getTotal() {
        return _total;
    }

    @Override
    public void inflateFromCursor(ICursor c) {
        try {
            // The base class reads its own fields first; an exception anywhere leaves the fields
            // already read assigned and the rest unchanged.
            super.inflateFromCursor(c);
            _equipmentItemId = c.getLong(col_EquipmentItemId.idx);
            _subtotal = c.getBigDecimal(col_Subtotal.idx);
            _taxTotal = c.getBigDecimal(col_TaxTotal.idx);
            _total = c.getBigDecimal(col_Total.idx);
            _frequency = c.getInteger(col_Frequency.idx);
            _thresholdBefore = c.getInteger(col_ThresholdBefore.idx);
            _targetDate = c.getLocalDate(col_TargetDate.idx);
            _targetTime = c.getLocalTime(col_TargetTime.idx);
            _estimatedDuration = c.getInteger(col_EstimatedDuration.idx);
            _earliestArrival = c.getLocalTime(col_EarliestArrival.idx);
            _latestDeparture = c.getLocalTime(col_LatestDeparture.idx);
            _schedulingNotes = c.getString(col_SchedulingNotes.idx);
            // Both flags are kept as INTEGER columns and read back through getBoolean2.
            _isEnabled = c.getBoolean2(col_IsEnabled.idx);
            _isTargetDateLocked = c.getBoolean2(col_IsTargetDateLocked.idx);
            // Only 0, 1 and 2 are accepted; any other stored value leaves _taxCalculationType
            // unchanged, which is 0 on a freshly constructed object.
            switch (c.getInteger(col_TaxCalculationType.idx)) {
                case 0:
                    _taxCalculationType = 0;
                    break;
                case 1:
                    _taxCalculationType = 1;
                    break;
                case 2:
                    _taxCalculationType = 2;
                    break;
            }
            _thresholdAfter = c.getInteger(col_ThresholdAfter.idx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jobj) {
        // Missing, null or empty totals default to zero. A non-numeric string throws
        // NumberFormatException out of this method, because nothing here catches it.
        _subtotal = parseAmount(jobj, "Subtotal");
        _taxTotal = parseAmount(jobj, "TaxTotal");
        _total = parseAmount(jobj, "Total");
        _frequency = jobj.optInt("Frequency");
        _thresholdBefore = jobj.optInt("ThresholdBefore");
        // isNull is true for both a missing key and an explicit JSON null, so those leave the
        // field as it was; the date text must be in the ISO form LocalDate.parse accepts.
        if (!jobj.isNull("TargetDate"))
            _targetDate = LocalDate.parse(jobj.optString("TargetDate"));
        if (!jobj.isNull("TargetTime"))
            _targetTime = LocalTime.MIDNIGHT.plusSeconds(jobj.optInt("TargetTime"));

        _estimatedDuration = jobj.optInt("EstimatedDuration");
        if (!jobj.isNull("EarliestArrival"))
            _earliestArrival = LocalTime.MIDNIGHT.plusSeconds(jobj.optInt("EarliestArrival"));
        if (!jobj.isNull("LatestDeparture"))
            _latestDeparture = LocalTime.MIDNIGHT.plusSeconds(jobj.optInt("LatestDeparture"));
        // The JSON key is ScheduleNotes while the column is SchedulingNotes.
        if (!jobj.isNull("ScheduleNotes"))
            _schedulingNotes = jobj.optString("ScheduleNotes", "");

        // Part lines arrive under Parts and become the Items list.
        JSONArray parts = jobj.optJSONArray("Parts");
        if (parts != null && parts.length() > 0) {
            Items = new ArrayList<>();
            for (int i = 0; i < parts.length(); i++) {
                ServiceScheduleItem obj = new ServiceScheduleItem(true);
                // Children get whatever _equipmentItemId holds now; this method never reads an id
                // from JSON, so through the JSONObject constructor they get 0 unless the id is set
                // again later.
                obj.setEquipmentItemId(_equipmentItemId);
                obj.inflateJSON(parts.optJSONObject(i));
                Items.add(obj);
            }
        }

        // Rebuilt only when the array is non-empty, so an empty array keeps the existing
        // KitInstances list.
        JSONArray kitInstances = jobj.optJSONArray("KitInstances");
        if (kitInstances != null && kitInstances.length() > 0) {
            KitInstances = new ArrayList<>();
            for (int i = 0; i < kitInstances.length(); i++) {
                ServiceScheduleKitInstance instance = new ServiceScheduleKitInstance(true);
                instance.setEquipmentItemId(_equipmentItemId);
                instance.inflateJSON(kitInstances.optJSONObject(i));
                KitInstances.add(instance);
            }
        }

        // optBoolean yields false for a missing or unparseable value, so an absent ScheduleEnabled
        // leaves the schedule disabled.
        _isEnabled = jobj.optBoolean("ScheduleEnabled");
        _isTargetDateLocked = jobj.optBoolean("TargetDateLocked");
        // Same 0–2 rule as the cursor path: an unknown TaxCalculation value keeps the previous
        // setting.
        switch (jobj.optInt("TaxCalculation")) {
            case 0:
                _taxCalculationType = 0;
                break;
            case 1:
                _taxCalculationType = 1;
                break;
            case 2:
                _taxCalculationType = 2;
                break;
        }
        _thresholdAfter = jobj.optInt("ThresholdAfter");
    }

    /**
     * optString gives the value's text form, so a JSON number 12.5 and a string "12.5" both become
     * BigDecimal 12.5.
     */
    static BigDecimal parseAmount(JSONObject jobj, String key) {
        String s = jobj.isNull(key) ? "" : jobj.optString(key, "");
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    /**
     * Reflects IsEnabled from the database or ScheduleEnabled from JSON, whichever inflation ran
     * last.
     */
    public boolean isEnabled() {
        return _isEnabled;
    }

    public boolean isTargetDateLocked() {
        return _isTargetDateLocked;
    }

    public void setEarliestArrival(LocalTime v) {
        _earliestArrival = v;
    }

    public void setEnabled(boolean v) {
        _isEnabled = v;
    }

    /**
     * Set this before inflateJSON when the child parts and kit instances should carry the same id.
     */
    public void setEquipmentItemId(long value) {
        _equipmentItemId = value;
    }

    public void setEstimatedDuration(int v) {
        _estimatedDuration = v;
    }

    public void setFrequency(int v) {
        _frequency = v;
    }

    public void setLatestDeparture(LocalTime v) {
        _latestDeparture = v;
    }

    public void setSchedulingNotes(String v) {
        _schedulingNotes = v;
    }

    public void setTargetDate(LocalDate v) {
        _targetDate = v;
    }

    public void setTargetTime(LocalTime v) {
        _targetTime = v;
    }

    /**
     * Stored as given; inflateFromCursor and inflateJSON only assign 0, 1 or 2, but this setter
     * and getUpdateTaxCalculationTypeSql accept any int.
     */
    public void setTaxCalculationType(int taxCalculationType) {
        _taxCalculationType = taxCalculationType;
    }

    public void setThresholdAfter(int v) {
        _thresholdAfter = v;
    }

    /**
     * Persisted in the column named Threshold, bound sixth in the insert.
     */
    public void setThresholdBefore(int v) {
        _thresholdBefore = v;
    }

}
