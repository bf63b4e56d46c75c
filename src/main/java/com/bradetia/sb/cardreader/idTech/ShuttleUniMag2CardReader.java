/*
 * Drives an audio-jack magnetic stripe reader through the uniMag library and turns the library's
 * listener callbacks into the inherited notify calls. init creates the reader, loads the XML
 * config copied to internal storage, starts listening and, if an earlier auto-configuration left a
 * stored profile, connects with it. initAutoConfiguration runs autoConfig on the main thread, and
 * the completion callback saves the resulting profile as JSON in private SharedPreferences and
 * connects with it. A timeout that arrives while no swipe is in progress deletes that profile; the
 * _swipeInProgress flag tells the two timeout cases apart.
 */
package com.bradetia.sb.cardreader.idTech;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ID TECH SHUTTLE UNIMAG II
 * Connection type: 3.5mm Audio Jack
 */
public class ShuttleUniMag2CardReader extends IdTechCardReader implements uniMagReaderMsg {

    private static final String PREF_NAME = "ShuttleUniMag2CardReader";
    /**
     * Name of the private file the raw config resource is copied to before its path is handed to
     * the reader.
     */
    private static final String CONFIG_FILE_NAME = "shuttle_unimag2_config";
    /**
     * Holds the JSON form of the last auto-configured profile; written on auto-config completion,
     * read in init, removed on a timeout outside a swipe.
     */
    private static final String PREF_KEY_CARD_READER_CONFIGURATION = "com.bradetia.sb.cardreader.idTech.ShuttleUniMag2CardReader.PREF_KEY_CARD_READER_CONFIGURATION";

    /**
     * Created only in init and set to null by release, so initAutoConfiguration and initCardSwipe,
     * which use it unchecked, need init to have run first.
     */
    private uniMagReader _uniMagReader = null;
    /**
     * True from initCardSwipe until card data, cancel, disconnect or release clears it.
     */
    private boolean _swipeInProgress = false;

    public ShuttleUniMag2CardReader(Context context) {
        super(context);
    }

    @Override
    public boolean init() {
        SysLog.print(getClass().getSimpleName() + " init");

        _uniMagReader = new uniMagReader(this, getContext(), uniMagReader.ReaderType.SHUTTLE);
        // Only a reader that reports itself as UNIJACK gets a 10 second swipe timeout; every other
        // type gets 120 seconds.
        if(_uniMagReader.getConnectedUniMagReaderType() == uniMagReader.ReaderType.UNIJACK){
            _uniMagReader.setCfg_swipeTimeoutSec(10.);
        }else {
            _uniMagReader.setCfg_swipeTimeoutSec(CARD_READER_TIMEOUT_SECONDS);
        }

        // getConfigPath returns null if the copy fails, and that null is passed on to the reader
        // as the XML path.
        boolean success = _uniMagReader.setCfg_setXMLFile(getConfigPath(R.raw.shuttle_unimag2_config, CONFIG_FILE_NAME));

        SysLog.print(getClass().getSimpleName() + " loaded " + success);
        SysLog.print(getClass().getSimpleName() + " support " + _uniMagReader.getMobileDeviceSupportStatus());

        _uniMagReader.registerListen();

        SharedPreferences preferences = getContext().getSharedPreferences(PREF_NAME , Context.MODE_PRIVATE);
        String cardReaderProfile = preferences.getString(PREF_KEY_CARD_READER_CONFIGURATION, null);
        // A stored profile forces the result to true even when the XML load above failed, and the
        // profile's own load result is only logged.
        if(cardReaderProfile != null){

            SysLog.print(getClass().getSimpleName() + " init profile");

            // getProfileFromString yields null for malformed or incomplete JSON, and that null is
            // passed straight to connectWithProfile.
            boolean isCardReaderProfileLoaded = _uniMagReader.connectWithProfile(getProfileFromString(cardReaderProfile));
            SysLog.print(getClass().getSimpleName() + " init profile " + isCardReaderProfileLoaded);
            success = true;
        }

        return success;
    }

    @Override
    public boolean initAutoConfiguration() {

        // autoConfig is posted to the main thread, so this method returns true before it has run;
        // its outcome reaches the caller only through the progress and completion callbacks.
        AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
            @Override
            public void run() {
                boolean btnConnectWithCommand = false;
                boolean success = _uniMagReader.autoConfig(getConfigPath(R.raw.shuttle_unimag2_config, CONFIG_FILE_NAME), btnConnectWithCommand);
                SysLog.print(getClass().getSimpleName() + " initAutoConfiguration " + success);
            }
        });

        return true;
    }

    @Override
    public boolean getUserGrant(int userGrantType, String message) {
        SysLog.print(getClass().getSimpleName() + " getUserGrant " + userGrantType + " " + message);
        // Grants only request type 0 and refuses every other type.
        return userGrantType == 0;
    }

    @Override
    public void onReceiveMsgProcessingCardData() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgProcessingCardData");
        notifyCardReaderProccesingSwipe();
    }

    @Override
    public void onReceiveMsgToCalibrateReader() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgToCalibrateReader");
    }

    @Override
    public void onReceiveMsgFailureInfo(int i, String s) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgFailureInfo " + i + " " +s);
    }

    @Override
    public void onReceiveMsgCommandResult(int i, byte[] bytes) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgCommandResult");
    }

    public void onReceiveMsgSDCardDFailed(String s) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgSDCardDFailed");
    }

    @Override
    public void onReceiveMsgCardData(byte encTrackTag, byte[] encTrackData) {
        // The swipe has ended, so a later timeout is treated as a connection timeout.
        _swipeInProgress = false;
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgCardData");
        notifyCardReaderSwipeCompleted(encTrackTag, encTrackData);
    }

    @Override
    public void onReceiveMsgTimeout(String s) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgTimeout");
        // A timeout outside a swipe means the stored profile did not connect, so it is removed and
        // the next init will not try it again; a timeout during a swipe keeps it.
        if(!_swipeInProgress){
            SharedPreferences preferences = getContext().getSharedPreferences(PREF_NAME , Context.MODE_PRIVATE);
            preferences.edit().remove(PREF_KEY_CARD_READER_CONFIGURATION).commit();
        }
        // Reported as a connect timeout in both cases.
        notifyCardReaderConnectTimeout();
    }

    @Override
    public void onReceiveMsgConnected() {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgConnected");
        notifyCardReaderConnected();
    }

    @Override
    public void onReceiveMsgDisconnected() {
        // Only the flag is cleared here; no disconnect notification is sent.
        _swipeInProgress = false;
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgDisconnected");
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
    public void onReceiveMsgAutoConfigProgress(int i) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgAutoConfigProgress " + i);
        notifyAutoConfigurationUpdate(i);
    }

    /**
     * This overload only logs and does not forward progress the way the single-argument version
     * does.
     */
    public void onReceiveMsgAutoConfigProgress(int i, double v, String s) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgAutoConfigProgress " + i + " " +s);

    }

    @Override
    public void onReceiveMsgAutoConfigCompleted(StructConfigParameters structConfigParameters) {
        SysLog.print(getClass().getSimpleName() + " onReceiveMsgAutoConfigCompleted " + structConfigParameters.toString());
        SharedPreferences preferences = getContext().getSharedPreferences(PREF_NAME , Context.MODE_PRIVATE);
        // The profile is stored before connecting so the next init can reconnect without running
        // auto-configuration again.
        preferences.edit().putString(PREF_KEY_CARD_READER_CONFIGURATION, getProfileString(structConfigParameters)).commit();
        _uniMagReader.connectWithProfile(structConfigParameters);
    }

    @Override
    public void release() {
        SysLog.print(getClass().getSimpleName() + " release");
        _swipeInProgress = false;
        if (_uniMagReader != null) {
            _uniMagReader.release();
            // Cleared so release and cancelCardSwipe can be called again without touching a
            // released reader.
            _uniMagReader = null;
        }
    }

    @Override
    public void cancelCardSwipe() {
        SysLog.print(getClass().getSimpleName() + " cancelCardSwipe");
        _swipeInProgress = false;
        if (_uniMagReader != null) {
            _uniMagReader.cancelCardSwipe();
        }
    }

    @Override
    public void initCardSwipe() {
        SysLog.print(getClass().getSimpleName() + " initCardSwipe");
        // Set before starting so that a timeout during the swipe keeps the stored profile.
        _swipeInProgress = true;
        _uniMagReader.startCardSwipe();
    }

    /**
     * Rebuilds a profile from the JSON written by getProfileString, so the key strings in both
     * methods, including the spellings FrequenceInput and FrequenceOutput, must stay identical.
     * Narrowing casts round-trip because the stored values came from the same short or byte
     * fields, e.g. a shuttleChannel of -56 is stored as -56 and cast back to -56.
     */
    private StructConfigParameters getProfileFromString(String profileString){
        StructConfigParameters params = null;
        try {
            JSONObject jsonObject = new JSONObject(profileString);
            params = new StructConfigParameters();
            params.directionOutputWave = (short) jsonObject.getInt("DirectionOutputWave");
            params.frequencyInput = jsonObject.getInt("FrequenceInput");
            params.frequencyOutput = jsonObject.getInt("FrequenceOutput");
            params.iRecordBufferSize = jsonObject.getInt("RecordBufferSize");
            params.iRecordReadBufferSize = jsonObject.getInt("RecordReadBufferSize");
            params.iWaveDirection = jsonObject.getInt("WaveDirection");
            params.highThreshold = (short) jsonObject.getInt("highThreshold");
            params.lowThreshold = (short) jsonObject.getInt("lowThreshold");
            params.min = (short) jsonObject.getInt("Min");
            params.max = (short) jsonObject.getInt("Max");
            params.baudRate = jsonObject.getInt("BaudRate");
            params.preAmbleFactor = (short) jsonObject.getInt("PreAmbleFactor");
            params.shuttleChannel = (byte) jsonObject.getInt("ShuttleChannel");
            params.forceHeadsetPlug =(short) jsonObject.getInt("ForceHeadsetPlug");
            params.useVOICE_RECOGNIZITION = (short) jsonObject.getInt("UseVoiceRecognition");
            params.volumeLevelAdjust = (short) jsonObject.getInt("VolumeLevelAdjust");
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    /**
     * Serializes every profile field under the keys getProfileFromString reads back.
     */
    private String getProfileString(StructConfigParameters profile){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DirectionOutputWave", profile.directionOutputWave);
            jsonObject.put("FrequenceInput", profile.frequencyInput);
            jsonObject.put("FrequenceOutput", profile.frequencyOutput);
            jsonObject.put("RecordBufferSize", profile.iRecordBufferSize);
            jsonObject.put("RecordReadBufferSize", profile.iRecordReadBufferSize);
            jsonObject.put("WaveDirection", profile.iWaveDirection);
            jsonObject.put("highThreshold", profile.highThreshold);
            jsonObject.put("lowThreshold", profile.lowThreshold);
            jsonObject.put("Min", profile.min);
            jsonObject.put("Max", profile.max);
            jsonObject.put("BaudRate", profile.baudRate);
            jsonObject.put("PreAmbleFactor", profile.preAmbleFactor);
            jsonObject.put("ShuttleChannel", profile.shuttleChannel);
            jsonObject.put("ForceHeadsetPlug", profile.forceHeadsetPlug);
            jsonObject.put("UseVoiceRecognition", profile.useVOICE_RECOGNIZITION);
            jsonObject.put("VolumeLevelAdjust", profile.volumeLevelAdjust);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
