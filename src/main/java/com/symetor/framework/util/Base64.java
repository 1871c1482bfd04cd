/*
 * Wraps Android's Base64 encoder to produce one line with no wrapping, and passes null input
 * through as null.
 */
package com.symetor.framework.util;

public class Base64 {

    /**
     * Base64 编码，不换行；null 得 null（上送时该字段缺省）
     */
    public static String Encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
