/*
 * Adds two length values and a postal address to IfcSpatialStructureElement, each with a final
 * getter and setter. The Order indices run 0 to 5 in field order, with each getter even and its
 * setter odd, and each Accessor name matches its method name. The three fields are unrelated to
 * one another: nothing checks how the two elevations compare, and any of them may be left null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcBuilding extends IfcSpatialStructureElement {
    /**
     * This field has the same IfcLengthMeasure type as elevationOfTerrain, so a value passed to
     * the wrong one of the two setters still compiles; check which setter is called.
     */
    private IfcLengthMeasure elevationOfRefHeight;
    private IfcLengthMeasure elevationOfTerrain;
    private IfcPostalAddress buildingAddress;

    /**
     * Get a ElevationOfRefHeight.
     *
     * @return The ElevationOfRefHeight
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getElevationOfRefHeight")
    public final IfcLengthMeasure getElevationOfRefHeight() {
        return this.elevationOfRefHeight;
    }

    /**
     * Set a ElevationOfRefHeight.
     *
     * @param value The ElevationOfRefHeight
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setElevationOfRefHeight")
    public final void setElevationOfRefHeight(final IfcLengthMeasure value) {
        this.elevationOfRefHeight = value;
    }

    /**
     * Get a ElevationOfTerrain.
     *
     * @return The ElevationOfTerrain
     */
    @Order(index = 2)
    @Property
    @Accessor(name = "getElevationOfTerrain")
    public final IfcLengthMeasure getElevationOfTerrain() {
        return this.elevationOfTerrain;
    }

    /**
     * Set a ElevationOfTerrain.
     *
     * @param value The ElevationOfTerrain
     */
    @Order(index = 3)
    @Property
    @Accessor(name = "setElevationOfTerrain")
    public final void setElevationOfTerrain(final IfcLengthMeasure value) {
        this.elevationOfTerrain = value;
    }

    /**
     * Get a BuildingAddress.
     *
     * @return The BuildingAddress
     */
    @Order(index = 4)
    @Property
    @Accessor(name = "getBuildingAddress")
    public final IfcPostalAddress getBuildingAddress() {
        // Returns the stored address reference, or null if none was set.
        return this.buildingAddress;
    }

    /**
     * Set a BuildingAddress.
     *
     * @param value The BuildingAddress
     */
    @Order(index = 5)
    @Property
    @Accessor(name = "setBuildingAddress")
    public final void setBuildingAddress(final IfcPostalAddress value) {
        this.buildingAddress = value;
    }
}
