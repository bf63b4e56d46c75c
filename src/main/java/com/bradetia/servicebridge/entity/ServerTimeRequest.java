/*
 * Requests the server's date and time by name, with no parameters.
 */
package com.bradetia.servicebridge.entity;

import androidx.collection.SimpleArrayMap;

import com.bradetia.core.network.NetworkRequest;

public class ServerTimeRequest implements NetworkRequest<ServerTimeResponse>
{
	@Override
	public SimpleArrayMap<String, String> getParameters()
    {
        return new SimpleArrayMap<>(0);
    }

    @Override
    public SimpleArrayMap<String, String> getLargeParameters()
    {
        // Returns null here, unlike getParameters, which returns an empty map.
        return null;
    }

    @Override
	public String getName()
	{
		return "RetrieveServerDateTime";
	}
}
