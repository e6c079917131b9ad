package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/**
 * <p>
 * Maps a license token to an integer value.
 */
interface ValueMapper {
    /**
     * <p>
     * Maps the given token and returns the result.
     *
     * @param value The token to map.
     * @return The mapped value.
     */
    int map(LicenseManager.Token value);
}
