/*
 * Turns the JSON body of the payment-method response into a list. parseHttpResponse streams the
 * top-level object and records the Success flag. For the Data array it calls fromReader once per
 * element and adds each non-null result. Unknown fields and fields whose value is null are skipped
 * at both levels.
 */
package com.bradetia.servicebridge.payment.paymentmethod.network;

import com.bradetia.core.network.NetworkResponse;
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class RetrievePaymentMethodsResponse extends NetworkResponse {

    /**
     * Filled in place while parsing. The getter returns this same list, so any elements added
     * before a later failure stay in it.
     */
    private final List<PaymentMethod> paymentMethods = new ArrayList<>();

    /**
     * Reads one array element from its opening brace to its closing brace. Returning null still
     * consumes the whole object, so the outer loop is left positioned on the next element.
     */
    private static PaymentMethod fromReader(JsonReader reader) throws Exception {
        String id = null;
        boolean active = false, reference = false, creditCard = false, defaultCreditCard = false;
        String name = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String field = reader.nextName();
            // A null value is consumed here so the typed next calls below never meet a null token;
            // the field then keeps its default, for example false for the flags.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch(field){
                case "Id": id = reader.nextString(); break;
                case "IsActive": active = reader.nextBoolean(); break;
                case "IsCreditCard": creditCard = reader.nextBoolean(); break;
                case "IsDefaultCreditCard": defaultCreditCard = reader.nextBoolean(); break;
                case "IsReferenceNumberRequired": reference = reader.nextBoolean(); break;
                case "Name": name = reader.nextString(); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        // Only active methods with both id and name are kept
        if (active && id != null && name != null) {
            // Long.valueOf runs after endObject. A non-numeric id such as "A1" therefore throws
            // NumberFormatException with the element already consumed, so the caller can drop it
            // and go on.
            return new PaymentMethod(Long.valueOf(id), name, creditCard, defaultCreditCard, reference);
        }
        return null;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    @Override
    public void parseHttpResponse(final Response httpResponse) {
        try {
            // Any read failure ends parsing and marks the response unsuccessful.
            JsonReader reader = new JsonReader(httpResponse.body().charStream());
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if(name.equals("Success")) {
                    setApiSuccess(reader.nextBoolean());
                } else if(name.equals("Data")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PaymentMethod paymentMethod = null;
                        try {
                            paymentMethod = fromReader(reader);
                        } catch (NumberFormatException ignored){}
                        if (paymentMethod != null) {
                            paymentMethods.add(paymentMethod);
                        }
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.close();
        } catch (Exception e) {
            setApiSuccess(false);
        }
    }
}
