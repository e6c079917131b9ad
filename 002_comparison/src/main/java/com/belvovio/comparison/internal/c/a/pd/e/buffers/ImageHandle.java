/*
 * Holds one image as a disposable buffer; dispose releases it at most once, and getImage then
 * returns null.
 */
package com.belvovio.comparison.internal.c.a.pd.e.buffers;

import com.belvovio.comparison.internal.c.a.pd.engine.imagedata.RectangleValue;
import com.belvovio.comparison.internal.c.a.pd.engine.strategies.ImageHandleStrategy;

public class ImageHandle extends AbstractBuffer implements ImageHandleStrategy {
    private RectangleValue image;


    public ImageHandle(RectangleValue image) {
        this.image = image;
    }

    @Override
    public RectangleValue getImage() {
        return image;
    }

    @Override
    public void dispose() {
        // The null check makes a repeat dispose call do nothing.
        if (image != null) {
            image.dispose();
            image = null;
        }
    }
}
