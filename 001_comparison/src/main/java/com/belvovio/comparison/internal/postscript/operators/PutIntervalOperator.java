/*
 * Implements 'putinterval': pops the value, then the index, then the target object, and hands
 * index and value to the target's BinaryConsumer.acceptSwapped, which performs the write. Nothing
 * is pushed back. A target that is not a BinaryConsumer raises ParseException after all three
 * operands have been removed.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.postscript.callbacks.BinaryConsumer;
import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class PutIntervalOperator extends Operator {
    public PutIntervalOperator() {
        super("putinterval");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        // Operands come off in reverse of their push order: for 'str 2 sub putinterval', value is
        // sub, index is 2 and operand is str.
        PostScriptObject value = parser.popOperand();
        PostScriptObject index = parser.popOperand();
        PostScriptObject operand = parser.popOperand();

        if (TypeUtils.isInstanceOf(operand, BinaryConsumer.class)) {
            ((BinaryConsumer)operand).acceptSwapped(index, value);
            return;
        }

        throw new ParseException("Not valid operand for 'putinterval' operator.");
    }
}
