/*
 * Bundles several unrelated jobs around three shared public fields whose runtime types depend on
 * how the instance was set up. Depending on the setup, trees and codes hold int arrays for a
 * Huffman table group, trimming strategies, an audio player and its current track, or encoder
 * options and the object to encode, while alphabetSize holds an alphabet size or a stack depth
 * limit. Instance methods cast these fields to the types their own setup path stored, so each
 * works only on an instance built by the matching constructor or init call. The static square-wave
 * helper shares no state.
 */
package org.brotli.dec;

import android.media.AudioTrack;

import com.google.android.gms.internal.mlkit_vision_barcode.zzdd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzht;
import com.google.android.gms.internal.mlkit_vision_barcode.zzji;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmd;
import com.google.android.gms.internal.mlkit_vision_common.zzhf;
import com.google.android.gms.location.zzae;
import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext;
import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipaysdk.io.PlayerAudioTrack;
import com.zallatia.unipaysdk.io.UARTPlayerAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class HuffmanTreeGroup implements StackTraceTrimmingStrategy {


    /**
     * Holds, by setup path, the int array of per-tree offsets, a MiddleOutStrategy, the currently
     * playing AudioTrack (null when stopped), or a zzhf options object.
     */
    public Object trees;
    /**
     * Holds, by setup path, the shared Huffman int table, the StackTraceTrimmingStrategy array, a
     * PlayerAudioTrack, or a zzae instance.
     */
    public Object codes;
    /**
     * Alphabet size for Huffman decoding, and the maximum allowed trace length in
     * getTrimmedStackTrace.
     */
    public int alphabetSize;


    /**
     * Must run before decode, which writes 1080 ints per tree into codes; for example, ntrees 3
     * gives a 3240-int table and three offsets.
     */
    public static void init(HuffmanTreeGroup group, int alphabetSize, int ntrees) {
        group.alphabetSize = alphabetSize;
        group.codes = new int[ntrees * 1080];
        group.trees = new int[ntrees];
    }

    /**Get the period of a square wave on the basis of an input frequency.
     *
     * @param frequency the input frequency
     * @return values corresponding to one period of a square wave, the frequency
     * of which corresponds to the original input frequency.
     */
    public static byte[] synthesizeSquareWavePeriod(
            StructConfigParameters ple, int frequency, int samplingRate) {

        if ( (frequency <= 0) || (samplingRate <= 0) ) {
            throw new IllegalArgumentException();
        }

        byte zeroByte0 = (byte)128;
        byte zeroByte1 = (byte)128;

        byte bytesOnePlus0  = (byte)0x01;
        byte bytesOnePlus1  = (byte)0xFF;

        byte bytesOneMinus0 = (byte)0xFF;
        byte bytesOneMinus1 = (byte)0x01;

        // For example, 44100 Hz sampling at 1000 Hz gives round(44.1) = 44 samples per period.
        int periodSamples = (int)Math.round((double) samplingRate/frequency);
        // An odd period puts its extra sample in the first half: 45 gives 22 and 21, which with
        // the two separator samples sum back to 45, matching the 2*periodSamples bytes allocated.
        int positivePeriodSamples = (periodSamples/2) - 1 +  (periodSamples & 1);
        int negativePeriodSamples = (periodSamples/2) - 1;

        byte[] onePlus = {bytesOnePlus0, bytesOnePlus1};
        byte[] oneMinus = {bytesOneMinus0, bytesOneMinus1};

        byte[] one = {zeroByte0, zeroByte1};

        byte bytesPP0 = oneMinus[0];
        byte bytesPP1 = oneMinus[1];

        byte bytesPM0 = onePlus[0];
        byte bytesPM1 = onePlus[1];

        // A nonzero directionOutputWave swaps which two-byte pattern fills the first half and
        // which fills the second.
        if (ple.directionOutputWave != 0) {
            bytesPP0 = onePlus[0];
            bytesPP1 = onePlus[1];
            bytesPM0 = oneMinus[0];
            bytesPM1 = oneMinus[1];
        }

        int cursor = 0;

        byte[] squareWavePeriod = new byte[2*periodSamples];

        // A sample built from the 128 bytes in one opens each half, so the period is one such
        // sample, the first half, another such sample, then the second half.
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
     * Uses a limit of 0 for alphabetSize.
     */
    public static HuffmanTreeGroup ofCodes(zzae audioTrackManager) {
        return new HuffmanTreeGroup(audioTrackManager, 0);
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {

        // Traces already within the limit are returned unchanged, without consulting any strategy.
        if (stackTrace.length <= alphabetSize) {
            return stackTrace;
        }
        StackTraceElement[] trimmedStackTrace = stackTrace;

        for (StackTraceTrimmingStrategy strategy : (StackTraceTrimmingStrategy[])codes) {
            if (trimmedStackTrace.length <= alphabetSize) {
                break;
            }
            // Each strategy receives the original trace rather than the previous result, so the
            // output of the last strategy run is the one kept.
            trimmedStackTrace = strategy.getTrimmedStackTrace(stackTrace);
        }

        // If every strategy still leaves the trace too long, the MiddleOutStrategy stored in trees
        // trims it as a final step.
        final StackTraceElement[] finalTrimmedStackTrace =
                trimmedStackTrace.length > alphabetSize ?
                        ((MiddleOutStrategy) trees).getTrimmedStackTrace(trimmedStackTrace) : trimmedStackTrace;

        return finalTrimmedStackTrace;

    }

    public void checkInitializationState() {
        // Instances built without a player in codes, or whose player has no config, cannot play.
        if (((PlayerAudioTrack)codes).config == null) {
            throw new IllegalStateException("Player not initialized");
        }
    }

    public void startPlayingCommand2(byte[] pc) {

        checkInitializationState();

        // The previous track is stopped and released before its reference in trees is overwritten,
        // so at most one track is held at a time.
        stopCommand();
        trees = ((PlayerAudioTrack)codes).getCommandAudioTrack(pc);

        ((AudioTrack)trees).play();
    }

    public void stopCommand() {
        if ((AudioTrack)trees != null) {
            ((AudioTrack)trees).stop();
            ((AudioTrack)trees).release();
            trees = null;
        }
    }

    public static void decode(HuffmanTreeGroup group, BitReader br) {
        int offset = 0;
        // Offsets advance by 1080 per tree, so tree i starts at i*1080, for example 0, 1080 and
        // 2160 for three trees.
        for (int i = 0; i < ((int[]) group.trees).length; ++i) {
            ((int[]) group.trees)[i] = offset;
            Decode.readHuffmanCode(group.alphabetSize, (int[]) group.codes, offset, br);
            // each tree occupies a fixed-size slot in the codes table
            offset += 1080;
        }
    }

    /**
     * Sets up the trimming role, with alphabetSize as the depth limit and a MiddleOutStrategy as
     * the fallback.
     */
    public HuffmanTreeGroup(int alphabetSize, StackTraceTrimmingStrategy[] strategies) {
        this.alphabetSize = alphabetSize;
        this.codes = strategies;
        this.trees = new MiddleOutStrategy(alphabetSize, 0);
    }

    public HuffmanTreeGroup(int mode) {
        // Only mode 3 creates a player; any other mode leaves the fields at null and 0.
        if (mode != 3) {
            return;
        }
        alphabetSize = 1;
        codes = null;
        codes = new UARTPlayerAudioTrack();
    }

    public HuffmanTreeGroup(zzae pc, int alphabetSize) {
        // Sets up the encoding role: encode reads the zzhf in trees and the zzae in codes.
        trees = new zzhf(1);
        codes = pc;
        zzmd.zza();
        this.alphabetSize = alphabetSize;
    }

    public byte[] encode (int el, boolean defaultInstance) {
        zzhf options = (zzhf) trees;
        // The zzi flag on the shared options records whether JSON output was requested, and a new
        // zzkz built from these options replaces codes.zza on each call.
        options.zzi = el == 0;
        options.zzg = Boolean.FALSE;
        ((zzae) codes).zza = new zzkz(options);

        zzmd.zza();

        // format 0 is JSON, any other value is the binary encoding
        if (el == 0) {
            StringWriter stringWriter = new StringWriter();
            zzji modelProto = new zzji((zzae)codes);
            JsonDataEncoderBuilder builder =
                    new JsonDataEncoderBuilder()
                            .configureWith((zzht) zzht.zza)
                            .ignoreNullValues(true);
            // Because IOException is swallowed, a failed write returns whatever JSON had reached
            // the writer, possibly an empty array.
            try {
                JsonValueObjectEncoderContext objectEncoderContext =
                        new JsonValueObjectEncoderContext(
                                stringWriter,
                                builder.objectEncoders,
                                builder.valueEncoders,
                                builder.fallbackEncoder,
                                builder.ignoreNullValues);
                objectEncoderContext.add(modelProto, false);
                objectEncoderContext.maybeUnNest();
                objectEncoderContext.jsonWriter.flush();
            } catch (IOException e) {
                // Serialization errors are ignored.
            }

            try {
                return stringWriter.toString().getBytes("utf-8");
            } catch (UnsupportedEncodingException ex) {
                throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array",
                        ex);
            }
        }

        zzji modelProto = new zzji((zzae)codes);
        zzdf protoBuilder = new zzdf();
        ((zzht) zzht.zza).configure(protoBuilder);
        // The encoder maps are copied into fresh HashMaps before being passed to zzdd; as with
        // JSON, a failed write returns the bytes written so far.
        HashMap objectEncoders = new HashMap<>(protoBuilder.zzc);
        HashMap valueEncoders = new HashMap<>(protoBuilder.zzd);
        ObjectEncoder<Object> fallbackEncoder = protoBuilder.zze;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            new zzdd(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder).zzf(modelProto);
        } catch (IOException e) {
            // Serialization errors are ignored.
        }
        return byteArrayOutputStream.toByteArray();
    }
}
