/*
 * Serializes a command/subcommand pair into a four-byte frame that ends in a checksum, and hands
 * it to the audio encoder, whose output is the packet's wire form. copy and clone both rebuild the
 * packet from the two bytes alone.
 */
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
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // write keeps only the low eight bits, so -15 emits 0xF1.
        baos.write(-15);
        baos.write((int) command);
        baos.write((int) subcommand);
        ByteArrayOutputStream bodyBaos = new ByteArrayOutputStream();
        bodyBaos.write(-15);
        bodyBaos.write((int) command);
        bodyBaos.write((int) subcommand);
        // The checksum is computed over a separate buffer that holds the same three bytes, so it
        // covers the header and both command bytes but not itself.
        baos.write(Checksum.computeChecksum(bodyBaos.toByteArray()));
        ByteArrayOutputStream packetBaos = new ByteArrayOutputStream();
        packetBaos.write(bodyBaos.toByteArray(), 0, bodyBaos.size());
        packetBaos.write(Checksum.computeChecksum(bodyBaos.toByteArray()));
        HexUtil.bytesToHex(packetBaos.toByteArray());
        DeviceController deviceController = CodecUtil.defaultCodec;
        HexUtil.bytesToHex(packetBaos.toByteArray());
        deviceController.getClass();
        return CodecUtil.encodeToAudio(baos.toByteArray());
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
