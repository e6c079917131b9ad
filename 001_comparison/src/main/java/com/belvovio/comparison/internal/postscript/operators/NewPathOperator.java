/*
 * Implements the PostScript newpath operator: it consumes no operands and calls newPath on the
 * parser's current graphics state, while a null parser makes it a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class NewPathOperator extends Operator {
    public NewPathOperator() {
        super("newpath");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.getCurrentGraphicsState().newPath();
    }
}
