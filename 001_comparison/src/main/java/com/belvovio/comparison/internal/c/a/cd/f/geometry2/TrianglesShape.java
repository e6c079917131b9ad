/*
 * Wraps a parsed Triangles element as an ElementNode carrying a transform reference and a bound
 * material, both assigned after construction through the holder interfaces, and builds a new
 * TrianglesConverter on each createProcessor call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.importers.TrianglesConverter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Triangles;

public class TrianglesShape extends ElementNode implements BindMaterialHolder, ReferenceHolder {
    /**
     * Starts null; setReference stores the given object itself, so changes made to it elsewhere
     * show through getReference.
     */
    private Transform2 reference;
    /**
     * Starts null and is replaced only by setBindMaterial.
     */
    private BindMaterial bindMaterial;

    public TrianglesShape(Triangles triangles) {
        super(triangles);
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
        return new TrianglesConverter();
    }
}
