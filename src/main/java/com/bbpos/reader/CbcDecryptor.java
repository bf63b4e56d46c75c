/*
 * Decrypts hex or byte input with a block cipher and returns the plaintext as bytes or as
 * lowercase hex. The cipher's transformation and key algorithm names are built from byte tables
 * held by other classes. The string overload parses both arguments with String2Hex, delegates to
 * the byte overload and re-encodes its result at two digits per byte. The byte overload widens the
 * key to 24 bytes, runs the cipher in decrypt mode, then XORs each output byte from index 8 on
 * with the input byte eight positions earlier.
 */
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

    /**
     * Reads two hex digits per byte, so "0aFF" gives {10, -1}. An odd-length string makes the last
     * substring call throw, and a non-hex digit throws NumberFormatException; neither is caught
     * here or by decrypt_CBC.
     */
    public static byte[] String2Hex(String hex) {
        byte[] bytes = new byte[(hex.length() / 2)];
        int i = 0;
        int byteIndex = 0;
        while (i < hex.length()) {
            int next = i + 2;
            bytes[byteIndex] = (byte) Integer.parseInt(hex.substring(i, next), 16);
            byteIndex++;
            i = next;
        }
        return bytes;
    }

    public static String decrypt_CBC(String encryptedHex, String keyHex) {
        byte[] decrypted = (decrypt_CBC(String2Hex(encryptedHex), String2Hex(keyHex)));
        if (decrypted == null) {
            return null;
        }
        String hex = "";
        for (int i = 0; i < decrypted.length; i++) {
            // The mask clears the sign bits that the shift brings in, so byte -1 yields nibble 15
            // and digit "f". Each byte therefore adds exactly two lowercase digits, for example
            // 0x0A becomes "0a".
            int nibble = (decrypted[i] >> 4) & 15;
            StringBuilder highDigit = new StringBuilder();
            highDigit.append(hex);
            highDigit.append(Integer.toString(nibble, 16));
            hex = highDigit.toString();
            nibble = decrypted[i] & 15;
            StringBuilder lowDigit = new StringBuilder();
            lowDigit.append(hex);
            lowDigit.append(Integer.toString(nibble & 15, 16));
            hex = lowDigit.toString();
        }
        return hex;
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
            for (int i = 0; i < 8; i++) {
                fullKey[i] = keyBytes[i];
                int second = i + 8;
                fullKey[second] = keyBytes[second];
                fullKey[i + 16] = keyBytes[i];
            }
        } else if (keyBytes.length == 24) {
            for (int i = 0; i < 24; i++) {
                fullKey[i] = keyBytes[i];
            }
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(fullKey, new String(algorithmName));

        try {
            Cipher cipher = Cipher.getInstance(new String(transformation));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            buffer = cipher.doFinal(encrypted);
            // Starting at index 8 leaves the first eight output bytes as the cipher returned them.
            // Each later byte is combined with the ciphertext byte eight positions earlier, which
            // chains every block to the ciphertext block before it.
            for (int i = 8; i < buffer.length; i++) {
                buffer[i] = (byte) (buffer[i] ^ encrypted[i - 8]);
            }
            return buffer;
        } catch (NoSuchPaddingException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        } catch (BadPaddingException e) {
            return null;
        } catch (IllegalBlockSizeException e) {
            return null;
        }
    }
}
