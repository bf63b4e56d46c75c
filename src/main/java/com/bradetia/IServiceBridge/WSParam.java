/*
 * Holds a web-service method name and builds request URLs from it. GET requests use the base URL
 * from BaseUrlProvider with a Method and Version query, POST requests return the literal THEURL
 * token, and static helpers supply the API version, a random UUID query fragment and a
 * locale-independent number format.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.core.network2.BaseUrlProvider;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.UUID;

public class WSParam
{
    public static final String API_VERSION = "4.1";
    public static final String THEURL = "{{THEURL}}";
    /**
     * Query fragments that start with '&', so they can be appended after an existing query
     * parameter.
     */
    public static final String _cN = "&_cn=";
    public static final String _cV = "&_cv=";
    /**
     * Prints up to seven fraction digits with US symbols, so the decimal separator is always '.';
     * for example 2.0 becomes "2" and 1.25 becomes "1.25".
     */
    public static final NumberFormat FORMAT_DOUBLE = new DecimalFormat( "0.#######", new DecimalFormatSymbols(Locale.US));

    private String method;

    /**
     * Returns a ready-to-append query fragment, so each call yields a different value.
     */
    public static String newUUID()
    {
        return "&UUID=" + UUID.randomUUID().toString();
    }

    public String getMethod() {
        return method;
    }

    /**
     * Builds the base URL plus a query with Method=Unknown and the current API version; the stored
     * method name and the gC argument do not enter this string.
     */
    public String getRequestParams(GlobalController gC) {
        return getUrlGET() + "?Method=Unknown&Version=" + version();
    }

    /**
     * Sets method to an empty string before calling setMethod, so the field is initialized even if
     * setMethod is overridden.
     */
    public WSParam( String Method )
    {
        method="";
        setMethod(Method);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public static String version()
    {
        return API_VERSION;
    }

    public String getUrlGET() {
        return BaseUrlProvider.baseUrl();
    }

    public String getUrlPOST() {
        return THEURL;
    }
}
