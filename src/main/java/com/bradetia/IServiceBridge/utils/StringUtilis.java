/*
 * String helpers for emptiness tests, literal splitting and replacement, zero padding, bracketed
 * id tags, class comparison by simple name and null defaults. replaceAll rejoins the pieces from
 * split with the replacement between them. hasIdTagIn searches for the text built by dressIdTag,
 * and strEqual uses strIsEmpty so that null and "" compare equal.
 */
package com.bradetia.IServiceBridge.utils;

import java.util.Vector;

public class StringUtilis {

    public static boolean strIsEmpty(String s)
    {
        if(s == null)
            return true;
        if(s.length() < 1)
            return true;

        return false;
    }

    /**
     * The separator is matched literally, not as a regex, and empty pieces are kept: "a,,b" gives
     * ["a","","b"] and ",a," gives ["","a",""].
     */
    public static String[] split(String theString, String sep)
    {
        if(theString.indexOf(sep) == -1) // String doesn't have the separator
        {
            String[] result = new String[1];

            result[0] = theString;
            return result;
        }

        Vector results = new Vector();
        String aString = theString;

        int siz = sep.length();

        int from = 0;
        int pos = -1;
        while((pos = aString.indexOf(sep, from)) != -1) // while the separator still appears
        {
            String addToResults = aString.substring(from, pos);
            results.addElement(addToResults);

            // Jumps past the whole separator so matches never overlap: "aaa" split on "aa" gives
            // ["","a"].
            from = pos + siz;
        }
        // The text after the last separator is always added, so n separators yield n+1 pieces.
        String addToResults = aString.substring(from);
        results.addElement(addToResults);

        String[] resultsArray = new String[results.size()];
        results.copyInto(resultsArray);

        return resultsArray;
    }

    /**
     * Since split gives one more piece than there are matches, putting the replacement between
     * pieces replaces every literal match: "a-b-c" with "-" and "+" gives "a+b+c".
     */
    public static String replaceAll(String theString, String tokenToBeReplaced, String replacement)
    {
        StringBuffer result = new StringBuffer();

        String simple = theString;
        String toBeReplaced = tokenToBeReplaced;

        String[] interims = split(simple, toBeReplaced);

        for (int i = 0; i < interims.length; i++) {
            result.append(interims[i]);

            if(i != interims.length-1) // ! end
            {
                result.append(replacement);
            }
        }

        return result.toString();
    }

    /**
     * Prepends zeros one at a time and never truncates: "7" with length 3 gives "007", while
     * "1234" with 3 stays "1234".
     */
    public static String padLeftZero(String theString, int length)
    {
        String result = theString;

        while(result.length() < length)
            result = "0" + result;

        return result;
    }

    public static boolean strIsEmptyOrWhiteSpace(String s)
    {
        if(strIsEmpty(s))
            return true;

        s = s.trim();
        if(s.length() < 1)
            return true;

        return false;
    }

    public static String dressIdTag(long id)
    {
        return dressIdTag("" + id);
    }
    public static String dressIdTag(String id)
    {
        return "[" + id + "]";
    }
    public static boolean hasIdTagIn(String theString, long id)
    {
        return hasIdTagIn(theString, "" + id);
    }
    /**
     * Matches only the bracketed form, so id 12 is found in "x[12]" but not in "x[123]".
     */
    public static boolean hasIdTagIn(String theString, String id)
    {
        return theString.indexOf(dressIdTag(id)) > -1;
    }

    public static String getClassName(Class c)
    {
        return c.getSimpleName();
    }
    /**
     * Only simple names are compared, so two classes with the same name in different packages
     * count as the same class.
     */
    public static boolean isClass(Class first, Class second)
    {
        return  getClassName(first).equals(getClassName(second));
    }
    public static boolean isOfClass(Object o, Class c)
    {
        return  getClassName(o.getClass()).equals(getClassName(c));
    }

    /**
     * @param value The value to check
     * @param ifNull Return this value if necessary
     * @return Return the value itself or ifNull value if the former is null.
     */
    public static String ifNull(String value, String ifNull){
        if (value == null) return ifNull;
        return value;
    }

    /**
     * Null and "" are treated as equal, but " " and "" are not, because whitespace is not trimmed.
     */
    public static boolean strEqual(String s1, String s2)
    {
        if(strIsEmpty(s1))
            s1 = "";

        if(strIsEmpty(s2))
            s2 = "";

        return s1.equals(s2);
    }
}
