/*
 * Models a CMYK colorant that passes mode 1 to the base; its XMP text is the base entries followed
 * by cyan, magenta, yellow and black elements in that fixed order.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.c.a.cd.internal.core.Floats;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.colorant.ColorantKeys;

public final class ColorantCmyk extends ColorantBase {
    private float cyan;
    private float magenta;
    private float yellow;
    private float black;

    public ColorantCmyk() {
        super(1);
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        // The base lines come first, so the mode, swatch name and type entries precede the
        // channels.
        sb.append(super.getXmpRepresentation());
        // Each channel float is turned to text by Floats.toString before it is placed between the
        // tag pair.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.CYAN, Floats.toString(cyan), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.MAGENTA, Floats.toString(magenta), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.YELLOW, Floats.toString(yellow), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.BLACK, Floats.toString(black), Character.valueOf('\n')});
        return sb.toString();
    }
}
