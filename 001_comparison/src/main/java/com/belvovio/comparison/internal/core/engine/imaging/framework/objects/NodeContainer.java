/*
 * XmlContainer that exposes its child nodes through a NodeList2.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface NodeContainer extends XmlContainer {
    NodeList2 getNodeList();
}
