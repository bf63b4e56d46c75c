/*
 * Static helpers for the audio link. Hex conversion is delegated to HexUtil, and encodeToAudio
 * turns bytes into a waveform through WaveGenerator, using AudioConfig's tone and silence lengths.
 * defaultCodec is a shared slot that Frame.toBytes requires to be set.
 */
package com.bbpos.reader;

public class CodecUtil {
    public static DeviceController defaultCodec;
    public static final byte[] SYNC_PATTERN = new byte[] {(byte) 0xCD, (byte) 0xD1, (byte) 0xCD, (byte) 0x1F};

    /**
     * Adding 256 forces three digits, then the leading one is dropped: 0x0A gives 266, "10a", then
     * "0a".
     */
    public static String toHexByte(byte b) {
        // two lowercase hex digits, zero-padded
        return Integer.toString((b & 0xff) + 256, 16).substring(1);
    }

    public static byte[] encodeToAudio(byte[] data) {
        byte[] remainder = data;
        int duration = 2 * AudioConfig.toneSamples;
        int interval = AudioConfig.silenceSamples;

        // At 11025 Hz both lengths are scaled by 3.675 and rounded up, e.g. 10 samples become
        // 36.75 and then 37.
        if (AudioConfig.sampleRate == 11025.0d) {
            duration = (int) Math.ceil(duration * 3.675d);
            interval = (int) Math.ceil(interval * 3.675d);
        }

        // a sample rate of about 3000 uses 0 in place of the configured amplitude
        return (AudioConfig.sampleRate > 2999.0d && AudioConfig.sampleRate < 3001.0d) ? WaveGenerator.generate(remainder, AudioConfig.sampleRate, false, duration, interval, 0) : WaveGenerator.generate(remainder, AudioConfig.sampleRate, false, duration, interval, AudioConfig.amplitude);
    }

    public static String bytesToHex(byte[] bytes) {
        return HexUtil.bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtil.hexToBytes(hex);
    }
}
