/*
 * Wraps a parsed Tristrips element as a tree node that can carry a Transform2 reference and a
 * BindMaterial. Both stay null until their setters run. createProcessor pairs the node with a new
 * TristripsConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.TristripsConverter;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Tristrips;

public class TristripsNode extends ElementNode implements BindMaterialHolder, ReferenceHolder {
    /**
     * Backs getReference and setReference. The value is stored and returned without checks.
     */
    private Transform2 callback;
    private BindMaterial bindMaterial;

    public TristripsNode(Tristrips tristrips) {
        super(tristrips);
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
    public final BindMaterial getBindMaterial() {
        return this.bindMaterial;
    }

    @Override
    public final void setBindMaterial(BindMaterial value) {
        this.bindMaterial = value;
    }

    /**
     * Builds a fresh TristripsConverter per call, so nothing carries over from an earlier call.
     */
    @Override
    public ElementImporter createProcessor() {
        return new TristripsConverter();
    }
}
