/*
 * Wraps a parsed Edges element as a tree node that stores the state an importer fills in for it: a
 * Transform2 reference, its Curves, a count, an orientation type, a Color2 bound element, and an
 * OrientsOriginHolder that serves as the oriented element. Every property is a plain field with
 * final accessors, so subclasses cannot change how it is stored. The one method with logic,
 * setProfileOrientation, stores nothing on this node; it passes the call on to the oriented
 * element. That element must therefore be set first, or the orientation has no effect.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.EdgesConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colors.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationMapHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientedElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Edges;

public class EdgesNode extends ElementNode implements BoundElementHolder, CurvesHolder, CountHolder, OrientationTypeHolder, OrientedElementHolder, ReferenceHolder {
    private Transform2 callback;
    private Curves curves;
    /**
     * Backs getCount and setCount, despite its name. It holds -1 from construction until setCount
     * is called.
     */
    private int index;
    private OrientationTypes orientation;
    /**
     * Holds the Color2 that getBoundElement returns and setBoundElement replaces.
     */
    private Color2 source;
    /**
     * Holds the element that setProfileOrientation forwards to. It stays null until
     * setOrientedElement is called.
     */
    private OrientsOriginHolder parent;

    public EdgesNode(Edges edges) {
        super(edges);
        // Starts the count at -1 instead of the int default 0, so a getCount before any setCount
        // returns -1.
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
    public final Curves getCurves() {
        return this.curves;
    }

    @Override
    public final void setCurves(Curves value) {
        this.curves = value;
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

    @Override
    public final Color2 getBoundElement() {
        return this.source;
    }

    @Override
    public final void setBoundElement(Color2 value) {
        this.source = value;
    }

    @Override
    public final OrientsOriginHolder getOrientedElement() {
        return this.parent;
    }

    @Override
    public final void setOrientedElement(OrientsOriginHolder value) {
        this.parent = value;
    }

    /**
     * Takes a profile segment and its orientation type and routes them to the oriented element,
     * not to the orientation field of this node.
     */
    @Override
    public final void setProfileOrientation(PolyLineSegment2 element, OrientationTypes orientationType) {
        // Forward to the oriented element when it keeps per-profile orientations.
        OrientationMapHolder orientationMapHolder = TypeUtils.as(getOrientedElement(), OrientationMapHolder.class);
        // When the lookup yields null, nothing is recorded here either. The call then has no
        // effect and raises no error.
        if (orientationMapHolder != null) {
            orientationMapHolder.setProfileOrientation(element, orientationType);
        }
    }

    /**
     * Creates a new EdgesConverter on every call.
     */
    @Override
    public ElementImporter createProcessor() {
        return new EdgesConverter();
    }
}
