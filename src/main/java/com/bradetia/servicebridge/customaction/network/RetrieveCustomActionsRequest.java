/*
 * Network request that fetches plugin manifests and flattens their actions into CustomAction
 * objects. getName gives the request name, and both parameter maps are null. The nested response
 * reads the HTTP body and records the Success flag. It then walks each Data entry's ManifestJson
 * and builds one action per entry in that manifest's actions array, each tagged with the
 * manifest's name.
 */
package com.bradetia.servicebridge.customaction.network;

import androidx.collection.SimpleArrayMap;

import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;
import com.bradetia.servicebridge.customaction.CustomAction;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetrieveCustomActionsRequest implements NetworkRequest<RetrieveCustomActionsRequest.RetrieveCustomActionsResponse> {

  @Override
  public String getName() {
    return "RetrievePlugins";
  }

  @Override
  public SimpleArrayMap<String, String> getLargeParameters() {
    return null;
  }

  @Override
  public SimpleArrayMap<String, String> getParameters() {
    return null;
  }

  public static class RetrieveCustomActionsResponse extends NetworkResponse {
    private List<CustomAction> _actions = new ArrayList<>();

    @Override
    public void parseHttpResponse(Response response) {
      try {
        String body = response.body().string();
        JSONObject json = new JSONObject(body);
        setApiSuccess(json.optBoolean("Success"));
        JSONArray data = json.getJSONArray("Data");
        for (int i = 0; i < data.length(); i++) {
          JSONObject jsonObject = data.getJSONObject(i);
          // ManifestJson holds a JSON document encoded as a string, so it is parsed a second time.
          String manifestJsonString = jsonObject.getString("ManifestJson");
          JSONObject manifestJson = new JSONObject(manifestJsonString);
          String pluginName = manifestJson.getString("name");
          JSONArray actions = manifestJson.getJSONArray("actions");
          for (int j = 0; j < actions.length(); j++) {
            JSONObject actionObject = actions.getJSONObject(j);
            CustomAction action = new CustomAction(true);
            action.setPluginName(pluginName);
            action.setName(actionObject.getString("caption"));
            action.setAction(actionObject.getString("actionURL"));
            String location = actionObject.getString("location");
            // Location strings map to target codes by exact, case-sensitive match. The continue in
            // the default branch jumps to the next action in the loop, so an action with location
            // "Dashboard" is never added.
            switch (location) {
              case "WorkOrderDetails":
                action.setTarget(CustomAction.WorkOrderDetails);
                break;
              case "EstimateDetails":
                action.setTarget(CustomAction.EstimateDetails);
                break;
              case "CustomerDetails":
                action.setTarget(CustomAction.CustomerDetails);
                break;
              default:
                // Unknown locations are skipped
                continue;
            }

            _actions.add(action);
          }
        }
      } catch (Exception e) {
        return;
      }
    }

    /**
     * Returns the internal list itself, which is empty until parseHttpResponse runs.
     */
    public List<CustomAction> getCustomActions() {
      return _actions;
    }
  }
}
