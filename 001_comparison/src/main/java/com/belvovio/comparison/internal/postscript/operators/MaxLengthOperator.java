/*
 * Implements the PostScript maxlength operator: it pops a dictionary and pushes its getCapacity as
 * a PsInteger. An empty stack returns without pushing anything, and an operand that is not a
 * dictionary raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class MaxLengthOperator extends Operator {
    public MaxLengthOperator() {
        super("maxlength");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        // Unlike known or lt, an empty stack is not an error here, and the stack is simply left
        // empty.
        if (parser.getOperandCount() < 1) {
            return;
        }
        // The operand is consumed even when it turns out not to be a dictionary.
        PostScriptObject operand = parser.popOperand();
        if (TypeUtils.isInstance(operand, PsDictionary.class)) {
            parser.pushOperand(new PsInteger(((PsDictionary) operand).getCapacity()));
            return;
        }
        throw new ParseException2("Not valid operand for 'maxlength' operator.");
    }
}
