/*
 * Wraps a parsed Polylist element as an ElementNode holding a transform reference and a bound
 * material for later import, and builds a new PolylistConverter each time createProcessor is
 * called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.PolylistConverter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Polylist;

public class PolylistShape extends ElementNode implements BindMaterialHolder, ReferenceHolder {
    /**
     * Null until assigned; the getters return exactly the last object given to the setters, so
     * passing null clears a value.
     */
    private Transform2 reference;
    private BindMaterial bindMaterial;

    public PolylistShape(Polylist polylist) {
        super(polylist);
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
        return new PolylistConverter();
    }
}
