/*
 * Wraps a parsed Faces element as a tree node holding the values filled in during import: a
 * Transform2 reference, a BindMaterial, its Curves and Surfaces, a count and an orientation type.
 * Each property is a plain field behind final accessors with no checks, so any value, including
 * null, is accepted and read back as given. createProcessor pairs the node with a new
 * FacesHandler.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.FacesHandler;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.SurfacesHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Faces;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Surfaces;

public class FacesNode extends ElementNode implements CurvesHolder, CountHolder, BindMaterialHolder, OrientationTypeHolder, SurfacesHolder, ReferenceHolder {
    /**
     * Holds the Transform2 served by getReference.
     */
    private Transform2 callback;
    private BindMaterial bindMaterial;
    private Curves curves;
    private Surfaces surfaces;
    /**
     * Backs getCount and setCount, despite its name. It is -1 right after construction.
     */
    private int index;
    private OrientationTypes orientation;

    public FacesNode(Faces faces) {
        super(faces);
        // The count begins at -1 rather than 0, so a node whose count was never set reads -1, not
        // an empty count of 0.
        setCount(-1);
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

    @Override
    public final Curves getCurves() {
        return this.curves;
    }

    @Override
    public final void setCurves(Curves value) {
        this.curves = value;
    }

    @Override
    public final Surfaces getSurfaces() {
        return this.surfaces;
    }

    @Override
    public final void setSurfaces(Surfaces value) {
        this.surfaces = value;
    }

    @Override
    public final int getCount() {
        return this.index;
    }

    @Override
    public final void setCount(int value) {
        this.index = value;
    }

    @Override
    public final OrientationTypes getOrientationType() {
        return this.orientation;
    }

    @Override
    public final void setOrientationType(OrientationTypes value) {
        this.orientation = value;
    }

    /**
     * Builds a fresh FacesHandler on each call; nothing from an earlier call is reused.
     */
    @Override
    public ElementImporter createProcessor() {
        return new FacesHandler();
    }
}
