/*
 * Implements eoclip by calling clip with true on the parser's current graphics state. It reads no
 * operands and returns early only when the parser is null.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * the eoclip operator
 */
public class MarkerC extends Operator {
    public MarkerC() {
        super("eoclip");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.getCurrentGraphicsState().clip(true);
    }
}
