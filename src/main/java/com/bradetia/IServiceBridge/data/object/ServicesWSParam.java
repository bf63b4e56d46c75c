/*
 * Builds the GET URL for fetching services from the web service, either page by page or, once
 * setName has run, as a search by service name. Paging values arrive through the overridden
 * setters and are read back when getRequestParams assembles the query string.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class ServicesWSParam extends WSParam implements PagedEntityRequest {
	private int page;
	private int resultsPerRetrieve;
	/**
	 * Stays 0 until setMs is called; setMs never stores a value below 1.
	 */
	private long ms = 0;
	private String name;// this is for search
	public boolean byName = false;
	private boolean _orderByDate;

	public ServicesWSParam() {
		super("RetrieveServicesPaged");
	}

	public long getMs() {
		return ms;
	}

	public String getName() {
		return name;
	}

	public int getPage() {
		return page;
	}

	@Override
	public String getRequestParams(GlobalController GC) {
		// The name search uses Method=RetrieveServices with the name URL-encoded and sends no
		// page, ms or ordering parameters. setName turns byName on, and nothing in this class
		// turns it off.
		if (byName) {
			StringBuilder builder = new StringBuilder();
			builder.append(getUrlGET()).append("?Method=RetrieveServices").append("&Version=")
					.append(version()).append("&_cn=")
					.append(GlobalController.GCPublic().getDevice().getPlatformName()).append("&_cv=")
					.append(GlobalController.GCPublic().getAppController().getAppVersion())
					.append("&SessionKey=").append(GC.getSessionKey()).append("&ServiceName=")
					.append(URLUTF8Encoder.encode(getName()));
			return builder.toString();
		} else {
			StringBuilder builder = new StringBuilder();
			// Paged mode takes its method name from getMethod. OrderByUpdatedOnDate is added only
			// when ordering by date was requested; otherwise nothing is appended.
			builder.append(getUrlGET()).append("?Method=").append(getMethod()).append("&Version=")
					.append(version()).append("&_cn=")
					.append(GlobalController.GCPublic().getDevice().getPlatformName()).append("&_cv=")
					.append(GlobalController.GCPublic().getAppController().getAppVersion())
					.append("&SessionKey=").append(GC.getSessionKey()).append("&Page=")
					.append(getPage()).append("&ResultsPerRetrieve=")
					.append(getResultsPerRetrieve()).append("&ms=").append(getMs())
					.append(_orderByDate ? "&OrderByUpdatedOnDate=true" : "");
			return builder.toString();
		}
	}

	public int getResultsPerRetrieve() {
		return resultsPerRetrieve;
	}

	@Override
	public void setMs(long time) {
		// Non-positive times are clamped to 1, so setMs(0) and setMs(-5) both send &ms=1, while
		// setMs(1700) sends &ms=1700.
		ms = (time <= 0) ? 1 : time;
	}

	public void setName(String name) {
		this.name = name;
		byName = true;
	}

	@Override
	public void setOrderByDate(boolean orderByDate) {
		_orderByDate = orderByDate;
	}

	@Override
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void setResultsPerRetrieve(int resultsPerPage) {
		resultsPerRetrieve = resultsPerPage;
	}
}
