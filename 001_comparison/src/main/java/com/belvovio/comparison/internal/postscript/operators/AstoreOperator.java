/*
 * Implements astore. It pops an array and reads that array's length, then pops that many further
 * operands. It pushes a new PostScriptArray holding them in the order they were originally pushed.
 * The popped array supplies only the count; its own items are not read.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The astore operator
 */
public class AstoreOperator extends Operator {
    public AstoreOperator() {
        super("astore");
    }

    /**
     * Stores objects into array
     * any1...anyn array astore array
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        PostScriptArray array = TypeUtils.cast(parser.popOperand(), PostScriptArray.class);
        if (array == null) throw new ParseException2("Not valid operand for 'astore' operator.");

        // The length is itself a PostScript object, so it must cast to PsInteger; any other type
        // counts as an invalid operand.
        PsInteger arrayLen = TypeUtils.cast(array.getLength(), PsInteger.class);
        if (arrayLen == null) throw new ParseException2("Not valid operand for 'astore' operator.");

        int len = arrayLen.getValue2();
        // The count is checked before any popping, so a short stack fails with ParseException2
        // while the items below the array are still on the stack.
        if (len < 0 || parser.getOperandCount() < len) throw new ParseException2("Not valid operand for 'astore' operator.");

        PostScriptObject[] items = new PostScriptObject[len];
        // Filling from the end keeps stack order: with operands a b c and a length of 3, c goes to
        // index 2, b to 1 and a to 0.
        for (int i = 1; i <= len; i++)
            items[len - i] = parser.popOperand();

        parser.pushOperand(new PostScriptArray(items));
    }
}
