package com.bbpos.reader;

import java.io.ByteArrayOutputStream;

public class CommandPacket extends Packet {
    public final static byte[] prefixBytes = {-30, 43, 84, -32};
    public final static byte[] suffixBytes = {-31, 65, -90, 27, -18, -4, 29, 23};

    public CommandPacket(byte command, byte subcommand) {
        super(command, subcommand);
    }

    @Override
    public byte[] toBytes() {
        byte command = this.command;
        byte subcommand = this.subcommand;
        byte[] syncPattern = CodecUtil.SYNC_PATTERN;
        // frame: 0xF1, command, subcommand, checksum
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(-15);
        byteArrayOutputStream.write((int) command);
        byteArrayOutputStream.write((int) subcommand);
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
        byteArrayOutputStream2.write(-15);
        byteArrayOutputStream2.write((int) command);
        byteArrayOutputStream2.write((int) subcommand);
        byteArrayOutputStream.write(Checksum.computeChecksum(byteArrayOutputStream2.toByteArray()));
        ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
        byteArrayOutputStream3.write(byteArrayOutputStream2.toByteArray(), 0, byteArrayOutputStream2.size());
        byteArrayOutputStream3.write(Checksum.computeChecksum(byteArrayOutputStream2.toByteArray()));
        HexUtil.bytesToHex(byteArrayOutputStream3.toByteArray());
        DeviceController deviceController = CodecUtil.defaultCodec;
        HexUtil.bytesToHex(byteArrayOutputStream3.toByteArray());
        deviceController.getClass();
        return CodecUtil.encodeToAudio(byteArrayOutputStream.toByteArray());
    }

    @Override
    public Packet copy() {
        return new CommandPacket(this.command, this.subcommand);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new CommandPacket(this.command, this.subcommand);
    }
}
