/*
 * Implements the PostScript length operator: it pops one operand and, if it implements
 * LengthProvider, pushes whatever getLength returns; any other operand raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.postscript.callbacks.LengthProvider;

public class LengthOperator extends Operator {
    public LengthOperator() {
        super("length");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        // Unlike most operators here, no operand-count check comes before this pop, so what an
        // empty stack yields is left to popOperand.
        PostScriptObject operand = parser.popOperand();
        if (TypeUtils.isInstance(operand, LengthProvider.class)) {
            parser.pushOperand(((LengthProvider) operand).getLength());
            return;
        }
        throw new ParseException2("Not valid operand for 'length' operator.");
    }
}
