/*
 * Implements the PostScript matrix operator: it builds a six-element PostScriptArray of Reals from
 * the elements of a fresh Matrix2 and pushes it. Nothing is popped, and a null parser or graphics
 * state makes it a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class MatrixOperator extends Operator {
    public MatrixOperator() {
        super("matrix");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }
        // The loop copies as many values as getElements returns into these six slots, so more than
        // six would overflow this array.
        PostScriptObject[] elements = new PostScriptObject[6];
        Matrix2 matrix = new Matrix2();
        double[] array = matrix.getElements();
        for (int i = 0; i < array.length; i++) {
            elements[i] = new Real(array[i]);
        }
        parser.pushOperand(new PostScriptArray(elements));
    }
}
