package com.mirivo.ccconsumersdk;

import com.mirivo.consumersdk.utils.LogHelper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final LogHelper.LogLevel LOG_LEVEL = LogHelper.LogLevel.DEBUG;

    public static final String LIBRARY_PACKAGE_NAME = "com.mirivo.ccconsumersdk";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "consumer";
}
