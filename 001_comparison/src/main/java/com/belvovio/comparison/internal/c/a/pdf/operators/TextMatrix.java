/*
 * Represents Tm, which sets the text matrix from six numbers. Like ConcatMatrix, it keeps them in
 * a Matrix2 built from a parsed TextMatrixValue or from constructor arguments. It derives from
 * PositionedOperator and prints the inherited text when no value resolves. toContent turns the
 * matrix back into a new TextMatrixValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.TextMatrixValue;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class TextMatrix extends PositionedOperator {
    private Matrix2 matrix;

    public Matrix2 getMatrix() {
        return matrix;
    }

    public TextMatrix(int __dummyParameter, TextMatrixValue value) {
        super(__dummyParameter, value);
        loadMatrix(value);
    }

    /**
     * Wraps the six numbers in a Matrix2 in a b c d e f order and reuses the Matrix2 constructor,
     * so both code-built paths store the matrix the same way.
     */
    public TextMatrix(double a, double b, double c, double d, double e, double f) {
        this(new Matrix2(a, b, c, d, e, f));
    }

    public TextMatrix(Matrix2 matrix) {
        super(-1, null);
        // Stores a new Matrix2 built from the argument rather than the argument object itself.
        this.matrix = new Matrix2(matrix);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // When resolveValue() gives null, the superclass text is used. Otherwise each number goes
        // through NumberFormatter in a b c d e f order, followed by Tm.
        if (this.resolveValue() == null)
            return super.toString();
        return StringFormatter.format("{0} {1} {2} {3} {4} {5} Tm", NumberFormatter.format(matrix.getA()),
                NumberFormatter.format(matrix.getB()), NumberFormatter.format(matrix.getC()),
                NumberFormatter.format(matrix.getD()), NumberFormatter.format(matrix.getE()),
                NumberFormatter.format(matrix.getF()));
    }

    private void loadMatrix(TextMatrixValue value) {
        // Copies the value's six public fields into an array in a b c d e f order, which is the
        // order Matrix2 receives them in. toContent reads them back in that same order.
        double[] values = new double[6];
        values[0] = value.a;
        values[1] = value.b;
        values[2] = value.c;
        values[3] = value.d;
        values[4] = value.e;
        values[5] = value.f;
        matrix = new Matrix2(values);
    }

    @Override
    protected PdfValue toContent() {
        return new TextMatrixValue(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(),
                matrix.getF());
    }
}
