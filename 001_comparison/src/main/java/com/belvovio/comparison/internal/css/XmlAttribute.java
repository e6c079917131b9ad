package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Represents an XML attribute of an element.
 */
public class XmlAttribute implements Cloneable {
    /**
     * Initializes a new instance.
     *
     * @param name  The attribute's local name.
     * @param uri   The attribute's namespace URI.
     * @param value The attribute's value.
     */
    public XmlAttribute(String name, String uri, String value) {
        // Name has no setter and is required here. It stays fixed, which EventCategory relies on
        // because it keys attributes by name.
        TypeCast.requireNonNull(name, "name");
        this.name = name;
        setUri(uri);
        setValue(value);
    }

    /**
     * Returns the attribute's local name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the attribute's namespace URI.
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the attribute's namespace URI.
     */
    public void setUri(String value) {
        TypeCast.requireNonNull(value, "uri");
        uri = value;
    }

    /**
     * Returns the attribute's value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the attribute's value.
     */
    public void setValue(String value) {
        TypeCast.requireNonNull(value, "value");
        this.value = value;
    }

    /**
     * Creates a copy of this object.
     */
    final XmlAttribute copy() {
        // Copying fields is enough because all of them are immutable strings.
        return (XmlAttribute) memberwiseClone();
    }

    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private String name;
    private String uri;
    private String value;
}
