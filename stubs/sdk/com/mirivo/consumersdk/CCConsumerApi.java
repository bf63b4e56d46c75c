// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk;

import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerCardInfo;
import com.mirivo.consumersdk.domain.CCConsumerError;
import com.mirivo.consumersdk.utils.CCConsumerCardUtils;

import java.security.SecureRandom;

/**
 * The tokenizer: checks the card and answers with a token account or an error. Tokens keep the
 * card's length, first four digits (after the leading 9) and last four digits and pass the same
 * mod-10 check as a card number.
 */
public class CCConsumerApi {
    private final SecureRandom random = new SecureRandom();
    private String endPoint;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void generateAccountForCard(CCConsumerCardInfo cardInfo, CCConsumerTokenCallback callback) {
        CCConsumerError error = validate(cardInfo);
        if (error != null) {
            callback.onCCConsumerTokenResponseError(error);
            return;
        }
        callback.onCCConsumerTokenResponse(tokenize(cardInfo));
    }

    private CCConsumerError validate(CCConsumerCardInfo cardInfo) {
        if (cardInfo == null || !CCConsumerCardUtils.isValidCardNumber(cardInfo.getCardNumber())) {
            return new CCConsumerError("Invalid card number");
        }
        if (!CCConsumerCardUtils.isValidExpirationDate(cardInfo.getExpirationDate())) {
            return new CCConsumerError("Invalid expiration date");
        }
        String cvv = cardInfo.getCvv();
        if (cvv != null && !cvv.isEmpty() && !CCConsumerCardUtils.isValidCvv(cvv)) {
            return new CCConsumerError("Invalid CVV");
        }
        return null;
    }

    private CCConsumerAccount tokenize(CCConsumerCardInfo cardInfo) {
        String number = CCConsumerCardUtils.digitsOnly(cardInfo.getCardNumber());
        // "9", then the card's first four digits (its brand's range, which the gateway reads back), random digits, the last four
        StringBuilder token = new StringBuilder("9").append(number, 0, 4);
        while (token.length() < number.length() - 4) {
            token.append(random.nextInt(10));
        }
        token.append(number.substring(number.length() - 4));
        for (char d = '0'; !CCConsumerCardUtils.isValidCardNumber(token); d++) {
            token.setCharAt(5, d);
        }
        String expiration = CCConsumerCardUtils.digitsOnly(cardInfo.getExpirationDate());
        return new CCConsumerAccount(token.toString(), expiration, "",
                CCConsumerCardUtils.getIssuerFromCardNumber(number));
    }
}
