/*
 * Handles \emph by toggling a style slot in the context and registering three reactors that
 * reapply the emphasis later. The start hook fires when a node is added and styles only at the
 * picture depth the command was seen at; the context hook fires when a context switch starts at
 * that depth and clears the parser's no-brace flag; the end hook fires when a context switch
 * finishes, but only once the start hook is active. Position, limit and picture depth are captured
 * at parse time, and the hooks set and reset the style at those recorded indices.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.layout.style.ContextReactor;
import com.belvovio.comparison.internal.pdf.model.Node2;

public class EmphCommand extends CommandHandler {

    @Override
    Node2 parseCommand(String token) {
        addHooks(context.getPosition(), context.getLimit(), context.getPictureDepth());

        // Nested emphasis uses slot 0 and a first emphasis uses slot 2; in both cases the slot is
        // set and then reset at the same index.
        if (context.isEmphasized()) {
            context.setStyleAt(0, true);
            context.resetStyleAt(0);
        } else {
            context.setStyleAt(2, true);
            context.resetStyleAt(2);
        }

        token = token.substring("\\emph".length());
        String trim = token.trim();
        // A bare \emph with no following brace, such as "\emph word", is flagged in the parser
        // state; the context hook clears the flag again.
        if (trim.isEmpty() || trim.charAt(0) != '{')
            parserState.setEmphWithoutBrace(true);

        parseRest(token);

        return null;
    }

    private void addHooks(int startIndex, int endIndex, int pictureDepth) {
        EmphStartHook startHook = new EmphStartHook(pictureDepth, startIndex, endIndex, this,
                ContextReactor.ReactionType.ReactOnNodeAdding);
        context.addReactor(startHook);

        EmphEndHook endHook = new EmphEndHook(startHook, startIndex, endIndex, this,
                ContextReactor.ReactionType.ReactOnContextSwitchingFinish);
        EmphContextHook contextHook = new EmphContextHook(pictureDepth, this,
                ContextReactor.ReactionType.ReactOnContextSwitchingStart);

        context.addReactor(endHook);
        context.addReactor(contextHook);
    }

    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\emph");
    }

    private static class EmphStartHook extends ContextReactor {
        private final EmphCommand owner;
        private final int expectedDepth;
        private final int endIndex;
        private final int startIndex;

        public EmphStartHook(int expectedDepth, int startIndex, int endIndex, EmphCommand owner, ReactionType reactionType) {
            super(reactionType);

            this.expectedDepth = expectedDepth;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.owner = owner;
        }

        @Override
        public Node2 reactToNode(Node2 singleNode) {
            // Styling applies only at the recorded depth, yet the hook marks itself active in
            // every case, which is what lets the end hook proceed.
            if (owner.context.getPictureDepth() == this.expectedDepth) {
                owner.context.setStyleAt(startIndex, true);
                owner.context.resetStyleAt(endIndex);
            }
            setActive(true);

            return null;
        }

        @Override
        public Node2 reactToNodeAt(Node2 singleNode, int pos) {
            return null;
        }
    }

    private static class EmphContextHook extends ContextReactor {
        private final EmphCommand owner;
        private final int depth;

        public EmphContextHook(int depth, EmphCommand owner, ReactionType reactionType) {
            super(reactionType);

            this.depth = depth;
            this.owner = owner;
        }

        @Override
        public Node2 reactToNode(Node2 singleNode) {
            return null;
        }

        @Override
        public Node2 reactToNodeAt(Node2 singleNode, int pos) {
            // pos is compared against the picture depth captured when the command was parsed.
            if (depth == pos) {
                owner.parserState.setEmphWithoutBrace(false);
                setActive(true);
            }
            return null;
        }
    }

    private static class EmphEndHook extends ContextReactor {
        private final EmphCommand owner;
        private final ContextReactor previous;
        private final int endIndex;
        private final int startIndex;


        public EmphEndHook(ContextReactor previous, int startIndex, int endIndex,
                           EmphCommand owner, ReactionType reactionType) {
            super(reactionType);

            this.previous = previous;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.owner = owner;
        }

        @Override
        public Node2 reactToNode(Node2 singleNode) {
            return null;
        }

        @Override
        public Node2 reactToNodeAt(Node2 singleNode, int pos) {
            // Does nothing until the start hook has fired, so a context switch that finishes
            // before any node is added leaves the styles unchanged.
            if (previous.isActive()) {
                owner.context.setStyleAt(startIndex, true);
                owner.context.resetStyleAt(endIndex);
                setActive(true);
            }

            return null;
        }
    }
}
