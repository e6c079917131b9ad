/*
 * Immutable triple of names copied from one of five styled element kinds. Each constructor rejects
 * null with ArgumentNullException2 and then reads the same three accessors into final fields.
 * Because the fields are final, later changes to the source element are not reflected, and the
 * getters only return the stored strings.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;

class QualifiedName {
    private final String namespaceUri;
    private final String localName;
    private final String prefix;


    /**
     * namespaceUri takes the presentation style name, localName takes the style name and prefix
     * takes the text style name; every other overload maps them the same way.
     */
    public QualifiedName(
            com.belvovio.comparison.internal.shapes.core.elements.StyledElement value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        this.namespaceUri = value.getPresentationStyleName();
        this.localName = value.getStyleName();
        this.prefix = value.getTextStyleName();
    }


    /**
     * Same null check and field mapping as the other overloads; only the parameter type differs.
     */
    public QualifiedName(
            com.belvovio.comparison.internal.shapes.core.elements.StyledNode value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        this.namespaceUri = value.getPresentationStyleName();
        this.localName = value.getStyleName();
        this.prefix = value.getTextStyleName();
    }


    public QualifiedName(
            com.belvovio.comparison.internal.shapes.core.elements.StyledItem value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        this.namespaceUri = value.getPresentationStyleName();
        this.localName = value.getStyleName();
        this.prefix = value.getTextStyleName();
    }


    public QualifiedName(
            com.belvovio.comparison.internal.shapes.core.elements.StyledObject value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        this.namespaceUri = value.getPresentationStyleName();
        this.localName = value.getStyleName();
        this.prefix = value.getTextStyleName();
    }


    public QualifiedName(
            com.belvovio.comparison.internal.shapes.core.elements.StyledPart value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        this.namespaceUri = value.getPresentationStyleName();
        this.localName = value.getStyleName();
        this.prefix = value.getTextStyleName();
    }

    public final String getNamespaceUri() {
        return this.namespaceUri;
    }

    public final String getLocalName() {
        return this.localName;
    }


    public final String getPrefix() {
        return this.prefix;
    }
}
