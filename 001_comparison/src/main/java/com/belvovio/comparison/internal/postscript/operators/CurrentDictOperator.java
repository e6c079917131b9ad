/*
 * Implements currentdict by wrapping the dictionary the parser returns for index 0 in a
 * PsDictionary and pushing it; a null parser pushes nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentdict operator.
 */
public class CurrentDictOperator extends Operator {
    public CurrentDictOperator() {
        super("currentdict");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        parser.pushOperand(new PsDictionary(parser.getDictionaryAt(0)));
    }
}
