/*
 * Abstract base shared by the circle, ellipse and hyperbola nodes. It stores the orientation data
 * an importer attaches: an Orient array, an Origin, three String arrays, an orientation type and a
 * Transform2 reference. Every accessor is final and only reads or writes a field, so arrays are
 * stored and returned by reference, and changes a caller makes to them show through this node.
 * createProcessor stays abstract, so each subclass chooses its own converter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.ReferenceHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Orient;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Origin;

public abstract class OrientedNode extends ElementNode implements NameArraysHolder, OrientsOriginHolder, OrientationTypeHolder, ReferenceHolder {
    /**
     * Holds the array given to setOrients; it is null until then.
     */
    private Orient[] orients;
    private Origin origin;
    /**
     * Backs getPrimaryNames and setPrimaryNames.
     */
    private String[] names;
    /**
     * Backs getSecondaryNames and setSecondaryNames.
     */
    private String[] values;
    /**
     * Backs getTertiaryNames and setTertiaryNames.
     */
    private String[] keys;
    private OrientationTypes orientation;
    /**
     * Backs getReference and setReference.
     */
    private Transform2 callback;

    /**
     * Protected, so only subclasses can create one. The element passes unchanged to ElementNode.
     */
    protected OrientedNode(ColladaElement element) {
        super(element);
    }

    @Override
    public final Orient[] getOrients() {
        return this.orients;
    }

    @Override
    public final void setOrients(Orient[] value) {
        this.orients = value;
    }

    @Override
    public final Origin getOrigin() {
        return this.origin;
    }

    @Override
    public final void setOrigin(Origin value) {
        this.origin = value;
    }

    @Override
    public final String[] getPrimaryNames() {
        return this.names;
    }

    @Override
    public final void setPrimaryNames(String[] value) {
        this.names = value;
    }

    @Override
    public final String[] getSecondaryNames() {
        return this.values;
    }

    @Override
    public final void setSecondaryNames(String[] value) {
        this.values = value;
    }

    @Override
    public final String[] getTertiaryNames() {
        return this.keys;
    }

    @Override
    public final void setTertiaryNames(String[] value) {
        this.keys = value;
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
    public final Transform2 getReference() {
        return this.callback;
    }

    @Override
    public final void setReference(Transform2 value) {
        this.callback = value;
    }
}
