package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.model.Node;

/**
 * Represent reactor that should handle specific events.
 */
public abstract class ContextReactor {
    /**
     * Fixed at construction and never null.
     */
    private final ReactionType type;
    /**
     * A new reactor is inactive until setActive(true) is called.
     */
    private boolean active;

    /**
     * Creates instance of the specified type.
     *
     * @param type ContextReactor.ReactionType
     */
    public ContextReactor(ReactionType type) {

        // Rejects a null type so that getType never returns null.
        FontUtils.checkNotNull(type, "type");

        this.type = type;
    }

    /**
     * Represent types of context activity.
     */
    public enum ReactionType {
        /**
         * Reacts on adding of a node.
         */
        ReactOnNodeAdding,

        /**
         * Reacts on finish of context switching.
         */
        ReactOnContextSwitchingFinish,

        /**
         * Reacts on start of context switching.
         */
        ReactOnContextSwitchingStart,
    }

    /**
     * Checks the node before adding to its appearance.
     *
     * @param node Node
     */
    public abstract Node reactToNode(Node node);

    /**
     * Checks the node before adding to its appearance.
     *
     * @param node Node
     * @param page int
     */
    public abstract Node reactToNodeAt(Node node, int page);

    /**
     * Sets the activity of reactor.
     *
     * @param value boolean
     */
    public void setActive(boolean value) {

        this.active = value;
    }

    /**
     * Gets a value indicating whether reactor is active.
     *
     * @return boolean
     */
    public boolean isActive() {

        return this.active;
    }

    /**
     * Gets the reaction type for current reactor.
     *
     * @return the type of ContextReactor.ReactionType
     */
    public ReactionType getType() {

        return this.type;
    }
}
