/*
 * Decrypts an encrypted audio configuration string and applies it. The key is assembled by XOR
 * from masked byte arrays held in other classes, and the decrypted text is stripped of its header
 * and padding and then split into at least 11 comma-separated settings. Each setting is stored in
 * AudioConfig as both its start and current value. Outside USB mode it also resets the stream
 * volume and restarts the recorder, and only after every step succeeds does it save the encrypted
 * text as the payload and mark the config ready. Every failure ends in a single onCommandError
 * call and leaves payload and ready untouched.
 */
package com.bbpos.reader;

import android.media.AudioManager;

public class SendCommandTask implements Runnable {
    public final String encryptedConfig;

    public SendCommandTask(DeviceController controller, final String encryptedConfig) {
        super();
        this.encryptedConfig = encryptedConfig;
    }

    @Override
    public void run() {
        String encrypted = this.encryptedConfig;
        Object configLock = AudioConfig.LOCK;
        // NORMAL is also the mode kept when field 9 names none of the three known modes.
        Protocol.Mode mode = Protocol.Mode.NORMAL;
        DeviceController2.CommandError inputInvalid = DeviceController2.CommandError.INPUT_INVALID;
        // The 24-byte key is built from three 8-byte parts, each XOR-ed with its mask
        byte[] key = new byte[24];
        key[0] = (byte) (CbcDecryptor.key[0] ^ AudioConfig.XOR_MASK_A[0]);
        key[1] = (byte) (CbcDecryptor.key[1] ^ AudioConfig.XOR_MASK_A[1]);
        key[2] = (byte) (CbcDecryptor.key[2] ^ AudioConfig.XOR_MASK_A[2]);
        key[3] = (byte) (CbcDecryptor.key[3] ^ AudioConfig.XOR_MASK_A[3]);
        key[4] = (byte) (CbcDecryptor.key[4] ^ AudioConfig.XOR_MASK_A[4]);
        key[5] = (byte) (CbcDecryptor.key[5] ^ AudioConfig.XOR_MASK_A[5]);
        key[6] = (byte) (CbcDecryptor.key[6] ^ AudioConfig.XOR_MASK_A[6]);
        key[7] = (byte) (CbcDecryptor.key[7] ^ AudioConfig.XOR_MASK_A[7]);
        key[8] = (byte) (CommandPacket.suffixBytes[0] ^ WaveGenerator.XOR_MASK_B[0]);
        key[9] = (byte) (CommandPacket.suffixBytes[1] ^ WaveGenerator.XOR_MASK_B[1]);
        key[10] = (byte) (CommandPacket.suffixBytes[2] ^ WaveGenerator.XOR_MASK_B[2]);
        key[11] = (byte) (CommandPacket.suffixBytes[3] ^ WaveGenerator.XOR_MASK_B[3]);
        key[12] = (byte) (CommandPacket.suffixBytes[4] ^ WaveGenerator.XOR_MASK_B[4]);
        key[13] = (byte) (CommandPacket.suffixBytes[5] ^ WaveGenerator.XOR_MASK_B[5]);
        key[14] = (byte) (CommandPacket.suffixBytes[6] ^ WaveGenerator.XOR_MASK_B[6]);
        key[15] = (byte) (CommandPacket.suffixBytes[7] ^ WaveGenerator.XOR_MASK_B[7]);
        key[16] = (byte) (Packet.KEY_BYTES[0] ^ Frame.CHECK_PATTERN[0]);
        key[17] = (byte) (Packet.KEY_BYTES[1] ^ Frame.CHECK_PATTERN[1]);
        key[18] = (byte) (Packet.KEY_BYTES[2] ^ Frame.CHECK_PATTERN[2]);
        key[19] = (byte) (Packet.KEY_BYTES[3] ^ Frame.CHECK_PATTERN[3]);
        key[20] = (byte) (Packet.KEY_BYTES[4] ^ Frame.CHECK_PATTERN[4]);
        key[21] = (byte) (Packet.KEY_BYTES[5] ^ Frame.CHECK_PATTERN[5]);
        key[22] = (byte) (Packet.KEY_BYTES[6] ^ Frame.CHECK_PATTERN[6]);
        key[23] = (byte) (Packet.KEY_BYTES[7] ^ Frame.CHECK_PATTERN[7]);
        // plainText stays null only on paths that return early, so the split below always gets
        // decoded text.
        String plainText = null;
        try {
            byte[] syncPattern = CodecUtil.SYNC_PATTERN;
            // The key goes to decrypt_CBC as hex text, not as raw bytes.
            String keyHex = HexUtil.bytesToHex(key);
            String decrypted = CbcDecryptor.decrypt_CBC(encrypted, keyHex);
            // The first 16 characters of the decrypted text are dropped before the padding is
            // read.
            String body = decrypted.substring(16);
            // The last two digits give the number of padding bytes
            String paddingText = body.substring(body.length() - 2, body.length());
            // The padding count is read as a decimal number. For example, a body ending in "04"
            // loses its last 8 hex characters, or 4 bytes.
            int padding = Integer.parseInt(paddingText);
            // Padding above 8 is rejected as INPUT_INVALID.
            if (padding <= 8) {
                String hex = body.substring(0, body.length() - (padding * 2));
                // The remaining hex is turned into bytes and decoded with the platform default
                // charset.
                plainText = new String(HexUtil.hexToBytes(hex));
            } else {
                AudioConfig.listener.onCommandError(inputInvalid, "");
                return;
            }
        } catch (Exception e) {
            AudioConfig.listener.onCommandError(inputInvalid, "");
            return;
        }
        String[] fields = plainText.split(",");
        // Fields after index 10 are ignored, and fewer than 11 fields go to the final else branch.
        if (fields.length >= 11) {
            boolean enabled = false;
            boolean inverted = false;
            int volume;
            int offset;
            int threshold;
            int rate;
            double level;
            int gain;
            int sampleRate;
            int bits;
            String errorMessage = "";
            try {
                // Field order: enabled flag, volume, invert flag, offset, threshold, rate, level,
                // gain, sample rate, mode name, bits. The two flags must be exactly 0 or 1.
                int enabledFlag = Integer.parseInt(fields[0]);
                if (enabledFlag == 0) {
                    enabled = false;
                } else if (enabledFlag == 1) {
                    enabled = true;
                } else {
                    AudioConfig.listener.onCommandError(inputInvalid, errorMessage);
                    return;
                }
                volume = Integer.parseInt(fields[1]);
                int invertFlag = Integer.parseInt(fields[2]);
                if (invertFlag == 0) {
                    inverted = false;
                } else if (invertFlag == 1) {
                    inverted = true;
                } else {
                    AudioConfig.listener.onCommandError(inputInvalid, errorMessage);
                    return;
                }
                offset = Integer.parseInt(fields[3]);
                threshold = Integer.parseInt(fields[4]);
                rate = Integer.parseInt(fields[5]);
                level = Double.parseDouble(fields[6]);
                gain = Integer.parseInt(fields[7]);
                sampleRate = Integer.parseInt(fields[8]);
                // Mode names are matched case-sensitively against NORMAL, DiffNew2K and DiffNew4K.
                if (fields[9].equals("NORMAL")) {
                    mode = Protocol.Mode.NORMAL;
                } else if (fields[9].equals("DiffNew2K")) {
                    mode = Protocol.Mode.DiffNew2K;
                } else if (fields[9].equals("DiffNew4K")) {
                    mode = Protocol.Mode.DiffNew4K;
                }
                bits = Integer.parseInt(fields[10]);
            } catch (Exception e) {
                AudioConfig.listener.onCommandError(inputInvalid, errorMessage);
                return;
            }
            // Each value goes into both its start and its current field, and volumeOverride is
            // cleared so the new volume applies.
            AudioConfig.flagStart = enabled;
            AudioConfig.flagCurrent = enabled;
            AudioConfig.levelStart = level;
            AudioConfig.levelCurrent = level;
            AudioConfig.gainStart = gain;
            AudioConfig.gainCurrent = gain;
            AudioConfig.volumeStart = volume;
            AudioConfig.volumeCurrent = volume;
            AudioConfig.volumeOverride = false;
            AudioConfig.thresholdStart = threshold;
            AudioConfig.thresholdCurrent = threshold;
            AudioConfig.rateStart = rate;
            AudioConfig.rateCurrent = rate;
            AudioConfig.sampleRateStart = sampleRate;
            AudioConfig.sampleRate = sampleRate;
            AudioConfig.invertStart = inverted;
            AudioConfig.invert = inverted;
            AudioConfig.modeStart = mode;
            AudioConfig.mode = mode;
            AudioConfig.bitsStart = bits;
            AudioConfig.bits = bits;
            AudioConfig.offsetStart = offset;
            AudioConfig.offset = offset;
            // Only in non-USB mode is the phone's audio path reconfigured; AudioStartTask sets
            // usbMode to true.
            if (!DeviceController.usbMode) {
                AudioManager audioManager = (AudioManager) AudioConfig.appContext.getSystemService("audio");
                // The stream volume is the maximum minus the configured volume, so a volume of 3
                // with a maximum of 15 sets 12.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeCurrent, 0);
                AudioConfig.audioPlayer.resetAudioTrack();
                // audioSource comes from the sample rate: 2000 gives 2, 4000 gives 0, any other
                // gives 16, and each is one higher when inverted (3, 1, 17).
                if (!AudioConfig.invert) {
                    if (AudioConfig.sampleRate == 2000) {
                        AudioConfig.audioSource = 2;
                    } else if (AudioConfig.sampleRate == 4000) {
                        AudioConfig.audioSource = 0;
                    } else {
                        AudioConfig.audioSource = 16;
                    }
                } else if (AudioConfig.sampleRate == 2000) {
                    AudioConfig.audioSource = 3;
                } else if (AudioConfig.sampleRate == 4000) {
                    AudioConfig.audioSource = 1;
                } else {
                    AudioConfig.audioSource = 17;
                }
                // The decoder is reset, then the recorder is stopped and started, with a 200 ms
                // pause around each step. An interrupt is only printed and the sequence goes on.
                AudioConfig.audioRecorder.resetDecoder();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AudioConfig.audioRecorder.stop();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Object controllerLock = DeviceController.lock;
                try {
                    // If the recorder fails to start, FAIL_TO_START_AUDIO is reported and payload
                    // and ready stay unchanged, even though the new values are already stored.
                    AudioConfig.audioRecorder.start();
                } catch (Exception e) {
                    AudioConfig.listener.onCommandError(DeviceController2.CommandError.FAIL_TO_START_AUDIO, "");
                    return;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The encrypted text is kept, not the plain text, and AudioStartTask sends it to each
            // newly built device.
            AudioConfig.payload = encrypted;
            AudioConfig.ready = true;
        } else {
            // Fewer than 11 fields are reported as INPUT_INVALID and nothing is applied.
            AudioConfig.listener.onCommandError(inputInvalid, "");
        }
    }
}
