/*
 * Implements and for two operands of the same kind. Two booleans give their logical conjunction
 * and two integers give their bitwise AND, pushed as a new object. Mixed or other types, or fewer
 * than two operands, raise ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.core.engine.rendering.postscript.types.TypeUtils;

public class AndOperator extends Operator{
    public AndOperator() {
        super("and");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null) {
            return;
        }

        if (scanner.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'and' operator.");
        }

        // obj1 is the top of the stack and obj2 the one beneath it; the order does not change the
        // result because AND is commutative.
        PostScriptObject obj1 = scanner.popOperand();
        PostScriptObject obj2 = scanner.popOperand();

        if (TypeUtils.isInstance(obj2, PostScriptBoolean.class) && TypeUtils.isInstance(obj1, PostScriptBoolean.class)) {
            boolean bool1 = ((PostScriptBoolean) obj1).getValue();
            boolean bool2 = ((PostScriptBoolean) obj2).getValue();

            // Both values are already read, so the non-short-circuit & just combines two plain
            // booleans.
            PostScriptBoolean result = new PostScriptBoolean(bool1 & bool2);
            scanner.pushOperand(result);
        } else if (TypeUtils.isInstance(obj2, PsInteger.class) && TypeUtils.isInstance(obj1, PsInteger.class)) {
            int int1 = ((PsInteger) obj1).getValue();
            int int2 = ((PsInteger) obj2).getValue();

            // Bitwise on the int values, e.g. 12 and 10 gives 8 (1100 & 1010 = 1000).
            PsInteger result = new PsInteger(int1 & int2);
            scanner.pushOperand(result);
        } else {
            throw new ParseException2("Not valid operand for 'and' operator.");
        }
    }
}
