package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.OverflowException;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.msArray;

/**
 * Defines arrays that can adjust the colors and significance levels of gradients defined by a LinearGradientBrush or a PathGradientBrush.
 */
public final class ColorBlend {
    /**
     * Nothing here checks that positions and colors have the same length.
     */
    private float[] positions;
    private Color[] colors;

    public ColorBlend() {
        positions = new float[1];
        colors = msArray.createArrayWithInitialization(Color.class, 1);
    }

    /**
     * A negative count is reported as OverflowException rather than Java's
     * NegativeArraySizeException.
     */
    public ColorBlend(int count) {
        if (count < 0) {
            throw new OverflowException("Arithmetic operation resulted in an overflow");
        }
        positions = new float[count];
        colors = msArray.createArrayWithInitialization(Color.class, count);
    }

    /**
     * Gets an array of colors that correspond to the positions specified in the Positions array.
     */
    public Color[] getColors() {
        // The stored array itself is returned, not a copy.
        return colors;
    }

    /**
     * Sets an array of colors that correspond to the positions specified in the Positions array.
     */
    public void setColors(Color[] value) {
        // There is no lock, so any caller can replace either array at any time.
        colors = value;
    }

    /**
     * Gets the percentage-of-distances along a gradient line.
     */
    public float[] getPositions() {
        return positions;
    }

    /**
     * Sets the percentage-of-distances along a gradient line.
     */
    public void setPositions(float[] value) {
        positions = value;
    }
}
