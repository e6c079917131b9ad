/*
 * Implements the PostScript neg operator: it pops one number and pushes its negation as the same
 * type, either PsInteger or Real. An empty stack returns quietly, and any other operand type
 * raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class NegOperator extends Operator {
    public NegOperator() {
        super("neg");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 1) {
            return;
        }
        PostScriptObject operand = parser.popOperand();
        if (TypeUtils.isInstance(operand, PsInteger.class)) {
            // For 5 neg a new PsInteger holding -5 is pushed, and for 2.5 neg a new Real holding
            // -2.5 is pushed.
            parser.pushOperand(new PsInteger(-((PsInteger) operand).getValue2()));
        } else if (TypeUtils.isInstance(operand, Real.class)) {
            parser.pushOperand(new Real(-((Real) operand).getValue3()));
        } else {
            throw new ParseException2("Not valid operand for 'neg' operator.");
        }
    }
}
