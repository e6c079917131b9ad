/*
 * A Double view of a PropertyList: get(i) decodes properties[i] through the list's shared reader,
 * so list must be assigned first.
 */
package com.belvovio.comparison.internal.fbx.properties2;

import com.belvovio.comparison.internal.imaging.core.values.ValueProvider;

class PropertyList$2 extends ValueProvider {

    PropertyList list;

    public Double doubleAt(int i) {
        return list.properties[i].doubleValue(list.reader);
    }

    @Override
    public Object get(int i) {
        return doubleAt(i);
    }
}
