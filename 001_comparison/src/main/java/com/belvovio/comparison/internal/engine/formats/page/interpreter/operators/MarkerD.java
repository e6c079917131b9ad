/*
 * Implements end by popping the top entry of the parser's dictionary stack through popDictionary;
 * the operand stack is not touched.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * the end operator
 */
public class MarkerD extends Operator {
    public MarkerD() {
        super("end");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.popDictionary();
    }
}
