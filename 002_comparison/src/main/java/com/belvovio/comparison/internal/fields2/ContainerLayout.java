/*
 * lazily creates a LayoutBlock as the first child, owned by this layout and made active, and
 * returns it as the container for any node except one flagged 1024, the value LayoutBlock reports,
 * which gets null.
 */
package com.belvovio.comparison.internal.fields2;

final class ContainerLayout extends BlockOwnerLayout
{
    @Override
    final LayoutContainer getContainer(final LayoutNode node) {
        if (node.getFlagValue() == 1024) {
            return null;
        }
        if (null == this.getFirstChild()) {
            this.setFirstChild(new LayoutBlock());
            this.getFirstChild().setOwnerLayout(this);
            this.setActiveBlock(this.getFirstChild());
        }
        return (LayoutContainer)this.getFirstChild();
    }
}
