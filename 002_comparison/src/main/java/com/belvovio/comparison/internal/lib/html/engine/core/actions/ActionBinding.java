/*
 * Pairs an action with a GlyphMetrics. The GlyphMetrics is a fresh one filled through
 * handler.copyTo, not the caller's instance.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.actions;

import com.belvovio.comparison.internal.lib.html.engine.core.geometry.GlyphMetrics;

public class ActionBinding {
    private Action action;
    private GlyphMetrics handler;

    public ActionBinding(Action action, GlyphMetrics handler) {
        this.handler = new GlyphMetrics();
        this.action = action;
        handler.copyTo(this.handler);
    }

    public Action getAction() {
        return action;
    }

    public GlyphMetrics getHandler() {
        return handler;
    }
}
