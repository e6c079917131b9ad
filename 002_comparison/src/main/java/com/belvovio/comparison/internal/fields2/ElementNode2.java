/*
 * a child-list node reporting type 35 that accepts any Node2 as a child; visiting goes straight to
 * its children, and the start and end hooks just return 0.
 */
package com.belvovio.comparison.internal.fields2;

final class ElementNode2 extends ChildList<Node2>
{
    ElementNode2(final DocumentBase document, final int n) {
        super(document);
    }
    
    @Override
    public final boolean accept(final IVisitor visitor) throws Exception {
        return this.acceptChildren(visitor);
    }
    
    @Override
    final int acceptStart(final IVisitor visitor) {
        return 0;
    }
    
    @Override
    final int acceptEnd(final IVisitor visitor) {
        return 0;
    }
    
    @Override
    final boolean canInsertChild(final Node2 node) {
        return true;
    }
    
    @Override
    public final int getNodeType() {
        return 35;
    }
}
