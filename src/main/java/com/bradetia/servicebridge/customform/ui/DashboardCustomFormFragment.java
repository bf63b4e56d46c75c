/*
 * Subclasses CustomFormFragment without adding or overriding any members at all.
 */
package com.bradetia.servicebridge.customform.ui;

public class DashboardCustomFormFragment extends CustomFormFragment {
}
