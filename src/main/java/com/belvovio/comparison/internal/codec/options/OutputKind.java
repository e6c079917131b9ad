package com.belvovio.comparison.internal.codec.options;

/**
 * Rasterized covers everything Vector supports and adds raster data.
 */
public enum OutputKind
{
    // Support only for vector drawing instructions.
    Vector,

    // Support for both vector and raster data.
    Rasterized
}
