/*
 * Binds 'stroke' to a call of the parser's clipPath; no operands are read or pushed, and a null
 * parser does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class StrokeOperator extends Operator {
    public StrokeOperator() {
        super("stroke");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.clipPath();
    }
}
