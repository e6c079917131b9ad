/*
 * Handles the '[' token by pushing a Mark onto the parser's operand stack as a boundary ahead of
 * the array's elements; a null parser does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;

public class ArrayStartOperator extends Operator {
    public ArrayStartOperator() {
        super("[");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.pushOperand(new Mark());
    }
}
