// Stand-in for the IDTech UniMag SDK (a card reader device; not served): only the members this app calls.
package IDTech.MSR.uniMag;

import IDTech.MSR.XMLManager.StructConfigParameters;

public interface uniMagReaderMsg {
    boolean getUserGrant(int type, String message);

    void onReceiveMsgProcessingCardData();

    void onReceiveMsgToCalibrateReader();

    void onReceiveMsgFailureInfo(int index, String message);

    void onReceiveMsgCommandResult(int commandId, byte[] data);

    void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData);

    void onReceiveMsgTimeout(String message);

    void onReceiveMsgConnected();

    void onReceiveMsgDisconnected();

    void onReceiveMsgToConnect();

    void onReceiveMsgToSwipeCard();

    void onReceiveMsgAutoConfigProgress(int percent);

    void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile);
}
