/*
 * Adapts NodeFilter.isKindFour to DelegatePredicate. test casts its argument to Element2 and
 * accepts it when the owner sees type kind 4.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.DelegatePredicate;

class NodeFilter$2 extends DelegatePredicate {

    public NodeFilter$2(NodeFilter owner) {
        this.owner = owner;
    }

    NodeFilter owner;

    @Override
    public java.lang.String getDelegateId() {
        // The id starts with this adapter's identity hash, so separate adapters usually differ.
        return String.valueOf(System.identityHashCode(this)) + StringDecoder2.decode(new byte[]{});
    }

    public boolean acceptsKindFour(Element2 value) {
        return owner.isKindFour(value);
    }

    @Override
    public boolean test(Object value) {
        // Any argument that is not an Element2 makes this cast throw ClassCastException.
        return acceptsKindFour((Element2) value);
    }
}
