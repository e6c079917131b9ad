/*
 * Base of a chain of decorators that produce render items for a document context: execute starts
 * creation with itself as the callback, subclasses supply create, begin and end are empty hooks,
 * and dispose releases the context when it is non-null.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.bv.RenderItem;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;

public abstract class Decorator implements Disposable {

    private HtmlDocument context;

    public HtmlDocument getContext() {
        return context;
    }

    private void setContext(HtmlDocument context1) {
        this.context = context1;
    }

    public Decorator(HtmlDocument context) {
        this.setContext(context);
    }

    public void begin(GraphicsContext graphicsContext) {
    }

    public void end(GraphicsContext graphicsContext) {
    }

    public ItemCollection<RenderItem> execute(GraphicsContext graphicsContext) {
        // The decorator on which execute is called becomes the callback, and forwarding wrappers
        // pass it down unchanged to the innermost creator.
        return create(graphicsContext, this);
    }

    public abstract ItemCollection<RenderItem> create(GraphicsContext graphicsContext, Decorator callback);

    @Override
    public void dispose() {
        if (getContext() != null)
            getContext().dispose();
    }
}
