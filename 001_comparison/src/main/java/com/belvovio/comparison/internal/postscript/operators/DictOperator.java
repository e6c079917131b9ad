package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.types.TypeUtils;

/**
 * Postscript dict operator.
 */
public class DictOperator extends Operator {
    /**
     * Maximum number of dictionary entries defined by the PostScript implementation limits.
     */
    private static final int MAX_DICT_CAPACITY = 65535;

    public DictOperator() {
        super("dict");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // Retrieve the size of the dictionary from the stack
        PostScriptObject postScriptObject = parser.popOperand();

        // Ensure the operand is an integer representing the size of the dictionary
        if (!TypeUtils.isInstance(postScriptObject, PsInteger.class)) {
            throw new ParseException2("Not valid operand for 'dict' operator.");
        }

        // Negative sizes throw; zero is accepted and gives a dictionary with no initial capacity.
        int capacity = ((PsInteger) postScriptObject).getValue2();
        if (capacity < 0) {
            throw new ParseException2("Not valid operand for 'dict' operator.");
        }

        // Push an empty dictionary onto the operand stack
        parser.pushOperand(new PsDictionary(Math.min(capacity, MAX_DICT_CAPACITY)));
    }
}
