/*
 * Implements the PostScript not operator: it pops one operand and pushes the logical negation of a
 * PostScriptBoolean or the bitwise complement of a PsInteger. An empty stack or any other operand
 * type raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class NotOperator extends Operator {
    public NotOperator() {
        super("not");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'not' operator.");
        }
        PostScriptObject operand = parser.popOperand();
        if (TypeUtils.isInstance(operand, PostScriptBoolean.class)) {
            // A new PostScriptBoolean is pushed, so true not yields false without changing the
            // popped object.
            parser.pushOperand(new PostScriptBoolean(!((PostScriptBoolean) operand).getValue()));
        } else if (TypeUtils.isInstance(operand, PsInteger.class)) {
            // The ~ operator flips every bit, so 5 not yields -6 and 0 not yields -1.
            parser.pushOperand(new PsInteger(~((PsInteger) operand).getValue2()));
        } else {
            throw new ParseException2("Not valid operand for 'not' operator.");
        }
    }
}
