/*
 * Converts a pixel value into a packed ARGB grayscale color taken from a palette table; LutBuilder
 * uses it as the last step of its window table.
 */
package com.belvovio.comparison.internal.formats.dicom.lut;

import com.belvovio.comparison.internal.lib.media.imaging2.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.lib.media.imaging2.fileformats.dicom.DicomImageInfo;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;

/**
 * Maps values through a grayscale palette chosen by the photometric interpretation.
 */
public class InvertedGrayscaleLut extends ValueMapping {

    private final int[] argbTable;

    public InvertedGrayscaleLut(DicomImageInfo imageInfo) {
        // The palette flag is true only when the photometric interpretation equals "MONOCHROME1";
        // any other value, null included, passes false.
        this.argbTable = TiffPalettes.createGrayscale("MONOCHROME1".equals(
                imageInfo.getPhotometricInterpretation())).getArgb32Entries();
    }

    @Override
    public double map(double value) {
        // Values outside 0..255 are pinned to the nearest end, so 300.0 reads the same entry as
        // 255.0.
        double mappedValue = clamp(value, 0.0, 255.0);
        int index = TypeCaster.toInt(mappedValue);
        return this.argbTable[index];
    }
}
