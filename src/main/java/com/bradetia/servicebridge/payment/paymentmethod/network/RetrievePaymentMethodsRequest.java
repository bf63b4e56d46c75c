/*
 * Describes the network call that fetches payment methods: it supplies only the request name and
 * returns null for both the regular and the large parameter maps.
 */
package com.bradetia.servicebridge.payment.paymentmethod.network;

import androidx.collection.SimpleArrayMap;

import com.bradetia.core.network.NetworkRequest;

public class RetrievePaymentMethodsRequest implements NetworkRequest<RetrievePaymentMethodsResponse> {
    @Override
    public String getName() {
        return "RetrievePaymentMethods";
    }

    @Override
    public SimpleArrayMap<String, String> getParameters() {
        return null;
    }

    @Override
    public SimpleArrayMap<String, String> getLargeParameters() {
        return null;
    }
}
