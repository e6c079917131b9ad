/*
 * A Long view of a PropertyList: get(i) decodes properties[i] with the list's reader on each call,
 * and list must be set first.
 */
package com.belvovio.comparison.internal.fbx.properties2;

import com.belvovio.comparison.internal.imaging.core.values.ValueProvider;

class PropertyList$5 extends ValueProvider {

    PropertyList list;

    public Long longAt(int i) {
        return list.properties[i].longValue(list.reader);
    }

    @Override
    public Object get(int i) {
        return longAt(i);
    }
}
