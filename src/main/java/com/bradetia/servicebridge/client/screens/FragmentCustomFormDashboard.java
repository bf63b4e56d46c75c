package com.bradetia.servicebridge.client.screens;

public class FragmentCustomFormDashboard extends FragmentCustomFormX
{
    public FragmentCustomFormDashboard()
    {
        // Type 2 marks this as the dashboard variant. The job form uses 1.
        myType = 2;
    }
}
