/*
 * Token set whose constructor fills a private, final list with three byte entries, in fixed order.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.b;
import com.belvovio.comparison.internal.collections3.i;

class LineTerminatorSet extends b
{
    private final i<Byte> terminators;

    public LineTerminatorSet()
    {
        terminators=new i<Byte>();

        // Unlike the next two entries, this one comes from a method call, not a byte literal.
        terminators.addItem(com.belvovio.comparison.internal.c.a.cd.f.p.i.a(59));
        terminators.addItem((byte) 10);
        terminators.addItem((byte) 13);
    }
}
