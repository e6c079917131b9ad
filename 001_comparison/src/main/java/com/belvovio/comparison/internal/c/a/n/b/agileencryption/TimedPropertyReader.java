/*
 * Reads a PropertyEntry from the current source. It takes the timestamp from property 7543 and
 * resolves the name from property 7545 by following a queued object reference. It passes any other
 * property to handleOperation.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class TimedPropertyReader extends ObjectReferenceTracker<PropertyEntry> {

    public TimedPropertyReader(PropertySetSource source, ReaderContext reader, ObjectId revisionId) {
        super(source, reader, revisionId);
    }

    public PropertyEntry readEntry() {
        PropertyEntry entry = new PropertyEntry(getDocumentContext().getObjectId());
        // The entry's context comes from the source's context id, while its node id is the
        // source's object id.
        entry.setContext(getDocumentContext().getContextId());

        for (Property property : getDocumentContext().getPropertySet().getProperties()) {
            switch (property.getPropertyId().getValue()) {
                case 7543:
                    setTimestamp(entry, property);
                    break;
                case 7545:
                    setName(entry, property);
                    break;
                default:
                    handleOperation(entry, property);
                    break;
            }
        }

        return entry;
    }

    @Override
    public Element2 readValue() {
        return readEntry();
    }

    private void setName(PropertyEntry entry, Property property) {
        Element2[] value = {null};
        // The 7545 property's own bytes are not read; each such property consumes the next queued
        // object reference, so references are matched to name properties in queue order.
        ObjectId referenceId = (ObjectId) getObjectReferences().dequeue();
        // The referenced object is read at this reader's revision id. If tryRead fails, the name
        // stays null.
        if (getReader().tryRead(referenceId, value, getRevisionId(), 1179649L)) {
            entry.setName((StringProperty) value[0]);
        }
    }

    private void setTimestamp(PropertyEntry entry, Property property) {
        // A timestamp of unexpected length becomes Transform2.MIN_VALUE through readFileTime.
        entry.setTimestamp(PropertyValues.readFileTime(property).copy());
    }
}
