/*
 * Unit tests for the Job entity built from a backend-shaped JSON object. They cover which
 * sub-statuses allow status changes, locking of won or lost estimates, and the dates, duration,
 * number and reminder text of work orders and estimates. They also cover blank jobs and the two
 * tax calculations. Variants of BACKEND_JOB are made by string replacement, so each replaced
 * fragment must match the constant exactly.
 */
package com.bradetia.IServiceBridge.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.LocalTime;




import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, manifest = Config.NONE)
public class JobTest {

    /**
     * Dates and times arrive as text and Duration as whole seconds, so 5400 is one and a half
     * hours.
     */
    private static final String BACKEND_JOB = "{"
            + "\"JobId\":812,\"ScheduleId\":4,\"JobNumText\":\"WO-812\",\"IsEstimate\":false,"
            + "\"StatusId\":1,\"SubstatusId\":1,\"SubstatusName\":\"Assigned\",\"IsMyJob\":true,"
            + "\"StartDate\":\"2026-03-04T00:00:00\",\"StartTime\":\"09:30:00\",\"ArrivalWindowEndTime\":null,"
            + "\"Duration\":5400,\"Subject\":\"Boiler service\",\"CustomerId\":31,\"CustomerName\":\"Ann Lee\","
            + "\"LocationId\":77,\"LocationName\":\"Main St\",\"Address1\":\"1 Main St\",\"City\":\"Springfield\","
            + "\"TaxRate1\":8.25,\"PrivateNotes\":\"gate code 4411\",\"Extra3\":\"blue\",\"RecOption\":-1,"
            + "\"JobLines\":[{\"LineId\":5,\"Description15\":\"Filter\",\"LineType\":\"product\",\"Price\":\"12.5\",\"Qty\":\"2\"}]"
            + "}";

    /**
     * Puts the same rate in both TaxRate and TaxRate1, and maps the flag to 1 or 0 for IsTaxable1.
     */
    private static JobLine line(double price, double qty, double taxRate, boolean taxable) {
        JobLine line = new JobLine();
        line.setPrice(price);
        line.setQuantity(qty);
        line.setTaxRate(taxRate);
        line.setTaxRate1(taxRate);
        line.setIsTaxable1(taxable ? 1 : 0);
        return line;
    }

    @Test
    public void statusButtonsFollowTheSubStatus() throws Exception {
        Job job = new Job(new JSONObject(BACKEND_JOB));
        // Sub-status 1 from the JSON allows a change. 6 does not, and 4 does not once the job is
        // marked as history.
        assertTrue(job.canSubstatusBeChanged(null));

        job.setSubStatusID(6);
        assertFalse(job.canSubstatusBeChanged(null));

        job.setSubStatusID(4);
        job.IsHistory = true;
        assertFalse(job.canSubstatusBeChanged(null));
    }

    @Test
    public void wonOrLostEstimateIsLocked() throws Exception {
        Job estimate = new Job(new JSONObject(BACKEND_JOB.replace("\"IsEstimate\":false", "\"IsEstimate\":true")));
        // A won status ends the open estimate and locks both editing and the sub-status.
        estimate.setStatusID(Job.STATUS_WON_ESTIMATE);

        assertFalse(estimate.isOpenEstimate());
        assertTrue(estimate.isEstimateWonLostLocked());
        assertTrue(estimate.isEditLocked());
        assertFalse(estimate.canSubstatusBeChanged(null));
        // The %EST% placeholder in a status name is replaced by the word Estimate.
        assertEquals("Open Estimate", new Job(new JSONObject("{\"StatusName\":\"Open %EST%\"}")).getStatusNameDictionarized());
    }

    @Test
    public void workOrderOrEstimateSetsNumberReminderAndSchedule() throws Exception {
        Job order = new Job(new JSONObject(BACKEND_JOB));
        assertTrue(order.isRegular());
        assertFalse(order.isOpenEstimate());
        // The time part of StartDate is dropped, and StartTime is read as a local time.
        assertEquals(LocalDate.of(2026, 3, 4), order.getStartDate());
        assertEquals(LocalTime.of(9, 30), order.getStartTime());
        assertNull(order.getArrivalWindowEndTime());
        assertEquals(5400L, order.getEstimatedDurationSeconds());
        assertEquals("WO-812", order.getJobNumber());
        // The reminder combines the job number, the start time, the location name and the subject.
        assertEquals("Job #WO-812 starts at 09:30, Main St: Boiler service", order.getReminderMessage());

        Job estimate = new Job(new JSONObject(BACKEND_JOB.replace("\"IsEstimate\":false", "\"IsEstimate\":true,\"EstimateNr\":\"EST-9\"")
                .replace("\"ArrivalWindowEndTime\":null", "\"ArrivalWindowEndTime\":\"11:00:00\"")));
        assertFalse(estimate.isRegular());
        assertTrue(estimate.isOpenEstimate());
        assertEquals(LocalTime.of(11, 0), estimate.getArrivalWindowEndTime());
        // An estimate takes its number from EstimateNr, while the work order above used
        // JobNumText.
        assertEquals("EST-9", estimate.getJobNumber());
        assertTrue(estimate.getReminderMessage().startsWith("Estimate #EST-9 starts at 09:30"));

        Job blank = new Job(true);
        // initiateBlank(7) makes an open estimate with a default duration of 3600 seconds, one
        // hour.
        blank.initiateBlank(7);
        assertTrue(blank.isOpenEstimate());
        assertEquals("Open Estimate", blank.getStatusNameDictionarized());
        assertEquals(3600L, blank.getEstimatedDurationSeconds());
        assertFalse(blank.canSubstatusBeChanged(null));
        // Re-initiating the same object with 5 turns it into a regular job with status 0.
        blank.initiateBlank(5);
        assertTrue(blank.isRegular());
        assertEquals(0L, blank.getStatusID());
    }

    @Test
    public void globalTaxTotalsByCalculationType() {
        Job job = new Job(true);
        job.JobLineItems.addElement(line(100.0, 1.0, 10.0, true));
        // Subtotal is 100 × 1 + 50 × 2 = 200. Only the first line, taxable at 10 %, is taxed.
        job.JobLineItems.addElement(line(50.0, 2.0, 0.0, false));

        job.setTaxCalculationType(0);
        // Type 0 adds the tax on top: 10 % of 100 is 10, for a grand total of 210.
        job.calculateGlobalTaxes();
        assertEquals(200.0, job.getSubTotal(), 0.001);
        assertEquals(10.0, job.getTaxes(), 0.001);
        assertEquals(210.0, job.getGrandTotal(), 0.001);

        job.setTaxCalculationType(1);
        job.calculateGlobalTaxes();
        // Type 1 treats the tax as already inside the price: 100 − 100 / 1.10 ≈ 9.09, and the
        // grand total stays 200.
        assertEquals(9.09, job.getTaxes(), 0.001);
        assertEquals(200.0, job.getGrandTotal(), 0.001);
    }

    @Test
    public void singleRateTaxesOnlyTaxableLinesAndSplitsThirdPartyShare() {
        Job job = new Job(true);
        job.setTaxRate1(8.0);
        job.JobLineItems.addElement(line(100.0, 1.0, 8.0, true));
        job.JobLineItems.addElement(line(50.0, 1.0, 0.0, false));
        ThirdPartyBiller biller = new ThirdPartyBiller();
        biller.setPercent(25.0);
        job.ThirdPartyBillers.addElement(biller);

        // With false, 8 % of the taxable 100 gives 8 and the untaxed 50 adds none, so 150 + 8 =
        // 158. The biller's 25 % of 158 is 39.5.
        job.calculateSB360Taxes(false);
        assertEquals(150.0, job.getSubTotal(), 0.001);
        assertEquals(8.0, job.getTaxes(), 0.001);
        assertEquals(158.0, job.getGrandTotal(), 0.001);
        assertEquals(39.5, job.getThirdPartyTotal(), 0.001);
        assertFalse(job.isTPBPayer());

        // With true the tax comes out as 0.
        job.calculateSB360Taxes(true);
        assertEquals(0.0, job.getTaxes(), 0.001);
    }
}
