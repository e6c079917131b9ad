/*
 * Reads the os.name system property once at class initialization; cannot be instantiated.
 */
package com.belvovio.comparison;

public class PlatformInfo {
    private PlatformInfo() {
    }

    private static final String osName = System.getProperty("os.name");
}
