package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.utils.TypeUtils;

/**
 * <p>This operator removes the entry with key key from dict.</p>
 */
public class UndefOperator extends Operator{

    public UndefOperator() {
        super("undef");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // Checking the count first means no operand is popped when fewer than two are present.
        if (parser.getOperandCount() < 2)  // Additionally we confirm whether we have at least 2 operands in parsers stack
            throw new ParseException("Not valid operand for 'undef' operator.");

        PostScriptObject key = parser.popOperand(); // We get the key from operands

        // The key sits on top, so the dictionary is the second pop; both stay consumed if the
        // checks below throw.
        PsDictionary dictionary = TypeUtils.castTo(parser.popOperand(), PsDictionary.class); //We get the dictionary from operands

        if (dictionary == null) // If there is no dictionary in the operands
            throw new ParseException("Not valid operand for 'undef' operator.");

        Dictionary2 items = dictionary.getEntries(); // then we get the entries of the dictionary

        if (items == null)  //if the entries is undefined
            throw new ParseException("Not valid operand for 'undef' operator.");

        items.removeItemByKey(key);  // Finally we remove the item from the dictionary by key value.
    }
}
