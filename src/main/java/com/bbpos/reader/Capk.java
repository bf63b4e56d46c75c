package com.bbpos.reader;

/**
 * A CA public key as hex strings: location, RID, index, modulus, exponent, size and checksum.
 */
public class Capk {
    public String location;
    public String rid;
    public String index;
    public String modulus;
    public String exponent;
    public String size;
    public String checksum;
}
