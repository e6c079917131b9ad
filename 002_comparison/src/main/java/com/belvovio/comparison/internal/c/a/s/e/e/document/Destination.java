/*
 * Stores a name and a position taken from the caller, and writes them as a PDF explicit
 * destination array, with both coordinates passed through BitOps.round with 13 and then
 * Border3.format.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.rendering.core.shared.system.util.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.util.Border3;

public class Destination {
    private final String name;
    private FloatPoint position = FloatPoint.origin.copy();

    public Destination(String name, FloatPoint position) {
        this.name = name;
        position.copyTo(this.position);
    }

    public final void writeTo(PdfWriter writer) {
        String x = Border3.format(BitOps.round(position.getX(), 13));
        String y = Border3.format(BitOps.round(position.getY(), 13));
        // The final 0 is the /XYZ zoom operand, which in PDF keeps the current zoom.
        writer.writeFormatted("[{0} /XYZ {1} {2} 0]", name, x, y);
    }
}
