/*
 * Checks helpers that need no Android runtime: TLV parsing and lookup, the decoding of TLV into
 * named card fields, hex conversion and checks, amount text, the one-byte checksum, and a round
 * trip of bytes through WaveGenerator and the Protocol decoder.
 */
package com.bbpos.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

public class ReaderRulesTest {

    @Test
    public void tlvReadsLongTagsLongLengthsAndNestedValues() {
        // Four rows of 64 hex digits give 256 digits, which is 128 bytes.
        String value = "00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF"
                + "00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF"
                + "00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF"
                + "00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF";
        // 9F02 is a two-byte tag of length 6. DF3A has the long length 81 80, which means one
        // length byte follows, and 0x80 is 128, matching the value above. E1 is a constructed
        // template of 5 bytes that holds 5A with 3 bytes.
        List<TlvNode> nodes = TlvUtils.parse("9F0206000000012345" + "DF3A8180" + value + "E1055A03123456");

        assertEquals("000000012345", TlvUtils.findTag(nodes, "9F02").value);
        assertEquals(value, TlvUtils.findTag(nodes, "DF3A").value);
        TlvNode template = TlvUtils.findTag(nodes, "E1");
        // 0xE1 has bit 0x20 set, which marks a constructed tag.
        assertTrue(template.constructed);
        // 5A lies only inside E1, so it is found by the recursive search.
        assertEquals("123456", TlvUtils.findTagRecursive(nodes, "5A").value);
        // A missing tag yields a node with a null value, not a null node, or this line would
        // throw.
        assertNull(TlvUtils.findTag(nodes, "C4").value);
    }

    @Test
    public void decodedTlvNamesTheCardValues() {
        Hashtable<String, String> decoded = DeviceController.decodeTlv(
                "C408476173FFFFFFFFFF" + "CC02201F" + "C30101" + "C50102");

        // The F padding is dropped from the masked number, while the raw value stays under its
        // tag.
        assertEquals("476173", decoded.get("maskedPAN"));
        assertEquals("476173FFFFFFFFFF", decoded.get("C4"));
        // CC holds 201F, and the trailing F is dropped.
        assertEquals("201", decoded.get("serviceCode"));
        assertEquals("01", decoded.get("batchKsn"));
        assertEquals("02", decoded.get("encBatchMessage"));
        // With C6 present, the C3 value is read as the reversal KSN rather than the batch KSN.
        assertEquals("01", DeviceController.decodeTlv("C30101C60103").get("reversalKsn"));
        // Text that is not hex yields an empty table instead of throwing.
        assertTrue(DeviceController.decodeTlv("zz").isEmpty());
    }

    @Test
    public void hexTextAndBytesConvertBothWays() {
        byte[] bytes = {0x00, 0x7F, (byte) 0x80, (byte) 0xFF, 0x0A};

        assertEquals("007F80FF0A", HexUtil.toHexString(bytes));
        // Output is upper case, but mixed-case input is accepted.
        assertArrayEquals(bytes, HexUtil.hexToBytes("007f80ff0A"));
        assertTrue(HexUtil.isValidHex("0A1b"));
        // An odd number of digits is not valid hex.
        assertFalse(HexUtil.isValidHex("0A1"));
        assertFalse(HexUtil.isHexString("0G"));
    }

    @Test
    public void aFloatAmountIsItsDecimalText() {
        // The text must be the float's short decimal form, not the longer digits its widened
        // double would show.
        assertEquals("12.34", Utils.amountToString(12.34f));
    }

    @Test(expected = IllegalArgumentException.class)
    public void hexWithAnOddLengthIsRefused() {
        HexUtil.hexToBytes("ABC");
    }

    @Test
    public void checksumChangesWithAnyChangedByte() {
        byte[] body = {0x7A, 0x00, 0x00, 0x02, 0x12, 0x34};
        byte checksum = Checksum.computeChecksum(body);

        // The zero bytes do not change an XOR, so 0x7A, 0x02, 0x12 and 0x34 give 0x5E.
        assertEquals(0x7A ^ 0x02 ^ 0x12 ^ 0x34, checksum & 0xFF);
        assertEquals(checksum & 0xFF, Checksum.computeUnsignedChecksum(body));
        for (int i = 0; i < body.length; i++) {
            byte[] corrupted = body.clone();
            corrupted[i] ^= 0x10;
            // Flipping bit 0x10 in any one byte flips the same bit of an XOR, so every corrupted
            // copy must differ, zero bytes included.
            assertNotEquals(checksum, Checksum.computeChecksum(corrupted));
        }
    }

    @Test
    public void decoderReadsBackTheEncodedAudio() {
        byte[] data = {(byte) 0xF1, 0x12, 0x34, (byte) 0xAB, 0x00, 0x7F};
        byte[] pcm = WaveGenerator.generate(data, 44100, false, 44, 600, 12000);
        Protocol decoder = new Protocol(Protocol.Mode.SILENCE, 1000, 44100, 44, null, 1);

        boolean frameEnded = false;
        for (int i = 0; i + 1 < pcm.length && !frameEnded; i += 2) {
            // Each little-endian sample is the low byte masked to unsigned and the high byte
            // sign-extended; feeding stops as soon as the decoder reports a frame end.
            frameEnded = decoder.feed((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8)));
        }

        assertTrue(frameEnded);
        BitDecoder bits = decoder.bitDecoder;
        // The decoded bytes run up to lastWriteIndex and must equal the input exactly.
        assertArrayEquals(data, Arrays.copyOf(bits.otherBuffer, bits.lastWriteIndex));
    }
}
