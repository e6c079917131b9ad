/*
 * Implements fill by asking the parser to fill its current path; it reads no operands and does
 * nothing when the parser is null.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * the fill operator
 */
public class ColorProvider extends Operator {
    public ColorProvider() {
        super("fill");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.fillPath();
    }
}
