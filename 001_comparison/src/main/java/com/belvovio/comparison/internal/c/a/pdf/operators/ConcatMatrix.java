/*
 * Represents cm, which concatenates a six-number matrix onto the current transformation. The six
 * numbers live in a Matrix2 that is built from a parsed MatrixValue or from constructor arguments.
 * toString prints them followed by cm, and toContent turns them back into a new MatrixValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.MatrixValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class ConcatMatrix extends PdfObject {
    /**
     * Every constructor sets this field, so toString and toContent read it with no null check.
     * They rely on the given Matrix2 or MatrixValue being non-null.
     */
    private Matrix2 matrix;

    public Matrix2 getMatrix() {
        return matrix;
    }

    public ConcatMatrix(int __dummyParameter, MatrixValue value) {
        super(__dummyParameter, value);
        loadMatrix(value);
    }

    public ConcatMatrix(double a, double b, double c, double d, double e, double f) {
        this(new Matrix2(a, b, c, d, e, f));
    }

    public ConcatMatrix(Matrix2 matrix) {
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
        // Formats from the matrix without consulting any backing value. The numbers appear in the
        // order a b c d e f, each passed through NumberFormatter.
        return StringFormatter.format("{0} {1} {2} {3} {4} {5} cm", NumberFormatter.format(matrix.getA()),
                NumberFormatter.format(matrix.getB()), NumberFormatter.format(matrix.getC()),
                NumberFormatter.format(matrix.getD()), NumberFormatter.format(matrix.getE()),
                NumberFormatter.format(matrix.getF()));
    }

    private void loadMatrix(MatrixValue value) {
        // Pulls the six numbers from the value's getters in a b c d e f order. toContent hands
        // them back in that same order.
        matrix = new Matrix2(value.getA(), value.getB(), value.getC(),
                value.getD(), value.getE(), value.getF());
    }

    @Override
    public PdfValue toContent() {
        return new MatrixValue(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(),
                matrix.getF());
    }
}
