/*
 * Builds a byte-typed TIFF value object for a tag id; TiffTagFactory keeps one instance of this
 * class under type code 1 and calls it for fields of that type.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffByteType;

public class TiffByteCreator implements ITiffTagCreator {
    @Override
    public TiffDataType createInstance(int tagId) {
        // Every call returns a new object carrying tagId unchanged.
        return new TiffByteType(tagId);
    }
}
