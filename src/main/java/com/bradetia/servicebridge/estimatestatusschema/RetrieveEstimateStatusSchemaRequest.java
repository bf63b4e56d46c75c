/*
 * Fetches the estimate status schema and turns the JSON reply into an EstimateSchemaRuleSetMap
 * keyed by status. The request carries no parameters; the response streams the body with a
 * JsonReader, records the Success flag, and adds one rule set per usable element of the Data
 * array.
 */
package com.bradetia.servicebridge.estimatestatusschema;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;

import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.Response;

public class RetrieveEstimateStatusSchemaRequest implements NetworkRequest<RetrieveEstimateStatusSchemaRequest.RetrieveEstimateStatusSchemaResponse> {

    @Override
    public String getName() {
        return "RetrieveEstimateStatusSchema";
    }

    @Override
    public SimpleArrayMap<String, String> getParameters() {
        return null;
    }

    @Override
    public SimpleArrayMap<String, String> getLargeParameters() {
        return null;
    }

    public static class RetrieveEstimateStatusSchemaResponse extends NetworkResponse {

        /**
         * Created empty in the constructor so that getRuleSetMap stays non-null even when Data is
         * absent, null or parsing stops early.
         */
        private EstimateSchemaRuleSetMap _ruleSetMap;

        public RetrieveEstimateStatusSchemaResponse() {
            _ruleSetMap = EstimateSchemaRuleSetMap.empty();
        }

        public EstimateSchemaRuleSetMap getRuleSetMap() { return _ruleSetMap; }

        @Override
        public void parseHttpResponse(Response httpResponse) {
            try (JsonReader reader = new JsonReader(httpResponse.body().charStream())) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();

                    // Any key holding a JSON null is skipped before its name is checked, so a null
                    // Success leaves the success flag untouched and a null Data leaves the map
                    // empty.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        continue;
                    }

                    if (name.equals("Success")) {
                        setApiSuccess(reader.nextBoolean());
                    } else if (name.equals("Data")) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Each element yields a status and its rule set; a null pair adds
                            // nothing and the loop moves on to the next element.
                            Pair<Integer, EstimateSchemaRuleSet> pair = EstimateSchemaRuleSet.fromJsonReader(reader);
                            if (pair == null) continue;

                            _ruleSetMap.addRuleSet(pair.first, pair.second);
                        }
                        reader.endArray();
                    } else {
                        // Unknown keys are skipped whole, so extra fields in the reply do not
                        // break parsing.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                // A malformed or truncated body marks the response as unsuccessful
                setApiSuccess(false);
            }
        }
    }
}
