/*
 * Holds one logical point read from a binary record of opcode type 0 and later maps it into the
 * current coordinate space. materialize reads the raw point; resolvePosition then passes it to
 * readAbsolutePoint and applies the most recent measure, so materialize must run first or the
 * point is still null there.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.internal.whipdata.WhipMeasure;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class LogicalPointAttribute extends DwfWhipObject {
    private DwfWhipLogicalPoint point;

    public DwfWhipLogicalPoint getPoint() {
        return point;
    }

    private void setPoint(DwfWhipLogicalPoint value) {
        point = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        if (parser.getOpcodeType() != 0) {
            throw new ParseException2("Operate is not valid for this object");
        }

        // Reads one point, passing 32 as the second argument, and keeps the single element of the
        // returned array.
        setPoint(reader.readPoints(1, 32)[0]);

        setMaterialized(true);
    }

    @Override
    public void resolvePosition(DwfWhipReader2 reader, WhipMeasure recentMeasure) {
        super.resolvePosition(reader, recentMeasure);

        // Runs before the measure is applied, so the transform works on the point after the reader
        // has processed it.
        reader.readAbsolutePoint(getPoint());
        applyMeasure(recentMeasure);
    }

    @Override
    public void applyMeasure(WhipMeasure recentMeasure) {
        super.applyMeasure(recentMeasure);
        // With no measure the point is left as it is; otherwise it is replaced by the transformed
        // point.
        if (recentMeasure == null) {
            return;
        }

        setPoint(recentMeasure.transform(getPoint()));
    }
}
