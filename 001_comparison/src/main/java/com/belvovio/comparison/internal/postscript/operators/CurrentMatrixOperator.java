/*
 * Implements currentmatrix by popping an array operand, overwriting its elements with the current
 * transformation matrix values as reals, and pushing a new PostScriptArray over that same element
 * array. When the graphics state has no CTM, a fresh Matrix2 supplies the values instead.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentmatrix operator.
 */
public class CurrentMatrixOperator extends Operator {
    public CurrentMatrixOperator() {
        super("currentmatrix");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        // The target array must already be on the stack, and an empty stack is an error rather
        // than a silent no-op.
        if (parser.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'currentmatrix' operator.");
        }

        PostScriptObject[][] postScriptObjects = new PostScriptObject[1][];
        // extractArray returns whether the operand was an array and hands the array back through
        // the one-slot holder.
        boolean isValidOperand = PostScriptObject.extractArray(parser.popOperand(), postScriptObjects);
        PostScriptObject[] postScriptObjectArray = postScriptObjects[0];

        if (!isValidOperand) {
            throw new ParseException2("Not valid operand for 'currentmatrix' operator.");
        }
        // Only a six-element array is accepted because its slots are filled in place from the
        // matrix values.
        if (postScriptObjectArray.length != 6) {
            throw new ParseException2("Not valid operand for 'currentmatrix' operator.");
        }

        // With no CTM set, the values written come from a default-constructed Matrix2.
        Matrix2 currentMatrix = parser.getCurrentGraphicsState().getCtm() == null
                ? new Matrix2()
                : parser.getCurrentGraphicsState().getCtm();
        double[] matrixValues = currentMatrix.toDoubleArray();
        for (int i = 0; i < matrixValues.length; i++) {
            postScriptObjectArray[i] = new Real(matrixValues[i]);
        }
        parser.pushOperand(new PostScriptArray(postScriptObjectArray));
    }
}
