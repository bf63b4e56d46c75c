/*
 * Declares an empty public class with no fields or methods.
 */
package com.bradetia.servicebridge.customform.ui;

public class CustomFormState {
}
