/*
 * Models a Lab colorant that passes mode 3 to the base and appends lightness, A channel and B
 * channel elements after the base entries, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.c.a.cd.internal.core.Floats;
import com.belvovio.comparison.internal.c.a.cd.internal.core.Ints;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.colorant.ColorantKeys;

public final class ColorantLab extends ColorantBase {
    private int lightness;
    private int aChannel;
    private float bChannel;

    public ColorantLab() {
        super(3);
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        sb.append(super.getXmpRepresentation());
        // Lightness and the A channel are ints written with Ints.toString, while the B channel
        // below is a float written with Floats.toString.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Lab.LIGHTNESS, Ints.toString(lightness), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Lab.A_CHANNEL, Ints.toString(aChannel), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Lab.B_CHANNEL, Floats.toString(bChannel), Character.valueOf('\n')});
        return sb.toString();
    }
}
