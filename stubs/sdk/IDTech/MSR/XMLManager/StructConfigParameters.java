// Stand-in for the IDTech UniMag SDK (a card reader device; not served): only the members this app calls.
package IDTech.MSR.XMLManager;

/** The audio profile of a reader. */
public class StructConfigParameters {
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
    public short volumeLevelAdjust;
}
