/*
 * Limits the knowledge base item list to one customer. The customer ID comes from the fragment
 * arguments when one was given, and otherwise from the currently selected job. If neither lookup
 * works, no query is returned.
 */
package com.bradetia.sb.ui.fragment.customer;

import android.os.Bundle;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.sb.ui.fragment.KnowledgeBaseItemsFragment;

public class CustomerKnowledgeBaseItemsFragment extends KnowledgeBaseItemsFragment
{
    public static final String ARG_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment.ARG_CUSTOMER_ID";

    private long _customerId;

    @Override
    public String getItemQuery ()
    {
        String query = null;

        // `_customerId` keeps its default of 0 unless a positive ID came in through the arguments.
        if (_customerId > 0)
        {
            query = KBItem.getSelectByCustomerId(_customerId);
        }
        else try
        {
            // Get the customer associated with the currently selected job.
            GlobalController controller = GC;
            // Any exception during the job or customer lookup is caught and leaves the query null.
            query = KBItem.getSelectByCustomerId(controller.findJob(controller.getSelectedJobId()).getCustomerID());
        }
        catch (Exception e)
        {
            // Failed, so return null
        }

        return query;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_CUSTOMER_ID))
        {
            _customerId = arguments.getLong(ARG_CUSTOMER_ID);
        }
        // The arguments are read first, so `_customerId` is already set when the superclass
        // `onCreate` runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getNoItemsMessage ()
    {
        return "This customer has no attachments";
    }
}
