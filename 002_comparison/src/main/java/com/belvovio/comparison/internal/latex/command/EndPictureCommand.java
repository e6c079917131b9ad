/*
 * Leaves picture mode: advances the context by one less than the current picture depth, clears the
 * picture flag, finishes the picture, then parses the text after \end{picture}.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;

public class EndPictureCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\end{picture}");
    }

    @Override
    Node2 parseCommand(String token) {
        context.advance(context.getPictureDepth() - 1);
        context.setInPicture(false);
        context.finishPicture();
        parseRest(token.substring("\\end{picture}".length()));

        return null;
    }
}
