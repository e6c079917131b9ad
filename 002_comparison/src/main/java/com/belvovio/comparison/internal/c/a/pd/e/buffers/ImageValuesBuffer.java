/*
 * Pairs an image with a double array as one buffer. Dispose releases the image and drops both
 * references, so later getters return null and a repeat dispose does nothing.
 */
package com.belvovio.comparison.internal.c.a.pd.e.buffers;

import com.belvovio.comparison.internal.c.a.pd.engine.imagedata.RectangleValue;
import com.belvovio.comparison.internal.c.a.pd.engine.strategies.ImageValuesStrategy;

public class ImageValuesBuffer extends AbstractBuffer implements ImageValuesStrategy {
    private RectangleValue image;
    private double[] values;


    public ImageValuesBuffer(RectangleValue image, double[] values) {
        this.image = image;
        this.values = values;
    }

    @Override
    public RectangleValue getImage() {
        return image;
    }

    @Override
    public double[] getValues() {
        return values;
    }

    @Override
    public void dispose() {
        if (image != null) {
            image.dispose();
            image = null;
        }
        // The array only has its reference cleared; nothing else is released for it.
        if (values != null) {
            values = null;
        }
    }
}
