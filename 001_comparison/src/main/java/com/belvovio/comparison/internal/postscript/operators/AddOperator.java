/*
 * Implements the PostScript 'add' operator on a PdfObjectParser's operand stack. It pops two
 * operands, has the upper one combine with the lower one through the Combinable callback, and
 * pushes the result back. A null parser makes the call a no-op. Fewer than two operands, a null
 * operand or an operand that is not Combinable raise ParseException.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.postscript.callbacks.Combinable;
import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class AddOperator extends Operator {

    public AddOperator() {
        super("add");
    }

    @Override
    public void execute(final PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException("Not valid operand for 'add' operator.");
        }
        // The top of the stack is the second operand, so for '3 4 add' operand2 is 4 and operand1
        // is 3, and combine is called on 4 with 3 as its argument.
        final PostScriptObject operand2 = parser.popOperand();
        final PostScriptObject operand1 = parser.popOperand();

        if (operand2 != null && operand1 != null) {
            if (TypeUtils.isInstanceOf(operand2, Combinable.class)
                    && TypeUtils.isInstanceOf(operand1, Combinable.class)) {
                parser.pushOperand(((Combinable) operand2)
                        .combine((Combinable) operand1));
                return;
            } else {
                throw new ParseException("Not valid operand for 'add' operator.");
            }
        } else {
            throw new ParseException("Not valid operand for 'add' operator.");
        }
    }

}
