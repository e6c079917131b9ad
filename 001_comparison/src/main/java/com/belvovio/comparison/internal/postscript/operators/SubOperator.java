/*
 * Implements 'sub': pops the subtrahend and then the minuend, and pushes
 * minuend.subtract(subtrahend) through the Combinable3 callback. Fewer than two operands, a null
 * operand, or an operand that is not Combinable3 raise ParseException.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.postscript.callbacks.Combinable3;
import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class SubOperator extends Operator {
    public SubOperator() {
        super("sub");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        if (parser.getOperandCount() < 2) {
            throw new ParseException("Not valid operand for 'sub' operator.");
        }

        // Order matters because subtraction is not commutative. For '10 3 sub', item2 is 3 and
        // item1 is 10, and the call is item1.subtract(item2); AddOperator instead calls combine on
        // the top operand.
        PostScriptObject item2 = parser.popOperand();
        PostScriptObject item1 = parser.popOperand();

        if (item1 == null || item2 == null) {
            throw new ParseException("Not valid operand for 'sub' operator.");
        }

        else if (TypeUtils.isInstanceOf(item1, Combinable3.class)
                && TypeUtils.isInstanceOf(item2, Combinable3.class))
        {
            parser.pushOperand(((Combinable3) item1).subtract((Combinable3) item2));
        }
        else
            throw new ParseException("Not valid operand for 'sub' operator.");
    }
}
