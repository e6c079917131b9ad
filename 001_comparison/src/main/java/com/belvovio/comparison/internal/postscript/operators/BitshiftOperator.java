/*
 * Implements bitshift. It pops a shift count and then an integer, and both must be PsInteger. It
 * pushes the integer shifted left for a positive count or right for a negative count.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The bitshift operator
 */
public class BitshiftOperator extends Operator {
    public BitshiftOperator() {
        super("bitshift");
    }

    /**
     * Shifts bits
     * int1 shift   bitshift   int2
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        if (parser.getOperandCount() < 2) throw new ParseException2("Not valid operand for 'bitshift' operator.");

        // The shift count is on top of the stack, so it is popped before the value it applies to.
        PostScriptObject shiftObject = parser.popOperand();
        PostScriptObject int1Object = parser.popOperand();

        PsInteger int1;
        PsInteger shift;
        if (TypeUtils.isInstance(int1Object, PsInteger.class) && TypeUtils.isInstance(shiftObject, PsInteger.class)) {
            int1 = (PsInteger) int1Object;
            shift = (PsInteger) shiftObject;
        } else {
            throw new ParseException2("Not valid operand for 'bitshift' operator.");
        }

        // A negative count is negated and used as a right shift, so 16 with -2 gives 16 >> 2 = 4,
        // and 3 with 2 gives 3 << 2 = 12. Java's >> keeps the sign, so -8 with -1 gives -4.
        if (shift.getValue2() < 0)
            parser.pushOperand(new PsInteger(int1.getValue2() >> -shift.getValue2()));
        else
            parser.pushOperand(new PsInteger(int1.getValue2() << shift.getValue2()));
    }
}
