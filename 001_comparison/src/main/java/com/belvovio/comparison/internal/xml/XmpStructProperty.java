/*
 * Declares a node holding a structure, whose child properties can be fetched, listed and removed
 * by name.
 */
package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.XmlQualifiedName;

/**
 * Specific node, which encapsulates some structure
 */
public interface XmpStructProperty extends XmpNode, XmpContainerNode {
    XmpNode getChild(String xmpName);
    XmlQualifiedName[] getChildren();
    void removeChild(String childname);
}
