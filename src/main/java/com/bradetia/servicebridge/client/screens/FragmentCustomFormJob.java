package com.bradetia.servicebridge.client.screens;

public class FragmentCustomFormJob extends FragmentCustomFormX
{
    public FragmentCustomFormJob()
    {
        // Type 1 marks this as the job variant. The dashboard form uses 2.
        myType = 1;
    }
}
