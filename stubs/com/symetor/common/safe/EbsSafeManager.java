package com.symetor.common.safe;

/**
 * Stand-in for the eSafe security component. It makes no key: getEsafeKey answers the key set
 * through IdentityVerifyController (null before), and getDecryptString hands its argument on
 * unchanged (no decoder is written).
 */
public class EbsSafeManager {

    private static String sEsafeKey;

    public static String getEsafeKey() {
        return sEsafeKey;
    }

    public static void setEsafeKey(String esafeKey) {
        sEsafeKey = esafeKey;
    }

    public static String getDecryptString(String value) {
        return value;
    }
}
