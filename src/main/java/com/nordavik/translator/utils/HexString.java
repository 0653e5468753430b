/*
 * Converts byte arrays to hex text and back, two characters per byte.
 */
package com.nordavik.translator.utils;

/**
 * Hex text to bytes and back, two upper-case digits a byte ("55AA021800").
 */
public class HexString {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // The 0xFF mask turns a negative byte into its unsigned int value, so -86 becomes
                // 170 and is printed as "AA".
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /**
     * Lower-case digits parse too. An odd length drops the last character because length/2 rounds
     * down, so "ABC" gives one byte. A non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast narrows values above 127, so "FF" parses to 255 and is stored as -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
