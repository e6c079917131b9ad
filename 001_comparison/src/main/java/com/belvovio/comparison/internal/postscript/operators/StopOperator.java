/*
 * Implements 'stop' by setting the parser's in-text flag, which StoppedOperator reads after
 * running a procedure to report whether a stop occurred.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class StopOperator extends Operator {
    public StopOperator() {
        super("stop");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.setInText(true);
    }
}
