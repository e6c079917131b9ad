/*
 * Innermost decorator that yields a single render item for one element, bound to the calling
 * decorator; begin and end keep the base class's empty hooks.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators;

import com.belvovio.comparison.internal.svg.elements.ContentDocument;
import com.belvovio.comparison.internal.svg.elements.Element;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.bv.ElementRenderItem;
import com.belvovio.comparison.internal.c.a.h.f.bv.RenderItem;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;

public class RootDecorator extends Decorator
{
    private final Element source;

    public RootDecorator(ContentDocument context) {
        super(context);
        // When built from a whole document, the item renders that document's root element.
        this.source = context.getRootElement();
    }

    public RootDecorator(Element context) {
        // When built from an element, the context is its owner document, so dispose releases that
        // document.
        super(context.getOwnerDocument());
        source = context;
    }

    @Override
    public ItemCollection<RenderItem> create(GraphicsContext graphicsContext, Decorator callback) {
        return ArrayHelper.toCollection(new RenderItem[]{ new ElementRenderItem(source, callback) });
    }
}
