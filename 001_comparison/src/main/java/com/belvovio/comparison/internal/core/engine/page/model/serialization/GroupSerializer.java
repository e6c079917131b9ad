/*
 * Serializes MarkerD elements under the name "Group" with no properties of their own. Reading
 * always yields a fresh MarkerD, so the base class always applies its Id and attributes to it.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.core.engine.page.model.elements.MarkerD;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;

class GroupSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "Group";
    }

    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, MarkerD.class);
    }

    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
    }

    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        return new MarkerD();
    }
}
