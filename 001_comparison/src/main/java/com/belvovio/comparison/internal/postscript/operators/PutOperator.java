/*
 * Implements 'put': pops the value, the key and the target object in that order and passes key and
 * value to the target's PairConsumer.acceptPair. No result is pushed back. A target that is not a
 * PairConsumer raises ParseException once all three operands are gone.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.postscript.callbacks.PairConsumer;
import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class PutOperator extends Operator {
    public PutOperator() {
        super("put");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        PostScriptObject value = parser.popOperand();
        PostScriptObject key = parser.popOperand();
        PostScriptObject operand = parser.popOperand();

        if (TypeUtils.isInstanceOf(operand, PairConsumer.class)) {
            ((PairConsumer)operand).acceptPair(key, value);
            return;
        }

        throw new ParseException("Not valid operand for 'put' operator.");
    }
}
