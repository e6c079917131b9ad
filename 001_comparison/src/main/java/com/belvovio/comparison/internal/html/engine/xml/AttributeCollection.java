/*
 * Keeps attributes in insertion order and answers the AttributeList queries by zero-based
 * position.
 */
package com.belvovio.comparison.internal.html.engine.xml;

import com.belvovio.comparison.internal.html.engine.runtime.system.collections.generic.ElementList;

/**
 * Represents AttributeCollection
 */
public class AttributeCollection implements AttributeList {

    public ElementList<Attribute> attributes = new ElementList<>();

    @Override
    public int getLength() {
        return attributes.size();
    }

    @Override
    public String getLocalName(int index) {
        // The field is read from a copy of the stored entry, so the stored Attribute is never
        // handed out.
        return attributes.get_Item(index).copy().localName;
    }

    @Override
    public String getValue(int index) {
        return attributes.get_Item(index).copy().value;
    }

    public void addAttribute(String uri, String qName, String localName, String type, String value) {
        final Attribute attribute = new Attribute();
        attribute.uri = uri;
        attribute.qName = qName;
        attribute.localName = localName;
        attribute.value = value;
        attribute.type = type;
        // A copy is stored, so the local attribute built above is never shared with the list.
        attributes.addItem(attribute.copy());
    }
}
