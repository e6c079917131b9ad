/*
 * Implements rotate in two forms. With a number on top, it rotates the graphics state's
 * transformation matrix and pushes nothing. With a six-element array on top, it pops the angle
 * beneath the array and rotates a matrix built from the array. The result is written back into
 * that array, which is pushed as a new PostScriptArray. Malformed operands throw ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.FontFactory;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.drawing.Matrix2;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;

public class RotateOperator extends Operator {

    public RotateOperator() {
        super("rotate");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null)
            return;

        // An empty stack throws here rather than being ignored.
        if (parser.getOperandCount() < 1)
            throw new ParseException2("Not valid operand for 'rotate' operator.");

        PostScriptObject operand = parser.popOperand();
        double angle = 0;
        PostScriptObject[][] arrayRef = { null };
        // Whether the top operand is an array decides both where the angle comes from and whether
        // a result is pushed.
        boolean isArray = PostScriptObject.extractArray(operand, arrayRef);
        PostScriptObject[] array = arrayRef[0];
        boolean returnArray = true;
        Matrix2 matrix;
        if (isArray) {
            if (array.length != 6)
                throw new ParseException2("Not valid operand for 'rotate' operator.");

            double[] values0 = new double[array.length];
            for (int i = 0; i < array.length; i++) {
                double[] value = { values0[i] };
                if (!PostScriptObject.extractDouble(array[i], value))
                    throw new ParseException2("Not valid operand for 'rotate' operator.");
                values0[i] = value[0];
            }

            matrix = FontFactory.matrixFromArray(values0);
        }
        else {
            double[] parsed = { 0 };
            if (!PostScriptObject.extractDouble(operand, parsed))
                throw new ParseException2("Not valid operand for 'rotate' operator.");
            angle = parsed[0];

            returnArray = false;
            // When the graphics state holds no transformation matrix, a new Matrix2 is used
            // instead.
            matrix = parser.getCurrentGraphicsState().getTransformationMatrix() != null ? parser.getCurrentGraphicsState().getTransformationMatrix() : new Matrix2();
        }

        // with a matrix operand the angle lies below it on the stack
        double[] angleRef = { angle };
        // In the number form, angle already holds the popped value and no second pop happens, so
        // exactly one item is consumed.
        if (returnArray && !PostScriptObject.extractDouble(parser.popOperand(), angleRef))
            throw new ParseException2("Not valid operand for 'rotate' operator.");
        angle = angleRef[0];

        // The angle is passed on as given; this method does no degree-to-radian conversion.
        matrix.rotate(angle);

        if (!returnArray)
            return;

        // The elements from getElements replace the array's entries as Reals before the array is
        // wrapped and pushed.
        double[] values = matrix.getElements();
        for (int i = 0; i < values.length; i++)
            array[i] = new Real(values[i]);


        parser.pushOperand(new PostScriptArray(array));
    }
}
