/*
 * A plain Activity holding package-visible customer and location repositories filled by injection.
 * It overrides no lifecycle methods.
 */
package com.bradetia.servicebridge;

import android.app.Activity;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import javax.inject.Inject;

public class LinkGateActivity extends Activity {
  @Inject
  CustomerRepository _customerRepository;

  @Inject
  LocationRepository _locationRepository;
}
