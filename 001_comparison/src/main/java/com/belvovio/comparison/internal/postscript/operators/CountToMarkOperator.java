/*
 * Implements counttomark. It counts the operands above the nearest mark on the operand stack, puts
 * every popped object back in place and pushes that count on top.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.pdf.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.core.rendering.pdf.engine.collections.CadStack;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Counttomark operator.
 */
public class CountToMarkOperator extends Operator {

    public CountToMarkOperator() {
        super("counttomark");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }


        // Popped objects, including the mark, are held on this temporary stack so they can be
        // restored afterwards.
        CadStack stack = new CadStack<>();
        PostScriptObject obj = parser.popOperand();
        stack.push(obj);
        int count = 0;
        // The count excludes the mark itself. With mark a b on the stack and b on top: b is popped
        // with count 0, a raises it to 1, and the mark raises it to 2 and ends the loop, giving 2.
        // A mark on top gives 0.
        while (!TypeUtils.isInstanceOf(obj, Mark.class)) {
            obj = parser.popOperand();
            stack.push(obj);
            count++;
        }

        // Restore the popped operands, including the mark, in their original order
        while (stack.size() > 0) {
            parser.pushOperand((PostScriptObject) stack.pop());
        }
        // The count lands above the restored mark and the objects over it.
        parser.pushOperand(new PsInteger(count));
    }
}
