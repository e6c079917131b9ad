/*
 * Implements concat. It pops an array of exactly six numbers, converts each to a double and passes
 * them to the current graphics state's concat method. A wrong type, a wrong length or a
 * non-numeric element raises ParseException2 before the graphics state is changed.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The concat operator
 */
public class ConcatOperator extends Operator {
    public ConcatOperator() {
        super("concat");
    }

    /**
     * Concatenates matrix to current transformation matrix
     * matrix concat   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) return;

        if (parser.getOperandCount() < 1) throw new ParseException2("Not valid operand for 'concat' operator.");

        PostScriptObject[][] mArray = new PostScriptObject[][]{null};
        // extractArray fills the one-slot holder and returns whether the operand was an array, so
        // a non-array fails here.
        if (!PostScriptObject.extractArray(parser.popOperand(), mArray))
            throw new ParseException2("Not valid operand for 'concat' operator.");

        PostScriptObject[] m = mArray[0];
        // Any element count other than six is rejected before conversion starts.
        if (m.length != 6) throw new ParseException2("Not valid operand for 'concat' operator.");

        double[] p = new double[m.length];
        for (int i = 0; i < m.length; i++) {
            // Each element is converted through a one-slot holder. A single non-numeric element
            // fails the whole operator, so concat is reached only when all six convert.
            double[] value = new double[]{p[i]};
            boolean extracted = PostScriptObject.extractDouble(m[i], value);
            p[i] = value[0];
            if (!extracted)
                throw new ParseException2("Not valid operand for 'concat' operator.");
        }

        parser.getCurrentGraphicsState().concat(p);
    }
}
