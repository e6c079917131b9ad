/*
 * Lays out a group by placing only its first child at the requested offset and reporting that
 * child's bounds.
 */
package com.belvovio.comparison.internal.shapes;

final class FirstChildLayout extends LayoutElement {
    public FirstChildLayout(GroupNode groupElement, LayoutContext2 context, LayoutSettings settings) {
        super(groupElement, context);
        initialize(groupElement.getChildren(), settings.getOptions());
    }

    // Only the first child is placed; without children the bounds are empty.
    @Override
    protected Bounds resolveChild(Offset offset) {
        if (children.size() == 0) {
            return new Bounds();
        }
        // Any later children are left where they are.
        LayoutElement layoutElement = children.get_Item(0);
        layoutElement.moveTo(offset.copy());
        return layoutElement.getBounds();
    }
}
