/*
 * Handles an end record with no payload: read consumes nothing, and attach reports the fixed code
 * held in endCode to the parser callback's onProgress.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.BreakItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class EndBlock extends RecordParser {
    private final int endCode = 0x11;

    @Override
    public Shape2 createObject() {
        return new BreakItem();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        return true;
    }

    /**
     * A null parser throws, while a null callback returns false without reporting anything.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        if (parser.getCallback() == null) {
            return false;
        }

        parser.getCallback().onProgress(endCode);
        return true;
    }
}
