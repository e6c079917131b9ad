/*
 * Creates a NodeContainer from a namespace and an element name.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface NodeFactory {
    NodeContainer createNode(String namespace, String name);
}
