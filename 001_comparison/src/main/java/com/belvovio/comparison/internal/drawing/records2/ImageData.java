package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.geometry.Bounds;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.graphics.Bitmap;

/**
 * Shared object for records that provide IMAGE
 *
 */
public abstract class ImageData extends ObjectDataBase {
    /**
     * Image as CLR type
     *
     * @return Bitmap
     */
    public abstract Bitmap getImageInfo();

    /**
     * Image bounds
     *
     * @return Bounds
     */
    public abstract Bounds getBounds();

    /**
     * Image bytes
     *
     * @return Buffer
     */
    public abstract byte[] getImageBytes();
}
