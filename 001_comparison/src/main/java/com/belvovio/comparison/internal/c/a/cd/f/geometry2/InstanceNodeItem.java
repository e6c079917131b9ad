/*
 * Wraps a parsed InstanceNode as a tree node that carries one Transform2 reference, null until
 * setReference is called. Each createProcessor call returns a new InstanceNodeConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.InstanceNodeConverter;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceNode;

public class InstanceNodeItem extends ElementNode implements ReferenceHolder {
    /**
     * Backs getReference and setReference. The value is stored and returned with no checks.
     */
    private Transform2 callback;

    public InstanceNodeItem(InstanceNode instanceNode) {
        super(instanceNode);
    }

    @Override
    public final Transform2 getReference() {
        return this.callback;
    }

    @Override
    public final void setReference(Transform2 value) {
        this.callback = value;
    }

    @Override
    public ElementImporter createProcessor() {
        return new InstanceNodeConverter();
    }
}
