/*
 * Holds whether a form is valid and which view failed the check; keyboardInput starts true.
 */
package com.bradetia.sb.ui.state;

import android.view.View;

public class FormValidationResult {
    public View notValidView;
    public boolean isValid;
    public boolean keyboardInput = true;
}
