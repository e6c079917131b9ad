/*
 * Reads a color-table record into a ColorTablePaint and registers it with the paint registry of
 * the current parse context. The leading byte decides what the following count means: a number of
 * three-float entries, or the length of a name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ColorTablePaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class MeshBlock extends RecordParser {
    @Override
    public Shape2 createObject() {
        return new ColorTablePaint();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        ColorTablePaint paint = TypeUtils.cast(shape, ColorTablePaint.class);
        if (paint == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            paint.setIndex(parser.getBlockHandler().readBytes(1)[0] & 0xff);
            paint.setSize(parser.getBlockHandler().readCount());
            // Example: index 0 with size 4 reads 12 floats, three per entry; index 2 with size 4
            // calls readText(4) for the name instead.
            if (paint.getIndex() == 0) {
                paint.setTable(parser.getBlockHandler().readFloats(3 * paint.getSize()));
            }
            else {
                paint.setName(parser.getBlockHandler().readText(paint.getSize()));
            }
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        // Unlike read, which throws on a null parser, attach returns false; with an empty context
        // stack nothing is registered, but super.attach still runs.
        if (parser == null) {
            return false;
        }

        ColorTablePaint item = TypeUtils.cast(shape, ColorTablePaint.class);
        if (item == null) {
            return false;
        }

        if (parser.getContextStack().size() > 0) {
            ((ParseContext) parser.getContextStack().peek()).getPaintRegistry().register(item);
        }

        return super.attach(parser, shape);
    }
}
