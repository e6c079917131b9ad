/*
 * Wraps a parsed Wires element as a tree node with the same stored properties as the edges node: a
 * Transform2 reference, Curves, a count, an orientation type, a Color2 bound element and an
 * OrientsOriginHolder oriented element. Each property is a plain field behind final accessors that
 * accept any value. Unlike the edges node, setProfileOrientation here does nothing, so profile
 * orientations sent to a wires node are neither stored nor forwarded to its oriented element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.WiresImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colors.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientedElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Wires;

public class WiresNode extends ElementNode implements BoundElementHolder, CurvesHolder, CountHolder, OrientationTypeHolder, OrientedElementHolder, ReferenceHolder {
    private Transform2 callback;
    private Curves curves;
    /**
     * Backs getCount and setCount, despite its name. It is -1 after construction.
     */
    private int index;
    private OrientationTypes orientation;
    /**
     * Holds the Color2 that getBoundElement returns.
     */
    private Color2 source;
    /**
     * Holds the oriented element. It is only stored and returned; setProfileOrientation never uses
     * it.
     */
    private OrientsOriginHolder parent;

    public WiresNode(Wires wires) {
        super(wires);
        // The count starts at -1, not the int default 0, so reading it before any setCount yields
        // -1.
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
     * Accepts any segment and orientation, including null, since both are ignored.
     */
    @Override
    public final void setProfileOrientation(PolyLineSegment2 element, OrientationTypes orientationType) {
        // Intentionally empty.
    }

    /**
     * Returns a new WiresImporter on every call.
     */
    @Override
    public ElementImporter createProcessor() {
        return new WiresImporter();
    }
}
