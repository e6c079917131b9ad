/*
 * L*a*b* colorant that passes mode 3 to ColorantBase. It extends the base XMP output with
 * lightness, a and b elements, in that order.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.colorant.ColorantFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.FloatFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.IntFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;

/**
 * Represents a L*a*b type colorant
 */
public final class ColorantLab extends ColorantBase {

    /**
     * Lightness and a are whole numbers while b is a float. That is why the output uses
     * IntFormatter for the first two and FloatFormatter for the last.
     */
    private int lightness;
    private int aStar;
    private float bStar;

    /**
     * Creates new L*a*b* colorant
     */
    public ColorantLab() {
        // colour mode Lab
        super(3);
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        // The base output is appended first, so the L, A and B elements follow the shared colorant
        // fields.
        sb.append(super.getXmpRepresentation());
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Lab.L, IntFormatter.format(lightness), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Lab.A, IntFormatter.format(aStar), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Lab.B, FloatFormatter.format(bStar), '\n'});
        return sb.toString();
    }
}
