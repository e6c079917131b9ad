/*
 * Declares what every XMP node exposes: its container, type code, qualified name or names,
 * editability, and setters for that name and its text value.
 */
package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.XmlQualifiedName;

/**
 * Interface for XmpNode
 */
public interface XmpNode extends XmpNamedNode {
    XmpParent getContainer();

    int getNodeType();

    XmlQualifiedName getNode();

    XmlQualifiedName[] getNodes();

    boolean isEditable();

    void setNode(XmlQualifiedName node);

    void setValue(String value);
}
