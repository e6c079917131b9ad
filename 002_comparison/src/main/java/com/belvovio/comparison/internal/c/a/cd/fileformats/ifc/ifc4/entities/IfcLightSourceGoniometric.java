/*
 * Holds the attributes of a goniometric light source as six private fields, each reached only
 * through a final getter and setter pair. The pairs carry @Order indices from 0 to 11, with the
 * getter on the even index and its setter on the odd one that follows, along with an @Accessor
 * naming the method and a @Property marker. No method here computes, checks or links values. A
 * getter returns exactly the reference its setter last stored, or null if none was set. State
 * inherited from IfcLightSource is not touched here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLightDistributionDataSourceSelect;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLightEmissionSourceEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLuminousFluxMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcThermodynamicTemperatureMeasure;

public class IfcLightSourceGoniometric
        extends IfcLightSource {
    /**
     * The placement is a full 3D axis placement, unlike IfcLightSourcePositional, which keeps only
     * a bare Cartesian point.
     */
    private IfcAxis2Placement3D position;
    private IfcColourRgb colourAppearance;
    private IfcThermodynamicTemperatureMeasure colourTemperature;
    private IfcLuminousFluxMeasure luminousFlux;
    /**
     * The field is enum-typed, but an unset value reads back as null rather than as any default
     * constant.
     */
    private IfcLightEmissionSourceEnum lightEmissionSource;
    /**
     * The field is typed as a select, so the stored object can be any type that select admits;
     * this class does not tell them apart.
     */
    private IfcLightDistributionDataSourceSelect lightDistributionDataSource;

    @Order(value=0)
    @Property
    @Accessor(value="getPosition")
    public final IfcAxis2Placement3D getPosition() {
        return this.position;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setPosition")
    public final void setPosition(IfcAxis2Placement3D ifcAxis2Placement3D) {
        this.position = ifcAxis2Placement3D;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getColourAppearance")
    public final IfcColourRgb getColourAppearance() {
        return this.colourAppearance;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setColourAppearance")
    public final void setColourAppearance(IfcColourRgb ifcColourRgb) {
        this.colourAppearance = ifcColourRgb;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getColourTemperature")
    public final IfcThermodynamicTemperatureMeasure getColourTemperature() {
        return this.colourTemperature;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setColourTemperature")
    public final void setColourTemperature(IfcThermodynamicTemperatureMeasure ifcThermodynamicTemperatureMeasure) {
        this.colourTemperature = ifcThermodynamicTemperatureMeasure;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getLuminousFlux")
    public final IfcLuminousFluxMeasure getLuminousFlux() {
        return this.luminousFlux;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setLuminousFlux")
    public final void setLuminousFlux(IfcLuminousFluxMeasure value) {
        this.luminousFlux = value;
    }

    @Order(value=8)
    @Property
    @Accessor(value="getLightEmissionSource")
    public final IfcLightEmissionSourceEnum getLightEmissionSource() {
        return this.lightEmissionSource;
    }

    @Order(value=9)
    @Property
    @Accessor(value="setLightEmissionSource")
    public final void setLightEmissionSource(IfcLightEmissionSourceEnum ifcLightEmissionSourceEnum) {
        this.lightEmissionSource = ifcLightEmissionSourceEnum;
    }

    @Order(value=10)
    @Property
    @Accessor(value="getLightDistributionDataSource")
    public final IfcLightDistributionDataSourceSelect getLightDistributionDataSource() {
        return this.lightDistributionDataSource;
    }

    @Order(value=11)
    @Property
    @Accessor(value="setLightDistributionDataSource")
    public final void setLightDistributionDataSource(IfcLightDistributionDataSourceSelect ifcLightDistributionDataSourceSelect) {
        this.lightDistributionDataSource = ifcLightDistributionDataSourceSelect;
    }
}
