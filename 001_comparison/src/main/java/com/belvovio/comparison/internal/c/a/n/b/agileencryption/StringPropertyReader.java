/*
 * Reads a StringProperty from the current source's property set. Property 7541 supplies the text,
 * and all other properties go to the shared handleOperation.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class StringPropertyReader extends ObjectReferenceTracker<StringProperty> {

    public StringPropertyReader(PropertySetSource source, ReaderContext reader) {
        super(source, reader);
    }

    public StringProperty readStringValue() {
        StringProperty value = new StringProperty(getDocumentContext().getObjectId());

        for (Property property : getDocumentContext().getPropertySet().getProperties()) {
            switch (property.getPropertyId().getValue()) {
                // 7541 is decoded with readString, so NUL characters are stripped and a non-array
                // property throws.
                case 7541:
                    value.setValue(PropertyValues.readString(property));
                    break;
                default:
                    handleOperation(value, property);
                    break;
            }
        }

        return value;
    }

    @Override
    public Element2 readValue() {
        return readStringValue();
    }
}
