/*
 * Caches two flags, computed once when the class loads, that sort the platform id reported by
 * PlatformDetector into two fixed id groups; instances cannot be created.
 */
package com.belvovio.comparison.utils.common;

import com.belvovio.comparison.internal.vendor.formats.runtime.system.PlatformDetector;

public class PlatformFlags
{
    public static boolean isPlatformGroupOne;
    public static boolean isPlatformGroupTwo;

    static
    {
        int platformId = PlatformDetector.getCurrent().getPlatformId();

        isPlatformGroupOne = platformId == 4 || platformId == 6 || platformId == 128;
        isPlatformGroupTwo = platformId == 0 || platformId == 1 || platformId == 2 || platformId == 3;
    }

    private PlatformFlags()
    {
    }
}
