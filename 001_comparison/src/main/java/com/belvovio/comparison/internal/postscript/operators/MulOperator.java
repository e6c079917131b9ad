/*
 * Implements the PostScript mul operator: it pops two operands, requires both to implement
 * Combinable2, and pushes whatever the top operand's combine returns when called with the operand
 * beneath it. Fewer than two operands, or any operand that is not Combinable2, raise
 * ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.postscript.callbacks.Combinable2;

public class MulOperator extends Operator {
    public MulOperator() {
        super("mul");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'mul' operator.");
        }
        PostScriptObject operand1 = parser.popOperand();
        PostScriptObject operand2 = parser.popOperand();
        if (!TypeUtils.isInstance(operand1, Combinable2.class) || !TypeUtils.isInstance(operand2, Combinable2.class)) {
            throw new ParseException2("Not valid operand for 'mul' operator.");
        }
        // combine is called on the top operand: for 3 4 mul, 4 calls combine(3), so that object's
        // implementation decides the result type.
        parser.pushOperand(((Combinable2) operand1).combine((Combinable2) operand2));
    }
}
