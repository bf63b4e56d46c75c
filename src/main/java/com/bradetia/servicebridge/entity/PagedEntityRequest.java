package com.bradetia.servicebridge.entity;

import com.bradetia.IServiceBridge.GlobalController;

public interface PagedEntityRequest
{
	/**
	 * @return a JSON string that represents the request data to send to the web service.
	 */
	String getRequestParams(GlobalController globalController);

	/**
	 * Set the page to request.
	 */
	void setPage(int page);

	/**
	 * Set the last update time to query.
	 */
	void setMs(long ms);

    /**
     * Set the number of results to be returned.
     */
    void setResultsPerRetrieve(int results);

    /**
     * Fed from PagedEntityHelper.shouldOrderByDate, which turns true once the initial sync has
     * completed.
     */
    void setOrderByDate(boolean orderByDate);
}
