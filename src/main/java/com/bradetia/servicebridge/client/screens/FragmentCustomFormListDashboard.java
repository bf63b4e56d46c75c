/*
 * Sets myType to EnumSB.FormTypes.Dashboard, making a FragmentCustomFormListX for dashboard forms.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.IServiceBridge.data.object.EnumSB;

public class FragmentCustomFormListDashboard extends FragmentCustomFormListX
{
    public FragmentCustomFormListDashboard()
    {
        myType = EnumSB.FormTypes.Dashboard;
    }
}
