// Stand-in for the BBPOS device SDK (not served): the CA public key handed to the device, as hex strings.
package com.bbpos.device;

public class DeviceCapk {
    public String location;
    public String rid;
    public String index;
    public String modulus;
    public String exponent;
    public String size;
    public String checksum;
}
