package com.belvovio.comparison.internal.c.a.pd.internal.xml;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Stand-in for the PDF engine's reader of XML entries and their attributes, which stands nowhere
 * in the tree, over a StAX reader. nextType moves to the next node and gives its kind (1 for an
 * entry); getName gives the entry's name, or the name of the attribute moved to (moveToAttribute
 * or seek), and getValue (readValue) that attribute's value.
 */
public final class AttributeReader {
    private final XMLStreamReader reader;
    private int attribute = -1;

    public AttributeReader(XMLStreamReader reader) {
        this.reader = reader;
    }

    public int getAttributeCount() {
        return reader.getAttributeCount();
    }

    public int size() {
        return getAttributeCount();
    }

    public void moveToAttribute(int index) {
        attribute = index;
    }

    public void seek(int index) {
        moveToAttribute(index);
    }

    public String getName() {
        return attribute < 0 ? reader.getLocalName() : reader.getAttributeLocalName(attribute);
    }

    public String getValue() {
        return reader.getAttributeValue(attribute);
    }

    public String readValue() {
        return getValue();
    }

    public boolean hasNext() {
        try {
            return reader.hasNext();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public int nextType() {
        attribute = -1;
        try {
            return reader.next();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
