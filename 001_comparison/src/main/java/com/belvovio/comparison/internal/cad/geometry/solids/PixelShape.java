package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.TriangleStripDrawable;
import com.belvovio.comparison.internal.lib.core.cad.drawing.paint.Shape;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Shape holding a float array of pixel coordinates.
 */
public class PixelShape extends Shape {

    public PixelShape() {
    }

    /**
     * This package-private copy, used by getLink, copies the superclass state and the pixels
     * reference.
     */
    PixelShape(PixelShape c) {
        super(c);
        // Shares the source's pixels array, so later writes into it affect both shapes.
        setPixels(c.getPixels());
    }

    private float[] pixels;

    /**
     * Gets the pixel coordinate array.
     *
     * @return A float array of pixel coordinates.
     */
    public final float[] getPixels() {
        return this.pixels;
    }

    /**
     * Sets the pixel coordinate array.
     *
     * @param value A float array of pixel coordinates.
     */
    public final void setPixels(float[] value) {
        this.pixels = value;
    }

    /**
     * Returns a triangle-strip drawable wrapping a copy of this shape.
     *
     * @return A {@link TriangleStripDrawable} over a copy of this shape.
     */
    @Override
    public CurveDrawable getLink() {
        // Each call wraps a new PixelShape copy; for a SampledShape the copy is a plain PixelShape
        // and reports 76, not 71.
        return new TriangleStripDrawable(new PixelShape(this));
    }

    /**
     * Gets the binary type code of this pixel shape.
     *
     * @return The byte type code identifying this shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(76);
    }
}
