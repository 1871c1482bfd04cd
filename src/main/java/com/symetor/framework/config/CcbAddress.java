/*
 * Static holder for the security host and its scheme, which CcbTransactionRequest joins with the
 * request class name. The scheme starts as https, and the host stays null until set.
 */
package com.symetor.framework.config;

/**
 * 安全类交易（身份校验）的服务地址
 */
public class CcbAddress {

    // 主机（host[:port]）
    private static String hostSecurity;
    // 主机类型，即访问协议
    private static String hostSecurityType = "https";

    public static String getHostSecurity() {
        return hostSecurity;
    }

    public static void setHostSecurity(String host) {
        hostSecurity = host;
    }

    public static String getHostSecurityType() {
        return hostSecurityType;
    }

    public static void setHostSecurityType(String type) {
        hostSecurityType = type;
    }
}
