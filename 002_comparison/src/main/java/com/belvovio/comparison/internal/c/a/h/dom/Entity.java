/*
 * Models a DOM entity node: a Node subtype that exposes its name, public and system identifiers,
 * notation name and encoding and version strings through read-only getters, with the node type
 * fixed at 6.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Represents an entity.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class Entity extends Node {

    /**
     * Serves as the node name; there is no separate name getter.
     */
    private String name;
    private String publicId;
    private String systemId;
    private String notationName;
    /**
     * Each getter returns its field as stored, with no fallback, so a field never assigned comes
     * back null.
     */
    private String inputEncoding;
    private String xmlEncoding;
    private String xmlVersion;

    /**
     * Returns entity's public id.
     *
     */
    @DOMNameAttribute
    public String getPublicId() {
        return publicId;
    }

    /**
     * Returns entity's system id.
     *
     */
    @DOMNameAttribute
    public String getSystemId() {
        return systemId;
    }

    @DOMNameAttribute
    public String getNotationName() {
        return notationName;
    }

    @DOMNameAttribute
    public String getInputEncoding() {
        return inputEncoding;
    }

    @DOMNameAttribute
    public String getXmlEncoding() {
        return xmlEncoding;
    }

    @DOMNameAttribute
    public String getXmlVersion() {
        return xmlVersion;
    }

    /**
     * Gets the name of the node.
     *
     */
    @Override
    @DOMNameAttribute
    public String getNodeName() {
        return name;
    }

    /**
     * Gets the node type.
     *
     */
    @Override
    public int getNodeType() {
        // 6 is the standard DOM node type code for an entity; Element uses 1 and EntityReference
        // 5.
        return 6;
    }


}
