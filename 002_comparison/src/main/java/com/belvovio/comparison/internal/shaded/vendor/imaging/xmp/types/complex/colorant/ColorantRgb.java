/*
 * RGB colorant that passes mode 2 to ColorantBase. It appends blue, green and red elements after
 * the base XMP output.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.colorant.ColorantFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.ByteFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;

/**
 * Represents RGB colorant type
 */
public final class ColorantRgb extends ColorantBase {

    /**
     * The components are Java bytes, which are signed and range from -128 to 127. ByteFormatter
     * decides how each one is written as text.
     */
    private byte blue;
    private byte green;
    private byte red;

    /**
     * Creates new colorant of RGB type
     */
    public ColorantRgb() {
        // colour mode Rgb
        super(2);
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        sb.append(super.getXmpRepresentation());
        // Elements are written in blue, green, red order, which is the reverse of the usual RGB
        // naming.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Rgb.BLUE, ByteFormatter.format(blue), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Rgb.GREEN, ByteFormatter.format(green), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantFieldNames.Rgb.RED, ByteFormatter.format(red), '\n'});
        return sb.toString();
    }
}
