/*
 * Serializes a PropertyEntry into a property list and hands it to the StateUpdater under the
 * entry's id, then sets that id's offset.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class EntryWriter extends ObjectWriter<PropertyEntry> {

    public EntryWriter(StateUpdater stateUpdater) {
        super(stateUpdater);
    }

    public void writeEntry(PropertyEntry entry) {
        List<Element2> context = new List<Element2>();

        List<Property> properties = new List<Property>();
        // Property ids 7543 and 7545 are the ones TimedPropertyReader dispatches on, so a written
        // timestamp and name come back under the same ids when read.
        properties.addItem(PropertyFactory.createFloat32(7543, entry.getTimestamp().copy()));
        writeReference(properties, context, entry.getName(), 7545);

        ((StateUpdater) getWriter()).update(new PropertyList(properties), entry.getId(), 131140L, context);
        getWriter().setOffset(entry.getId(), 4L);
    }
}
