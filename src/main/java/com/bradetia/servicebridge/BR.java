/*
 * Fixed int ids 0 to 3 for the names _all, contactItem, model and titleText.
 */
package com.bradetia.servicebridge;

public class BR {
  public static final int _all = 0;

  public static final int contactItem = 1;

  public static final int model = 2;

  public static final int titleText = 3;
}
