/*
 * Maps a token to a TextStyle.Accent and registers a reactor that applies that accent to a node
 * when one is added to the context, then parses the text after the accent's command. The reactor
 * returns the accented node wrapped by ElementUtils and marks itself active.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.layout.style.ContextReactor;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle;
import com.belvovio.comparison.internal.latex.util.ElementUtils;

public final class FontCommand extends CommandHandler {
    @Override
    Node2 parseCommand(String token) {
        // Must follow a successful matches call, because a null result would throw on
        // getLatexCommand.
        TextStyle.Accent comm = findCommand(token);
        context.addReactor(new FontNodeHandler(this,
                ContextReactor.ReactionType.ReactOnNodeAdding, comm));

        parseRest(token.substring(comm.getLatexCommand().length()));

        return null;
    }

    @Override
    public boolean matches(String token) {
        return findCommand(token) != null;
    }


    /**
     * Returns the first accent in enum order whose command prefixes the token; letter accents also
     * need the token to end there or continue with a space, '{' or a digit, so a letter accent
     * named \c would match "\c{o}" but not "\cyr".
     */
    private TextStyle.Accent findCommand(String token) {
        for (TextStyle.Accent clm : TextStyle.Accent.copyValues()) {
            if (token.startsWith(clm.getLatexCommand())) {
                if (!clm.isLetterAccent()) return clm;
                if (token.length() <= clm.getLatexCommand().length()) return clm;
                char c = token.charAt(clm.getLatexCommand().length());
                if (c == ' ' || c == '{' || Character.isDigit(c)) return clm;
            }
        }

        return null;
    }

    public static final class FontNodeHandler extends ContextReactor {
        private final FontCommand owner;
        private final TextStyle.Accent command;

        public FontNodeHandler(FontCommand owner, ReactionType reactionType, TextStyle.Accent command) {
            super(reactionType);
            this.command = command;
            this.owner = owner;
        }

        @Override
        public Node2 reactToNode(Node2 singleNode) {
            Node2 accent = owner.context.applyAccent(command, singleNode);
            setActive(true);
            return ElementUtils.wrapNode(accent);
        }

        @Override
        public Node2 reactToNodeAt(Node2 singleNode, int pos) {
            return null;
        }
    }
}
