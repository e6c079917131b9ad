/*
 * Implements quit by handing the parser a new PsEofState through beginOperator, passing false as
 * its second argument. It reads no operands, and a null parser is ignored.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.postscript.state.PsEofState;

/**
 * the quit operator
 */
public class MarkerA extends Operator {
    public MarkerA() {
        super("quit");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.beginOperator(new PsEofState(parser, false));
    }
}
