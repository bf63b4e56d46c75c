/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.bradetia.servicebridge;

public class ServiceBridgeApplication_ComponentTreeDeps {
}
