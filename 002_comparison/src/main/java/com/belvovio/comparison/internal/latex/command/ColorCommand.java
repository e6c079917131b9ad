/*
 * Handles \color{name} by storing the text between the first pair of braces as the context's
 * current color, then parses the text after the closing brace.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;

public class ColorCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\color");
    }

    @Override
    Node2 parseCommand(String token) {
        int start = token.indexOf('{') + 1;
        int end = token.indexOf('}', start);
        String name = token.substring(start, end);
        context.setColor(name);
        parseRest(token.substring(end + 1));

        return null;
    }
}
