/*
 * Implements 'or' on the two topmost operands. When both are PostScriptBoolean it computes a
 * logical OR, and when both are PsInteger it computes a bitwise OR, pushing the result as the same
 * type. Mixed or other types, or a stack with fewer than two operands, raise ParseException. Both
 * operands have already been popped when the type error is thrown.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class OrOperator extends Operator {
    public OrOperator() {
        super("or");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException("Not valid operand for 'or' operator.");
        }

        PostScriptObject operand2 = parser.popOperand();
        PostScriptObject operand1 = parser.popOperand();

        // The non-short-circuit | is used for booleans too. For integers, '5 3 or' gives 0101 |
        // 0011 = 0111, which is 7.
        if (TypeUtils.isInstanceOf(operand1, PostScriptBoolean.class) && TypeUtils.isInstanceOf(operand2, PostScriptBoolean.class))
            parser.pushOperand(new PostScriptBoolean(((PostScriptBoolean)operand1).getValue() | ((PostScriptBoolean)operand2).getValue()));
        else if (TypeUtils.isInstanceOf(operand1, PsInteger.class) && TypeUtils.isInstanceOf(operand2, PsInteger.class))
            parser.pushOperand(new PsInteger(((PsInteger)operand1).getValue() | ((PsInteger)operand2).getValue()));
        else throw new ParseException("Not valid operand for 'or' operator.");
    }
}
