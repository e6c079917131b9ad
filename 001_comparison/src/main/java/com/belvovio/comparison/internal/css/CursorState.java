/*
 * Holds one TextState and clones it as a whole. cloneState makes a memberwise clone and then gives
 * it the result of this.state.copy(), so the clone does not keep the reference the shallow clone
 * gave it.
 */
package com.belvovio.comparison.internal.css;

class CursorState extends CloneableBase implements Cloneable {
    private TextState state = new TextState();

    CursorState() {
        this(new TextState());
    }

    CursorState(TextState state) {
        this.state = state;
    }

    @Override
    final CloneableBase cloneState() {
        CursorState state = (CursorState) memberwiseClone();
        // A null state is left null in the clone, because copy() cannot be called on it.
        if (this.state != null) {
            state.state = this.state.copy();
        }
        return state;
    }

    final TextState getState() {
        return this.state;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }

}
