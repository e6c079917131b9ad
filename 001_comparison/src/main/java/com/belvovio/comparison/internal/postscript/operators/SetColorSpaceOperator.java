/*
 * Implements setcolorspace. The popped operand is either a plain name, stored directly as the
 * color space name, or an array whose first element names the space and whose remaining elements
 * become its arguments. Out-parameters are passed as one-element arrays that the extract helpers
 * fill in. A missing graphics state ends the call quietly; a missing operand or a malformed array
 * throws ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class SetColorSpaceOperator extends Operator {
    public SetColorSpaceOperator() {
        super("setcolorspace");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        if (scanner.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'setcolorspace' operator.");
        }

        PostScriptObject obj = scanner.popOperand();
        String colorSpaceName = null;
        {
            String[] outPar = {colorSpaceName};
            // The string form is tried first; only an operand that is not a string is then tried
            // as an array.
            if (PostScriptObject.extractString(obj, outPar)) {
                colorSpaceName = outPar[0];
                scanner.getCurrentGraphicsState().setColorSpaceName(colorSpaceName);
                return;
            }
            colorSpaceName = outPar[0];
        }

        PostScriptObject[] arrayObjs = null;
        {
            PostScriptObject[][] outPar = {arrayObjs};
            if (!PostScriptObject.extractArray(obj, outPar)) {
                throw new ParseException2("Not valid operand for 'setcolorspace' operator.");
            }
            arrayObjs = outPar[0];
        }

        // An empty array has no name element, so it is rejected before arrayObjs[0] is read.
        if (arrayObjs == null || arrayObjs.length == 0) {
            throw new ParseException2("Not valid operand for 'setcolorspace' operator.");
        }

        PostScriptObject colorSpaceNameObj = arrayObjs[0];
        {
            String[] outPar = {colorSpaceName};
            if (!PostScriptObject.extractString(colorSpaceNameObj, outPar)) {
                colorSpaceName = outPar[0];
                throw new ParseException2("Not valid operand for 'setcolorspace' operator.");
            }
            colorSpaceName = outPar[0];
        }

        // Everything after the name is copied as arguments, e.g. a four-element array yields a
        // three-element args. A one-element array yields an empty args and skips the copy.
        PostScriptObject[] args = new PostScriptObject[arrayObjs.length - 1];
        if (args.length > 0)
            ArrayUtils.copyArray(arrayObjs, 1, args, 0, args.length);

        scanner.getCurrentGraphicsState().setColorSpaceWithArgs(colorSpaceName, args);
    }
}
