/*
 * Exposes an OCSP server URL, which stays null because nothing here assigns it.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class OcspSettings {

    private String serverUrl;

    public String getServerUrl() {
        return serverUrl;
    }
}
