/*
 * Implements bind as a type check only. The top operand must be a Procedure, and it is pushed back
 * unchanged, so a valid call leaves the operand stack as it found it.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The bind operator
 */
public class BindOperator extends Operator {
    public BindOperator() {
        super("bind");
    }

    /**
     * Checks that the operand is a procedure and pushes it back
     * proc   bind   proc
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        // When there is no current graphics state, the operator returns before touching the stack,
        // so the operand stays where it is.
        if (parser == null || parser.getCurrentGraphicsState() == null) return;

        if (parser.getOperandCount() < 1) throw new ParseException2("Not valid operand for 'bind' operator.");
        PostScriptObject proc = parser.popOperand();
        if (!TypeUtils.isInstance(proc, Procedure.class)) {
            throw new ParseException2("Not valid operand for 'bind' operator.");
        } else {
            // The same object is pushed back, so the procedure's contents are exactly as they were
            // before the call.
            parser.pushOperand(proc);
        }
    }
}
