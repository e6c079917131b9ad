/*
 * Implements closepath by calling closePath on the parser's current graphics state. No operands
 * are read or pushed, and a null parser makes the call a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The closepath operator
 */
public class ClosePathOperator extends Operator {
    public ClosePathOperator() {
        super("closepath");
    }

    /**
     * Closes subpath
     * closepath   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        parser.getCurrentGraphicsState().closePath();
    }
}
