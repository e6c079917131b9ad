/*
 * Adapts a name test to the ValueGetter call form. invoke casts its argument to NamedNode and
 * returns, as a Boolean, whether that node's name equals expectedName by StringUtils.areEqual.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.nodes;

import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.StringUtils;

class NamedNode$2 extends ValueGetter {
    String expectedName;

    public Boolean matchesName(NamedNode node) {
        return StringUtils.areEqual(node.getName(), expectedName);
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a NamedNode fails the cast with a ClassCastException.
        return matchesName((NamedNode) o);
    }
}
