/*
 * Reads the server time reply into a tick count and the API success flag.
 */
package com.bradetia.servicebridge.entity;

import com.bradetia.core.network.NetworkResponse;

import okhttp3.Response;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;

public class ServerTimeResponse extends NetworkResponse
{
	private long _serverTime = 0;
	public long getServerTime() { return _serverTime; }


	@Override
	public void parseHttpResponse(Response httpResponse)
	{
		try
		{
			JSONObject json = new JSONObject(httpResponse.body().string());

			// server time as .NET ticks (100 ns units since 0001-01-01)
			final LocalDateTime ldt = LocalDateTime.parse(json.optString("Data"));
			// Multiplying milliseconds by 10000 gives 100 ns units (1 ms becomes 10000) before the
			// fixed offset is added.
			_serverTime = (ldt.toDateTime(DateTimeZone.UTC).getMillis() * 10000L) + 621355968000000000L;

			setApiSuccess(json.optBoolean("Success"));
		}
		catch (Exception e)
		{
			// On any parse failure the time stays 0 and the success flag is not set by this
			// method.
			e.printStackTrace();
		}
	}
}
