package com.bradetia.IServiceBridge.utils;

import java.nio.charset.StandardCharsets;

public class URLUTF8Encoder {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Form encoding over UTF-8: letters, digits and -_.!~*'() stay, a space becomes "+", every
     * other byte becomes %XX. Null gives "".
     */
    public static String encode(String s)
    {
        if(s == null)
            return "";

        StringBuilder result = new StringBuilder(s.length());
        for(byte b : s.getBytes(StandardCharsets.UTF_8))
        {
            char c = (char) (b & 0xFF);
            if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.!~*'()".indexOf(c) != -1)
                result.append(c);
            else if(c == ' ')
                result.append('+');
            else
                result.append('%').append(HEX[c >> 4]).append(HEX[c & 0x0F]);
        }

        return result.toString();
    }
}
