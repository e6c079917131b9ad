/*
 * Dispatches three element names for the renderer base class: processElement looks the name up in
 * the keyword table and sends altChunk to a static reader, and del or ins to the chunk writer's
 * revision reader with a flag. It returns false for any other name. The remaining hooks finish an
 * element, create a span and fetch a comment by its id attribute.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class SpecialElementHandler extends BaseRenderer {
    private ChunkWriter chunkWriter;
    /**
     * The order of names sets the index that processElement switches on (altChunk 0, del 1, ins
     * 2), so reordering them changes the dispatch.
     */
    private static final KeywordTable tagNames = new KeywordTable("altChunk", "del", "ins");

    SpecialElementHandler(NodeProcessor nodeProcessor, RenderOptions renderOptions, StyleResolver styleResolver, FontRegistry fontRegistry, RenderLogger renderLogger, ImageLoader imageLoader, ChunkWriter chunkWriter, RenderContext2 renderContext) {
        super(nodeProcessor, renderOptions, styleResolver, fontRegistry, renderLogger, imageLoader, renderContext);
        this.chunkWriter = chunkWriter;
    }

    @Override
    protected final boolean processElement(String str, PageNode spanNode2, ChangeEvent event) throws Exception {
        switch (tagNames.indexOf(str)) {
            case 0:
                AltChunkReader.read(spanNode2);
                return true;
            case 1:
                // The last argument is true for del and false for ins; both go through the same
                // revision reader.
                this.chunkWriter.readRevision(spanNode2, event, true);
                return true;
            case 2:
                this.chunkWriter.readRevision(spanNode2, event, false);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void finishElement(PageNode spanNode2) throws Exception {
        ElementFinisher.finish(spanNode2);
    }

    @Override
    protected final SpanNode2 createElement(PageNode spanNode2, int i, int i2, ChangeEvent event) {
        // The two ints are passed in reverse order, i2 first and then i.
        return spanNode2.createSpan(i2, i);
    }

    @Override
    protected final Comment getIdentifier(PageNode spanNode2, ChangeEvent event) {
        // A missing id attribute falls back to 0.
        return spanNode2.getComment(spanNode2.getAttributes().getInt("id", 0));
    }
}
