/*
 * Implements setpagedevice. It pops one operand, which must convert to a Dictionary2 through
 * extractDictionary, and stores it as the page device settings of the current graphics state.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetPageDeviceOperator extends Operator{
    public SetPageDeviceOperator() {
        super("setpagedevice");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        // Without a parser or graphics state the operand is not consumed.
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        if (scanner.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'setpagedevice' operator.");
        }

        PostScriptObject obj = scanner.popOperand();

        // The one-element array acts as an out-parameter. When extraction fails, ParseException2
        // is thrown and no dictionary is stored.
        Dictionary2 dictionary = null;
        {
            Dictionary2[] outPar = {dictionary};
            if (!PostScriptObject.extractDictionary(obj, outPar)) {
                dictionary = outPar[0];
                throw new ParseException2("Not valid operand for 'setpagedevice' operator.");
            }
            dictionary = outPar[0];
        }

        scanner.getCurrentGraphicsState().setPageDevice(dictionary);
    }
}
