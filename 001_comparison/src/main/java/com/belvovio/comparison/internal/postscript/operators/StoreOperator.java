/*
 * Implements 'store': pops a value and then its key and hands both to the parser's updateEntry,
 * with nothing pushed back. Fewer than two operands raise ParseException. For '/x 5 store', the
 * key is /x and the value is 5.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class StoreOperator extends Operator {
    public StoreOperator() {
        super("store");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException("Not valid operand for 'store' operator.");
        }
        PostScriptObject value = parser.popOperand();
        PostScriptObject key = parser.popOperand();
        parser.updateEntry(key, value);
    }
}
