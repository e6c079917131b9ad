/*
 * Wraps a parsed Node element as an ElementNode with only a transform reference and no material,
 * and returns a new SceneBounds importer from createProcessor on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.SceneBounds;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Node;

public class NodeShape extends ElementNode implements ReferenceHolder {
    /**
     * Starts null; setReference stores the caller's object as is, so the getter reflects later
     * changes to it.
     */
    private Transform2 reference;

    public NodeShape(Node node) {
        super(node);
    }

    @Override
    public final Transform2 getReference() {
        return this.reference;
    }

    @Override
    public final void setReference(Transform2 reference) {
        this.reference = reference;
    }

    @Override
    public ElementImporter createProcessor() {
        return new SceneBounds();
    }
}
