/*
 * Pops the parser's graphics state stack, restoring the state saved by the matching gsave. The
 * pairing depends only on the parser's stack, so each grestore undoes the most recent save still
 * on it.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

// The 'grestore' operator.
///     Restores the current graphics state by popping it from the graphics state stack.
public class GrestoreOperator extends Operator {
    // Initializes a new instance of the <see cref="GrestoreOperator" /> class.
    public GrestoreOperator() {
        super("grestore");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        parser.popGraphicsState();
    }
}
