package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Geometry dependency that adds its own class version, an enabled flag, two indexes and a
 * compound-object flag.
 */
@CadSerializable
public class CadAcDbAssocGeomDependency extends CadAcDbAssocDependency {
    /**
     * Independent of the inherited dependencyClassVersion. Setting one leaves the other unchanged.
     */
    private int geomDependencyClassVersion;
    private boolean enabled;
    /**
     * index1 and index2 are stored as given, with no range or sign check.
     */
    private int index1;
    private int index2;
    /**
     * Defaults to false, as does enabled, until a setter is called.
     */
    private boolean dependentOnCompoundObject;

    /**
     * Geom dependency class version.
     *
     * @return Geom dependency class version.
     */
    public final int getGeomDependencyClassVersion() {
        return geomDependencyClassVersion;
    }

    /**
     * Geom dependency class version.
     *
     * @param geomDependencyClassVersion Geom dependency class version.
     */
    public final void setGeomDependencyClassVersion(int geomDependencyClassVersion) {
        this.geomDependencyClassVersion = geomDependencyClassVersion;
    }

    /**
     * Enabled indicator.
     *
     * @return Enabled indicator.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Enabled indicator.
     *
     * @param enabled Enabled indicator.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Subent indexing.
     *
     * @return Subent indexing.
     */
    public final int getIndex1() {
        return index1;
    }

    /**
     * Subent indexing.
     *
     * @param index1 Subent indexing.
     */
    public final void setIndex1(int index1) {
        this.index1 = index1;
    }

    /**
     * Subent indexing.
     *
     * @return Subent indexing.
     */
    public final int getIndex2() {
        return index2;
    }

    /**
     * Subent indexing.
     *
     * @param index2 Subent indexing.
     */
    public final void setIndex2(int index2) {
        this.index2 = index2;
    }

    /**
     * depends on a geom type that knows about COSs.
     *
     * @return depends on a geom type that knows about COSs.
     */
    public final boolean isDependentOnCompoundObject() {
        return dependentOnCompoundObject;
    }

    /**
     * depends on a geom type that knows about COSs.
     *
     * @param dependentOnCompoundObject depends on a geom type that knows about COSs.
     */
    public final void setDependentOnCompoundObject(boolean dependentOnCompoundObject) {
        this.dependentOnCompoundObject = dependentOnCompoundObject;
    }
}
