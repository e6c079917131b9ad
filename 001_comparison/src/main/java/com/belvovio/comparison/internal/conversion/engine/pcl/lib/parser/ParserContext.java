/*
 * Drives a state-machine parse of the stream and holds what the states share. finish starts at
 * EscapeDispatchState and calls parse on the current state until a state reports itself terminal;
 * each parse picks its successor through transitionTo. The label terminator and page flag are read
 * and set by the states, and tokens go to the owner's callback queue, followed by an EofToken when
 * parsing stops.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.drawing.commands.LabelTerminator;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.pclcommands.EndState;
import com.belvovio.comparison.internal.c.a.cd.f.pclcommands.EscapeDispatchState;
import com.belvovio.comparison.internal.c.a.cd.f.pclcommands.ParserState;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.EofToken;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

/**
 * Represents the PCL parser context.
 */
public class ParserContext extends ParserBase {

    /**
     * Starts as a new default LabelTerminator; TerminatorArgState replaces it, and LabelArgState
     * reads its char.
     */
    private LabelTerminator labelTerminator;
    private boolean headerFlag;
    /**
     * Set to true by GenericArgState after it processes a PageCommand token.
     */
    private boolean pageFlag;
    private ParserState currentState;

    public ParserContext(PclParser parser) {
        super(parser);

        this.setLabelTerminator(new LabelTerminator());
    }

    public final LabelTerminator getLabelTerminator() {
        return labelTerminator;
    }

    public final void setLabelTerminator(LabelTerminator value) {
        labelTerminator = value;
    }

    public final boolean isHeaderFlag() {
        return headerFlag;
    }

    public final void setHeaderFlag(boolean value) {
        headerFlag = value;
    }

    /**
     * Returns false rather than failing when there is no owner or no queue.
     */
    public final boolean hasPendingCommands() {
        if (this.owner == null) {
            return false;
        }
        if (this.owner.getCallbacks() == null) {
            return false;
        }

        return owner.getCallbacks().size() > 0;
    }

    public final void setFileName(String value) {
        if (this.owner == null) {
            // A missing owner makes this a no-op.
            return;
        }
        owner.setFileName(value);
    }

    /**
     * Gets a value indicating whether a page command has been encountered.
     */
    public final boolean isPageFlag() {
        return pageFlag;
    }

    public final void setPageFlag(boolean value) {
        pageFlag = value;
    }

    public final ParserState getCurrentState() {
        return currentState;
    }

    final void setCurrentState(ParserState value) {
        currentState = value;
    }

    @Override
    public void finish() {
        try {
            ByteReader reader = new ByteReader(this.stream);

            this.transitionTo(new EscapeDispatchState(this));
            if (this.getCurrentState() == null) {
                return;
            }

            // The loop exits only when the current state is terminal; a parse that does not
            // transition makes the same state parse again.
            while (!(this.getCurrentState().isTerminal())) {
                this.getCurrentState().parse(reader);
                ManagedThread.sleepFor(0);
            }

            // Only an EndState passes its end value on to the owner's header flag: EndState(true)
            // after an unknown byte gives true, and EndState(false) on an empty stream gives
            // false.
            EndState endState = TypeUtils.asInstanceOf(this.getCurrentState(), EndState.class);
            if (endState != null) {
                this.owner.setHeaderFlag(endState.getEnd());
            }

        } catch (RuntimeException ignored) {
            // A runtime failure during any step sets the owner's header flag to true.
            owner.setHeaderFlag(true);
        } finally {
            // Queued after success or failure alike.
            EofToken end = new EofToken();
            owner.getCallbacks().add(end);
        }
    }

    /**
     * Adds a token to the callback queue.
     */
    public final void addToken(Token token) {
        // Tokens are dropped silently when there is no owner or queue.
        if (owner != null && owner.getCallbacks() != null) {
            owner.getCallbacks().add(token);
        }
    }

    /**
     * Only replaces the state; the new state's parse runs on the next pass of the loop in finish.
     */
    public final void transitionTo(ParserState state) {
        currentState = state;
    }
}
