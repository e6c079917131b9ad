/*
 * Applies the DICOM rescale slope and intercept to a raw value, the first step of LutBuilder's
 * window table.
 */
package com.belvovio.comparison.internal.formats.dicom.lut;

import com.belvovio.comparison.internal.lib.media.imaging2.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.lib.media.imaging2.fileformats.dicom.DicomImageInfo;

/**
 * Linear LUT
 */
public class WindowLinearLut extends ValueMapping {
    private final double slope;
    private final double intercept;

    public WindowLinearLut(DicomImageInfo imageInfo) {
        double sl = imageInfo.getRescaleSlope();
        // A zero slope would map every value to the intercept, so it becomes 1.
        this.slope = sl == 0 ? 1 : sl;
        this.intercept = imageInfo.getRescaleIntercept();
    }

    @Override
    public double map(double value) {
        // Example: slope 2, intercept -1024, value 1000 gives 976, returned as a whole number.
        return TypeCaster.toInt(value * this.slope + this.intercept);
    }
}
