/*
 * Contract shared by masks: a size, an attributes image, the bounding rectangle of the set area, a
 * per-pixel byte value and deep cloning.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.util.DeepCloneable;

public interface Mask extends DeepCloneable {
    RasterImage getAttributes();

    int getWidth();

    int getHeight();

    Rectangle2 getBounds();

    byte getByte(int x, int y);
}
