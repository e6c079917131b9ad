/*
 * Implements cleartomark. It pops operands one at a time until it has popped a Mark, which
 * discards everything above the mark and the mark itself.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The cleartomark operator
 */
public class ClearToMarkOperator extends Operator {
    public ClearToMarkOperator() {
        super("cleartomark");
    }

    /**
     * Removes elements down to and including mark
     * mark obj1 .... objn   cleartomark   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        if (parser.getOperandCount() < 1) return;
        PostScriptObject obj = parser.popOperand();
        // Only the top object is guarded by the emptiness check, and the loop keeps popping while
        // no Mark has been seen. With operands mark a b, it removes b, then a, then the mark.
        while (!TypeUtils.isInstance(obj, Mark.class))
            obj = parser.popOperand();
    }
}
