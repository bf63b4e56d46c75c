/*
 * Writes the shared start of each SystemWSParam request URL: the GET URL, then each separator
 * string followed by the version, the platform name and the app version, in that order.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

public final class SystemWSParamRequestHelper {

	/**
	 * The separators are written verbatim, so callers put the method name inside firstParam.
	 */
	public static void appendCommonParams(final SystemWSParam param, final StringBuilder builder,
			final String firstParam, final String secondParam, final String thirdParam) {
		builder.append(param.getUrlGET());
		builder.append(firstParam);
		builder.append(WSParam.version());
		builder.append(secondParam);
		builder.append(GlobalController.GCPublic().getDevice().getPlatformName());
		builder.append(thirdParam);
		builder.append(GlobalController.GCPublic().getAppController().getAppVersion());
	}

}
