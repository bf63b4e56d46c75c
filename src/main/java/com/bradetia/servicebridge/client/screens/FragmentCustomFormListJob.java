/*
 * Sets myType to EnumSB.FormTypes.Job, making a FragmentCustomFormListX for job forms.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.IServiceBridge.data.object.EnumSB;

public class FragmentCustomFormListJob extends FragmentCustomFormListX
{
    public FragmentCustomFormListJob()
    {
        myType = EnumSB.FormTypes.Job;
    }
}
