/*
 * Inflates every view binding class found in the directory beside ActivityAboutBinding and fails
 * with the list of those that did not inflate. Each binding's static inflate(LayoutInflater,
 * ViewGroup, boolean) is first called detached, into a FrameLayout of a shared AboutActivity. If
 * that throws, a fresh AboutActivity replaces the shared one and the binding is retried through
 * inflateAttached. That helper inflates into a created host's content and runs its lifecycle.
 * ScreenTc bindings always take the attached path with ScreenCurrentLocation. The synced state
 * with job 1001 selected is set before any layout inflates.
 */
package com.bradetia.servicebridge.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.IServiceBridge.GlobalControllerTest;
import com.bradetia.servicebridge.about.AboutActivity;
import com.bradetia.servicebridge.client.screens.ScreenCurrentLocation;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Backend.start();
        GlobalControllerTest.synced().putSelectedJobId(1001);
        // The directory comes from a class file's URL, so the scan works only when compiled
        // classes are plain files on disk; a jar URL cannot become a File.
        File dir = new File(getClass().getClassLoader().getResource("com/bradetia/servicebridge/databinding/ActivityAboutBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        AboutActivity shared = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // dir.list() gives no set order, and failures are collected instead of thrown, so one run
        // reports every binding that fails.
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) continue;
            // For example, ActivityAboutBinding.class becomes ActivityAboutBinding.
            String name = file.substring(0, file.length() - ".class".length());
            // getMethod throws NoSuchMethodException for a Binding class without this
            // three-argument inflate, which ends the test with that exception.
            Method inflate = Class.forName("com.bradetia.servicebridge.databinding." + name)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            String error = null;
            if (name.startsWith("ScreenTc")) {
                // the time card fragments their layouts hold take a BaseScreen as their activity
                error = inflateAttached(ScreenCurrentLocation.class, inflate);
            } else {
                try {
                    // The FrameLayout parent, passed with false, supplies layout params without
                    // attaching the inflated root.
                    if (inflate.invoke(null, shared.getLayoutInflater(), new FrameLayout(shared), false) == null) error = "no binding"; // DataBinderMapperImpl lacks it
                } catch (Throwable inDetachedParent) {
                    // The shared activity is rebuilt after a throw, so the bindings that follow
                    // inflate into a fresh one.
                    shared = Robolectric.buildActivity(AboutActivity.class).setup().get();
                    error = inflateAttached(AboutActivity.class, inflate);
                }
            }
            if (error == null) inflated++;
            else failed.add(name + ": " + error);
        }
        // Failures are joined one per line into the assertion message, so a non-empty list prints
        // every failing binding.
        assertEquals(String.join("\n", failed), List.of(), failed);
        // More than 250 successful inflations stops a scan that found few or no bindings from
        // passing on an empty failure list.
        assertTrue(inflated > 250);
    }

    /** Inflates through the binding into a created host's content, then runs the host's lifecycle; null, or what failed. */
    private static String inflateAttached(Class<? extends Activity> type, Method inflate) {
        try {
            ActivityController<? extends Activity> host = Robolectric.buildActivity(type).create();
            // Passing android.R.id.content with true attaches the root to the host's window before
            // start and resume run.
            View root = ((ViewBinding) inflate.invoke(null, host.get().getLayoutInflater(), host.get().findViewById(android.R.id.content), true)).getRoot();
            host.start().resume();
            // A root whose first child is a FragmentContainerView with no children means the
            // fragment added no view. In that case this returns before the host is paused and
            // destroyed.
            if (root instanceof ViewGroup g && g.getChildAt(0) instanceof FragmentContainerView c && c.getChildCount() == 0) return "its fragment shows no view";
            host.pause().stop().destroy();
            return null;
        } catch (Throwable t) {
            while (t.getCause() != null) t = t.getCause();
            return t.toString();
        }
    }
}
