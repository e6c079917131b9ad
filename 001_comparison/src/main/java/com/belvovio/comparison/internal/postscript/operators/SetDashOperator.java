/*
 * Implements setdash. It pops an offset from the top of the stack and a dash array from beneath
 * it, converts each array element to a float, and stores both in the current graphics state.
 * Without a graphics state it returns quietly; fewer than two operands or any non-numeric value
 * throws ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetDashOperator extends Operator {
    public SetDashOperator() {
        super("setdash");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        if (scanner.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'setdash' operator.");
        }

        // Order matters: for "[3 2] 0 setdash" the first pop is the offset 0 and the second is the
        // array.
        PostScriptObject obj2 = scanner.popOperand();
        PostScriptObject obj1 = scanner.popOperand();

        double offest = 0;
        {
            double[] outPar = {offest};
            if (!PostScriptObject.extractDouble(obj2, outPar)) {
                offest = outPar[0];
                throw new ParseException2("Not valid operand for 'setdash' operator.");
            }
            offest = outPar[0];
        }

        PostScriptObject[] arrayObjs = null;
        {
            PostScriptObject[][] outPar = {arrayObjs};
            if (!PostScriptObject.extractArray(obj1, outPar)) {
                throw new ParseException2("Not valid operand for 'setdash' operator.");
            }
            arrayObjs = outPar[0];
        }

        // One float is produced per element in the same order, so [3 2] becomes {3.0f, 2.0f}; an
        // empty array gives an empty pattern.
        float[] dashes = new float[arrayObjs.length];
        for (int i = 0; i < arrayObjs.length; i++) {
            // dashes[i] is still 0 here and only seeds the out-parameter before extractFloat
            // overwrites it.
            float dashF = dashes[i];
            {
                float[] outPar = {dashF};
                if (!PostScriptObject.extractFloat(arrayObjs[i], outPar)) {
                    dashF = outPar[0];
                    throw new ParseException2("Not valid operand for 'setdash' operator.");
                }
                dashF = outPar[0];
            }
            dashes[i] = dashF;
        }

        scanner.getCurrentGraphicsState().setDash(offest, dashes);
    }
}
