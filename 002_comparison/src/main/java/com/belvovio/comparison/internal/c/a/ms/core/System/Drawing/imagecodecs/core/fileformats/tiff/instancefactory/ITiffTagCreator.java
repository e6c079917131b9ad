/*
 * Contract for building a typed TIFF value object for a given tag id.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;

public interface ITiffTagCreator {
    TiffDataType createInstance(int tagId);
}
