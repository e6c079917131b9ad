/*
 * Handles a record that carries no payload: read consumes nothing and succeeds, and attach tells
 * the parser's callback that parsing is complete.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.SpaceItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class CloseBlock extends RecordParser {
    @Override
    public Shape2 createObject() {
        return new SpaceItem();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        return true;
    }

    /**
     * A null parser is an error and throws, while a missing callback just returns false, so the
     * caller sees the record as not attached.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        if (parser.getCallback() == null) {
            return false;
        }

        parser.getCallback().onComplete();
        return true;
    }
}
