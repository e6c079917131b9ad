/*
 * Switches the context to Cyrillic mode for any token starting with \cyr in any letter case, then
 * parses the text after those four characters.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;

public class CyrCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.toLowerCase().startsWith("\\cyr");
    }

    @Override
    Node2 parseCommand(String token) {
        context.setCyrillic(true);
        parseRest(token.substring("\\cyr".length()));

        return null;
    }
}
