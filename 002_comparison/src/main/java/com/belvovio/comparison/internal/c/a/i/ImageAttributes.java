/*
 * Holds color adjustments for drawing, a color matrix, a color key range and a remap table,
 * converting each into the form kept by the public A instance.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.c.a.i.extensions.ColorMapExtensions;
import com.belvovio.comparison.internal.c.a.i.extensions.ColorMatrixExtensions;
import com.belvovio.comparison.internal.c.a.i.internal.jq.g;
import com.belvovio.comparison.internal.c.a.i.internal.jt.A;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class ImageAttributes
{
    public final A attributes = new A();

    public void setColorMatrix(ColorMatrix newColorMatrix, int mode, int type)
    {
        attributes.a(ColorMatrixExtensions.toGdiColorMatrix(newColorMatrix), mode, type);
    }

    public void setColorKey(Color colorLow, Color colorHigh)
    {
        // Both colors pass through toArgb and g.a before being stored as the low and high key.
        attributes.a(g.a(colorLow.toArgb()), g.a(colorHigh.toArgb()));
    }

    public void setRemapTable(ColorMap[] map)
    {
        attributes.a(ColorMapExtensions.toGdiColorMaps(map));
    }
}
