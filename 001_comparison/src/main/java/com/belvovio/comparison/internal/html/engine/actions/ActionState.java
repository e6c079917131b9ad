/*
 * Pairs an action with layout bounds, writing the given bounds into its own LayoutBounds instance
 * through copyTo rather than keeping the caller's reference.
 */
package com.belvovio.comparison.internal.html.engine.actions;

import com.belvovio.comparison.internal.html.engine.runtime.system.drawing.LayoutBounds;

/**
 * Action State Class
 */
public class ActionState {

    private Action action;
    private LayoutBounds state = new LayoutBounds();

    public ActionState(Action action, LayoutBounds state) {
        this.action = action;
        state.copyTo(this.state);
    }

    public Action getAction() {
        return action;
    }

    public LayoutBounds getState() {
        return state;
    }
}
