/*
 * Closes description, enumerate and itemize environments by popping the current group unless it is
 * top level, finishing the paragraph, line and item, and leaving list mode once no item remains.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;

public final class EndEnvironmentCommand extends CommandHandler {

    @Override
    public Node2 parseCommand(String token) {
        // Non-null only when matches accepted the token; otherwise getEndTag below throws
        // NullPointerException.
        EndEnvironmentType envent = findEnd(token);

        if (!context.getCurrentGroup().isTopLevel())
            context.popGroup();

        context.finishParagraph();
        context.flushLine();
        context.endItem();

        // A null last item after endItem turns list mode off.
        if (context.getLastItem() == null)
            context.setInList(false);

        parseRest(token.substring(envent.getEndTag().length()));

        return null;
    }

    @Override
    public boolean matches(String token) {
        return findEnd(token) != null;
    }

    private EndEnvironmentType findEnd(String token) {
        // copyValues returns a cloned array; the first end tag the token starts with wins.
        for (EndEnvironmentType comm : EndEnvironmentType.copyValues()) {
            if (token.startsWith(comm.getEndTag())) return comm;
        }

        return null;
    }

    private enum EndEnvironmentType {
        Description("\\end{description}"),
        Enumerate("\\end{enumerate}"),
        Itemize("\\end{itemize}");

        private final String endTag;

        public static EndEnvironmentType[] copyValues() {
            return EndEnvironmentType.values().clone();
        }

        EndEnvironmentType(String s) {
            endTag = s;
        }

        private String getEndTag() {
            return endTag;
        }
    }
}
