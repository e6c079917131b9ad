/*
 * Exposes a PropertyList's properties as ValueItem values: get(i) decodes properties[i] through
 * the list's reader, and list must be assigned before get is called.
 */
package com.belvovio.comparison.internal.fbx.properties2;

import com.belvovio.comparison.internal.imaging.core.values.ValueItem;
import com.belvovio.comparison.internal.imaging.core.values.ValueProvider;

class PropertyList$1 extends ValueProvider {

    PropertyList list;

    public ValueItem itemAt(int i) {
        return list.properties[i].itemValue(list.reader);
    }

    @Override
    public Object get(int i) {
        return itemAt(i);
    }
}
