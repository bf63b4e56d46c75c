// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.utils;

import com.mirivo.consumersdk.enums.CCConsumerCardIssuer;

import java.util.Calendar;

public class CCConsumerCardUtils {

    public static CCConsumerCardIssuer getIssuerFromCardNumber(String cardNumber) {
        String n = digitsOnly(cardNumber);
        if (n.length() < 2) {
            return CCConsumerCardIssuer.ISSUER_UNKNOWN;
        }
        int two = Integer.parseInt(n.substring(0, 2));
        int four = n.length() >= 4 ? Integer.parseInt(n.substring(0, 4)) : -1;
        int three = n.length() >= 3 ? Integer.parseInt(n.substring(0, 3)) : -1;
        if (two == 34 || two == 37) {
            return CCConsumerCardIssuer.ISSUER_AMEX;
        }
        if (n.charAt(0) == '4') {
            return CCConsumerCardIssuer.ISSUER_VISA;
        }
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return CCConsumerCardIssuer.ISSUER_MASTERCARD;
        }
        if (four == 6011 || two == 65 || (three >= 644 && three <= 649)) {
            return CCConsumerCardIssuer.ISSUER_DISCOVER;
        }
        if (four >= 3528 && four <= 3589) {
            return CCConsumerCardIssuer.ISSUER_JCB;
        }
        if (two == 36 || two == 38 || (three >= 300 && three <= 305)) {
            return CCConsumerCardIssuer.ISSUER_DINERS;
        }
        return CCConsumerCardIssuer.ISSUER_UNKNOWN;
    }

    public static String digitsOnly(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        return digits.toString();
    }

    /** 13 to 19 digits that pass the Luhn check. */
    public static boolean isValidCardNumber(CharSequence cardNumber) {
        String n = digitsOnly(cardNumber);
        if (n.length() < 13 || n.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** MM/YY or MMYY, a real month, not before the current month. */
    public static boolean isValidExpirationDate(CharSequence expirationDate) {
        String n = digitsOnly(expirationDate);
        if (n.length() != 4) {
            return false;
        }
        int month = Integer.parseInt(n.substring(0, 2));
        int year = 2000 + Integer.parseInt(n.substring(2));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    public static boolean isValidCvv(CharSequence cvv) {
        String n = digitsOnly(cvv);
        return cvv != null && n.length() == cvv.length() && (n.length() == 3 || n.length() == 4);
    }
}
