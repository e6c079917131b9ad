/*
 * Writes line geometry one coordinate at a time, passing each second-point value to
 * writeDoublePair alongside the matching first-point value. Z is dropped entirely when both
 * endpoints have Z equal to 0.
 */
package com.belvovio.comparison.internal.shaded.drawing.cad.impl.linewriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.cad.objectwriters.Marker;

public class Line2DEntity extends LineEntity implements Marker {
    public Line2DEntity(CadBitStream stream, CadLine line, ObjectContext context) {
        super(stream, line, context);
    }

    @Override
    protected void prepareGeometry() {
        // Both Z values must be exactly 0.0. For (1,2,0)-(3,4,0) the bit is true and Z is skipped;
        // if either Z is 5, false is written and both Z values follow.
        boolean zeroes = getLine().getFirstPoint().getZ() == 0.0 && getLine().getSecondPoint().getZ() == 0.0;

        writeBit(zeroes);

        writeBitDouble(getLine().getFirstPoint().getX());
        writeDoublePair(getLine().getSecondPoint().getX(), getLine().getFirstPoint().getX());

        writeBitDouble(getLine().getFirstPoint().getY());
        writeDoublePair(getLine().getSecondPoint().getY(), getLine().getFirstPoint().getY());

        if (!zeroes) {
            writeBitDouble(getLine().getFirstPoint().getZ());
            writeDoublePair(getLine().getSecondPoint().getZ(), getLine().getFirstPoint().getZ());
        }
    }
}
