/*
 * Marker exception with no members of its own; all of its behavior comes from
 * ApplicationException.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

public class IccInvalidPixelDimensionExeption extends
        com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ApplicationException {
}
