package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

/**
 * Holds the fill color of a line format and blends colors.
 */
abstract class ColorBlender {

    /**
     * This is a copy taken at construction, so later changes to the line's fill are not seen.
     */
    protected final com.belvovio.comparison.internal.shapes.core.drawing.ColorRef fillColor = new com.belvovio.comparison.internal.shapes.core.drawing.ColorRef();

    protected ColorBlender(HostContainer ctx, RenderContext2 renderer) {
        // The owner format must be a BorderFormat; any other type makes this cast throw
        // ClassCastException.
        BorderFormat line = (BorderFormat) ctx.getOwnerFormat();
        line.getFillFormat(renderer).getColor().copyTo(fillColor);
    }

    /**
     * Generates a blended color by performing linear interpolation between the two colors passed.
     * This interpolation is based on the given fraction.
     */
    protected static com.belvovio.comparison.internal.shapes.core.drawing.ColorRef blendColors(com.belvovio.comparison.internal.shapes.core.drawing.ColorRef c1, com.belvovio.comparison.internal.shapes.core.drawing.ColorRef c2, float fraction) {
        // Each channel is masked to 0..255 because blendChannel returns a signed byte.
        return com.belvovio.comparison.internal.shapes.core.drawing.ColorRef
                .fromArgb(blendChannel(c1.getA(), c2.getA(), fraction) & 0x000000FF,
                        blendChannel(c1.getR(), c2.getR(), fraction) & 0x000000FF,
                        blendChannel(c1.getG(), c2.getG(), fraction) & 0x000000FF,
                        blendChannel(c1.getB(), c2.getB(), fraction) & 0x000000FF);
    }

    /**
     * Calculates the blended color value from the two color channel values by
     * using the interpolation fraction
     */
    private static byte blendChannel(byte c1, byte c2, float fraction) {
        // Channels are read unsigned. Fraction 0 gives c1 and 1 gives c2; for example, 100 to 200
        // at 0.25 gives 125. Fractions outside 0..1 extrapolate before castToByte.
        float value = (c1 & 0x000000FF) + ((float) (c2 & 0x000000FF) - (c1 & 0x000000FF)) * fraction;
        return TypeChecks.castToByte(value, 13);
    }
}
