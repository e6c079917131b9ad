/*
 * Implements 'pop' by discarding the top operand of the parser's stack without a count check of
 * its own; a null parser does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class PopOperator extends Operator {
    public PopOperator() {
        super("pop");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.popOperand();
    }
}
