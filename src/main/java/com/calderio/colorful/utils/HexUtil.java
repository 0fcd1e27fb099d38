package com.calderio.colorful.utils;

/**
 * Hex text for raw bytes, e.g. scan records and characteristic values.
 */
public class HexUtil {

    /**
     * Upper-case hex, two digits a byte and no separators ({7E, 0x04} gives "7E04"). Null gives
     * null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masked to 0..255, so a negative byte such as (byte) 0xEF prints as "EF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
