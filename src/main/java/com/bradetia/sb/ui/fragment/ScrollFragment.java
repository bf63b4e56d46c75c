/*
 * Holds a single child fragment inside a NestedScrollView and can scroll any view inside it into
 * sight. setFragment must supply the child before the view is created, because onViewCreated adds
 * it to the spot only when the spot is still empty; a recreated view therefore keeps the child
 * that is already there. onCreate removes the saved fragment entry from the bundle before the
 * parent class sees it. getChildSavedState lets callers capture the child's state. scrollToView
 * focuses and opens the keyboard for text input layouts, then after 200 ms smooth-scrolls by the
 * offset between the view and the current scroll position.
 */
package com.bradetia.sb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;
import com.google.android.material.textfield.TextInputLayout;

public class ScrollFragment extends Fragment
{
    private NestedScrollView _scrollView;
    private Fragment _fragment;

    public Fragment getChildFragment()
    {
        return _fragment;
    }

    /**
     * Looks the child up by its container id rather than using _fragment, so it returns the state
     * of whatever fragment currently fills the spot.
     */
    public Fragment.SavedState getChildSavedState()
    {
        Fragment childFragment = getChildFragmentManager().findFragmentById(R.id.scroll_fragment_fragment_spot);

        return getChildFragmentManager().saveFragmentInstanceState(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Drop the saved child fragment state so it is not restored here.
        if (savedInstanceState != null)
        {
            savedInstanceState.remove("android:support:fragments");
        }

        // The removal comes first so that super.onCreate receives the bundle without that entry.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_scroll_layout, container, false);

        _scrollView = (NestedScrollView) view.findViewById(R.id.scroll_fragment_scroll);

        FrameLayout fragmentSpot = (FrameLayout) view.findViewById(R.id.scroll_fragment_fragment_spot);

        fragmentSpot.setId(R.id.scroll_fragment_fragment_spot);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Skips the add when the spot already holds a fragment, so the child is not added twice.
        if (fragmentManager.findFragmentById(R.id.scroll_fragment_fragment_spot) == null)
        {
            // _fragment must already be set through setFragment at this point.
            fragmentTransaction.add(R.id.scroll_fragment_fragment_spot, _fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * The view must sit somewhere inside _scrollView, because the climb below stops only when it
     * reaches the scroll view as a parent.
     */
    public void scrollToView(final View view)
    {
        if (view instanceof TextInputLayout)
        {
            EditText editText = ((TextInputLayout)view).getEditText();

            if (editText != null)
            {
                editText.requestFocus();

                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            }
        }

        // Scroll the view into sight after a short delay.
        _scrollView.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // Now determine position of selected item in the ScrollView
                int totalHeight = view.getTop();

                // Adds up getTop of each ancestor until it reaches the scroll view's direct child,
                // giving the view's offset in scroll content; for example a view at top 40 inside
                // a child at top 300 gives 340.
                View rv = view;

                while(rv.getParent() != _scrollView)
                {
                    rv = (View) rv.getParent();

                    totalHeight += rv.getTop();
                }

                // Turns the absolute offset into a relative scroll; with an offset of 340 and a
                // current scrollY of 100, this scrolls down by 240.
                int dy = totalHeight - _scrollView.getScrollY();

                // The x delta brings the horizontal scroll back to 0, and the scroll is animated
                // over 250 ms.
                _scrollView.smoothScrollBy(0 - _scrollView.getScrollX(), dy, 250);
            }

        }, 200);
    }

    public void setFragment(Fragment fragment)
    {
        _fragment = fragment;
    }
}
