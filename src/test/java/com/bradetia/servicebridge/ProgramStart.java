/*
 * Starts the app's launcher under Robolectric against the test backend, follows the activities it
 * starts, then prints the visible texts of the screen it reaches and saves a PNG of that screen.
 * The loop builds each started activity from the intent the screen before it queued, so the screen
 * reached depends on the session set up first. collectTexts walks the decor view tree to gather
 * the texts the final assertion needs.
 */
package com.bradetia.servicebridge;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradetia.servicebridge.testing.AppTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the backend stand-in, then ServiceBridgeApplication and Launcher under
 * Robolectric; follows the activities the app starts, prints the texts of the screen it reaches and
 * writes its picture to target/screen.png. With -Dpin=1234 the seed's device signs in first.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void startsAndShowsItsFirstScreen() throws Exception {
        Session.useDevice(Session.DEVICE);
        if (System.getProperty("pin") != null) Session.signIn(System.getProperty("pin"));

        Activity screen = Robolectric.buildActivity(Launcher.class).setup().get();
        // At most four hops. Each round takes the intent the current screen started and builds
        // that activity. A screen that starts nothing within the wait ends the loop early.
        for (int hop = 0; hop < 4; hop++) {
            Activity current = screen;
            // A one-element array lets the lambda hand the started intent out of the wait.
            Intent[] next = new Intent[1];
            Backend.waitUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null, 3000);
            if (next[0] == null) break;
            // The intent names its target only by class name. asSubclass throws ClassCastException
            // if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next[0]).setup().get();
        }

        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String t : texts) System.out.println("  " + t);

        // A view that has not been laid out reports a 0×0 size, and createBitmap rejects zero.
        // Each side is therefore at least 1.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so opening fails if there is no target
        // directory there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(texts.isEmpty());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children. TextViews with empty
        // text are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
