// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk;

import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerError;

public interface CCConsumerTokenCallback {
    void onCCConsumerTokenResponse(CCConsumerAccount consumerAccount);

    void onCCConsumerTokenResponseError(CCConsumerError error);
}
