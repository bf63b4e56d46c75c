/*
 * Opens a custom action's URL template in whatever app handles it, after filling in identifiers
 * for the record on screen. The constructor copies the action's template and target. onClick
 * substitutes placeholders from its DataSource and from the current company, then fires an
 * ACTION_VIEW intent on the given activity. If that fails, it shows an error dialog instead.
 */
package com.bradetia.servicebridge.customaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.logs.SysLog;

public class CustomActionOnClickListener implements View.OnClickListener {
  private final String _action;

  private final DataSource _dataSource;

  @CustomAction.Target
  private final int _target;

  private final Activity _activity;

  public CustomActionOnClickListener(CustomAction action, DataSource dataSource, Activity activity) {
    _action = action.getAction();
    _target = action.getTarget();
    _dataSource = dataSource;
    _activity = activity;
  }

  private void log(String message) {
    SysLog.print(this.getClass()
                     .getSimpleName() + "@" + this.hashCode() + "::" + message);
  }

  // Replaces every case-insensitive occurrence of the (lower-case) key in source with value.
  private static String replace(String source, String key, String value) {
    String lowerSource = source.toLowerCase(Locale.ROOT);
    int start = lowerSource.indexOf(key);
    while (start != -1) {
      lowerSource = lowerSource.substring(0, start) + value + lowerSource.substring(start + key.length());
      source = source.substring(0, start) + value + source.substring(start + key.length());
      start = lowerSource.indexOf(key);
    }
    return source;
  }

  @Override
  public void onClick(View v) {
    log("original action|" + _action);
    String uri = _action;
    // Only the placeholder for the action's own target is filled; an EstimateDetails action, for
    // instance, leaves {workorderid} in the text unchanged. CustomerDetails fills no
    // target-specific id.
    switch (_target) {
      case CustomAction.EstimateDetails:
        uri = replace(uri, "{estimateid}", String.valueOf(_dataSource.EstimateId));
        break;
      case CustomAction.WorkOrderDetails:
        uri = replace(uri, "{workorderid}", String.valueOf(_dataSource.WorkOrderId));
        break;
      case CustomAction.CustomerDetails:
      default:
        break;
    }
    // Customer and company ids are filled for every target; an id never set on the DataSource is
    // written as 0.
    uri = replace(uri, "{customerid}", String.valueOf(_dataSource.CustomerId));
    uri = replace(uri, "{companyid}", String.valueOf(AppGlobal.getInstance().GC.getCompanyId()));

    log("opening|" + uri);
    try {
      Uri webpage = Uri.parse(uri);
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      _activity.startActivity(intent);
    } catch (Exception e) {
      SysLog.print(e.getMessage(), false, true);
      log("could not open action|" + _action);
      new AlertDialog.Builder(_activity).setTitle("Error")
          .setMessage("Could not open: \n" + uri)
          .setPositiveButton("ok", null)
          .show();
    }
  }

  /**
   * Id holder built only through the three factories, each of which sets the customer id plus at
   * most one record id.
   */
  public static class DataSource {
    public long CustomerId;

    public long EstimateId;

    public long WorkOrderId;

    public static DataSource fromCustomer(Customer c) {
      DataSource ds = new DataSource();
      ds.CustomerId = c.getId();
      return ds;
    }

    public static DataSource fromEstimate(Job estimate) {
      DataSource ds = new DataSource();
      ds.EstimateId = estimate.getJobID();
      ds.CustomerId = estimate.getCustomerID();
      return ds;
    }

    public static DataSource fromWorkOrder(Job workOrder) {
      DataSource ds = new DataSource();
      ds.WorkOrderId = workOrder.getJobID();
      ds.CustomerId = workOrder.getCustomerID();
      return ds;
    }

    private DataSource() {
    }
  }
}
