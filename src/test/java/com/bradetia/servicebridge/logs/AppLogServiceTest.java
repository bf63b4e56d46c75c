/*
 * Checks that lines written through the app's log service end up in a gzip-compressed file that
 * the backend stub records under its Logs table. The test starts the stub backend, signs in and
 * launches the launcher, then waits until job 1001 has synced so the service runs in a signed-in
 * session. It then writes a large volume of text and unpacks the first uploaded file to find one
 * of the lines.
 */
package com.bradetia.servicebridge.logs;

import static org.junit.Assert.assertTrue;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AppLogServiceTest {

    @Test
    public void aFullLogIsPackedAndUploaded() throws Exception {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        Backend.waitFor(() -> AppGlobal.getInstance().GC.findJob(1001) != null);
        AppLogService log = CoreApplication.get().requestService(AppLogService.class);
        log.setLoggingEnabled(true);

        // "reader connected " is 17 characters, so each line is 1,017 characters long.
        String line = "reader connected " + "x".repeat(1000);
        // The test makes no upload call itself; after these writes it only waits for a Logs record
        // to appear.
        for (int i = 0; i < 140; i++) log.write(line, false, false);

        Backend.waitFor(() -> !Backend.server().records("Logs").isEmpty());
        // The first Logs record's FileName names the file the stub stored; its bytes are gunzipped
        // and decoded as UTF-8 before the search.
        String name = String.valueOf(Backend.server().records("Logs").get(0).get("FileName"));
        byte[] uploaded = Backend.server().file(name);
        String text = new String(new GZIPInputStream(new ByteArrayInputStream(uploaded)).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(text.contains(line));
    }
}
