/*
 * Implements cvs by popping a string literal from the top and the object beneath it, then pushing
 * a new literal that holds that object's string value. The popped top literal serves only as a
 * type check, and its contents are neither read nor written.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.types.TypeUtils;

/**
 * Postscript cvs operator.
 */
public class CvsOperator extends Operator {
    public CvsOperator() {
        super("cvs");
    }
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // With fewer than two operands, nothing is popped or pushed.
        if (parser.getOperandCount() < 2) {
            return;
        }

        PostScriptLiteral postScriptLiteral = TypeUtils.castTo(parser.popOperand(), PostScriptLiteral.class);
        PostScriptObject postScriptObject = parser.popOperand();
        // Both operands have already been popped when this check fails.
        if (postScriptLiteral == null || postScriptObject == null) {
            throw new ParseException2("Not valid operand for 'cvs' operator.");
        }

        parser.pushOperand(new PostScriptLiteral(postScriptObject.getStringValue()));
    }
}
