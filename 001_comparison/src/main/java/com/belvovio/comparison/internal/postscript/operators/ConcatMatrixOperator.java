/*
 * Implements the concatmatrix operator on the operand stack. Three six-element arrays are popped,
 * and the two lower ones are turned into matrices and multiplied. The product's elements are
 * written into the array taken from the topmost operand, which is then pushed back as the result.
 * Each array is unpacked with PostScriptObject.extractArray and each element with extractDouble.
 * Any failed extraction, or a length other than six, raises ParseException2, and the call does
 * nothing when the parser or its current graphics state is null.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.FontFactory;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.drawing.Matrix2;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;

public class ConcatMatrixOperator extends Operator {

    public ConcatMatrixOperator() {
        super("concatmatrix");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null)
            return;

        // Three operands are required; with fewer the call throws before anything is popped, so
        // the stack stays as it was.
        if (parser.getOperandCount() < 3)
            throw new ParseException2("Not valid operand for 'concatmatrix' operator.");

        // the topmost array receives the product of the two arrays below it
        PostScriptObject operand = parser.popOperand();
        // The one-element array is an out-parameter for extractArray, and the same pattern is used
        // for every extraction below.
        PostScriptObject[][] matrix1Ref = { null };
        if (!PostScriptObject.extractArray(operand, matrix1Ref))
            throw new ParseException2("Not valid operand for 'concatmatrix' operator.");
        PostScriptObject[] matrix1 = matrix1Ref[0];

        PostScriptObject[][] matrix2Ref = { null };
        if (!PostScriptObject.extractArray(parser.popOperand(), matrix2Ref))
            throw new ParseException2("Not valid operand for 'concatmatrix' operator.");
        PostScriptObject[] matrix2 = matrix2Ref[0];

        PostScriptObject[][] matrix3Ref = { null };
        if (!PostScriptObject.extractArray(parser.popOperand(), matrix3Ref))
            throw new ParseException2("Not valid operand for 'concatmatrix' operator.");
        PostScriptObject[] matrix3 = matrix3Ref[0];

        // The lengths are checked only after all three arrays have been popped, so a wrong length
        // leaves the stack three items shorter.
        if (matrix1.length != 6 || matrix2.length != 6 || matrix3.length != 6)
            throw new ParseException2("Not valid operand for 'concatmatrix' operator.");

        // values1 comes from the deepest array and values2 from the middle one; each slot is
        // seeded with 0 before extractDouble fills it.
        double[] values1 = new double[matrix3.length];
        for (int i = 0; i < matrix3.length; i++) {
            double[] value = { values1[i] };
            if (!PostScriptObject.extractDouble(matrix3[i], value))
                throw new ParseException2("Not valid operand for 'concatmatrix' operator.");
            values1[i] = value[0];
        }

        double[] values2 = new double[matrix2.length];
        for (int i = 0; i < matrix2.length; i++) {
            double[] value = { values2[i] };
            if (!PostScriptObject.extractDouble(matrix2[i], value))
                throw new ParseException2("Not valid operand for 'concatmatrix' operator.");
            values2[i] = value[0];
        }
        // The deepest array's matrix receives multiply and the middle one is its argument, so the
        // order in which the arrays were pushed fixes the order of the product.
        Matrix2 matrix = FontFactory.matrixFromArray(values1);
        matrix.multiply(FontFactory.matrixFromArray(values2));
        double[] values = matrix.getElements();
        // The results overwrite the entries of the array extracted from the topmost operand, each
        // wrapped as a Real, and then that same operand object is pushed back.
        for (int i = 0; i < matrix1.length; i++) {
            matrix1[i] = new Real(values[i]);
        }

        parser.pushOperand(operand);
    }
}
