/*
 * Wraps a parsed Shells element as an ElementNode that gathers what its importer needs: a
 * transform reference, a bound material, curves, surfaces, an integer count and an orientation
 * type. All are set through final holder methods after construction; the object fields start null
 * while count starts at -1. createProcessor returns a new ShellProcessor per call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ShellProcessor;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.SurfacesHolder;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Shells;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Surfaces;

public class ShellShape extends ElementNode implements CurvesHolder, CountHolder, BindMaterialHolder, OrientationTypeHolder, SurfacesHolder, ReferenceHolder {
    private Transform2 reference;
    private BindMaterial bindMaterial;
    private Curves curves;
    private Surfaces surfaces;
    /**
     * Holds -1 from construction until setCount is called, so a reader sees -1 rather than Java's
     * default 0 for a count that was never assigned.
     */
    private int count;
    /**
     * Null until setOrientationType runs; unlike count it has no non-null starting value.
     */
    private OrientationTypes orientationType;

    public ShellShape(Shells shells) {
        super(shells);
        // setCount is final, so this call from the constructor cannot reach a subclass override
        // that would run before the subclass is initialized.
        setCount(-1);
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
    public final int getCount() {
        return this.count;
    }

    @Override
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public final OrientationTypes getOrientationType() {
        return this.orientationType;
    }

    @Override
    public final void setOrientationType(OrientationTypes orientationTypes) {
        this.orientationType = orientationTypes;
    }

    @Override
    public ElementImporter createProcessor() {
        return new ShellProcessor();
    }
}
