/*
 * Parses the JSON body of a RetrieveCustomFieldValues reply into CustomField objects.
 * parseHttpResponse streams the top-level object with Gson's JsonReader and records the Success
 * flag through setApiSuccess. It reads each element of the Data array into a new CustomField
 * appended to _result, and skips other top-level keys. Any failure while parsing, including one
 * inside an array element, ends in setApiSuccess(false). Fields already added stay in the
 * collection that getCustomFields returns.
 */
package com.bradetia.servicebridge.customfield.network;

import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.core.network.NetworkResponse;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.ArrayList;
import java.util.Collection;

import okhttp3.Response;

public class RetrieveCustomFieldValuesResponse extends NetworkResponse {

    private Collection<CustomField> _result = new ArrayList<>();

    public Collection<CustomField> getCustomFields() {
        return _result;
    }

    @Override
    public void parseHttpResponse(Response response) {
        try {
            JsonReader reader = new JsonReader(response.body().charStream());
            reader.beginObject();

            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                if (fieldName.equals("Success")) {
                    setApiSuccess(reader.nextBoolean());
                } else if (fieldName.equals("Data")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomField customField = new CustomField(true);
                        try {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String innerFieldName = reader.nextName();
                                // A JSON null for any key is skipped before the name check, so
                                // that field keeps its default, and the order of keys within an
                                // element does not matter.
                                if (reader.peek() == JsonToken.NULL) {
                                    reader.skipValue();
                                } else if (innerFieldName.equals("CustomFieldId")) {
                                    customField.setID(reader.nextString());
                                } else if (innerFieldName.equals("EntityId")) {
                                    customField.setParentId(reader.nextLong());
                                } else if (innerFieldName.equals("Value")) {
                                    customField.setValue(reader.nextString());
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            _result.add(customField);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Rethrowing as IllegalStateException leaves the array loop and
                            // reaches the outer handler, which marks the call unsuccessful; later
                            // elements are not read.
                            throw new IllegalStateException(ex);
                        }
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            setApiSuccess(false);
        }
    }
}
