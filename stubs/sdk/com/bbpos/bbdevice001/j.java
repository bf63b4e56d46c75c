// Stand-in for the BBPOS device SDK (not served): its CA public key, as hex strings.
package com.bbpos.bbdevice001;

public class j {
    public String location;
    public String rid;
    public String index;
    public String modulus;
    public String exponent;
    public String size;
    public String checksum;
}
