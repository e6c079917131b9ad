/*
 * Wraps a parsed Mesh element as an ElementNode that carries a transform reference and a bound
 * material for its importer, and hands out a new MeshGeometryConverter from createProcessor each
 * time it is asked.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.MeshGeometryConverter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Mesh;

public class MeshShape extends ElementNode implements BindMaterialHolder, ReferenceHolder {
    /**
     * Null until setReference is called; setting null again clears it, and the stored object is
     * shared with the caller rather than copied.
     */
    private Transform2 reference;
    /**
     * Same rule as reference: null until setBindMaterial runs.
     */
    private BindMaterial bindMaterial;

    public MeshShape(Mesh mesh) {
        super(mesh);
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
    public final BindMaterial getBindMaterial() {
        return this.bindMaterial;
    }

    @Override
    public final void setBindMaterial(BindMaterial bindMaterial) {
        this.bindMaterial = bindMaterial;
    }

    @Override
    public ElementImporter createProcessor() {
        return new MeshGeometryConverter();
    }
}
