/*
 * Wraps a parsed Lines element as an ElementNode that also carries a transform reference and a
 * bound material, both filled in later through the holder setters, and creates a new
 * LinesConverter whenever an importer is requested.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.LinesConverter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Lines;

public class LinesShape extends ElementNode implements BindMaterialHolder, ReferenceHolder {
    /**
     * Both fields stay null until their setters run; the setters keep the passed object itself,
     * not a copy, so later changes to it show through the getters.
     */
    private Transform2 reference;
    private BindMaterial bindMaterial;

    public LinesShape(Lines lines) {
        super(lines);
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
        return new LinesConverter();
    }
}
