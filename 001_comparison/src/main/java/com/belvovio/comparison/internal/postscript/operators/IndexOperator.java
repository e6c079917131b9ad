/*
 * Implements 'index'. It pops an integer n, copies the operand that sits n places below the new
 * top and pushes that copy, leaving the items in between in place. Items above the target are
 * parked in a temporary CadStack and pushed back in their original order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.collections.CadStack;
import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.shared.imaging.engine.core.util.TypeUtils;

public class IndexOperator extends Operator {
    public IndexOperator() {
        super("index");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        // With fewer than two operands the call returns without changing the stack; a negative
        // count also returns, but only after the count has been popped.
        if (parser.getOperandCount() < 2)
            return;

        PostScriptObject countOperand = parser.popOperand();
        if (TypeUtils.isInstanceOf(countOperand, PsInteger.class)) {
            int count = ((PsInteger) countOperand).getValue();
            if (count < 0)
                return;

            CadStack<PostScriptObject> removedItems = new CadStack<PostScriptObject>();
            while (count > 0)
            {
                count -= 1;
                removedItems.push(parser.popOperand());
            }

            PostScriptObject selectedObject = parser.popOperand();
            removedItems.push(selectedObject);
            // The original goes into the parking stack before the copy is made, so it is restored
            // in place. For example, 'a b c 1 index' parks c, takes b, restores b then c, and
            // pushes a copy of b, giving a b c b.
            selectedObject = selectedObject.copy();
            while (removedItems.size() > 0) {
                parser.pushOperand((PostScriptObject)removedItems.pop());
            }

            parser.pushOperand(selectedObject);
        } else {
            throw new ParseException("Incorrect operands for PostScript operator 'index'.");
        }
    }
}
