/*
 * Holds one node mutation: a byte type code, the namespace URI and local name involved, the old
 * and new values, and a ChangeSpan; the constructor sets every field.
 */
package com.belvovio.comparison.internal.dom;

/**
 * ChangeRecord represents how the node mutated.
 */
public class ChangeRecord implements ExtType {

    private byte type;
    private String namespaceUri;
    private String localName;
    private Object oldValue;
    private Object newValue;
    private ChangeSpan change;

    public ChangeRecord(byte type, String namespaceUri, String localName,
                        Object oldValue, Object newValue, ChangeSpan change) {
        this.type = type;
        this.namespaceUri = namespaceUri;
        this.localName = localName;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.change = change;
    }

}
