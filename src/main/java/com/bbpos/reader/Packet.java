/*
 * Base for everything the audio sender can queue: a command byte and a subcommand byte, with
 * subclasses supplying serialisation and copying; clone delegates to copy.
 */
package com.bbpos.reader;

public abstract class Packet
{
    public byte command;
    public byte subcommand;

    public static final byte[] KEY_BYTES = {122, 79, -127, -26, -7, 73, -120, 77};
    public static final byte[] CHECK_BYTES = {6, -40, -119, -67};

    public abstract byte[] toBytes();
    public abstract Packet copy();

    public Packet(byte command, byte subcommand) {
        this.command = command;
        this.subcommand = subcommand;
    }

    public byte getCommand() {
        return command;
    }

    public byte getSubcommand() {
        return subcommand;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
