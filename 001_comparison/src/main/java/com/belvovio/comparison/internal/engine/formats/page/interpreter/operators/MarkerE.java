/*
 * Implements eofill by calling the parser's paintPath with the argument 0; it reads no operands
 * and ignores a null parser.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * the eofill operator
 */
public class MarkerE extends Operator {
    public MarkerE() {
        super("eofill");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.paintPath(0);
    }
}
