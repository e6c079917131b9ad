/*
 * Shared attach step for paint records: it adds the decoded shape to the paint list of the context
 * on top of the parser's context stack, then defers to RecordParser's attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ArgbPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.collections3.ItemList;

abstract class ListedBlock extends RecordParser {
    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            return false;
        }

        // Any shape that isn't an ArgbPaint returns false before registration and before
        // super.attach runs.
        ArgbPaint item = TypeUtils.cast(shape, ArgbPaint.class);
        if (item == null) {
            return false;
        }

        // With an empty context stack the item is not stored anywhere, but super.attach still
        // runs; the paint list is created lazily on first use.
        if (parser.getContextStack().size() > 0) {
            if (((ParseContext) parser.getContextStack().peek()).getPaintRegistry().getPaintList() == null) {
                ((ParseContext) parser.getContextStack().peek()).getPaintRegistry().setPaintList(new ItemList<>());
            }

            ((ParseContext) parser.getContextStack().peek()).getPaintRegistry().getPaintList().addItem(item);
        }

        return super.attach(parser, shape);
    }
}
