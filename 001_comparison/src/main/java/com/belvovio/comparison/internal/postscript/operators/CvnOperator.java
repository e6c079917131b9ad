/*
 * Implements cvn by popping a string literal and pushing a Name with the same text, copying the
 * literal's flags onto the new name.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.types.TypeUtils;

/**
 * Postscript cvn operator.
 */
public class CvnOperator extends Operator {
    public CvnOperator() {
        super("cvn");
    }
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // An empty stack is ignored quietly rather than reported.
        if (parser.getOperandCount() < 1) {
            return;
        }

        // castTo yields null for anything that is not a PostScriptLiteral, and that case raises
        // ParseException2; the popped operand is not put back.
        PostScriptLiteral postScriptLiteral = TypeUtils.castTo(parser.popOperand(), PostScriptLiteral.class);
        if (postScriptLiteral == null) {
            throw new ParseException2("Not valid operand for 'cvn' operator.");
        }

        PostScriptObject postScriptObject = new Name(postScriptLiteral.getStringValue());
        // The flags are copied so the new name carries the same attributes the literal had.
        postScriptObject.setFlags(postScriptLiteral.getFlags());
        parser.pushOperand(postScriptObject);
    }
}
