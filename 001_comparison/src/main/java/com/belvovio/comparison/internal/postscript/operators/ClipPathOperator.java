/*
 * Implements clippath by calling clipPath on the parser's current graphics state. No operands are
 * read or pushed, and a null parser makes the call a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The clippath operator
 */
public class ClipPathOperator extends Operator {
    public ClipPathOperator() {
        super("clippath");
    }

    /**
     * Uses current path as clipping path
     * clippath   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        parser.getCurrentGraphicsState().clipPath();
    }
}
