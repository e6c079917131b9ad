/*
 * An abstract layout node that stores a size and a child enumeration. Its measured content size is
 * simply the stored size, whatever space is offered.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.libs.document.core.graphics.Size2;
import com.belvovio.comparison.internal.vendor.libs.document.system.collections.Generic.IGenericEnumerable;

public abstract class Block extends LayoutNode {

    private Size2 bounds;
    private IGenericEnumerable<PropertyKey> children;

    protected Block(int subtype) {
        super(subtype);

        bounds = new Size2();
    }

    /**
     * The getter and setter both go through Size2.copy(), returning and storing its result rather
     * than the field's or the caller's own object.
     */
    final Size2 getBounds() {
        return bounds.copy();
    }

    final void setBounds(final Size2 value) {
        bounds = value.copy();
    }

    final IGenericEnumerable<PropertyKey> getChildren() {
        return children;
    }

    final void setChildren(final IGenericEnumerable<PropertyKey> value) {
        children = value;
    }

    @Override
    Size2 measureContent(Size2 available) {
        return getBounds();
    }
}
