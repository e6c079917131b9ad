package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Represents a relationship with its name, type, content type and data.
 */
public class ValueSink implements Cloneable {
    private String ownerPath;
    private String name = "";
    private String ownerTag;
    private String relationshipType = "";
    private boolean external;
    private String contentType = "";
    private byte[] data = ByteArrayUtils.EMPTY;

    /**
     * Creates a new instance.
     */
    public ValueSink() {
    }

    /**
     * Returns or sets the name of the relationship.
     */
    public String getName() {
        return name;
    }

    public void setName(String value) {
        TypeCast.requireNonNull(value, "name");
        name = value;
    }

    /**
     * Gets the relationship type URI.
     */
    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String value) {
        TypeCast.requireNonNull(value, "relationshipType");
        relationshipType = value;
    }

    /**
     * Returns or sets a value indicating whether the target of the relationship is located
     * outside of the package.
     */
    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean value) {
        external = value;
    }

    /**
     * Returns or sets the content type of the target of the relationship.
     */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        TypeCast.requireNonNull(value, "contentType");
        contentType = value;
    }

    /**
     * Gets or sets the data.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        TypeCast.requireNonNull(value, "data");
        data = value;
    }

    /**
     * Returns a shallow copy of this relationship.
     */
    public ValueSink copy() {
        // A field-by-field clone, so the copy shares the same data array with the original.
        return (ValueSink) memberwiseClone();
    }

    final String getOwnerTag() {
        return ownerTag;
    }

    final void setOwnerTag(String value) {
        ownerTag = value;
    }

    final String getOwnerPath() {
        return ownerPath;
    }

    final void setOwnerPath(String value) {
        ownerPath = value;
    }

    /**
     * The class implements Cloneable, so clone is not expected to throw. If it does, the exception
     * is rethrown unchecked.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
