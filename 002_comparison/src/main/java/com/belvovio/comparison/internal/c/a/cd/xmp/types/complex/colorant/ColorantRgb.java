/*
 * Models an RGB colorant that passes mode 2 to the base and appends one element per byte channel
 * after the base entries.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.c.a.cd.internal.core.Bytes;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.colorant.ColorantKeys;

public final class ColorantRgb extends ColorantBase {

    private byte blue;
    private byte green;
    private byte red;

    public ColorantRgb() {
        super(2);
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        sb.append(super.getXmpRepresentation());
        // Channels are written in blue, green, red order rather than red first, and each one is
        // converted by Bytes.toString.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Rgb.BLUE, Bytes.toString(blue), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Rgb.GREEN, Bytes.toString(green), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Rgb.RED, Bytes.toString(red), Character.valueOf('\n')});
        return sb.toString();
    }
}
