/*
 * Computes subtotal, tax and total for lists of billable lines under two tax models. Callers first
 * convert ServiceScheduleItem or JobLine lists into UsLineItem, which has a per-line taxable flag
 * and one rate for the whole list, or into GlobalLineItem, which has its own fractional rate per
 * line. They then pass the list to LineItemTotals.forUS or forGlobal. In both, each line's price
 * times quantity is rounded to cents HALF_UP before it is summed.
 * convertPriceForTaxCalculationType separately rewrites one schedule item's price in place for a
 * given tax calculation mode.
 */
package com.bradetia.servicebridge.helper;

import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class LineItemHelper {

    /**
     * Result holder; the private constructor means only forUS and forGlobal create one.
     */
    public static class LineItemTotals {

        public BigDecimal subTotal = BigDecimal.ZERO;
        public BigDecimal taxes = BigDecimal.ZERO;
        public BigDecimal total = BigDecimal.ZERO;

        private LineItemTotals () {}

        public static LineItemTotals forUS(List<UsLineItem> lineItems, boolean parentTotalOverridden, double taxRate) {
            BigDecimal subTotal = BigDecimal.ZERO;
            BigDecimal taxableAmount = BigDecimal.ZERO;
            BigDecimal taxes = BigDecimal.ZERO;
            // An overridden parent total, or a rate of zero or less, means no tax, so the total
            // equals the subtotal.
            boolean isTaxApplied = !parentTotalOverridden && taxRate > 0;

            for (UsLineItem LineItem : lineItems) {
                // Rounding per line happens before summing: price 1.005 times quantity 3 is 3.015,
                // which becomes 3.02.
                BigDecimal total = LineItem.price.multiply(LineItem.quantity).setScale(2, RoundingMode.HALF_UP);
                subTotal = subTotal.add(total);
                if (LineItem.isTaxable && !parentTotalOverridden) {
                    taxableAmount = taxableAmount.add(total);
                }
            }

            if (isTaxApplied == true){
                // taxRate is a percentage: 8.25 becomes 0.0825, and a taxable amount of 200.00
                // then yields 16.50 in taxes.
                BigDecimal taxRateBd = BigDecimal.valueOf(taxRate).setScale(4, RoundingMode.HALF_UP).divide(new BigDecimal(100));
                taxes = taxableAmount.multiply(taxRateBd).setScale(2, RoundingMode.HALF_UP);
            }

            LineItemTotals totals = new LineItemTotals();
            totals.subTotal = subTotal;
            totals.taxes = taxes;
            totals.total = subTotal.add(taxes);

            return totals;
        }


        /**
         * taxCalculation 0 adds tax on top of the lines and 1 extracts tax already inside the
         * prices; any other value leaves taxes at zero.
         */
        public static LineItemTotals forGlobal(List<GlobalLineItem> lineItems, int taxCalculation) {
            BigDecimal subTotal = BigDecimal.ZERO;
            BigDecimal taxes = BigDecimal.ZERO;
            

            for (GlobalLineItem LineItem : lineItems) {
                BigDecimal total = LineItem.price.multiply(LineItem.quantity).setScale(2, RoundingMode.HALF_UP);

                subTotal = subTotal.add(total);

                if (taxCalculation == 0) { // Real tax calculation
                    // Tax is rounded per line: a 100.00 line at rate 0.2 adds 20.00.
                    taxes = taxes.add(total.multiply(LineItem.taxRate).setScale(2, RoundingMode.HALF_UP));
                } else if (taxCalculation == 1) { // Back calculate tax
                    // The net amount is rounded to cents first: 120.00 at rate 0.2 gives 120.00 /
                    // 1.2 = 100.00, so the tax is 20.00.
                    BigDecimal lessThatSum = total.subtract(total.divide(LineItem.taxRate.add(BigDecimal.ONE), 2, RoundingMode.HALF_UP));
                    taxes = taxes.add(lessThatSum);
                }
            }

            // With mode 1 the tax is already inside the line totals, so the total stays equal to
            // the subtotal, as it also does for any mode other than 0.
            BigDecimal total = subTotal;
            if (taxCalculation == 0) // Real tax calculation
                total = subTotal.add(taxes);

            LineItemTotals totals = new LineItemTotals();
            totals.subTotal = subTotal;
            totals.taxes = taxes;
            totals.total = total;

            return totals;
        }
    }

    public static class UsLineItem {

        public boolean isTaxable;
        public BigDecimal price;
        public BigDecimal quantity;

        /**
         * Price and quantity are rescaled to 7 decimal places and the taxable flag is copied as
         * is.
         */
        public static List<UsLineItem> fromServiceScheduleItems(List<ServiceScheduleItem> serviceLines) {
            ArrayList<UsLineItem> lineItems = new ArrayList<>();
            for (ServiceScheduleItem serviceLine : serviceLines) {
                UsLineItem item = new UsLineItem();
                item.isTaxable = serviceLine.isTaxable();
                item.price = serviceLine.getPrice().setScale(7, RoundingMode.HALF_UP);
                item.quantity = serviceLine.getQuantity().setScale(7, RoundingMode.HALF_UP);
                lineItems.add(item);
            }

            return lineItems;
        }


        public static List<UsLineItem> fromJobLines(List<JobLine> jobLines) {
            ArrayList<UsLineItem> lineItems = new ArrayList<>();
            for (JobLine jobLine : jobLines) {
                UsLineItem item = new UsLineItem();
                // A job line counts as taxable only when its flag is non-zero and its rate is
                // positive; the rate itself is not kept, because forUS takes one rate for the
                // whole list.
                item.isTaxable = jobLine.getIsTaxable1() != 0 && jobLine.getTaxRate1() > 0;
                // The value passes through a double, and BigDecimal.valueOf takes that double's
                // shortest decimal form before rounding to 7 places.
                item.price = BigDecimal.valueOf(jobLine.getPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP);
                item.quantity = BigDecimal.valueOf(jobLine.getQuantity().doubleValue()).setScale(7, RoundingMode.HALF_UP);
                lineItems.add(item);
            }

            return lineItems;
        }
    }

    public static class GlobalLineItem {

        public BigDecimal price = BigDecimal.ZERO;
        public BigDecimal quantity = BigDecimal.ZERO;
        public BigDecimal taxRate = BigDecimal.ZERO;
        public boolean isTaxIncludedInPrice;

        private GlobalLineItem() {}

        public static List<GlobalLineItem> fromServiceScheduleItems(List<ServiceScheduleItem> serviceLines){
            ArrayList<GlobalLineItem> lineItems = new ArrayList<>();
            for (ServiceScheduleItem serviceLine : serviceLines){
                GlobalLineItem item = new GlobalLineItem();
                item.price = serviceLine.getPrice();
                item.quantity = serviceLine.getQuantity();
                // Percent becomes a fraction with 5 decimals, so 20 becomes 0.20000; price and
                // quantity keep their original scale here, unlike in fromJobLines.
                item.taxRate = serviceLine.getTaxRate().divide(new BigDecimal(100), 5, RoundingMode.HALF_UP);
                item.isTaxIncludedInPrice = serviceLine.isTaxIncludedInPrice();
                lineItems.add(item);
            }

            return lineItems;
        }


        public static List<GlobalLineItem> fromJobLines(List<JobLine> jobLines) {
            ArrayList<GlobalLineItem> lineItems = new ArrayList<>();
            for (JobLine jobLine : jobLines) {
                GlobalLineItem item = new GlobalLineItem();
                item.price = BigDecimal.valueOf(jobLine.getPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP);
                item.quantity = BigDecimal.valueOf(jobLine.getQuantity().doubleValue()).setScale(7, RoundingMode.HALF_UP);
                // The job line's percent rate becomes a fraction the same way, after its price and
                // quantity are taken through double at 7 decimal places.
                item.taxRate = BigDecimal.valueOf(jobLine.getTaxRate()).divide(new BigDecimal(100), 5, RoundingMode.HALF_UP);
                item.isTaxIncludedInPrice = jobLine.isTaxIncludedInPrice();
                lineItems.add(item);
            }

            return lineItems;
        }
    }

    // Convert line item price for current tax type
    public static void convertPriceForTaxCalculationType(ServiceScheduleItem lineItem, int parentDefaultTaxCalculation){
        // The item's price is rescaled to 7 decimal places, so even a case that changes nothing
        // else still writes back a rescaled price.
        final BigDecimal price = lineItem.getPrice().setScale(7, RoundingMode.HALF_UP);
        // Builds a multiplier from the percentage at 4 decimals: 20 becomes 1.2000.
        final BigDecimal taxRate = lineItem.getTaxRate().setScale(4, RoundingMode.HALF_UP).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP).add(BigDecimal.ONE);
        BigDecimal resultPrice = price;
        if (lineItem.isTaxIncludedInPrice() == true){
            if (parentDefaultTaxCalculation == 0){ // Real tax calculation
                // A tax-inclusive price becomes a net price in cents: 120.00 / 1.2 = 100.00.
                resultPrice = price.divide(taxRate, 2, RoundingMode.HALF_UP);
            }else if (parentDefaultTaxCalculation == 2 ){
                // Mode 2 also removes the tax from the price, keeping 7 decimals, then clears the
                // item's tax code and rate so that no tax applies afterwards.
                resultPrice = price.divide(taxRate, 7, RoundingMode.HALF_UP);
                lineItem.setTaxCodeId(0L);
                lineItem.setTaxRate(BigDecimal.ZERO);
            }
        }else{
            if (parentDefaultTaxCalculation == 1){ // Back calculate tax
                // An exclusive price becomes a gross price: 100.00 times 1.2 = 120.00.
                resultPrice = price.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
            }else if(parentDefaultTaxCalculation == 2 ){
                // An exclusive price under mode 2 keeps its amount; only the tax code and rate are
                // cleared.
                lineItem.setTaxCodeId(0L);
                lineItem.setTaxRate(BigDecimal.ZERO);
            }
        }
        
        // Mutates the passed item; no copy is made.
        lineItem.setPrice(resultPrice);
    }

}
