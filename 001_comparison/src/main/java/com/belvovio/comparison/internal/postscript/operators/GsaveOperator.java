/*
 * Pushes the current graphics state onto the parser's graphics state stack so that a later
 * grestore can bring it back. Saves and restores nest in last-in, first-out order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

// The 'gsave' operator.
///     Save the current graphics state on the graphics state stack.
public class GsaveOperator extends Operator {
    // Initializes a new instance of the <see cref="GsaveOperator" /> class.
    public GsaveOperator() {
        super("gsave");
    }

    // Excecutes the operator.
    // @param parser Current PDF parser.
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        parser.pushGraphicsState();
    }
}
