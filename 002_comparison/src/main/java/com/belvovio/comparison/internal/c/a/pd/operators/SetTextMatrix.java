/*
 * Models the operator printed as "Tm", holding a six-value Matrix. The six-double constructor
 * delegates to the Matrix constructor, and fromCommand builds the matrix from the first six
 * operands. toString and toCommand read the six values back out through getA to getF.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Matrix;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.TextMatrixCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public class SetTextMatrix extends TextPlaceOperator {
    /**
     * Stays null after the index/command constructor until fromCommand sees six operands.
     * toCommand, and toString without a command, dereference it, so it must be set before they
     * run.
     */
    private Matrix matrix;

    public Matrix getMatrix() {
        return matrix;
    }

    public SetTextMatrix(int index, OperatorCommand command) {
        super(index, command);
    }

    public SetTextMatrix(double a, double b, double c, double d, double e, double f) {
        this(new Matrix(a, b, c, d, e, f));
    }

    public SetTextMatrix(Matrix m) {
        super(-1, null);
        // Creates a new Matrix from m rather than storing the caller's instance.
        matrix = new Matrix(m);
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A parsed operator prints its command's own text; otherwise each of the six values goes
        // through formatValue.
        if (getCommand() != null) {
            return super.toString();
        }

        return StringHelper.format("{0} {1} {2} {3} {4} {5} Tm",
                formatValue(matrix.getA()), formatValue(matrix.getB()),
                formatValue(matrix.getC()), formatValue(matrix.getD()),
                formatValue(matrix.getE()), formatValue(matrix.getF()));
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // With fewer than six operands the matrix is left unchanged. Operands beyond the sixth are
        // ignored, and the first six are copied in order into the array given to Matrix.
        if (command.getOperandCount() >= 6) {
            double[] values = new double[6];

            for (int i = 0; i < values.length; i++) {
                values[i] = command.getOperand(i).getDouble();
            }

            matrix = new Matrix(values);
        }
    }

    @Override
    protected OperatorCommand toCommand() {
        return new TextMatrixCommand(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
    }
}
