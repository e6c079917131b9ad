/*
 * Registers ten XPath result kinds with the ported enum system as Integer-backed constants with
 * values 0 to 9. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.dom.xpath;

public final class XPathResultType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(XPathResultType.class, Integer.class) {
            {
                // Any lets the evaluation choose the kind of result. The next three constants
                // request a scalar value.
                addConstant("Any", 0L);
                addConstant("Number", 1L);
                addConstant("String", 2L);
                addConstant("Boolean", 3L);
                // Iterator kinds are read one node at a time, while the snapshot kinds that follow
                // are read by index.
                addConstant("UnorderedNodeIterator", 4L);
                addConstant("OrderedNodeIterator", 5L);
                addConstant("UnorderedNodeSnapshot", 6L);
                addConstant("OrderedNodeSnapshot", 7L);
                // These two kinds request a single node, either any matching node or the first in
                // document order.
                addConstant("AnyUnorderedNode", 8L);
                addConstant("FirstOrderedNode", 9L);
            }
        });
    }

    private XPathResultType() {
    }
}
