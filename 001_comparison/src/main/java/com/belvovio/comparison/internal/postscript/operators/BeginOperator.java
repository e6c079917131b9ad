/*
 * Implements begin. It pops a PsDictionary from the operand stack and pushes its entries onto the
 * parser's dictionary stack. CountDictStackOperator and ClearDictStackOperator also work on that
 * dictionary stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;

/**
 * The begin operator
 */
public class BeginOperator extends Operator {
    public BeginOperator() {
        super("begin");
    }

    /**
     * Pushes dictionary onto the dictionary stack
     * dict   begin   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        // An empty operand stack is ignored without error, whereas a wrong-typed operand below
        // raises ParseException2.
        if (parser.getOperandCount() < 1) return;

        PostScriptObject dictionaryObject = parser.popOperand();
        PsDictionary dictionary;
        if (TypeUtils.isInstance(dictionaryObject, PsDictionary.class)) {
            dictionary = (PsDictionary) dictionaryObject;
        } else {
            throw new ParseException2("Not valid operand for 'begin' operator.");
        }
        // Only the entries map goes onto the dictionary stack, not the PsDictionary wrapper.
        parser.pushDictionary(dictionary.getEntries());
    }
}
