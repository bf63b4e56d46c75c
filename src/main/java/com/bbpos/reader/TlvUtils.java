/*
 * Parses BER-TLV byte data into lists of TlvNode sorted by tag, recursing into constructed
 * elements, and looks tags up in those lists. findTag depends on the sorting that parseTlv
 * applies, while findTagRecursive searches depth-first and needs no order. encodeLength produces
 * the matching hex length field for building TLV output.
 */
package com.bbpos.reader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TlvUtils {
    /**
     * Binary search is valid only on a list sorted case-insensitively by tag, as parseTlv returns
     * it. A miss yields a fresh TlvNode with null fields rather than null, and when tags repeat,
     * any one of the matches may be returned.
     */
    public static TlvNode findTag(List<TlvNode> list, String tag) {
        TlvNode key = new TlvNode();
        key.tag = tag;
        int index = Collections.binarySearch((List) list, key);
        return index >= 0 ? list.get(index) : new TlvNode();
    }

    /**
     * Searches depth-first in list order, checking a node's own tag before its children. It
     * returns null only when no node at any depth matches.
     */
    public static TlvNode findTagRecursive(List<TlvNode> list, String tag) {

        TlvNode ret = null;
        for (int i= 0; i < list.size(); i++) {
            TlvNode curNode = list.get(i);
            if (curNode.tag.equalsIgnoreCase(tag)) {
                return curNode;
            }
            if (curNode.constructed) {
                TlvNode tempNode = findTagRecursive(curNode.children, tag);
                if (tempNode != null) {
                    return tempNode;
                }
            }
        }
        return ret;
    }

    /**
     * Pads the hex to whole bytes, then for lengths of 128 or more prefixes 0x80 plus the byte
     * count: 5 gives "05", 200 gives "81c8", and 300 gives "82012c".
     */
    public static String encodeLength(int length) {
        String hexString = Integer.toString(length, 16);
        while (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }
        return length < 128 ? hexString : Integer.toString((hexString.length() / 2) | 128, 16) + hexString;
    }

    public static List<TlvNode> parseTlv(byte[] data) {
        List nodes = new ArrayList();
        int i = 0;
        try {
            byte[] tagBytes;
            byte[] lengthBytes;
            byte[] valueBytes;
            while (i < data.length) {
                boolean constructed = (data[i] & 32) == 32;
                // tag number 0x1F: the tag continues while the high bit is set
                if ((data[i] & 31) == 31) {
                    int end = i + 1;
                    // The scan takes in the first byte whose high bit is clear, so the tag bytes
                    // 9F 02 produce a two-byte tag.
                    while ((data[end] & 128) == 128) {
                        end++;
                    }
                    int tagLength = (end - i) + 1;
                    tagBytes = new byte[tagLength];
                    System.arraycopy(data, i, tagBytes, 0, tagLength);
                    i += tagLength;
                } else {
                    tagBytes = new byte[]{data[i]};
                    i++;
                    // A single zero tag byte ends parsing, and the rest of the data is treated as
                    // padding.
                    if (tagBytes[0] == (byte) 0) {
                        break;
                    }
                }
                // long form: low bits give the number of following length bytes
                if ((data[i] & 128) == 128) {
                    // For 81 C8 the length field is two bytes long, and the loop below reads it as
                    // a value length of 200.
                    int lengthFieldSize = (data[i] & 127) + 1;
                    lengthBytes = new byte[lengthFieldSize];
                    System.arraycopy(data, i, lengthBytes, 0, lengthFieldSize);
                    i += lengthFieldSize;
                } else {
                    lengthBytes = new byte[]{data[i]};
                    i++;
                }
                int valueLength;
                if ((lengthBytes[0] & 128) == 128) {
                    int count = lengthBytes[0] & 127;
                    valueLength = 0;
                    for (int n = 1; n < count + 1; n++) {
                        valueLength = (valueLength << 8) | (lengthBytes[n] & 255);
                    }
                } else {
                    valueLength = lengthBytes[0] & 255;
                }
                valueBytes = new byte[valueLength];
                System.arraycopy(data, i, valueBytes, 0, valueLength);
                i += valueLength;
                TlvNode tlvNode = new TlvNode();
                byte[] syncPattern = CodecUtil.SYNC_PATTERN;
                String tagHex = HexUtil.bytesToHex(tagBytes);
                String lengthHex = HexUtil.bytesToHex(lengthBytes);
                String valueHex = HexUtil.bytesToHex(valueBytes);
                tlvNode.tag = tagHex;
                tlvNode.value = valueHex;
                tlvNode.constructed = constructed;
                if (constructed) {
                    tlvNode.children = parseTlv(valueBytes);
                }
                nodes.add(tlvNode);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Malformed TLV data", e);
        }
        Collections.sort(nodes);
        return nodes;
    }

    public static List<TlvNode> parse(String hex) {
        try {
            byte[] syncPattern = CodecUtil.SYNC_PATTERN;
            return parseTlv(HexUtil.hexToBytes(hex));
        } catch (Exception e) {
            // Bad hex and malformed TLV both become null here, whereas parseTlv throws.
            return null;
        }
    }
}
