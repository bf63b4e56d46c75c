/*
 * When debugEnabled is set, sends each message to logcat and appends it, prefixed with a
 * millisecond timestamp of local time, to a log file under external storage; otherwise log does
 * nothing.
 */
package com.bbpos.reader;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileLogger
{
    public static boolean debugEnabled = false;
    public static final byte[] LOG_BYTES = {(byte)0xb7, (byte)0x9b, (byte)0x9d, (byte)0x49};

    public static void log(String string) {
        if (debugEnabled) {
            Log.d("testing", string);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String line = "(" + sdf.format(cal.getTime()) + ") " + string + "\n";

            // The directory is created on first use, and the file is opened in append mode and
            // closed on each call; any I/O error discards the line.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bbpos.bbdevice/";
            try {
                File directory = new File(path);
                if(!directory.isDirectory()) {
                    directory.mkdirs();
                }
                FileOutputStream output = new FileOutputStream(path + "log.txt", true);
                output.write(line.getBytes());
                output.flush();
                output.close();
            } catch (Exception e) {
            }
        }
    }
}
