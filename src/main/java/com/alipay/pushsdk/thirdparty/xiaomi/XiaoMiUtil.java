/*
 * Two per-byte string transforms over the platform default charset: letterToNum writes each byte
 * minus 98 as decimal digits, and numToLetter appends each byte plus 50 as a char. Both return
 * null for null input.
 */
package com.alipay.pushsdk.thirdparty.xiaomi;

public class XiaoMiUtil {

    public static String letterToNum(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Results are joined with no separator, so a byte of 100 adds "2" and a byte of 97 adds
        // "-1".
        for (byte letter : text.getBytes()) {
            sb.append(letter - 98);
        }
        return sb.toString();
    }

    public static String numToLetter(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte num : text.getBytes()) {
            sb.append((char) (num + 50));
        }
        return sb.toString();
    }
}
