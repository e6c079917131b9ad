/*
 * Implements scale in two forms. With a number on top, it scales the graphics state's
 * transformation matrix by the two numbers on top and pushes nothing. With a six-element array on
 * top, it pops sy and then sx beneath it and scales a matrix built from the array. The result's
 * elements are written back into that array, which is pushed as a new PostScriptArray. Malformed
 * operands throw ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.FontFactory;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.drawing.Matrix2;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;

public class ScaleOperator extends Operator {

    public ScaleOperator() {
        super("scale");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null)
            return;

        // An empty stack throws here rather than being ignored.
        if (parser.getOperandCount() < 1)
            throw new ParseException2("Not valid operand for 'scale' operator.");

        PostScriptObject operand = parser.popOperand();
        double sx = 0;
        double sy = 0;
        PostScriptObject[][] arrayRef = { null };
        // Whether the top operand is an array decides how many further pops follow and whether a
        // result is pushed.
        boolean isArray = PostScriptObject.extractArray(operand, arrayRef);
        PostScriptObject[] array = arrayRef[0];
        boolean returnArray = true;
        Matrix2 matrix;
        if (isArray) {
            if (array.length != 6)
                throw new ParseException2("Not valid operand for 'scale' operator.");

            double[] values0 = new double[array.length];
            for (int i = 0; i < array.length; i++) {
                double[] value = { values0[i] };
                if (!PostScriptObject.extractDouble(array[i], value))
                    throw new ParseException2("Not valid operand for 'scale' operator.");
                values0[i] = value[0];
            }

            matrix = FontFactory.matrixFromArray(values0);
        }
        else {
            double[] parsed = { 0 };
            if (!PostScriptObject.extractDouble(operand, parsed))
                throw new ParseException2("Not valid operand for 'scale' operator.");
            // In the number form the top operand is the y factor and the x factor is popped next,
            // so 2 3 scale gives sx 2 and sy 3.
            sy = parsed[0];

            returnArray = false;
            // When the graphics state holds no transformation matrix, a new Matrix2 is used
            // instead.
            matrix = parser.getCurrentGraphicsState().getTransformationMatrix() != null ? parser.getCurrentGraphicsState().getTransformationMatrix() : new Matrix2();
        }

        // with a matrix operand both factors lie below it on the stack
        double[] syRef = { sy };
        // In the array form sy is popped here, so the stack read from the top is array, sy, sx. In
        // the number form this pop is skipped.
        if (returnArray && !PostScriptObject.extractDouble(parser.popOperand(), syRef))
            throw new ParseException2("Not valid operand for 'scale' operator.");
        sy = syRef[0];

        double[] sxRef = { 0 };
        // The x factor is popped in both forms; a non-numeric value throws after the earlier
        // operands are already gone.
        if (!PostScriptObject.extractDouble(parser.popOperand(), sxRef))
            throw new ParseException2("Not valid operand for 'scale' operator.");
        sx = sxRef[0];

        // The factors are applied in (sx, sy) order, whichever form supplied them.
        matrix.scale(sx, sy);

        if (!returnArray)
            return;

        double[] values = matrix.getElements();
        // The elements from getElements replace the array's entries as Reals before the array is
        // wrapped and pushed.
        for (int i = 0; i < values.length; i++)
            array[i] = new Real(values[i]);


        parser.pushOperand(new PostScriptArray(array));
    }
}
