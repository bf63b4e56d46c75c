// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.domain;

import com.mirivo.consumersdk.enums.CCConsumerCardIssuer;

public class CCConsumerAccount {
    private final String token;
    private final String expirationDate;
    private final String name;
    private final CCConsumerCardIssuer accountType;

    public CCConsumerAccount(String token, String expirationDate, String name, CCConsumerCardIssuer accountType) {
        this.token = token;
        this.expirationDate = expirationDate;
        this.name = name;
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    /** MMYY */
    public String getExpirationDate() {
        return expirationDate;
    }

    public String getName() {
        return name;
    }

    public CCConsumerCardIssuer getAccountType() {
        return accountType;
    }
}
