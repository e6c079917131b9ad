/*
 * Implements the PostScript known operator: it pops a key and then a dictionary, and pushes true
 * when the dictionary's entries contain that key, false otherwise. Fewer than two operands, a
 * second operand that is not a PsDictionary, or a dictionary whose entries are null raise
 * ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class KnownOperator extends Operator {
    public KnownOperator() {
        super("known");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'known' operator.");
        }
        // The key sits on top of the stack, so it is popped before the dictionary; for dict /k
        // known, /k comes off first.
        PostScriptObject key = parser.popOperand();
        PsDictionary dict = TypeUtils.safeCast(parser.popOperand(), PsDictionary.class);
        // Both operands have already been removed from the stack when this check throws.
        if (dict == null) {
            throw new ParseException2("Not valid operand for 'known' operator.");
        }
        Dictionary2 entries = dict.getEntries();
        if (entries == null) {
            throw new ParseException2("Not valid operand for 'known' operator.");
        }
        // Matching goes through Dictionary2.containsKey, so which keys count as equal follows that
        // collection's rules.
        if (entries.containsKey(key)) {
            parser.pushOperand(new PostScriptBoolean(true));
        } else {
            parser.pushOperand(new PostScriptBoolean(false));
        }
    }
}
