/*
 * Implements copy in two forms. With an integer n on top, the n items beneath it are duplicated.
 * With a ValueConsumer on top, copyFrom is called on it with the item below, and only the consumer
 * is pushed back. Duplicates come from PostScriptObject.copy, and two temporary stacks restore the
 * originals and then the copies, each in their original order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.postscript.callbacks.ValueConsumer;
import com.belvovio.comparison.internal.engine.core.render.lib.collections.CadStack;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.engine.core.render.lib.reflection.TypeUtils;

public class CopyOperator extends Operator {

    public CopyOperator() {
        super("copy");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // With fewer than two operands the call returns silently and pops nothing.
        if (parser.getOperandCount() < 2)
            return;

        PostScriptObject operand = parser.popOperand();
        if (TypeUtils.isInstanceOf(operand, PsInteger.class)) {
            int n = ((PsInteger) operand).getValue();
            // A count below 1 ends the call with the integer already consumed and nothing else
            // changed.
            if (n < 1)
                return;

            // Example: for a b c 2, c and then b are popped, so temp holds c under b. Popping temp
            // pushes b then c, and popping temp2 pushes the copies b' then c', leaving a b c b'
            // c'.
            CadStack temp = new CadStack<>();
            CadStack temp2 = new CadStack<>();
            while (n > 0) {
                n--;
                PostScriptObject obj = parser.popOperand();
                temp.push(obj);
                temp2.push(obj.copy());
            }

            while (temp.size() > 0)
                parser.pushOperand((PostScriptObject) temp.pop());


            while (temp2.size() > 0)
                parser.pushOperand((PostScriptObject) temp2.pop());

        }
        else if (TypeUtils.isInstanceOf(operand, ValueConsumer.class)) {
            ((ValueConsumer) operand).copyFrom(parser.popOperand());
            // The item handed to copyFrom stays popped; only the consumer returns to the stack.
            parser.pushOperand(operand);
        }
        else {
            // Here the top item has already been popped when the error is thrown.
            throw new ParseException2("Not valid operand for 'putinterval' operator.");
        }
    }
}
