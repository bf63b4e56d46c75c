/*
 * Holds one parsed TLV element as a hex tag and a hex value, with a constructed flag and its
 * children, and orders elements by tag ignoring case.
 */
package com.bbpos.reader;

import java.util.List;

public class TlvNode implements Comparable {
    public String tag;
    public boolean constructed;
    public List<TlvNode> children;
    public String value;

    @Override
    public int compareTo(Object other) {
        return tag.compareToIgnoreCase(((TlvNode) other).tag);
    }
}
