/*
 * Drives a UniPay card reader through the vendor UniPayReader object and turns its callbacks into
 * the base class's notify events. init creates the reader and loads the raw configuration file.
 * When a profile JSON was saved in SharedPreferences, init also connects with that profile.
 * initAutoConfiguration instead runs the vendor auto-configuration, and its completion callback
 * saves the profile it found and connects with it. A swipe starts with initCardSwipe and ends with
 * card data, cancel, disconnect or release; each of these clears the swipe flag that the timeout
 * callback reads.
 */
package com.bradetia.sb.cardreader.idTech;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;
import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipay.UniPayReader;
import com.zallatia.unipay.UniPayReaderMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * init passes this object to UniPayReader as its listener, so the onReceiveMsg methods run on
 * reader events, not on calls from within this class.
 */
public class UniPayCardReader extends IdTechCardReader implements UniPayReaderMsg {
    private static final String CONFIG_FILE_NAME = "unipay_config";
    private static final String PREF_NAME = "UniPayCardReader";
    /**
     * Key of the saved profile JSON. onReceiveMsgAutoConfigCompleted writes it, init reads it, and
     * onReceiveMsgTimeout removes it when no swipe is in progress.
     */
    private static final String PREF_KEY_CARD_READER_CONFIGURATION =
            "com.bradetia.sb.cardreader.idTech.UniPayCardReader.PREF_KEY_CARD_READER_CONFIGURATION";

    /**
     * Null until init runs and again after release. Only cancelCardSwipe and release check it for
     * null, so every other reader-driving method needs init to have run first.
     */
    private UniPayReader _uniPayReader = null;

    /**
     * True from initCardSwipe until card data arrives or cancel, disconnect or release runs.
     * onReceiveMsgTimeout uses it to tell a swipe timeout from a connection timeout.
     */
    private boolean _swipeInProgress = false;

    public UniPayCardReader(Context context) {
        super(context);
    }

    @Override
    public void cancelCardSwipe() {
        SysLog.print(getClass().getSimpleName() + " cancelCardSwipe");
        _swipeInProgress = false;
        if (_uniPayReader != null) {
            _uniPayReader.cancelSwipeCard();
            // Sends command id 202 after cancelling; the helper's return value is only logged.
            SysLog.print(getClass().getSimpleName() + " cancelCardSwipe " + _uniPayReader.sendCommnad_helper("734619", 202));
        }
    }

    @Override
    public boolean getUserGrant(int id, String msg) {
        SysLog.print(getClass().getSimpleName() + " getUserGrant " + id + " " + msg);
        boolean yes = false;

        // Id 0 is granted; every other id, 1 included, falls through to false.
        switch (id) {
            case 0:
                yes = true;
                break;
            case 1:
                yes = false;
                break;
        }

        return yes;
    }

    @Override
    public boolean init() {
        SysLog.print(getClass().getSimpleName() + " init");
        boolean result = true;

        _uniPayReader = new UniPayReader(this, getContext());
        // swipe timeout in seconds
        _uniPayReader._umMan._cfg_swipeTimeoutSec = 120;
        // getConfigPath comes from the base class and is given both the raw resource and the file
        // name.
        _uniPayReader.setConfigurationFileNameWithExtension(getConfigPath(R.raw.unipay_config, CONFIG_FILE_NAME));

        // The result of the model-based load decides what init returns, unless a saved profile is
        // found below.
        boolean loaded = _uniPayReader.loadConfigurationSettingsByModel();
        SysLog.print(getClass().getSimpleName() + " loaded " + loaded);
        _uniPayReader.enableMediaButtonBroadcastReceiver(true);
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String profile = pref.getString(PREF_KEY_CARD_READER_CONFIGURATION, null);
        if (profile != null) {
            SysLog.print(getClass().getSimpleName() + " init profile");
            // profile is non-null here, so this second read returns the same stored string and the
            // empty default is never used.
            boolean success = _uniPayReader.connectWithProfile(getProfileFromString(pref.getString(PREF_KEY_CARD_READER_CONFIGURATION, "")));
            SysLog.print(getClass().getSimpleName() + " init profile " + success);
            // A saved profile counts as loaded whatever connectWithProfile returned. init
            // therefore returns false only when the model load failed and no profile was stored.
            loaded = true;
        }

        if (!loaded) {
            result = false;
        }

        return result;
    }

    @Override
    public boolean initAutoConfiguration() {
        boolean started = true;

        // autoConfig runs later on the main thread, so this method returns true before any
        // configuring happens. Progress and the result arrive through the onReceiveMsgAutoConfig
        // callbacks.
        AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
            @Override
            public void run() {
                boolean success = _uniPayReader.autoConfig(getConfigPath(R.raw.unipay_config, CONFIG_FILE_NAME));
                // getClass() here is the anonymous Runnable's class, so this log line carries that
                // class's name.
                SysLog.print(getClass().getSimpleName() + " initAutoConfiguration " + success);
            }
        });

        return started;
    }

    @Override
    public void initCardSwipe() {
        SysLog.print(getClass().getSimpleName() + " initCardSwipe");
        _swipeInProgress = true;
        // Command id 201 sent here is answered in onReceiveMsgCommandResult, where a well-formed
        // reply calls startSwipeCard again.
        _uniPayReader.sendCommnad_helper("73465130", 201);
        _uniPayReader.startSwipeCard();
    }

    @Override
    public void onReceiveMsgAutoConfigCompleted(StructConfigParameters config) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgAutoConfigCompleted");
        SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_KEY_CARD_READER_CONFIGURATION, getProfileString(config));
        // commit writes synchronously, so the profile is stored before connecting and is reused by
        // the next init even if this connect fails.
        editor.commit();
        _uniPayReader.connectWithProfile(config);
    }

    @Override
    public void onReceiveMsgAutoConfigProgress(int progress) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgAutoConfigProgress " + progress);
        notifyAutoConfigurationUpdate(progress);
    }

    public void onReceiveMsgAutoConfigProgress(int progress, double result, String profileName) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgAutoConfigProgress " + progress + " " + profileName);
    }

    @Override
    public void onReceiveMsgCardData(byte caseEncrypton, byte[] track) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgCardData");
        _swipeInProgress = false;
        notifyCardReaderSwipeCompleted(caseEncrypton, track);
    }

    @Override
    public void onReceiveMsgCommandResult(int instructionID, byte[] commandResult) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgCommandResult " + instructionID);
        // Accepts only replies to the 201 command sent by initCardSwipe that start with byte 0x02
        // and end with byte 0x03; a reply shorter than three bytes would throw here.
        if (instructionID == 201 && commandResult[0] == (byte) 0x02 && commandResult[commandResult.length - 1] == (byte) 0x03) {
            byte[] lenData = {commandResult[1], commandResult[2]};

            short length = 0;

            // little-endian length: second byte is the high byte
            length = (short) (lenData[1] & 0xFF);
            length = (short) ((length << 8) & 0xFF00);
            length = (short) ((length) | (lenData[0] & 0xFF));
            // The frame must be exactly the payload length plus 6 bytes. For lenData {0x05, 0x00}
            // the length is 5, so an 11-byte reply with byte 3 equal to 0x06 restarts the swipe.
            if (commandResult.length == length + 6 && commandResult[3] == (byte) 0x06) {
                _uniPayReader.startSwipeCard();
            }
        }
    }

    @Override
    public void onReceiveMsgConnected() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgConnected");
        notifyCardReaderConnected();
    }

    @Override
    public void onReceiveMsgDisconnected() {
        // Clearing the flag makes a later timeout count as a connection timeout, which drops the
        // saved profile.
        _swipeInProgress = false;
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgDisconnected");
    }

    @Override
    public void onReceiveMsgFailureInfo(int failureId, String message) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgFailureInfo");
    }

    @Override
    public void onReceiveMsgICCNotifyInfo(byte[] notifyInfo, String message) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgICCNotifyInfo");
    }

    @Override
    public void onReceiveMsgProcessingCardData() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgProcessingCardData");
        notifyCardReaderProccesingSwipe();
    }

    public void onReceiveMsgSDCardDFailed(String message) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgSDCardDFailed");
    }

    @Override
    public void onReceiveMsgTimeout(String message) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgTimeout " + message);
        // A timeout with no swipe running is treated as a failed connection, and the saved profile
        // is removed so the next init does not reconnect with it. A swipe timeout keeps the
        // profile.
        if (!_swipeInProgress) {
            SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(PREF_KEY_CARD_READER_CONFIGURATION);
            editor.commit();
        }
        notifyCardReaderConnectTimeout();
    }

    @Override
    public void onReceiveMsgToConnect() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgToConnect");
        notifyCardReaderConnecting();
    }

    @Override
    public void onReceiveMsgToSwipeCard() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgToSwipeCard");
        notifyCardReaderSwipeReady();
    }

    @Override
    public void release() {
        SysLog.print(getClass().getSimpleName() + " release");
        _swipeInProgress = false;
        if (_uniPayReader != null) {
            _uniPayReader.uninit();
            _uniPayReader = null;
        }
    }

    /**
     * Inverse of getProfileString, so the keys must match exactly. Any missing key or malformed
     * JSON makes the catch return null.
     */
    private StructConfigParameters getProfileFromString(String profileString) {
        StructConfigParameters profile = null;
        try {
            JSONObject jObject = new JSONObject(profileString);

            profile = new StructConfigParameters();
            // Ints are cast down to the field types, so out-of-range stored values wrap instead of
            // failing.
            profile.directionOutputWave = (short) jObject.getInt("DirectionOutputWave");
            profile.frequencyInput = jObject.getInt("FrequenceInput");
            profile.frequencyOutput = jObject.getInt("FrequenceOutput");
            profile.iRecordBufferSize = jObject.getInt("RecordBufferSize");
            profile.iRecordReadBufferSize = jObject.getInt("RecordReadBufferSize");
            profile.iWaveDirection = jObject.getInt("WaveDirection");
            profile.highThreshold = (short) jObject.getInt("highThreshold");
            profile.lowThreshold = (short) jObject.getInt("lowThreshold");
            profile.min = (short) jObject.getInt("Min");
            profile.max = (short) jObject.getInt("Max");
            profile.baudRate = jObject.getInt("BaudRate");
            profile.preAmbleFactor = (short) jObject.getInt("PreAmbleFactor");
            profile.shuttleChannel = (byte) jObject.getInt("ShuttleChannel");
            profile.forceHeadsetPlug = (short) jObject.getInt("ForceHeadsetPlug");
            profile.useVOICE_RECOGNIZITION = (short) jObject.getInt("UseVoiceRecognition");
            profile.volumeLevelAdjust = (float) jObject.getDouble("VolumeLevelAdjust");
        } catch (Exception e) {
            profile = null;
        }
        return profile;
    }

    /**
     * Serialises the sixteen fields under the same keys getProfileFromString reads. A
     * JSONException is printed, and the partial object is still returned.
     */
    private String getProfileString(StructConfigParameters profile) {
        JSONObject root = new JSONObject();
        try {
            root.put("DirectionOutputWave", profile.directionOutputWave);
            root.put("FrequenceInput", profile.frequencyInput);
            root.put("FrequenceOutput", profile.frequencyOutput);
            root.put("RecordBufferSize", profile.iRecordBufferSize);
            root.put("RecordReadBufferSize", profile.iRecordReadBufferSize);
            root.put("WaveDirection", profile.iWaveDirection);
            root.put("highThreshold", profile.highThreshold);
            root.put("lowThreshold", profile.lowThreshold);
            root.put("Min", profile.min);
            root.put("Max", profile.max);
            root.put("BaudRate", profile.baudRate);
            root.put("PreAmbleFactor", profile.preAmbleFactor);
            root.put("ShuttleChannel", profile.shuttleChannel);
            root.put("ForceHeadsetPlug", profile.forceHeadsetPlug);
            root.put("UseVoiceRecognition", profile.useVOICE_RECOGNIZITION);
            root.put("VolumeLevelAdjust", profile.volumeLevelAdjust);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return root.toString();
    }
}
