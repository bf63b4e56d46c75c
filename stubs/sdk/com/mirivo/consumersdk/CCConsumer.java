// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk;

import com.mirivo.consumersdk.network.ClientRequest;
import com.mirivo.consumersdk.network.ClientResultMessage;
import com.mirivo.consumersdk.network.ServiceCallResult;
import com.mirivo.sharedsdk.data.model.ResponseMessage;
import com.mirivo.sharedsdk.data.model.ResponseMessageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CCConsumer {
    private static CCConsumer instance;

    private final CCConsumerApi api = new CCConsumerApi();

    public static synchronized CCConsumer getInstance() {
        if (instance == null) {
            instance = new CCConsumer();
        }
        return instance;
    }

    public CCConsumerApi getApi() {
        return api;
    }

    public Payment newPayment() {
        return new Payment();
    }

    public TransactionCreate newTransactionCreate() {
        return new TransactionCreate();
    }

    public Card newCard() {
        return new Card();
    }

    public Customer newCustomer(long customerId) {
        return new Customer(customerId);
    }

    /** Sends the payment to the SDK's server and answers what it says. */
    public void requestPayment(Payment payment, Function1<? super ServiceCallResult<ResponseMessage, Error>, Unit> callback) {
        callback.invoke(ClientRequest.INSTANCE.send("requestPayment", payment.fields(),
                body -> ResponseMessageKt.getResponseMessage(new ClientResultMessage(body))));
    }
}
