package com.bbpos.reader;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CbcDecryptor {
    public static final byte[] key = {(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

    public static byte[] String2Hex(String str) {
        byte[] bytes = new byte[(str.length() / 2)];
        int i = 0;
        int i2 = 0;
        while (i < str.length()) {
            int i3 = i + 2;
            bytes[i2] = (byte) Integer.parseInt(str.substring(i, i3), 16);
            i2++;
            i = i3;
        }
        return bytes;
    }

    public static String decrypt_CBC(String byte_string, String hex_string) {
        byte[] decrypted = (decrypt_CBC(String2Hex(byte_string), String2Hex(hex_string)));
        if (decrypted == null) {
            return null;
        }
        String name = "";
        for (int i2 = 0; i2 < decrypted.length; i2++) {
            int i3 = decrypted[i2] >> 4;
            int i4 = i3 & 15;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(name);
            stringBuilder.append(Integer.toString(i4, 16));
            name = stringBuilder.toString();
            i4 = decrypted[i2] & 15;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(name);
            stringBuilder2.append(Integer.toString(i4 & 15, 16));
            name = stringBuilder2.toString();
        }
        return name;
    }

    public static byte[] decrypt_CBC(byte[] encrypted, byte[] keyBytes) {
        // the transformation and key algorithm names are assembled from byte tables
        byte[] transformation = new byte[21];
        byte[] firstPart = ResponseParser.SYNC_TAG;
        System.arraycopy(firstPart, 0, transformation, 0, firstPart.length);
        byte[] secondPart = DeviceController.encodedTag;
        System.arraycopy(secondPart, 0, transformation, firstPart.length, secondPart.length);
        byte[] thirdPart = AudioCommandSender.TONE_BYTES;
        System.arraycopy(thirdPart, 0, transformation, firstPart.length + secondPart.length, thirdPart.length);
        byte[] algorithmName = new byte[7];
        byte[] fullKey = new byte[24];
        byte[] buffer;
        System.arraycopy(firstPart, 0, algorithmName, 0, 6);
        // expand the key to 24 bytes
        if (keyBytes.length == 8) {
            for (int i = 0; i < 8; i++) {
                buffer = fullKey;
                buffer[i] = keyBytes[i];
                buffer[i + 8] = keyBytes[i];
                buffer[i + 16] = keyBytes[i];
            }
        } else if (keyBytes.length == 16) {
            for (int i2 = 0; i2 < 8; i2++) {
                fullKey[i2] = keyBytes[i2];
                int i3 = i2 + 8;
                fullKey[i3] = keyBytes[i3];
                fullKey[i2 + 16] = keyBytes[i2];
            }
        } else if (keyBytes.length == 24) {
            for (int i4 = 0; i4 < 24; i4++) {
                fullKey[i4] = keyBytes[i4];
            }
        }
        String str = new String(algorithmName);

        SecretKeySpec secretKeySpec = new SecretKeySpec(fullKey, str);

        try {
            Cipher instance = Cipher.getInstance(new String(transformation));
            instance.init(2, secretKeySpec);
            buffer = instance.doFinal(encrypted);
            for (int i5 = 8; i5 < buffer.length; i5++) {
                buffer[i5] = (byte) (buffer[i5] ^ encrypted[i5 - 8]);
            }
            return buffer;
        } catch (NoSuchPaddingException e2) {
            return null;
        } catch (NoSuchAlgorithmException e3) {
            return null;
        } catch (InvalidKeyException e4) {
            return null;
        } catch (BadPaddingException e) {
            return null;
        } catch (IllegalBlockSizeException e9) {
            return null;
        }
    }
}
