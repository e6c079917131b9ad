/*
 * Wraps a parsed Spline element as an ElementNode with a transform reference and a bound material
 * set through the holder interfaces, and returns a new ColladaSplineConverter whenever an importer
 * is requested.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ColladaSplineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Spline;

public class SplineShape extends ElementNode implements BindMaterialHolder, ReferenceHolder {
    /**
     * Null until setReference runs; the setter keeps the caller's object rather than a copy, and
     * being final it cannot be overridden.
     */
    private Transform2 reference;
    /**
     * Follows the same rule: null until setBindMaterial is called.
     */
    private BindMaterial bindMaterial;

    public SplineShape(Spline spline) {
        super(spline);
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
        return new ColladaSplineConverter();
    }
}
