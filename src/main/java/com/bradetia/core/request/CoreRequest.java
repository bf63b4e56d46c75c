/*
 * Holds a request name and its string parameters for subclasses. addParameter returns the same
 * object so calls can be chained, and getParameters hands out a read-only view of the map.
 */
package com.bradetia.core.request;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class CoreRequest
{
	private final String				_requestName;
	private final Map<String, String>	_parameters;

	public CoreRequest(String requestName)
	{
		_parameters = new HashMap<String, String>();
		_requestName = requestName;
	}

	public CoreRequest addParameter(String key, String value)
	{
		_parameters.put(key, value);
		return this;
	}

	public Map<String, String> getParameters()
	{
		// The view reflects parameters added later, but callers cannot modify the map through it.
		return Collections.unmodifiableMap(_parameters);
	}

	public String getRequestName()
	{
		return _requestName;
	}
}
