/*
 * Wraps a fragment class, its saved state and its arguments in a FragmentState and pushes it onto
 * the CustomerSelection's detail stack.
 */
package com.bradetia.sb.ui.state;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FragmentStateHelper {
    public static void pushDetail(Class fragmentClass, Fragment.SavedState fragmentOldState, Bundle bundle, CustomerSelection customerSelection) {
        customerSelection.pushDetailsState(new FragmentState(fragmentClass, fragmentOldState, bundle));
    }
}
