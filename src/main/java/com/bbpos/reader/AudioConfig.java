package com.bbpos.reader;

import android.content.Context;

import com.bbpos.reader.DeviceController2.DeviceListener;

/**
 * The audio link's tuning: sample and data rate, polarity, volume, thresholds and the decoder mode,
 * the values of the device profile (per model, or custom), and the values set by an audio config
 * command (the *Start values as sent, the *Current values in use).
 */
public class AudioConfig {
    public static final Object LOCK = new Object();
    public static final Object stateLock = new Object();

    /**
     * Hidden key material: the values are not known here.
     */
    public static final byte[] XOR_MASK_A = new byte[8];
    /**
     * The answer of a reader that has the audio link enabled, as SetEnabledTask sends it.
     */
    public static final byte[] EXPECTED_BYTES = {0x00};

    public static DeviceController controller;
    public static DeviceListener listener;
    public static AudioCommandSender audioPlayer;
    public static AudioReceiver audioRecorder;
    public static Context context;
    public static Context appContext;

    public static double sampleRate = 11025.0d;
    public static int dataRate = defaultDataRate();
    public static byte modeByte = 0;
    public static int audioSource = 1;
    public static int polarity = 0;
    public static int volumeOffset = defaultVolumeOffset();
    public static boolean alternateOutput = false;
    public static boolean reuseAudioTrack = false;
    public static boolean delayedVolumeAdjust = false;
    public static boolean dualChannel = defaultDualChannel();
    public static double frequencyFactor = defaultFrequencyFactor();
    public static double timingFactor = defaultTimingFactor();
    public static int detectThreshold = 16;
    public static int decodeThreshold = 25;
    public static Protocol.DecoderMode decoderMode = Protocol.DecoderMode.NORMAL;
    public static int threshold = 16;
    public static int decodeWindow = 44;
    public static int gain = 1;
    public static int amplitude = 16000;
    public static int toneSamples = 5;
    public static int silenceSamples = 441;

    public static boolean lowSampleRateModel1;
    public static boolean lowSampleRateModel2;
    public static boolean lowSampleRateModel3;
    public static boolean lowSampleRateModel4;
    public static boolean quietOutputModel1;
    public static boolean quietOutputModel2;
    public static boolean quietOutputModel3;
    public static boolean quietOutputModel4;
    public static boolean invertedPolarityModel1;
    public static boolean invertedPolarityModel2;
    public static boolean invertedPolarityModel3;
    public static boolean lowThresholdModel;

    public static boolean customProfileEnabled = false;
    public static boolean customAlternateOutput = false;
    public static double customSampleRate = 11025.0d;
    public static int customPolarity = 0;
    public static int customVolumeOffset = defaultVolumeOffset();
    public static int customDetectThreshold = 16;
    public static int customDecodeThreshold = 25;
    public static int customDataRate = defaultDataRate();
    public static boolean customDualChannel = defaultDualChannel();
    public static Protocol.DecoderMode customDecoderMode = Protocol.DecoderMode.NORMAL;
    public static double customFrequencyFactor = defaultFrequencyFactor();
    public static double customTimingFactor = defaultTimingFactor();

    public static String payload = "";
    public static boolean ready = false;
    public static boolean flagStart;
    public static boolean flagCurrent;
    public static double levelStart;
    public static double levelCurrent;
    public static int gainStart;
    public static int gainCurrent;
    public static int volumeStart;
    public static int volumeCurrent;
    public static boolean volumeOverride;
    public static int thresholdStart;
    public static int thresholdCurrent;
    public static int rateStart;
    public static int rateCurrent;
    public static int sampleRateStart;
    public static boolean invertStart;
    public static boolean invert;
    public static Protocol.Mode modeStart = Protocol.Mode.NORMAL;
    public static Protocol.Mode mode = Protocol.Mode.NORMAL;
    public static int bitsStart;
    public static int bits;
    public static int offsetStart;
    public static int offset;

    public static int defaultDataRate() {
        return 4000;
    }

    public static boolean defaultDualChannel() {
        return false;
    }

    public static double defaultFrequencyFactor() {
        return 1.0d;
    }

    public static double defaultTimingFactor() {
        return 1.0d;
    }

    public static int defaultVolumeOffset() {
        return 0;
    }

    /**
     * Whether the reader reports its audio link enabled.
     */
    public static void setEnabled(boolean enabled) {
        flagCurrent = enabled;
    }
}
