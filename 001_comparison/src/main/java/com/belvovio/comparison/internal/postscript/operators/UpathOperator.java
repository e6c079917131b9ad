/*
 * Implements upath by popping one boolean operand and asking the current graphics state to resolve
 * its path with that flag. The result is wrapped in a Procedure and pushed back onto the operand
 * stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.utils.TypeUtils;

public class UpathOperator extends Operator{
    public UpathOperator() {
        super("upath");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 1)
            throw new ParseException("Not valid operand for 'upath' operator.");

        PostScriptObject operand = parser.popOperand();

        // The operand is popped before this check, so a non-boolean value is consumed and then
        // rejected with ParseException.
        if (!TypeUtils.isInstanceOf(operand, PostScriptBoolean.class))
            throw new ParseException("Not valid operand for 'upath' operator.");

        // On success exactly one operand is removed and one Procedure is pushed, so the depth of
        // the operand stack does not change.
        parser.pushOperand(new Procedure(parser.getCurrentGraphicsState().resolvePath(((PostScriptBoolean)operand).getValue())));
    }
}
