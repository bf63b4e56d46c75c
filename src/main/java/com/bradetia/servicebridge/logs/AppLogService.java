/*
 * Writes timestamped log lines to a current log file and, once that file passes 128 KiB, gzips it
 * into a dated file and records that file through the DB helper with crash and error flags and a
 * sequence number. setup must run before lines reach disk, because it reads the enabled flag and
 * opens the appending sink. write and writeBeforeCrash build the line prefix on the calling thread
 * and queue a WriteMessageRunnable, which finishes the line and does the file work on one executor
 * thread. The key-value storage holds the enabled flag, the per-file crash and error flags and the
 * sequence counter. Access to the flags and counter is synchronized on that storage object.
 * Disabling logging deletes logged upload files and their rows.
 */
package com.bradetia.servicebridge.logs;

import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.file.FileService;
import com.bradetia.servicebridge.storage.KeyValueStorage;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.Okio;
import okio.RealBufferedSink;

import org.joda.time.LocalDateTime;

@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "WeakerAccess"})
public class AppLogService implements Service {
    // Rollover threshold of 128 * 1024 = 131072 bytes. The check runs after a line is written, so
    // a rolled file can exceed this by up to one line.
    private static final int LOG_FILE_SIZE_BYTES;
    private static final String STORAGE_ID,
            LOG_SPACE,
            LOG_TAG_CRASH,
            LOG_TAG_ERROR,
            FILE_NAME_CURRENT;
    private static final String STORAGE_KEY_ENABLED = "com.bradetia.AppLogService.STORAGE_KEY_ENABLED";
    private static final String STORAGE_KEY_CURRENT_LOG_HAS_CRASHES =
            "com.bradetia.AppLogService.STORAGE_KEY_CURRENT_LOG_HAS_CRASHES";
    private static final String STORAGE_KEY_CURRENT_LOG_HAS_ERRORS =
            "com.bradetia.AppLogService.STORAGE_KEY_CURRENT_LOG_HAS_ERRORS";
    private static final String STORAGE_KEY_LOG_SEQUENCE =
            "com.bradetia.AppLogService.STORAGE_KEY_LOG_SEQUENCE";
    @Inject
    public FileService _fileService;
    // One worker thread keeps lines in submit order and is the only thread that touches the sink
    // and byte counter after setup. Once writeBeforeCrash shuts it down, every later submit is
    // rejected and the message is dropped.
    private final ExecutorService _writeExecutorService = Executors.newSingleThreadExecutor();
    private final KeyValueStorage _storage;
    // Volatile because write reads it on arbitrary caller threads while setup or setLoggingEnabled
    // may set it on another thread.
    private volatile boolean _loggingEnabled;
    // Stays null if setup fails. Each write then throws inside the runnable, the catch swallows
    // it, and the line is lost.
    private BufferedSink _currentFileSink;
    // Seeded from the existing file length, so the count carries over when an earlier run's
    // current file is reopened.
    private long _bytesInCurrentSink;

    static {
        LOG_FILE_SIZE_BYTES = 128 * 1024;
        STORAGE_ID = "AppLogService";
        LOG_SPACE = " ";
        LOG_TAG_CRASH = "<<CRASH>>";
        LOG_TAG_ERROR = "<<ERROR>>";
        FILE_NAME_CURRENT = "SBlog_current.log";
    }

    // Injection runs here so that _fileService is set before setup and the runnables use it.
    public AppLogService() {
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

        _storage = CoreApplication.get()
                .getKeyValueStorage(STORAGE_ID);
    }

    public void setLoggingEnabled(boolean isEnabled) {
        // Acts only on a real change, so repeating the same value neither rewrites storage nor
        // repeats the cleanup.
        if (_loggingEnabled != isEnabled) {
            _loggingEnabled = isEnabled;

            _storage.beginTransaction()
                    .putBoolean(STORAGE_KEY_ENABLED, isEnabled)
                    .commitTransaction();

            if (!isEnabled) {
                try {
                    // Every file named by the log-upload query is deleted, then the rows are
                    // cleared. Any exception stops the cleanup silently, leaving files deleted
                    // before the failure gone while the rows may remain.
                    Vector<Upload> logsToClear = AppGlobal.getInstance().GC.getDBHelper().dbService().getEnitiesDB(Upload.getSelectLogsSQL(), Upload.class, null);
                    for (Upload log : logsToClear) {
                        File logFile = _fileService.getLogFile(log.getFileName());
                        if (logFile != null) {
                            logFile.delete();
                        }
                    }
                    AppGlobal.getInstance().GC.getDBHelper().dbService().executePlainSQL(Upload.getClearSQLByType(100));
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void setup() {
        // Defaults to enabled when nothing has been stored yet.
        _loggingEnabled = _storage.getBoolean(STORAGE_KEY_ENABLED, true);

        try {
            File currentLogFile = _fileService.getLogFile(FILE_NAME_CURRENT);
            // Appending keeps lines from earlier runs in the current file, and its length seeds
            // the counter. If this throws, the sink stays null and the counter stays 0.
            _currentFileSink = Okio.buffer(Okio.appendingSink(currentLogFile));
            _bytesInCurrentSink = currentLogFile.length();
        } catch (Throwable err) { /* ignore */ }
    }

    // Prefix is thread name, optional tag, then the message. For example, "x" logged with
    // isErrorMessage on thread "main" becomes "main <<ERROR>> x". Crash wins when both flags are
    // true. The storage flag is set on the caller thread before the line is queued.
    public void write(final String message, final boolean isCrashMessage, final boolean isErrorMessage) {
        if (!_loggingEnabled) {
            return;
        }

        // Captured here so the timestamp reflects the call, not when the queued line is finally
        // written.
        final long time = System.currentTimeMillis();
        final StringBuilder messageBuilder = new StringBuilder(Thread.currentThread().getName());
        messageBuilder.append(LOG_SPACE);

        if (isCrashMessage) {
            synchronized (_storage) {
                _storage.beginTransaction()
                        .putBoolean(STORAGE_KEY_CURRENT_LOG_HAS_CRASHES, true)
                        .commitTransaction();
            }

            messageBuilder.append(LOG_TAG_CRASH);
            messageBuilder.append(LOG_SPACE);
        } else if (isErrorMessage) {
            synchronized (_storage) {
                _storage.beginTransaction()
                        .putBoolean(STORAGE_KEY_CURRENT_LOG_HAS_ERRORS, true)
                        .commitTransaction();
            }

            messageBuilder.append(LOG_TAG_ERROR);
            messageBuilder.append(LOG_SPACE);
        }

        messageBuilder.append(message);

        try {
            _writeExecutorService.submit(new WriteMessageRunnable(time, messageBuilder));
        } catch (RejectedExecutionException err) {
            /* ignore */
        }
    }

    // Always tags the line as a crash. It then shuts down the executor and waits up to 10 seconds
    // so this and all earlier queued lines reach disk before the process ends. No later write is
    // accepted after this.
    public void writeBeforeCrash(final String message) {
        if (!_loggingEnabled) {
            return;
        }

        final long time = System.currentTimeMillis();
        final StringBuilder messageBuilder = new StringBuilder(Thread.currentThread().getName());
        messageBuilder.append(LOG_SPACE);
        messageBuilder.append(LOG_TAG_CRASH);
        messageBuilder.append(LOG_SPACE);
        messageBuilder.append(message);

        synchronized (_storage) {
            _storage.beginTransaction()
                    .putBoolean(STORAGE_KEY_CURRENT_LOG_HAS_CRASHES, true)
                    .commitTransaction();
        }

        try {
            _writeExecutorService.submit(new WriteMessageRunnable(time, messageBuilder));
            _writeExecutorService.shutdown();
            _writeExecutorService.awaitTermination(10, TimeUnit.SECONDS);
        } catch (Exception err) { /* ignore */ }
    }

    // Inner (non-static) class so that it writes through the enclosing service's sink, counter and
    // file service.
    public class WriteMessageRunnable
            implements Runnable {
        private final long _time;
        private final StringBuilder _messageBuilder;
        private static final String
                LOG_NEW_LINE = "\n",
                DEVICE_MODEL_FALLBACK = "UnknownModel";

        public WriteMessageRunnable(final long time,
                                    final StringBuilder messageBuilder) {
            _time = time;
            _messageBuilder = messageBuilder;
        }

        @Override
        public void run() {
            // complete line
            _messageBuilder.insert(0, LOG_SPACE); // zero index
            // Each insert goes to index 0, so these run in reverse: the finished line reads
            // timestamp, space, "4.18.3", space, then the prefix from write, ending in a newline.
            _messageBuilder.insert(0, "4.18.3");
            _messageBuilder.insert(0, LOG_SPACE); // zero index
            _messageBuilder.insert(0, new LocalDateTime(_time));
            _messageBuilder.append(LOG_NEW_LINE);
            String message = _messageBuilder.toString();

            // append to file
            boolean sinkClosed = false;
            try {
                _currentFileSink.writeUtf8(message);
                _currentFileSink.flush();
                // The counter tracks only lines written since the sink was opened or seeded, and
                // it decides when to roll.
                _bytesInCurrentSink += message.getBytes().length;

                // check if we need to switch files
                if (_bytesInCurrentSink > LOG_FILE_SIZE_BYTES) {
                    // Closing first flushes everything to disk before the file is re-read.
                    // sinkClosed tells the catch block it must reopen a sink.
                    _currentFileSink.close();
                    sinkClosed = true;

                    String newFileName = "SBlog_" + DateUtils.Cal2Str2(Calendar.getInstance()) + ".log";
                    File newFile = _fileService.getLogFile(newFileName);

                    // packageLog
                    File currentLog = _fileService.getLogFile(FILE_NAME_CURRENT);
                    // Streams the whole current file through GzipSink into the dated file. The
                    // inner finally closes the output, which completes the gzip stream, and the
                    // outer finally closes the input even if copying fails.
                    BufferedSource inputStream = Okio.buffer(Okio.source(currentLog));
                    try {
                        RealBufferedSink outputStream = (RealBufferedSink) Okio.buffer(new GzipSink(Okio.sink(newFile)));
                        try {
                            outputStream.writeAll(inputStream);
                        } finally {
                            outputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }

                    // insert to storage
                    boolean hasErrors, hasCrashes;
                    int logSequenceList;
                    // Read-and-reset under the same lock write uses for the flags. For example, a
                    // stored sequence of 0 is recorded for this file and becomes 1 for the next.
                    synchronized (_storage) {
                        hasCrashes = _storage.getBoolean(STORAGE_KEY_CURRENT_LOG_HAS_CRASHES, false);
                        hasErrors = _storage.getBoolean((STORAGE_KEY_CURRENT_LOG_HAS_ERRORS), false);
                        logSequenceList = _storage.getInteger(STORAGE_KEY_LOG_SEQUENCE, 0);
                        _storage.beginTransaction()
                                .remove(STORAGE_KEY_CURRENT_LOG_HAS_CRASHES)
                                .remove(STORAGE_KEY_CURRENT_LOG_HAS_ERRORS)
                                .putInteger(STORAGE_KEY_LOG_SEQUENCE, logSequenceList + 1)
                                .commitTransaction();
                    }

                    // Hands the rolled file name, its flags and its sequence number to the DB
                    // helper.
                    AppGlobal.getInstance().GC.getDBHelper().uploadLog(
                            newFileName,
                            hasErrors,
                            hasCrashes,
                            logSequenceList);

                    // delete current file & create a new one
                    currentLog.delete();
                    // Starts a fresh current file with the counter at 0.
                    currentLog = _fileService.getLogFile(FILE_NAME_CURRENT);
                    _currentFileSink = Okio.buffer(Okio.appendingSink(currentLog));
                    _bytesInCurrentSink = 0;
                    sinkClosed = false;
                }
            } catch (Throwable err) {
                // Only when the failure came after the close is a new sink opened, re-seeded from
                // the file length. A failure before the close leaves the existing sink in place.
                if (sinkClosed) {
                    try {
                        File currentLog = _fileService.getLogFile(FILE_NAME_CURRENT);
                        _currentFileSink = Okio.buffer(Okio.appendingSink(currentLog));
                        _bytesInCurrentSink = currentLog.length();
                    } catch (Throwable reopenErr) {
                        /* ignore */
                    }
                }
            }
        }
    }
}
