/*
 * Wraps a parsed Solids element as an ElementNode that holds a transform reference, a bound
 * material, curves and surfaces for its importer, and returns a new SolidProcessor from each
 * createProcessor call. Unlike ShellShape it keeps no count or orientation type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.SolidProcessor;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.SurfacesHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Solids;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Surfaces;

public class SolidShape extends ElementNode implements CurvesHolder, BindMaterialHolder, SurfacesHolder, ReferenceHolder {
    /**
     * All four fields are plain references with no validation, so setting null clears a value and
     * nothing stops it being set twice.
     */
    private Transform2 reference;
    private BindMaterial bindMaterial;
    /**
     * Curves and surfaces start null and are set through their final setters; the getters return
     * the stored objects themselves, so no defensive copy is made.
     */
    private Curves curves;
    private Surfaces surfaces;

    public SolidShape(Solids solids) {
        super(solids);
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
    public final Curves getCurves() {
        return this.curves;
    }

    @Override
    public final void setCurves(Curves curves) {
        this.curves = curves;
    }

    @Override
    public final Surfaces getSurfaces() {
        return this.surfaces;
    }

    @Override
    public final void setSurfaces(Surfaces surfaces) {
        this.surfaces = surfaces;
    }

    @Override
    public ElementImporter createProcessor() {
        return new SolidProcessor();
    }
}
