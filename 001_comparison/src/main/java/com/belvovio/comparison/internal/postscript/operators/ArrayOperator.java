/*
 * Implements the PostScript array operator. It pops one length from the parser's operand stack and
 * pushes a new PostScriptArray of that size in its place. execute is the only behaviour, and it
 * works entirely through the operand stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The array operator
 */
public class ArrayOperator extends Operator {
    public ArrayOperator() {
        super("array");
    }

    /**
     * Creates array
     * len array ar
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        if (parser.getOperandCount() < 1) throw new ParseException2("Not valid operand for 'array' operator.");
        PostScriptObject lenObject = parser.popOperand();
        PsInteger len;
        // The operand must be a PsInteger; a real number or any other type fails the same way as a
        // missing operand.
        if (TypeUtils.isInstance(lenObject, PsInteger.class)) {
            len = (PsInteger) lenObject;
        } else {
            throw new ParseException2("Not valid operand for 'array' operator.");
        }

        // A negative length is rejected, so zero is the smallest size that passes.
        if (len.getValue2() < 0) throw new ParseException2("Not valid operand for 'array' operator.");

        parser.pushOperand(new PostScriptArray(len.getValue2()));
    }
}
