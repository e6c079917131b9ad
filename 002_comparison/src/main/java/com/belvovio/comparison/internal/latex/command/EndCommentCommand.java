/*
 * Closes a comment block: the text after \end{comment} is parsed first, and only then is the
 * parser's in-comment flag cleared.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;

public class EndCommentCommand extends CommandHandler {
    @Override
    public boolean matches(String token) {
        return token.startsWith("\\end{comment}");
    }

    @Override
    Node2 parseCommand(String token) {
        parseRest(token.substring("\\end{comment}".length()));

        parserState.setInComment(false);

        return null;
    }
}
