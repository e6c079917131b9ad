/*
 * Holds a site's reference location and identity: latitude and longitude as compound plane angle
 * measures, a reference elevation as a length measure, a land title label and a postal address
 * entity. The ten accessors are plain field reads and writes, numbered 0 to 9 by @Order with each
 * getter before its setter. They do no conversion between the angle and length types.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcCompoundPlaneAngleMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcSite extends IfcSpatialStructureElement {
    /**
     * Latitude and longitude share one type, so the compiler cannot tell apart the arguments
     * passed to their setters.
     */
    private IfcCompoundPlaneAngleMeasure refLatitude;
    private IfcCompoundPlaneAngleMeasure refLongitude;
    private IfcLengthMeasure refElevation;
    private IfcLabel landTitleNumber;
    /**
     * Holds an entity reference rather than a label, so several sites can point to one
     * IfcPostalAddress object.
     */
    private IfcPostalAddress siteAddress;

    @Order(value = 0)
    @Property
    @Accessor(value = "getRefLatitude")
    public final IfcCompoundPlaneAngleMeasure getRefLatitude() {
        return refLatitude;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setRefLatitude")
    public final void setRefLatitude(IfcCompoundPlaneAngleMeasure value) {
        refLatitude = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getRefLongitude")
    public final IfcCompoundPlaneAngleMeasure getRefLongitude() {
        return refLongitude;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setRefLongitude")
    public final void setRefLongitude(IfcCompoundPlaneAngleMeasure value) {
        refLongitude = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getRefElevation")
    public final IfcLengthMeasure getRefElevation() {
        return refElevation;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setRefElevation")
    public final void setRefElevation(IfcLengthMeasure value) {
        refElevation = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getLandTitleNumber")
    public final IfcLabel getLandTitleNumber() {
        return landTitleNumber;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setLandTitleNumber")
    public final void setLandTitleNumber(IfcLabel value) {
        landTitleNumber = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getSiteAddress")
    public final IfcPostalAddress getSiteAddress() {
        return siteAddress;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setSiteAddress")
    public final void setSiteAddress(IfcPostalAddress value) {
        // Stores the address object itself, so later edits to it show through getSiteAddress.
        siteAddress = value;
    }
}
