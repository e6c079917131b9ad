/*
 * Holds a notes size as width and height in EMUs, with -1 meaning no size is set. It converts
 * between EMUs and points at 12700 EMUs per point.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.utils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import java.awt.geom.Dimension2D;

/**
 * Notes size in EMUs (12700 per point).
 */
public class NotesSize implements INotesSize {
    long width = -1;
    long height = -1;

    @Override
    public final Dimension2D getSize() {
        return SizeF2.toDimension2D(getSizeInPoints());
    }

    SizeF2 getSizeInPoints() {
        // Only width is tested; any negative width gives a NaN-by-NaN size.
        if (width < 0)
            return new SizeF2(Float.NaN, Float.NaN);

        // For example, a width of 9144000 EMUs divided by 12700 gives 720 points.
        return new SizeF2((float) (width / 12700.0), (float) (height / 12700.0));
    }

    void setSize(SizeF2 value) {
        // Sizes under 1 point are rejected first. NaN fails both comparisons, so it reaches the
        // validity check below.
        if (value.getWidth() < 1 || value.getHeight() < 1)
            throw new PptxEditException("Slide size dimensions should be positive.");

        if (FloatUtil.isInvalid(value.getWidth()) || FloatUtil.isInvalid(value.getHeight())) {
            height = -1;
            width = -1;
        } else {
            // The value is multiplied by 12700 and rounded, so 720.0 points becomes 9144000 before
            // TypeChecks.scale is applied with 14.
            width = TypeChecks.scale(MathF.round(value.getWidth() * 12700.0), 14);
            height = TypeChecks.scale(MathF.round(value.getHeight() * 12700.0), 14);
        }
    }
}
