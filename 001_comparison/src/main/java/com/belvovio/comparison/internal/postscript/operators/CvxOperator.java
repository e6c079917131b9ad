/*
 * Implements cvx by popping one object, setting its flags to 1 and pushing the same instance back,
 * so the change shows through any other reference to that object.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript cvx operator.
 */
public class CvxOperator extends Operator {

    public CvxOperator() {
        super("cvx");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // An empty stack is ignored quietly.
        if (parser.getOperandCount() < 1) {
            return;
        }

        PostScriptObject postScriptObject = parser.popOperand();
        if (postScriptObject == null) {
            throw new ParseException2("Not valid operand for 'cvx' operator.");
        }
        // The flags are replaced with 1 rather than combined with the existing bits.
        postScriptObject.setFlags(1);
        parser.pushOperand(postScriptObject);
    }
}
