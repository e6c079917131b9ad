/*
 * Wraps another decorator and, whenever items are created, adds its stored item to the document
 * environment's metadata properties before delegating; begin, end and context all come from the
 * wrapped decorator.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.bv.RenderItem;
import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

public class AddItemDecorator extends ForwardingDecorator {

    private final HttpHandler pendingItem;

    public AddItemDecorator(Decorator decorator, HttpHandler item) {
        super(decorator);
        pendingItem = item;
    }

    @Override
    public ItemCollection<RenderItem> create(GraphicsContext graphicsContext, Decorator parent) {
        // The item is added before delegation, so it is already present while the inner decorator
        // builds its render items.
        getContext().getEnvironment().getService(MetadataProvider.class).getProperties().addItem(pendingItem);

        return super.create(graphicsContext, parent);
    }
}
