package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

/**
 * Models a CAD object whose type name the constructor sets to ACDBNAVISWORKSMODELDEF, holding a
 * model path, enabled and visible flags and two extent points. Path and extents carry
 * CadPropertyAlias and marker annotations with their group codes under the label
 * "AcDbNavisworksModelDef"; the two flags carry none. Visitors reach the object through accept,
 * which hands it to a CadObjectVisitor.
 */
public class NavisworksModelDefObject extends CadBaseObject {
    /**
     * Becomes true on the first setEnabled call and is never cleared, so callers can tell an
     * explicit false from the default false.
     */
    private boolean enabledSet;
    private Cad3DPoint minimumExtentCoordinates;
    private Cad3DPoint maximumExtentCoordinates;

    /**
     * Constructor.
     */
    public NavisworksModelDefObject() {
        // Set the type name of the object.
        setTypeName(CadObjectTypeName.ACDBNAVISWORKSMODELDEF);
        // Both extents start as fresh points, so their getters don't return null unless a setter
        // is later given null.
        setMinimumExtentCoordinates(new Cad3DPoint());
        setMaximumExtentCoordinates(new Cad3DPoint());
    }

    /**
     * Gets the file path to the Navisworks document.
     */
    private String navisworksModelPath;

    @CadPropertyAlias(name="getNavisworksModelPath")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = "AcDbNavisworksModelDef")
    public final String getNavisworksModelPath() {
        return navisworksModelPath;
    }

    /**
     * Getter and setter share group code 1 under the same label, pairing the read and the write of
     * the path.
     */
    @CadPropertyAlias(name="setNavisworksModelPath")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = "AcDbNavisworksModelDef")
    public final void setNavisworksModelPath(String value) {
        this.navisworksModelPath = value;
    }

    /**
     * Gets or sets whether the model is enabled.
     */
    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
        enabledSet = true;
    }

    public final boolean isEnabledSet() {
        return enabledSet;
    }

    /**
     * Gets or sets whether the model is visible.
     */
    private boolean visible;

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Unlike setEnabled, this records no was-set flag, so a false visible can't be told apart from
     * one that was never set.
     */
    public final void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * Gets the minimum extent coordinates.
     */
    @CadPropertyAlias(name="getMinimumExtentCoordinates")
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = "AcDbNavisworksModelDef")
    public final Cad3DPoint getMinimumExtentCoordinates() {
        // Returns the stored point itself rather than a copy, so edits by the caller alter this
        // object's minimum extent; its annotated codes are 10, 20 and 30.
        return this.minimumExtentCoordinates;
    }

    @CadPropertyAlias(name="setMinimumExtentCoordinates")
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = "AcDbNavisworksModelDef")
    public final void setMinimumExtentCoordinates(Cad3DPoint value) {
        // Replaces the reference with no copy and no null check, so later changes to value show
        // through.
        this.minimumExtentCoordinates = value;
    }


    /**
     * Gets the maximum extent coordinates.
     */
    @CadPropertyAlias(name="getMaximumExtentCoordinates")
    @CadExtendedMarker(firstCode = 11, secondCode = 21, thirdCode = 31, fourthCode = 0, label = "AcDbNavisworksModelDef")
    public final Cad3DPoint getMaximumExtentCoordinates() {
        return this.maximumExtentCoordinates;
    }

    @CadPropertyAlias(name="setMaximumExtentCoordinates")
    @CadExtendedMarker(firstCode = 11, secondCode = 21, thirdCode = 31, fourthCode = 0, label = "AcDbNavisworksModelDef")
    public final void setMaximumExtentCoordinates(Cad3DPoint value) {
        this.maximumExtentCoordinates = value;
    }

    /**
     * Accept visitor pattern on behalf of this cad object.
     * @param visitor specified cad object visitor
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
