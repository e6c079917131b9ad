/*
 * Builder that connects a ContentSource, built from a rectangle and an int, to a LayoutRenderer
 * and produces a RenderContext only once. The size comes from the source. finish completes the
 * source, takes its render context and copies the builder's options onto it.
 */
package com.belvovio.comparison.internal.core.shared.graphics.impl.rendering;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.shared.graphics.Size2;
import com.belvovio.comparison.internal.core.shared.graphics.impl.builders.BuilderBase;
import com.belvovio.comparison.internal.core.shared.graphics.impl.contexts.RenderContext;
import com.belvovio.comparison.internal.core.shared.graphics.impl.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.core.shared.graphics.impl.records.ContextBase;

public final class RenderingSettings extends BuilderBase {
    /**
     * Set after the first successful finish, so a second call throws InvalidOperationException2.
     */
    private boolean ended = false;

    public RenderingSettings(Rect rect, int i) {
        initialize(new ContentSource(rect, i), new LayoutRenderer());
        // The version starts at 1. setVersion only forwards to the base class.
        setVersion((short) 1);
    }

    @Override
    public Size2 getSize() {
        return ((ContentSource) getSource()).getSize();
    }

    public void setVersion(short s) {
        super.setVersion(s);
    }

    public final RenderContext finishRender() {
        return (RenderContext) finish();
    }

    public ContextBase finish() {
        if (this.ended) {
            throw new InvalidOperationException2("The current instance was ended.");
        }
        ContentSource contentSource = (ContentSource) getSource();
        // complete runs before ended is set, so if it throws, the builder is not marked ended and
        // finish can be called again.
        contentSource.complete();
        this.ended = true;
        RenderContext graph = contentSource.getRenderContext();
        // Options are read at finish time, so the context receives whatever options were set
        // before finish.
        graph.setOptions(getOptions());
        return graph;
    }
}
