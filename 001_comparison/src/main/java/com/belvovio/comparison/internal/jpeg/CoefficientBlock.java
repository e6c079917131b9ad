/*
 * Holds one block of JPEG coefficients as a short array of COEFFICIENT_COUNT entries, exposed both
 * whole and by index.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.codecs.jpeg.common.JpegConstants;

public class CoefficientBlock {
    private short[] coefficients = new short[JpegConstants.COEFFICIENT_COUNT];

    public short[] getCoefficients() {
        return this.coefficients;
    }

    /**
     * The array is stored as given, so caller and block share it; an array shorter than expected
     * makes later indexed access throw.
     */
    public void setCoefficients(short[] value) {
        this.coefficients = value;
    }

    public short getCoefficient(int i) {
        return this.coefficients[i];
    }

    public void setCoefficient(int i, short v) {
        this.coefficients[i] = v;
    }

}
