/*
 * Records one screen entry as the fragment class to build, its saved instance state and its
 * arguments, and writes these to and reads them from a Parcel so stacks of entries can be stored
 * and restored. The saved state is the only part that changes after construction, through
 * setFragmentState.
 */
package com.bradetia.sb.ui.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.bradetia.sb.ui.fragment.StateFragment;

public class FragmentState implements Parcelable {

    public static final Parcelable.Creator<FragmentState> CREATOR = new Parcelable.Creator<FragmentState>() {
        @Override
        public FragmentState createFromParcel(Parcel source) {
            // Reads in the same order writeToParcel writes: class, saved state, then arguments.
            // Changing the order on one side without the other misaligns every later field.
            @SuppressWarnings("unchecked")
            Class<? extends StateFragment> _fragmentClass = (Class<? extends StateFragment>) source.readSerializable();
            Fragment.SavedState _fragmentState = source.readParcelable(FragmentState.class.getClassLoader());
            Bundle _fragmentArguments = source.readBundle();
            return new FragmentState(_fragmentClass, _fragmentState, _fragmentArguments);
        }

        @Override
        public FragmentState[] newArray(int size) {
            return new FragmentState[size];
        }
    };
    private Bundle _fragmentArguments = null;
    private Class<? extends StateFragment> _fragmentClass = null;
    private Fragment.SavedState _fragmentState = null;

    /**
     * Starts an entry with no saved state and no arguments; both stay null until they are set.
     */
    public FragmentState(Class<? extends StateFragment> fragmentClass) {
        this(fragmentClass, null, null);
    }

    public Bundle getFragmentArguments() {
        return _fragmentArguments;
    }

    public Class<? extends StateFragment> getFragmentClass() {
        return _fragmentClass;
    }

    public Fragment.SavedState getFragmentState() {
        return _fragmentState;
    }

    /**
     * State.setFragmentState stores a fragment's saved state here, so the next fragment built from
     * this entry receives it.
     */
    public void setFragmentState(Fragment.SavedState fragmentState) {
        _fragmentState = fragmentState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(_fragmentClass);
        dest.writeParcelable(_fragmentState, 0);
        dest.writeBundle(_fragmentArguments);
    }

    public FragmentState(Class<? extends StateFragment> _fragmentClass, Fragment.SavedState _fragmentState, Bundle _fragmentArguments) {
        this._fragmentClass = _fragmentClass;
        this._fragmentState = _fragmentState;
        this._fragmentArguments = _fragmentArguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
