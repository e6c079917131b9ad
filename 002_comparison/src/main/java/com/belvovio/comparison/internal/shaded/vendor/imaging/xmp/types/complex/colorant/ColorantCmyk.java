/*
 * CMYK colorant that passes mode 1 to ColorantBase. Its XMP output is the base elements followed
 * by one element each for cyan, magenta, yellow and black.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.colorant.ColorantFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.FloatFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;

public final class ColorantCmyk extends ColorantBase {

    private float cyan;
    private float magenta;
    private float yellow;
    private float black;

    /**
     * Creates an instance of the CMYK type
     */
    public ColorantCmyk() {
        // colour mode Cmyk
        super(1);
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        // The base output is appended first, so the four component elements always come after the
        // shared colorant fields.
        sb.append(super.getXmpRepresentation());
        // FloatFormatter supplies the text for each float, and the '\n' fills {2} so every element
        // ends its own line.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Cmyk.CYAN, FloatFormatter.format(cyan), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Cmyk.MAGENTA, FloatFormatter.format(magenta), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Cmyk.YELLOW, FloatFormatter.format(yellow), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Cmyk.BLACK, FloatFormatter.format(black), '\n'});
        return sb.toString();
    }
}
