/*
 * Closes a nesting level. read consumes no bytes and only lowers the parser depth by one, while
 * attach pops the current ParseContext and files it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ConstantPaint;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;

public class StackPopParser extends RecordParser {
    @Override
    public HoopsRecord createObject() {
        return new ConstantPaint();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        try {
            parser.setDepth(parser.getDepth() - 1);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, HoopsRecord shape) {
        // The base attach runs before the pop, and if it returns false the context stack is left
        // untouched.
        if (!super.attach(parser, shape)) {
            return false;
        }

        if (parser == null) {
            return false;
        }

        ParseContext parseContext = (ParseContext) parser.getContextStack().pop();
        // Keyed contexts are registered by key at any depth. An unkeyed context becomes a root
        // only when the pop leaves the stack empty, so nested unkeyed contexts are not registered
        // here.
        if (parseContext.isKeyed()) {
            parser.getContextsByKey().addItem(parseContext.getKey(), parseContext);
        } else if (parser.getContextStack().size() == 0) {
            parser.getRootContexts().addItem(parseContext);
        }

        return true;
    }
}
