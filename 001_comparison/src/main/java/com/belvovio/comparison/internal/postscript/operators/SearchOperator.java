/*
 * Implements search on two literals. The string and the text to find are popped and the first
 * match is located. On a match, the part after the match, the match and the part before it are
 * pushed, followed by true. Otherwise the original string and false are pushed. Missing,
 * non-literal or empty operands throw ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.engine.core.render.lib.reflection.TypeUtils;
import com.belvovio.comparison.internal.engine.core.render.lib.system.StringUtils;

public class SearchOperator extends Operator {

    public SearchOperator() {
        super("search");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 2)
            throw new ParseException2("Not valid operand for 'search' operator.");

        // The top item is the text to find and the one below it is the string to be searched; a
        // null from safeCast is rejected by the check that follows.
        PostScriptLiteral literal1 = TypeUtils.safeCast(parser.popOperand(), PostScriptLiteral.class);
        PostScriptLiteral literal2 = TypeUtils.safeCast(parser.popOperand(), PostScriptLiteral.class);

        if (literal1 == null || literal2 == null)
            throw new ParseException2("Not valid operand for 'search' operator.");

        // The names are crossed: literal1String holds the searched string and literal2String holds
        // the text to find.
        String literal1String = literal2.getValue();
        String literal2String = literal1.getValue();

        if (StringUtils.isNullOrEmpty(literal1String) || StringUtils.isNullOrEmpty(literal2String))
            throw new ParseException2("Not valid operand for 'search' operator.");

        // A result of -1 means no match.
        int pos = StringUtils.indexOf(literal1String, literal2String, (short) 4);
        if (pos != -1) {
            // Example: searching "abcde" for "cd" gives pos 2, part1 "ab" and part2 "e".
            String part1 = StringUtils.substring(literal1String, 0, pos);
            String part2 = StringUtils.substringFrom(literal1String, pos + literal2String.length());

            // The pushes leave true on top, with the prefix, the match and the remainder below it
            // in that order.
            parser.pushOperand(new PostScriptLiteral(part2));
            parser.pushOperand(new PostScriptLiteral(literal2String));
            parser.pushOperand(new PostScriptLiteral(part1));
            parser.pushOperand(new PostScriptBoolean(true));
        }
        else {
            // On no match the string is pushed back as a new literal, with false above it.
            parser.pushOperand(new PostScriptLiteral(literal1String));
            parser.pushOperand(new PostScriptBoolean(false));
        }
    }
}
