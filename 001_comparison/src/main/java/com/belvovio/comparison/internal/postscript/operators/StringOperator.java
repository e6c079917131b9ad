/*
 * Implements 'string': pops an integer length and pushes a new PostScriptLiteral built from it. A
 * missing operand, a non-integer operand, or a length outside 0 to MAX_STRING_LENGTH raises
 * ParseException.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class StringOperator extends Operator {
    // Maximum string length defined by the PostScript language implementation limits
    private static final int MAX_STRING_LENGTH = 65535;

    public StringOperator() {
        super("string");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 1) {
            throw new ParseException("Not valid operand for 'string' operator.");
        }

        PostScriptObject operand = parser.popOperand();
        if (!TypeUtils.isInstanceOf(operand, PsInteger.class)) {
            throw new ParseException("Not valid operand for 'string' operator.");
        }

        int length = ((PsInteger)operand).getValue();
        // Both ends are inclusive, so 0 and 65535 are accepted while -1 and 65536 are rejected.
        // The operand has already been popped when the exception is thrown.
        if (length < 0 || length > MAX_STRING_LENGTH) {
            throw new ParseException("Not valid operand for 'string' operator.");
        }

        parser.pushOperand(new PostScriptLiteral(length));
    }
}
