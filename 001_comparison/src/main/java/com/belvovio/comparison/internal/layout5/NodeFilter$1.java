/*
 * Adapts NodeFilter.isGrouped to DelegatePredicate. test casts its argument to Element2 and asks
 * the owner, which answers from the element's isDirty flag.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.DelegatePredicate;

class NodeFilter$1 extends DelegatePredicate {
    NodeFilter owner;

    public NodeFilter$1(NodeFilter owner) {
        this.owner = owner;
    }

    @Override
    public java.lang.String getDelegateId() {
        // The id starts with this adapter's identity hash, so separate adapters over one owner
        // usually get different ids.
        return String.valueOf(System.identityHashCode(this)) + StringDecoder2.decode(new byte[]{});
    }

    public boolean acceptsGrouped(Element2 value) {
        return owner.isGrouped(value);
    }

    @Override
    public boolean test(Object value) {
        // Any argument that is not an Element2 makes this cast throw ClassCastException.
        return acceptsGrouped((Element2) value);
    }
}
