/*
 * Checks, under Robolectric with a plain Application, how JSONHelper reads optional values out of
 * a JSONObject and how StringHelper formats numbers and id lists and checks email addresses. Each
 * test builds its input inline and asserts the returned values, so the tests share no state and
 * need no call order.
 */
package com.bradetia.sb.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSONHelperTest {

    @Test
    public void nullOrMissingKeysFallBackToTheNextKeyThenTheDefault() throws Exception {
        // Values arrive as strings or as JSON null, so the reads below must parse text and treat a
        // null value like a missing key.
        JSONObject json = new JSONObject("{\"_id\":null,\"Id\":\"42\",\"Name\":null,\"Count\":\"7\",\"Done\":\"true\",\"Price\":\"x\"}");
        // _id is null, so the read moves on to Id and parses its text "42" to 42L.
        assertEquals(42L, JSONHelper.getOptionalLongValue(json, new String[]{"_id", "Id"}, -1));
        // With a single key and no default passed, a null Name reads as an empty string.
        assertEquals("", JSONHelper.getOptionalStringValue(json, "Name"));
        // _name is absent and Name is null, so neither key gives a value and the supplied default
        // "none" comes back.
        assertEquals("none", JSONHelper.getOptionalStringValue(json, new String[]{"_name", "Name"}, "none"));
        assertEquals(7, JSONHelper.getOptionalIntegerValue(json, new String[]{"Count"}, 0));
        assertEquals(true, JSONHelper.getOptionalBooleanValue(json, new String[]{"Done"}, false));
        // Price holds "x", which does not parse as a number, so the default -1 is returned and no
        // exception reaches the test.
        assertEquals(-1L, JSONHelper.getOptionalLongValue(json, new String[]{"Price"}, -1));
    }

    @Test
    public void screensShowNumbersPlainAndAcceptOnlyWholeEmailAddresses() {
        assertEquals("8.25", StringHelper.formatReal(8.25));
        assertEquals("8", StringHelper.formatReal(8.0));
        assertEquals("100", StringHelper.formatQuantityEdit(new BigDecimal("100.00")));
        // 12.345 comes back as 12.35, two decimals for the edit form.
        assertEquals("12.35", StringHelper.formatCurrencyEdit(new BigDecimal("12.345")));
        assertEquals("3,7", StringHelper.idArrayToString(new Long[]{3L, 7L}));
        // Surrounding spaces, an apostrophe and a dotted domain are accepted; the next two cases
        // are refused, one with no dot in the domain and one with a space inside the name.
        assertTrue(StringHelper.isSB360EmailAddress(" jordan.o'neil@mail.example.com "));
        assertFalse(StringHelper.isSB360EmailAddress("jordan@example"));
        assertFalse(StringHelper.isSB360EmailAddress("jordan example@example.com"));
    }
}
