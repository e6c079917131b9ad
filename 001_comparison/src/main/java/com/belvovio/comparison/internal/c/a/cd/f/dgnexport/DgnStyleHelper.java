/*
 * Static helpers that derive drawing attributes for DGN elements. One turns an element's line
 * weight into a line width. The other picks the colour to draw with from the page settings and the
 * element's own ARGB value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnexport;

import com.belvovio.comparison.internal.conversion.imaging.cad.impl.cadrender.CadRenderHelper;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;

public class DgnStyleHelper extends CadRenderHelper
{
    public static double getLineWidth(DgnDrawableEntityBase element)
    {
        int lineWeight = element.getMetadata().getLineWeight();
        // Only the low 8 bits count, and the division is integer division done before widening to
        // double. A weight of 12 gives 2.0, 7 gives 1.0, and 0x10F gives 3.0.
        return (lineWeight & 0xfF) / 5;
    }

    public static Color2 resolveDrawColor(int argb, DgnPageRenderer viewer)
    {
        // In UseDrawColor mode the TransformB colour replaces every element colour.
        if (viewer.getPageSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor)
        {
            return new Color2(viewer.getPageSettings().getTransformB().toArgb());
        }

        Color2 color = new Color2(argb);

        // The colour is swapped for DEFAULT_FOREGROUND only when it equals both the TransformA
        // colour and DEFAULT_BACKGROUND. Every other colour passes through unchanged.
        if (Color2.areEqual(color,
                new Color2(viewer.getPageSettings().getTransformA().toArgb())))
        {
            if (Color2.areEqual(color, Color2.DEFAULT_BACKGROUND))
            {
                color = Color2.DEFAULT_FOREGROUND;
            }
        }

        return color;
    }
}
