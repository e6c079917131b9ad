/*
 * A content node that reports node type 8 and dispatches itself to a visitor's visit method. It
 * owns a property bag that is created empty at construction.
 */
package com.belvovio.comparison.internal.css;

final class ElementNode extends ContentNode
{
    private PropertyBag children;
    
    public ElementNode() {
        this.children = new PropertyBag();
    }
    
    @Override
    final void accept(final NodeVisitor visitor) {
        visitor.visit(this);
    }
    
    @Override
    final int getNodeType() {
        return 8;
    }
    
    final PropertyBag getChildren() {
        return this.children;
    }
}
