/*
 * When invoked, removes the data_merge attribute from the stored element, ignoring the argument;
 * element must be set first.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.RecordData;

/**
 * @hide
 */
class RemoveMergeAttributeAction extends RecordData {
    XmlElement2 element;

    @Override
    public void invoke(Object arg) {
        element.removeAttribute("data_merge");
    }
}
