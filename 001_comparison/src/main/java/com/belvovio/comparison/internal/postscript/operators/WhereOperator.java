/*
 * Implements where by popping one key and searching the parser's dictionary stack for a dictionary
 * that holds it.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class WhereOperator extends Operator{
    public WhereOperator() {
        super("where");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 1)
            throw new ParseException("Not valid operand for 'where' operator.");

        Dictionary2 dictionary = parser.findDictionaryWithKey(parser.popOperand());

        // On success two values are pushed, with the boolean on top so that it is read first. On
        // failure only false takes the key's place, so success leaves the stack one entry deeper
        // than failure.
        if (dictionary != null){
            parser.pushOperand(new PsDictionary(dictionary));
            parser.pushOperand(new PostScriptBoolean(true));
        }
        else
            parser.pushOperand(new PostScriptBoolean(false));
    }
}
