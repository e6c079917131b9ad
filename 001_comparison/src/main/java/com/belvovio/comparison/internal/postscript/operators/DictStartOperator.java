/*
 * Handles the '<<' token the same way '[' is handled, by pushing a Mark onto the operand stack
 * ahead of the dictionary's entries; a null parser does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;

public class DictStartOperator extends Operator {
    public DictStartOperator() {
        super("<<");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.pushOperand(new Mark());
    }
}
