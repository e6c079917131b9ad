/*
 * Implements >>, which closes a dictionary literal. Operands are popped in value-then-key pairs
 * down to the nearest Mark and collected into a Dictionary2. That is wrapped in a PsDictionary and
 * pushed, and the mark is consumed. The stack must hold an even number of objects above the mark,
 * and running out of operands at any point raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Mark;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * The close dictionary operator
 */
public class CloseDictOperator extends Operator {
    public CloseDictOperator() {
        super(">>");
    }


    /**
     * end of a dictionary in PostScript language.
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        if (parser.getOperandCount() < 1)
            throw new ParseException2("Incorrect operands for PostScript close dictionary operator.");
        Dictionary2<PostScriptObject, PostScriptObject> psDictionary = new Dictionary2<>();
        PostScriptObject key;
        // Pairs were pushed key first, so the top operand is a value. Popping it before the loop
        // lets the loop test whether it is already the mark, and a bare mark yields an empty
        // dictionary.
        PostScriptObject val = parser.popOperand();
        while (!TypeUtils.isInstance(val, Mark.class)) {
            if (parser.getOperandCount() < 1)
                throw new ParseException2("Incorrect operands for PostScript close dictionary operator.");
            key = parser.popOperand();
            // A Mark in key position means an odd number of objects sat above the mark, which is
            // rejected.
            if (TypeUtils.isInstance(key, Mark.class))
                throw new ParseException2("Incorrect operands for PostScript close dictionary operator.");
            PostScriptObject[] outvar = new PostScriptObject[]{null};
            boolean result = psDictionary.tryGetValue(key, outvar);
            PostScriptObject element = outvar[0];
            // A key that compares equal to one already stored overwrites it. Pairs are read from
            // the top down, so the pair written first in the source wins: in << /a 1 /a 2 >>, a is
            // stored as 2 and then replaced by 1.
            if (result)
                psDictionary.set_Item(key, val);
            else
                psDictionary.addItem(key, val);
            if (parser.getOperandCount() < 1)
                throw new ParseException2("Incorrect operands for PostScript close dictionary operator.");
            val = parser.popOperand();
        }
        parser.pushOperand(new PsDictionary(psDictionary));
    }
}
