package com.bradetia.servicebridge.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.bradetia.IServiceBridge.GlobalControllerTest;
import com.bradetia.servicebridge.about.AboutActivity;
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
        File dir = new File(getClass().getClassLoader().getResource("com/bradetia/servicebridge/databinding/ActivityAboutBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        AboutActivity shared = Robolectric.buildActivity(AboutActivity.class).setup().get();
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) continue;
            if (file.startsWith("ScreenTc")) continue; // their fragments need their own screen as host: TimeCardsTest opens them
            String name = file.substring(0, file.length() - ".class".length());
            Method inflate = Class.forName("com.bradetia.servicebridge.databinding." + name)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                inflate.invoke(null, shared.getLayoutInflater(), new FrameLayout(shared), false);
                inflated++;
            } catch (Throwable inDetachedParent) {
                shared = Robolectric.buildActivity(AboutActivity.class).setup().get();
                try {
                    ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).create();
                    inflate.invoke(null, host.get().getLayoutInflater(), host.get().findViewById(android.R.id.content), true);
                    host.start().resume().pause().stop().destroy();
                    inflated++;
                } catch (Throwable t) {
                    while (t.getCause() != null) t = t.getCause();
                    failed.add(name + ": " + t);
                }
            }
        }
        assertEquals(String.join("\n", failed), List.of(), failed);
        assertTrue(inflated > 250);
    }
}
