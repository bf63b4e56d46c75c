/*
 * Time sheet states, in an order that matters: RetrieveTimeSheetsRequest maps the server's integer
 * by ordinal.
 */
package com.bradetia.servicebridge.timesheets;

public enum Status
{
    NotSubmitted, Submitted, Rejected, Approved
}
