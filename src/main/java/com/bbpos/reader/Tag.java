package com.bbpos.reader;

/**
 * Declares no members; BitDecoder only checks Tag arrays for null and length.
 */
public class Tag {
}
