package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.config.VersionInfo;

/**
 * Storage for  build version information.

 */
@com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.annotations.ObfuscatedMarker()
public final class BuildVersionInfo {

    /**
     * Assembly version
     */
    public static final String ASSEMBLY_VERSION = VersionInfo.VERSION;

    /**
     * File version
     */
    public static final String FILE_VERSION = VersionInfo.VERSION;

    /**
     * Initializes a new instance of class.
     */
    private BuildVersionInfo() {
    }
}
