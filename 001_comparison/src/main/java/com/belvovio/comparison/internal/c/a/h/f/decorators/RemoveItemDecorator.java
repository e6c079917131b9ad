/*
 * Wraps another decorator and removes its stored item from the document environment's metadata
 * properties after the wrapped decorator's end has run; begin and create pass straight through.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators;

import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

public class RemoveItemDecorator extends ForwardingDecorator
{
    private final HttpHandler pendingItem;

    public RemoveItemDecorator(Decorator decorator, HttpHandler item) {
        super(decorator);
        pendingItem = item;
    }

    @Override
    public void end(GraphicsContext graphicsContext) {
        // The inner end runs first, while the item is still registered.
        super.end(graphicsContext);

        getContext().getEnvironment().getService(MetadataProvider.class).getProperties().removeItem(pendingItem);
    }
}
