/*
 * Represents a command packet as command, subcommand and payload. toBytes lays these out as
 * command, subcommand, a 16-bit big-endian payload length, the payload and a checksum over those
 * bytes. It then hands the result to CodecUtil.encodeToAudio, so callers get audio samples rather
 * than raw bytes. equals compares only command and payload.
 */
package com.bbpos.reader;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public class Frame extends Packet {

    public static final byte[] HEADER_PATTERN = new byte[] {0x53, 0x01, (byte) 0xDB, (byte) 0xC8};
    public static final byte[] CHECK_PATTERN = new byte[] {0x0F, 0x60, 0x35, 0x4B, 0x5D, (byte) 0x94, (byte) 0xDC, (byte) 0xBA};

    public byte[] data;

    public Frame(byte command, byte[] data) {
        super(command, (byte) 0);
        // Command 0x50 always gets subcommand 0x80 through this constructor; the three-argument
        // constructor skips this rule.
        if (command == 0x50) {
            this.subcommand = (byte) 0x80;
        }
        this.data = data;
    }

    @Override
    public byte[] toBytes() {
        byte command = this.command;
        byte subcommand = this.subcommand;
        byte[] data = this.data;
        byte[] sync = CodecUtil.SYNC_PATTERN;

        // command, subcommand, big-endian length, payload, checksum
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(command);
        baos.write(subcommand);
        // Only the low 16 bits of the length are kept: 300 bytes are written as 0x01 0x2C, and a
        // payload of 65536 bytes would encode as 0.
        baos.write(data != null ? (byte) ((data.length >> 8) & 0xFF) : 0);
        baos.write(data != null ? (byte) (data.length & 0xFF) : 0);
        if (data != null) {
            baos.write(data, 0, data.length);
        }

        ByteArrayOutputStream bodyBaos = new ByteArrayOutputStream();
        bodyBaos.write(command);
        bodyBaos.write(subcommand);
        bodyBaos.write(data != null ? (byte) ((data.length >> 8) & 0xFF) : 0);
        bodyBaos.write(data != null ? (byte) (data.length & 0xFF) : 0);
        if (data != null) {
            bodyBaos.write(data, 0, data.length);
        }
        // The checksum covers exactly the same header and payload bytes already written to baos.
        baos.write(Checksum.checksum(bodyBaos.toByteArray()));

        ByteArrayOutputStream packetBaos = new ByteArrayOutputStream();
        packetBaos.write(bodyBaos.toByteArray(), 0, bodyBaos.size());
        packetBaos.write(Checksum.checksum(bodyBaos.toByteArray()));

        HexUtil.bytesToHex(packetBaos.toByteArray());
        DeviceController codec = CodecUtil.defaultCodec;
        HexUtil.bytesToHex(packetBaos.toByteArray());
        // CodecUtil.defaultCodec must be set before toBytes is called, otherwise this throws
        // NullPointerException.
        Objects.requireNonNull(codec);

        return CodecUtil.encodeToAudio(baos.toByteArray());
    }

    @Override
    public Packet copy() {
        // Uses the three-argument constructor so the subcommand is kept as is, and the copy shares
        // the same data array.
        return new Frame(command, subcommand, data);
    }

    public Frame(byte command, byte subcommand, byte[] data) {
        super(command, subcommand);
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        // Subcommand is not compared. If only one side has null data, reading its length throws,
        // the catch swallows it and the result is false.
        if (o instanceof Frame) {
            Frame other = (Frame) o;
            if (other.command == command) {
                if (other.data == null && data == null) {
                    return true;
                }

                try {
                    if (other.data.length == data.length) {
                        for (int i = 0; i < data.length; i++) {
                            if (other.data[i] != data[i]) {
                                return false;
                            }
                        }
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public byte[] getData() {
        return data;
    }
}
