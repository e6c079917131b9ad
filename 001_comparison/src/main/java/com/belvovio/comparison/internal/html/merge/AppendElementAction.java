/*
 * Appends the stored element to the stored list when invoked, ignoring the argument; both fields
 * must be set beforehand.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.RecordData;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.generic.ElementList;

/**
 * @hide
 */
class AppendElementAction extends RecordData {
    ElementList list;
    XmlElement2 element;

    @Override
    public void invoke(Object arg) {
        list.add(element);
    }
}
