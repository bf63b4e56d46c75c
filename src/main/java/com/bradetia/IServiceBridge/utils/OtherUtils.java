/*
 * Static helpers for guessing whether another page of paged data exists, printing a labelled
 * value, rounding halves upward, and testing collections for null or empty. The paging check
 * relies on vempty to rule out an empty list, and round2 and round2f both build on round.
 */
package com.bradetia.IServiceBridge.utils;

import java.util.List;
import java.util.Vector;

public class OtherUtils {


    /**
     * Another page is assumed when the size is a multiple of 10, so 20 gives true and 23 gives
     * false; with checkDataCount set, an empty list (0 is also a multiple) or a size equal to
     * initialCount forces false.
     */
    public static boolean NextPagedDataPageAvailable(Vector theList, boolean checkDataCount, int initialCount)
    {
        // NEXT PAGE AVAILABLE? -> WE ASSUME THERE IS ONE IF OUR LIST COUNT IS A MULTIPLE OF THE PAGE SIZE (10)
        int result1 = theList.size() / 10;

        boolean nextPageAvailableByPageSize = (theList.size() - (result1 * 10)) == 0;

        if(checkDataCount && vempty(theList)){
            nextPageAvailableByPageSize = false;
        }

        if(checkDataCount && initialCount == theList.size())
            nextPageAvailableByPageSize = false;

        return nextPageAvailableByPageSize;
    }

    public static String printObject(Object o, String label)
    {
        StringBuilder result = new StringBuilder();

        result.append(label);
        result.append("=");

        if(o == null)
            result.append("null");
        else
            result.append(o.toString());

        return result.toString();
    }

    public static double round(double d){
        // Adds the constant and then floors, so 2.5 gives 3.0 and -2.5 gives -2.0 (because -2.5 +
        // 0.50001 floors to -2).
        return Math.floor(d + 0.5000100135803223);
    }

    // returns a double rounded to 2 decimal places
    public static double round2(double d) {
        // Scales to hundredths, rounds, then scales back: 1.234 becomes 123.4, then 123.0, then
        // 1.23.
        d *= 100.0;
        d = round(d);
        d /= 100.0;

        return d;
    }

    public static float round2f(double d)
    {
        return (float)round2(d);
    }

    public static boolean vempty(Vector v)
    {
        if(v == null)
            return true;

        if(v.size() == 0)
            return true;

        return false;
    }

    public static boolean vempty(List v)
    {
        if(v == null)
            return true;

        if(v.size() == 0)
            return true;

        return false;
    }

}
