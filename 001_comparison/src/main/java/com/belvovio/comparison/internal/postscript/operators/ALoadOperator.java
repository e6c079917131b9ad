/*
 * Implements the aload operator. It pops one array operand, pushes each of its elements onto the
 * operand stack in order, and then pushes the array back on top. It throws ParseException2 when
 * the operand does not cast to an array or its element list is null.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.core.engine.rendering.postscript.types.TypeUtils;

public class ALoadOperator extends Operator {
    public ALoadOperator() {
        super("aload");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null) {
            return;
        }
        PostScriptArray array = TypeUtils.cast(scanner.popOperand(), PostScriptArray.class);
        if (array == null) {
            throw new ParseException2("Not valid operand for 'aload' operator.");
        }
        PostScriptObject[] arrayObjs = array.getElements();
        if (arrayObjs == null)
            throw new ParseException2("Not valid operand for 'aload' operator.");

        // Elements go in index order, so element 0 ends up deepest. For [1 2 3] the stack gains 1
        // 2 3 and then the array itself; an empty array leaves only the array.
        for (PostScriptObject obj : arrayObjs) {
            scanner.pushOperand(obj);
        }
        scanner.pushOperand(array);
    }
}
