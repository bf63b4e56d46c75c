/*
 * Adds nothing to ScreenTCBlock, so it inherits that screen's onCreate and layout.
 */
package com.bradetia.servicebridge.client.screens;

public class ScreenTCBlockTM extends ScreenTCBlock
{
}
