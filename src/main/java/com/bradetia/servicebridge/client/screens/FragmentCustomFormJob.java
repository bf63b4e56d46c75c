/*
 * Sets myType to EnumSB.FormTypes.Job, making a FragmentCustomFormX for job forms.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.IServiceBridge.data.object.EnumSB;

public class FragmentCustomFormJob extends FragmentCustomFormX
{
    public FragmentCustomFormJob()
    {
        myType = EnumSB.FormTypes.Job;
    }
}
