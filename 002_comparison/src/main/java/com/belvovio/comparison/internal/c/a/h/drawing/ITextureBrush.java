/*
 * Texture brush contract exposing image bytes, opacity, the image area and a color map.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;

public interface ITextureBrush extends ITransformableBrush {
    byte[] getImage();
    float getOpacity();
    RectangleF getImageArea();
    Color[] getColorMap();
}
