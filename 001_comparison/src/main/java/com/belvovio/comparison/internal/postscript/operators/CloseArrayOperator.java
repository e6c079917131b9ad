/*
 * Implements ], which closes an array literal. Operands are popped down to the nearest Mark, and
 * the objects between the mark and the old top are packed into a new PostScriptArray in their
 * pushed order. That array replaces them on the stack, and the mark itself is consumed.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.collections.CadStack;
import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The close array operator
 */
public class CloseArrayOperator extends Operator {
    public CloseArrayOperator() {
        super("]");
    }

    /**
     * Closes the array definition and create a new array.
     * mark obj1 ... objN ]
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        if (parser.getOperandCount() < 1)
            throw new ParseException2("Incorrect operands for PostScript close array operator.");
        CadStack<Object> stack = new CadStack<>();
        PostScriptObject arrayObj = parser.popOperand();
        int count = 0;

        // Each popped object goes onto a temporary CadStack, which reverses their order. Running
        // out of operands before a Mark appears raises ParseException2.
        while (!TypeUtils.isInstance(arrayObj, Mark.class)) {
            stack.push(arrayObj);
            count++;
            if (parser.getOperandCount() < 1)
                throw new ParseException2("Incorrect operands for PostScript close array operator.");
            arrayObj = parser.popOperand();
        }
        PostScriptObject[] arr = new PostScriptObject[count];

        // Popping the temporary stack reverses the order again. For mark a b c, the temporary
        // stack holds a on top; with count 3, a lands at index 3 - 3 = 0, then b at 1 and c at 2.
        // A mark directly on top gives an empty array.
        while (stack.size() > 0)
            arr[count - stack.size()] = (PostScriptObject) stack.pop();
        parser.pushOperand(new PostScriptArray(arr));
    }
}
