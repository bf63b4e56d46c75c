package com.bradetia.sb.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
        JSONObject json = new JSONObject("{\"_id\":null,\"Id\":\"42\",\"Name\":null,\"Count\":\"7\",\"Done\":\"true\",\"Price\":\"x\"}");
        assertEquals(42L, JSONHelper.getOptionalLongValue(json, new String[]{"_id", "Id"}, -1));
        assertEquals("", JSONHelper.getOptionalStringValue(json, "Name"));
        assertEquals("none", JSONHelper.getOptionalStringValue(json, new String[]{"_name", "Name"}, "none"));
        assertEquals(7, JSONHelper.getOptionalIntegerValue(json, new String[]{"Count"}, 0));
        assertEquals(true, JSONHelper.getOptionalBooleanValue(json, new String[]{"Done"}, false));
        assertEquals(-1L, JSONHelper.getOptionalLongValue(json, new String[]{"Price"}, -1));
    }
}
