/*
 * Maps an XML DOM node to a name string.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Node2;

public interface NameResolver {
    String resolveName(Node2 nodeText);
}
