/*
 * Reads a ByteSampledPaint as one alpha byte followed by four floats. On attach it appends the
 * paint to the sampled paints of the ParseContext on top of the parser's context stack, then runs
 * the base attach. A null parser, a wrong record type or a missing reader gives false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ByteSampledPaint;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class VertexIndexParser extends RecordParser {
    /**
     * This field is only read, never changed, so each record holds exactly four coordinates.
     */
    private int entrySize = 4;

    @Override
    public HoopsRecord createObject() {
        return new ByteSampledPaint();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        ByteSampledPaint byteSampledPaint = TypeUtils.safeCast(shape, ByteSampledPaint.class);
        if (byteSampledPaint == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            byteSampledPaint.setAlpha(parser.getReader().readBytes(1)[0]);
            byteSampledPaint.setCoords(parser.getReader().readFloats(this.entrySize));
            return true;
        } catch (RuntimeException e) {
            return  false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return  false;
        }

        ByteSampledPaint byteSampledPaint = TypeUtils.safeCast(shape, ByteSampledPaint.class);
        if (byteSampledPaint == null) {
            return false;
        }

        // An empty stack skips the listing but still runs the base attach. A record of another
        // type returns false before either step happens.
        if (parser.getContextStack().size() > 0) {
            ((ParseContext) parser.getContextStack().peek()).getSampledPaints().add(byteSampledPaint);
        }

        return super.attach(parser, shape);
    }
}
