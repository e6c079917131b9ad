/*
 * Implements 'count' by pushing a PsInteger with the number of operands on the parser's stack. The
 * count is taken before the push, so an empty stack yields 0; a null parser does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;

public class CountOperator extends Operator {
    public CountOperator() {
        super("count");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.pushOperand(new PsInteger(parser.getOperandCount()));
    }
}
