/*
 * Implements dictstack by popping an array and filling its leading slots with PsDictionary
 * wrappers, one for each dictionary on the parser's dictionary stack. It then pushes a new
 * PostScriptArray over the same element array.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.types.TypeUtils;

/**
 * Postscript dictstack operator.
 */
public class DictStackOperator extends Operator {
    public DictStackOperator() {
        super("dictstack");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // An empty stack is an error here, unlike cvn or cvx, which return quietly.
        if (parser.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'dictstack' operator.");
        }

        // Retrieve the target array and validate it
        PostScriptArray postScriptArray = TypeUtils.castTo(parser.popOperand(), PostScriptArray.class);
        if (postScriptArray == null) {
            throw new ParseException2("Not valid operand for 'dictstack' operator.");
        }

        PostScriptObject[] elements = postScriptArray.getElements();
        // The array must hold at least as many elements as there are dictionaries, and any extra
        // slots keep their previous contents.
        if (elements == null || elements.length < parser.getDictionaryCount()) {
            throw new ParseException2("Not valid operand for 'dictstack' operator.");
        }

        // Populate the array with dictionary references from the current context stack
        for (int i = 0; i < parser.getDictionaryCount(); i++) {
            // Slot i takes the dictionary at index count-1-i, which reverses the order. With three
            // dictionaries, slot 0 gets index 2 and slot 2 gets index 0.
            elements[i] = new PsDictionary(parser.getDictionaryAt(parser.getDictionaryCount() - 1 - i));
        }

        // Push the modified array containing dictionary references back onto the operand stack
        parser.pushOperand(new PostScriptArray(elements));
    }
}
