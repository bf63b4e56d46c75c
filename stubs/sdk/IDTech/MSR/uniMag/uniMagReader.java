// Stand-in for the IDTech UniMag SDK (a card reader device; not served): only the members this app calls.
// It connects once it listens with a loaded configuration or is given a profile, waits for a swipe for
// the configured time and delivers the card data handed to swipeCard.
package IDTech.MSR.uniMag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import IDTech.MSR.XMLManager.StructConfigParameters;

public class uniMagReader {
    public enum ReaderType {
        SHUTTLE,
        UNIJACK
    }

    private static uniMagReader current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final uniMagReaderMsg listener;
    private final ReaderType readerType;
    private double swipeTimeoutSec;
    private boolean xmlLoaded;
    private boolean listening;
    private boolean connected;
    private boolean swiping;
    private final Runnable swipeTimeout = new Runnable() {
        @Override
        public void run() {
            swiping = false;
            listener.onReceiveMsgTimeout("Swipe card timed out");
        }
    };

    public uniMagReader(uniMagReaderMsg listener, Context context, ReaderType readerType) {
        this.listener = listener;
        this.readerType = readerType;
    }

    public ReaderType getConnectedUniMagReaderType() {
        return readerType;
    }

    public void setCfg_swipeTimeoutSec(double seconds) {
        swipeTimeoutSec = seconds;
    }

    /**
     * Only checks that a file exists at the path and reads none of it.
     */
    public boolean setCfg_setXMLFile(String path) {
        xmlLoaded = path != null && new File(path).isFile();
        return xmlLoaded;
    }

    public String getMobileDeviceSupportStatus() {
        return xmlLoaded ? "supported" : "unknown";
    }

    public void registerListen() {
        listening = true;
        current = this;
        if (xmlLoaded) {
            connect();
        }
    }

    public boolean connectWithProfile(StructConfigParameters profile) {
        if (!listening || profile == null) {
            return false;
        }
        connect();
        return true;
    }

    private void connect() {
        if (connected) {
            return;
        }
        listener.onReceiveMsgToConnect();
        connected = true;
        handler.post(() -> {
            if (connected) {
                listener.onReceiveMsgConnected();
            }
        });
    }

    /**
     * Ignores both arguments and tries no audio settings: it reports 0, 25, 50, 75 and 100 within
     * this call, then completes with a default profile.
     */
    public boolean autoConfig(String xmlPath, boolean connectWithCommand) {
        if (!listening) {
            return false;
        }
        for (int percent = 0; percent <= 100; percent += 25) {
            listener.onReceiveMsgAutoConfigProgress(percent);
        }
        listener.onReceiveMsgAutoConfigCompleted(new StructConfigParameters());
        return true;
    }

    public boolean startCardSwipe() {
        if (!connected) {
            return false;
        }
        swiping = true;
        listener.onReceiveMsgToSwipeCard();
        handler.removeCallbacks(swipeTimeout);
        handler.postDelayed(swipeTimeout, (long) (swipeTimeoutSec * 1000));
        return true;
    }

    public void cancelCardSwipe() {
        swiping = false;
        handler.removeCallbacks(swipeTimeout);
    }

    public void release() {
        cancelCardSwipe();
        if (connected) {
            connected = false;
            listener.onReceiveMsgDisconnected();
        }
        listening = false;
        if (current == this) {
            current = null;
        }
    }

    /** A card swiped on the reader that is listening; false when none is waiting for a swipe. */
    public static boolean swipeCard(byte flagOfCardData, byte[] cardData) {
        uniMagReader reader = current;
        if (reader == null || !reader.swiping) {
            return false;
        }
        reader.cancelCardSwipe();
        reader.listener.onReceiveMsgProcessingCardData();
        reader.listener.onReceiveMsgCardData(flagOfCardData, cardData);
        return true;
    }
}
