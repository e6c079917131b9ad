/*
 * Abstract base for shape nodes that, besides wrapping a parsed element, hold the state an
 * importer reads: a per-segment orientation map, a bound element colour, a transform reference, a
 * bound material, an orients array and an origin. All of it is filled in through the final holder
 * methods, which subclasses cannot override; subclasses only choose the element type and the
 * importer. Every field except the orientation map starts null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.shaded.vendor.cad.impl.color.Color2;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BindMaterialHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationMapHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Orient;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Origin;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public abstract class OrientedShape extends ElementNode implements OrientationMapHolder, BoundElementHolder, OrientsOriginHolder, BindMaterialHolder, ReferenceHolder {
    /**
     * Created with the object and never reassigned, so getOrientationMap never returns null and
     * returns the same map instance each time; callers that add to it change this shape's state
     * directly.
     */
    private Dictionary2<PolyLineSegment2, OrientationTypes> orientationMap = new Dictionary2<>();
    private Color2 boundElement;
    private Transform2 reference;
    private BindMaterial bindMaterial;
    /**
     * The array passed to setOrients is kept as is, so later writes into that array by the caller
     * are visible through getOrients.
     */
    private Orient[] orients;
    private Origin origin;

    protected OrientedShape(ColladaElement colladaElement) {
        super(colladaElement);
    }

    @Override
    public final Color2 getBoundElement() {
        return this.boundElement;
    }

    @Override
    public final void setBoundElement(Color2 color2) {
        this.boundElement = color2;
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
    public final Orient[] getOrients() {
        return this.orients;
    }

    @Override
    public final void setOrients(Orient[] orientArr) {
        this.orients = orientArr;
    }

    @Override
    public final Origin getOrigin() {
        return this.origin;
    }

    @Override
    public final void setOrigin(Origin origin) {
        this.origin = origin;
    }

    @Override
    public final Dictionary2<PolyLineSegment2, OrientationTypes> getOrientationMap() {
        return this.orientationMap;
    }

    // Stores a copy of the segment; a null segment is ignored.
    @Override
    public final void setProfileOrientation(PolyLineSegment2 polyLineSegment2, OrientationTypes orientationTypes) {
        // Returning early means a null segment leaves the map untouched; the orientation value
        // itself is not checked, so a null orientation with a non-null segment is still passed to
        // addItem.
        if (polyLineSegment2 == null) {
            return;
        }
        this.orientationMap.addItem(new PolyLineSegment2(polyLineSegment2.getPoints()), orientationTypes);
    }
}
