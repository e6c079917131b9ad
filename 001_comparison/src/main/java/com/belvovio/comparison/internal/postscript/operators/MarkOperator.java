/*
 * Implements the PostScript mark operator: it pushes a new Mark without consuming any operand,
 * while a null parser makes it a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class MarkOperator extends Operator {
    public MarkOperator() {
        super("mark");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.pushOperand(new Mark());
    }
}
