/*
 * Implements the PostScript load operator: it pops a key, resolves it through parser.lookup and
 * pushes the value found. An empty stack or an unresolved key raises ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class LoadOperator extends Operator {
    public LoadOperator() {
        super("load");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'load' operator.");
        }
        PostScriptObject traverseResult = parser.lookup(parser.popOperand());
        // A null lookup result means the key is not defined, and that is reported as an error
        // rather than pushing null onto the stack.
        if (traverseResult == null) {
            throw new ParseException2("Undefined operand for 'load' operator.");
        }
        parser.pushOperand(traverseResult);
    }
}
