package com.bangcle.andJni;

/**
 * Stand-in for the hardening runtime, which holds the hidden method bodies of CrashHandler and
 * CloudWebView's chrome client. Those bodies stay hidden: cV does nothing, cZ answers false.
 */
public class JniLib1585729454 {

    public static void cV(Object... args) {
    }

    public static boolean cZ(Object... args) {
        return false;
    }
}
