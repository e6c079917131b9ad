/*
 * Reads a fixed group of four logical points from a record of opcode type 1, then lets the parser
 * skip the rest of the record. The constructor sizes the array from getPointCount and materialize
 * fills it slot by slot, so a second materialize call overwrites the same array rather than
 * growing it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class PointArrayObject extends DwfWhipObject {
    private DwfWhipLogicalPoint[] points;

    /**
     * Returns the internal array itself; until materialize runs, all four slots are null.
     */
    final DwfWhipLogicalPoint[] getPoints() {
        return points;
    }

    private void setPoints(DwfWhipLogicalPoint[] value) {
        points = value;
    }

    final int getPointCount() {
        return 4;
    }

    public PointArrayObject() {
        setPoints(new DwfWhipLogicalPoint[getPointCount()]);
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        switch (parser.getOpcodeType()) {
        case 1:
            // The loop bound and the constructor's array size both come from getPointCount, which
            // keeps the index inside the array.
            for (int i = 0; i < getPointCount(); i++)
                getPoints()[i] = reader.readPoint();

            parser.skip(reader);
            setMaterialized(true);
            break;
        default:
            throw new ParseException2("Error operation code.");
        }
    }
}
