package com.bradetia.sb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CustomersActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void searchesTheSyncedCustomersAndOpensOne() {
        CustomerRepositoryHolder customers = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(customers);
        Activity screen = FromDashboard.open(item -> item.isCustomers, () -> customers.customerRepository.getById(100) != null);

        ((TextView) screen.findViewById(R.id.customer_search_fragment_filter_edit)).setText("bakery");
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Rivers Bakery, Jordan Rivers"));
        RecyclerView list = screen.findViewById(R.id.customer_search_fragment_list);
        assertEquals(1, list.getAdapter().getItemCount());
        Backend.waitFor(() -> FromDashboard.texts(screen).contains("Main Street shop: 12 Main Street"));

        FromDashboard.clickRow(list, 0);
        Backend.waitFor(() -> FromDashboard.texts(screen).matches("(?s).*Default Service and Billing Location\\s+Main Street shop.*Select Location.*"));
    }
}
