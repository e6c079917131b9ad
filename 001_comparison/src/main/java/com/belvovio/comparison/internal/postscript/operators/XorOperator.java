/*
 * Implements xor for two booleans as a logical exclusive-or and for two integers as a bitwise
 * exclusive-or, pushing a single result of the same type. Mixed or other operand types raise
 * ParseException after both operands have been popped.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.utils.TypeUtils;

public class XorOperator extends Operator {
    public XorOperator() {
        super("xor");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 2)
            throw new ParseException("Not valid operand for 'xor' operator.");

        // first is the top entry of the stack and second is the entry beneath it. Both are removed
        // before either type is checked.
        PostScriptObject first = parser.popOperand();
        PostScriptObject second = parser.popOperand();

        if (TypeUtils.isInstanceOf(second, PostScriptBoolean.class)
                && TypeUtils.isInstanceOf(first, PostScriptBoolean.class))
            parser.pushOperand(new PostScriptBoolean(((PostScriptBoolean)second).getValue() ^ ( (PostScriptBoolean)first).getValue()));
        else if (TypeUtils.isInstanceOf(second, PsInteger.class) && TypeUtils.isInstanceOf(first, PsInteger.class))
            parser.pushOperand(new PsInteger(((PsInteger) second).getValue2() ^ (((PsInteger) first).getValue2())));
        else
            throw new ParseException("Not valid operand for 'xor' operator.");
    }
}
