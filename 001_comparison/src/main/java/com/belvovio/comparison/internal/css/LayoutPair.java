/*
 * A node range of kind 4 that is not a block. It spans from the start node's start position to the
 * end node's end position, and building it simply resolves the range against the document model.
 */
package com.belvovio.comparison.internal.css;

final class LayoutPair extends NodeRange
{
    LayoutPair(final NodeSource source) {
        super(source);
    }
    
    @Override
    final Position getStart() {
        return this.getStartNode().getStart();
    }
    
    @Override
    final Position getEnd() {
        return this.getEndNode().getEnd();
    }
    
    @Override
    final int getKind() {
        return 4;
    }
    
    @Override
    final boolean isBlock() {
        return false;
    }
    
    @Override
    final ElementRef build(final DocumentModel documentModel) throws Exception {
        return this.resolve(documentModel);
    }
}
