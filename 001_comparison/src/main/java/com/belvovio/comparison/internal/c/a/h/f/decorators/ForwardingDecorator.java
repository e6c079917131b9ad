/*
 * Base for wrappers that pass begin, end and create straight to an inner decorator and report the
 * inner decorator's context as their own.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.bv.RenderItem;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;

public abstract class ForwardingDecorator extends Decorator
{
    private final Decorator inner;

    public ForwardingDecorator(Decorator decorator) {
        // The inherited context field stays null, but getContext is overridden, so the inherited
        // dispose releases the inner decorator's context.
        super(null);
        inner = decorator;
    }

    @Override
    public HtmlDocument getContext() {
        return inner.getContext();
    }

    @Override
    public void begin(GraphicsContext graphicsContext) {
        inner.begin(graphicsContext);
    }

    @Override
    public void end(GraphicsContext graphicsContext) {
        inner.end(graphicsContext);
    }

    @Override
    public ItemCollection<RenderItem> create(GraphicsContext graphicsContext, Decorator callback) {
        // The callback is passed through unchanged, so the items stay bound to the outermost
        // decorator rather than to this wrapper.
        return inner.create(graphicsContext, callback);
    }
}
