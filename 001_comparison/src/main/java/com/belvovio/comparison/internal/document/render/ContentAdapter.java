/*
 * Adapts a TextParagraph to the ParagraphConverter contract by forwarding its paragraph format and
 * its run sequence directly from the wrapped source paragraph, adding no transformation of its
 * own.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;

class ContentAdapter extends ParagraphConverter {
    public ContentAdapter(TextParagraph paragraph, ShapeFactory shapeFactory) {
        super(paragraph, shapeFactory);
    }

    @Override
    public ParagraphStyle getParagraphFormat() {
        return getSource().getFormat();
    }

    @Override
    public IGenericEnumerable<TextHolder> getRuns() {
        return getSource().getRuns();
    }
}
