package com.bradetia.sb.cardreader.idTech;

import android.content.Context;

import com.bradetia.sb.cardreader.CardReader;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Base for ID TECH readers; it supplies the swipe timeout and the copying of raw config resources
 * to files.
 */
public abstract class IdTechCardReader extends CardReader {

    /**
     * Maximum card reader timeout time in seconds.
     */
    public final int CARD_READER_TIMEOUT_SECONDS = 120;

    public IdTechCardReader(Context context) {
        super(context);
    }

    /**
     * Copies a raw config resource to internal storage and returns the copied file's path,
     * or null if the copy could not be made.
     */
    public String getConfigPath(int configFileResource, String outPutFileName){
        String path = null;
        // Both streams are in try-with-resources, so they close even when the copy throws;
        // MODE_PRIVATE replaces any earlier file of that name.
        try (BufferedSource source = Okio.buffer(Okio.source(getContext().getResources().openRawResource(configFileResource)))) {
            try (BufferedSink sink = Okio.buffer(Okio.sink(getContext().openFileOutput(outPutFileName, Context.MODE_PRIVATE)))) {
                sink.writeAll(source);
                // openFileOutput writes under getFilesDir, so this rebuilds that same file's path.
                File configFile = new File(getContext().getFilesDir(), outPutFileName);
                path = configFile.getPath();
            }
        } catch (Exception e){
            // failures are ignored; the path found so far is returned
        }
        return path;
    }
}
