/*
 * Turns raw bytes from a card reader into CaptureCardReaderData, or null. The whole input is first
 * hex-encoded as the card data. Cardholder name, last four digits and expiry are then pulled from
 * track text. The payment processor type from AppGlobal picks the layout. Type 4 treats the bytes
 * as text with '^'-delimited track 1. Other types parse a binary frame: one skipped byte, a 9-byte
 * header holding section lengths and two presence bitmaps, then sections read in a fixed order.
 * Any exception, or a frame that fails the validity rule, yields null.
 */
package com.bradetia.servicebridge.payment.cardreader;

import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.payment.CaptureCardReaderData;
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

import org.joda.time.LocalDate;

public class CardReaderHelper {
    /**
     * Builds a result only when isValid ends up true. A null array fails at data.length, which the
     * outer catch turns into null.
     */
    public static CaptureCardReaderData parseCardReaderBytes(byte[] data) {
        boolean isValid = false;
        Calendar expDate = null;
        String cardHolder = "";
        String last4 = null;

        StringBuilder cardData = null;
        try {
            // Two hex characters per byte, for example byte -1 becomes "ff" because of the & 0xff.
            // This hex of the entire input, header included, is what the result carries as card
            // data.
            cardData = new StringBuilder(data.length * 2);
            for(byte b : data)
                cardData.append(String.format("%02x", b & 0xff));

            String dataAsString = new String(data);
            int paymentProcessorType = AppGlobal.getInstance().GC.getPaymentProcessorType();
            if (paymentProcessorType == 4) {
                // Expects track 1 as PAN^NAME^YYMM. For "B4111111111111111^DOE/JOHN^2512", last4
                // is the four characters before the first '^', giving "1111". A '^' within the
                // first four characters makes substring throw, and the method returns null.
                int track1Start = dataAsString.indexOf("^");
                if(track1Start != -1) {
                    last4 = dataAsString.substring(track1Start - 4, track1Start);
                    int track1End = dataAsString.indexOf("^", track1Start + 1);
                    if(track1End != -1) {
                        // Limit 3 keeps any further slashes in the third part. "DOE/JOHN" becomes
                        // "JOHN DOE", and "DOE/JOHN/MR" becomes "JOHN DOE MR".
                        String[] name = dataAsString.substring(track1Start + 1, track1End).split("/", 3);
                        if(name.length == 1) {
                            cardHolder = name[0].trim();
                        }
                        if(name.length > 1) {
                            cardHolder = name[1].trim() + " ";
                            cardHolder += name[0].trim();
                        }
                        if(name.length == 3) {
                            cardHolder += " " + name[2].trim();
                        }

                        // Reads YYMM right after the second '^'. "2512" gives year 2025, Calendar
                        // month 11 and day 1, with the current time of day kept. A parse failure
                        // is swallowed and leaves expDate null. The default lenient Calendar rolls
                        // a month such as 13 into the next year.
                        if (dataAsString.length() > track1End + 5) {
                            try {
                                int year = Integer.valueOf("20" + dataAsString.substring(track1End + 1, track1End + 3));
                                int month = Integer.valueOf(dataAsString.substring(track1End + 3, track1End + 5));
                                expDate = Calendar.getInstance();
                                expDate.set(Calendar.YEAR, year);
                                expDate.set(Calendar.MONTH, month - 1);
                                expDate.set(Calendar.DATE, 1);
                            }
                            catch (Exception ex) {
                            }
                        }
                        // Valid once both '^' are found, even without an expiry.
                        isValid = true;
                    }
                }
            }
            else {
                // Skip the leading byte, then read the 9-byte header
                ByteBuffer byteBuffer = ByteBuffer.wrap(data, 1, data.length - 1);

                byte[] metaBytes = new byte[9];
                // Too few bytes for the header throws BufferUnderflowException, which returns
                // null.
                byteBuffer.get(metaBytes);
                ByteBuffer metaBuffer = ByteBuffer.wrap(metaBytes);
                metaBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The first four header bytes are skipped. Little-endian order only affects that
                // skipped short.
                metaBuffer.getShort();
                metaBuffer.get();
                metaBuffer.get();
                // The lengths are signed bytes. A value above 127 turns negative, and allocating a
                // buffer of that size throws, which returns null.
                int length1 = metaBuffer.get();
                int length2 = metaBuffer.get();
                int length3 = metaBuffer.get();
                int bitmap1 = metaBuffer.get() & 0xFF;
                int bitmap2 = metaBuffer.get() & 0xFF;

                // Bits 0 to 2 of bitmap1 mark clear tracks 1 to 3, and bit 7 marks a serial
                // number. In bitmap2, bits 0 to 2 mark encrypted tracks, bits 3 to 5 mark hashes,
                // bit 6 a session id and bit 7 a KSN. For example, bitmap2 = 0x82 means track 2 is
                // encrypted and a KSN is present.
                boolean track1Present = (bitmap1 & 0x01) != 0;
                boolean track2Present = (bitmap1 & 0x02) != 0;
                boolean track3Present = (bitmap1 & 0x04) != 0;
                boolean serialNumberPresent = (bitmap1 & 0x80) != 0;
                boolean track1Encrypted = (bitmap2 & 0x01) != 0;
                boolean track2Encrypted = (bitmap2 & 0x02) != 0;
                boolean track3Encrypted = (bitmap2 & 0x04) != 0;
                boolean track1HashPresent = (bitmap2 & 0x08) != 0;
                boolean track2HashPresent = (bitmap2 & 0x10) != 0;
                boolean track3HashPresent = (bitmap2 & 0x20) != 0;
                boolean sessionIdPresent = (bitmap2 & 0x40) != 0;
                boolean ksnPresent = (bitmap2 & 0x80) != 0;

                // Sections follow one another in the buffer. Each present section must be consumed
                // or skipped in this exact order, even if its value is unused, or every later read
                // lands on the wrong bytes.
                if(track1Present) {
                    try {
                        // A failure anywhere in track 1 returns null at once, unlike the type 4
                        // path.
                        byte[] track1Bytes = new byte[length1];
                        byteBuffer.get(track1Bytes);
                        String track1 = new String(track1Bytes);
                        int track1Start = track1.indexOf('^');
                        int track1End = track1.indexOf('^', track1Start + 1);
                        String[] name = track1.substring(track1Start + 1, track1End).split("/", 3);
                        if(name.length == 1) {
                            cardHolder = name[0].trim();
                        }
                        if(name.length > 1) {
                            cardHolder = name[1].trim() + " ";
                            cardHolder += name[0].trim();
                        }
                        if(name.length == 3) {
                            cardHolder += " " + name[2].trim();
                        }
                        last4 = track1.substring(track1Start - 4, track1Start);
                        String sYear = track1.substring(track1End + 1, track1End + 3);
                        String sMonth = track1.substring(track1End + 3, track1End + 5);
                        // The day is set to 1 before the year and month change, so a current day
                        // such as 31 can't clash with a shorter target month. toCalendar(null)
                        // uses the default locale.
                        expDate = LocalDate.now().withDayOfMonth(1).withYear(Integer.valueOf("20" + sYear)).withMonthOfYear(Integer.valueOf(sMonth)).toDateTimeAtStartOfDay().toCalendar(null);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                // Track 2 is read as PAN=YYMM. It fills last4 and expiry only where track 1 left
                // them null. For "4111111111111111=2512", '=' is at index 16, giving last4 "1111"
                // and December 2025.
                if(track2Present) {
                    byte[] track2Bytes = new byte[length2];
                    byteBuffer.get(track2Bytes);
                    String track2 = new String(track2Bytes);
                    if (last4 == null) {
                        int n = track2.indexOf('=');
                        if (n != -1)
                            last4 = track2.substring(n - 4, n);
                    }
                    if (expDate == null) {
                        int n = track2.indexOf('=');
                        String sYear = track2.substring(n + 1, n + 3);
                        String sMonth = track2.substring(n + 3, n + 5);
                        expDate = LocalDate.now().withDayOfMonth(1).withYear(Integer.valueOf("20" + sYear)).withMonthOfYear(Integer.valueOf(sMonth)).toDateTimeAtStartOfDay().toCalendar(null);
                    }
                }
                if(track3Present) {
                    // Track 3 is read only to advance the position.
                    byteBuffer.get(new byte[length3]);
                }

                String encryptedTrack1 = null;
                if (track1Encrypted) {
                    // Pad length1 to multiple of 8. If length1 is already a multiple of 8, skip this
                    if (length1 % 8 != 0)
                        length1 += (8 - length1 % 8);
                    // Reads the rounded-up length. For example, length1 37 becomes 40 bytes.
                    byte[] encryptedBytes = new byte[length1];
                    byteBuffer.get(encryptedBytes);
                    StringBuilder hex = new StringBuilder();
                    for(byte b : encryptedBytes)
                        hex.append(String.format("%02x", b & 0xff));
                    // The encrypted hex only feeds the validity check and never reaches the
                    // result.
                    encryptedTrack1 = hex.toString();
                }
                String encryptedTrack2 = null;
                if (track2Encrypted) {
                    // Pad length2 to multiple of 8. If length2 is already a multiple of 8, skip this
                    if (length2 % 8 != 0)
                        length2 += (8 - length2 % 8);
                    byte[] encryptedBytes = new byte[length2];
                    byteBuffer.get(encryptedBytes);
                    StringBuilder hex = new StringBuilder();
                    for(byte b : encryptedBytes)
                        hex.append(String.format("%02x", b & 0xff));
                    encryptedTrack2 = hex.toString();
                }
                if (track3Encrypted) {
                    // Pad length3 to multiple of 8. If length3 is already a multiple of 8, skip this
                    if (length3 % 8 != 0)
                        length3 += (8 - length3 % 8);
                    // Consumed only so that later sections start at the right position.
                    byteBuffer.get(new byte[length3]);
                }

                // Skip the 8-byte session id
                if (sessionIdPresent)
                    byteBuffer.position(byteBuffer.position() + 8);
                // Skip the 20-byte track hashes
                if (track1HashPresent)
                    byteBuffer.position(byteBuffer.position() + 20);
                // Hash skips are independent, so with all three flags set the position advances 60
                // bytes.
                if (track2HashPresent)
                    byteBuffer.position(byteBuffer.position() + 20);
                if (track3HashPresent)
                    byteBuffer.position(byteBuffer.position() + 20);
                // Skip the 10-byte serial number
                if (serialNumberPresent)
                    byteBuffer.position(byteBuffer.position() + 10);

                String ksn = null;
                if (ksnPresent) {
                    // The KSN is a fixed 10 bytes, giving 20 hex characters.
                    byte[] ksnBytes = new byte[10];
                    byteBuffer.get(ksnBytes);
                    StringBuilder hex = new StringBuilder();
                    for(byte b : ksnBytes)
                        hex.append(String.format("%02x", b & 0xff));
                    ksn = hex.toString();
                }

                // Valid only with a KSN and at least one encrypted track
                isValid = StringHelper.isNotEmpty(ksn) && (StringHelper.isNotEmpty(encryptedTrack2) || StringHelper.isNotEmpty(encryptedTrack1));
            }
        }
        catch (Exception ex) {
            // Underflow, bad indexes and number format errors in the binary path all end here as
            // null.
            ex.printStackTrace();
            return null;
        }

        // cardData is non-null here, since it is assigned first inside the earlier try.
        try {
            if (isValid) {
                LocalDate expLocalDate = null;
                if(expDate != null)
                    expLocalDate = LocalDate.fromCalendarFields(expDate);
                // last4 falls back to "" and the card type is always OTHER. The LocalDate keeps
                // only year, month and day.
                return new CaptureCardReaderData(cardHolder, expLocalDate, last4 != null ? last4 : "", SavedCardType.OTHER, cardData.toString());
            }
            return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
