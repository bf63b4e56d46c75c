package com.zallatia.unipay;

/**
 * The audio profile of a reader: wave direction, input and output sample rates, recorder buffers,
 * parser thresholds, baud rate, channel and volume.
 */
public class StructConfigParameters implements Cloneable {
    public short directionOutputWave;
    public int frequencyInput = 48000;
    public int frequencyOutput = 48000;
    public int iRecordBufferSize;
    public int iRecordReadBufferSize;
    public int iWaveDirection;
    public short highThreshold;
    public short lowThreshold;
    public short min;
    public short max;
    public int baudRate = 9600;
    public short preAmbleFactor;
    public byte shuttleChannel;
    public short forceHeadsetPlug;
    public short useVOICE_RECOGNIZITION;
    public float volumeLevelAdjust;
    public short powerupLastBeforeCMD;

    public short getPowerupLastBeforeCMD() {
        return powerupLastBeforeCMD;
    }

    @Override
    public StructConfigParameters clone() {
        try {
            return (StructConfigParameters) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
