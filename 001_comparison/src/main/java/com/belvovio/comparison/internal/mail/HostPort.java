/*
 * Holds a host and port pair. At construction, any host with a non-ASCII character is converted
 * with IDN.toASCII, so getHost returns ASCII text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.net.IDN;

class HostPort {
    private final String host;
    private final int port;
    private AddressList state = new AddressList();

    public HostPort(String host, int port) {

        // A host such as one containing 'é' goes through IDN.toASCII; a pure-ASCII host is stored
        // unchanged.
        if (!isAscii(host)) {

            this.host = IDN.toASCII(host);

        } else {

            this.host = host;
        }

        this.port = port;
    }

    public static boolean isAscii(String str) {
        // A null or empty string counts as ASCII, so such a host skips IDN conversion and is
        // stored as given.
        if (StringUtils.isNullOrEmpty(str)) {
            return true;
        }

        for (int i = 0; i < str.length(); i++) {
            // Any char above 127 makes the whole string non-ASCII, and the loop stops at the first
            // one.
            if (str.charAt(i) > 127) {
                return false;
            }
        }

        return true;
    }

    final String getHost() {
        return host;
    }

    final int getPort() {
        return port;
    }
}
