package com.zallatia.unipaysdk.io;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zallatia.unipay.StructConfigParameters;

/**
 * Plays a steady square-wave tone, which powers the reader, until another tone or none is set.
 */
public class TonePlayer {
    public StructConfigParameters config;
    public ToneType tone_state;
    public AudioTrack track;

    /**Get the period of a square wave on the basis of an input frequency.
     *
     * @param frequency the input frequency
     * @return values corresponding to one period of a square wave, the frequency
     * of which corresponds to the original input frequency.
     */
    public static byte[] synthesizeSquareWavePeriod(
            StructConfigParameters params, int frequency, int samplingRate) {

        // If the ratio rounds below 2, the buffer cannot hold both midpoint pairs and the copy at
        // the second midpoint throws.
        if ( (frequency <= 0) || (samplingRate <= 0) ) {
            throw new IllegalArgumentException();
        }

        byte zeroByte0 = (byte)128;
        byte zeroByte1 = (byte)128;

        byte bytesOnePlus0  = (byte)0x01;
        byte bytesOnePlus1  = (byte)0xFF;

        byte bytesOneMinus0 = (byte)0xFF;
        byte bytesOneMinus1 = (byte)0x01;

        // Each sample takes two bytes. For example, 44100 Hz at 2000 Hz rounds to 22 samples,
        // giving halves of 10 and 10. At 23 samples the odd one goes to the first half (11 and
        // 10), so the buffer is filled exactly.
        int periodSamples = (int)Math.round((double) samplingRate/frequency);
        // One sample of each half is taken by the midpoint pair written before it, hence the minus
        // one.
        int positivePeriodSamples = (periodSamples/2) - 1 +  (periodSamples & 1);
        int negativePeriodSamples = (periodSamples/2) - 1;

        byte[] onePlus = {bytesOnePlus0, bytesOnePlus1};
        byte[] oneMinus = {bytesOneMinus0, bytesOneMinus1};

        byte[] one = {zeroByte0, zeroByte1};

        byte bytesPP0 = oneMinus[0];
        byte bytesPP1 = oneMinus[1];

        byte bytesPM0 = onePlus[0];
        byte bytesPM1 = onePlus[1];

        // A nonzero direction swaps which byte pair fills the first and second halves, reversing
        // the wave's polarity.
        if (params.directionOutputWave != 0) {
            bytesPP0 = onePlus[0];
            bytesPP1 = onePlus[1];
            bytesPM0 = oneMinus[0];
            bytesPM1 = oneMinus[1];
        }

        int cursor = 0;

        byte[] squareWavePeriod = new byte[2*periodSamples];

        System.arraycopy(one, 0, squareWavePeriod, 0, 2);
        cursor = cursor + 2;

        for (int k = 0; k < positivePeriodSamples; k++) {
            squareWavePeriod[cursor] = bytesPP0;
            squareWavePeriod[cursor+1] = bytesPP1;
            cursor = cursor + 2;
        }

        System.arraycopy(one, 0, squareWavePeriod, cursor, 2);
        cursor = cursor + 2;

        for (int k = 0; k < negativePeriodSamples; k++) {
            squareWavePeriod[cursor] = bytesPM0;
            squareWavePeriod[cursor+1] = bytesPM1;
            cursor = cursor + 2;
        }

        return squareWavePeriod;

    }

    /**
     * Null stops the tone. The tone is played from a looped period of the wave, in 8-bit stereo
     * at the profile's output rate.
     */
    @SuppressWarnings("deprecation")
    public synchronized void setPlayingTone(ToneType tone) {
        if (tone == tone_state && (tone == null || track != null)) {
            return;
        }
        release();
        tone_state = tone;
        if (tone == null || config == null) {
            return;
        }
        byte[] period = synthesizeSquareWavePeriod(config, tone.frequency, config.frequencyOutput);
        AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, config.frequencyOutput,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, period.length,
                AudioTrack.MODE_STATIC);
        t.write(period, 0, period.length);
        t.setLoopPoints(0, period.length / 2, -1);
        t.play();
        track = t;
    }

    public synchronized void release() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
