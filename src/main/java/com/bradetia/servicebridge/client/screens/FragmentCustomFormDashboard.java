/*
 * Sets myType to EnumSB.FormTypes.Dashboard, making a FragmentCustomFormX for dashboard forms.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.IServiceBridge.data.object.EnumSB;

public class FragmentCustomFormDashboard extends FragmentCustomFormX
{
    public FragmentCustomFormDashboard()
    {
        myType = EnumSB.FormTypes.Dashboard;
    }
}
