// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.enums;

public enum CCConsumerCardIssuer {
    ISSUER_AMEX,
    ISSUER_DINERS,
    ISSUER_DISCOVER,
    ISSUER_JCB,
    ISSUER_MASTERCARD,
    ISSUER_VISA,
    ISSUER_UNKNOWN
}
