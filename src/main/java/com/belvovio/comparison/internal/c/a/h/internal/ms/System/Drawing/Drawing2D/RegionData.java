package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

/**
 * Encapsulates the geometric data used to determine the interior of a
 * region.
 */
public final class RegionData {
}
