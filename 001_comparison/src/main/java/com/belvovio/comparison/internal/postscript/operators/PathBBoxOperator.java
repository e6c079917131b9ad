/*
 * Implements 'pathbbox' by pushing four Real values read from the current graphics state's path
 * bounds, in the order left, top, right, bottom, so bottom ends up on top of the stack. No
 * operands are consumed, and a null parser does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;

public class PathBBoxOperator extends Operator {
    public PathBBoxOperator() {
        super("pathbbox");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getPathBounds().getLeft()));
        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getPathBounds().getTop()));
        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getPathBounds().getRight()));
        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getPathBounds().getBottom()));
    }
}
