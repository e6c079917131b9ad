/*
 * Stores the attributes of a goniometric light source: placement, colour appearance, colour
 * temperature, luminous flux, emission source kind and a distribution data source, added to the
 * inherited light-source state. Each attribute is a private field reached only through a final
 * getter and setter. Every pair carries @ModelMethod order numbers that climb by one from 0,
 * getter first. No method checks, converts or links the values, and a field stays null until its
 * setter runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLightDistributionDataSourceSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLightEmissionSourceEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLuminousFluxMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcThermodynamicTemperatureMeasure4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLightSourceGoniometric4X3 extends IfcLightSource4X3 {
    private IfcAxis2Placement3D4X3 private_position;
    private IfcColourRgb4X3 private_colourAppearance;
    private IfcThermodynamicTemperatureMeasure4X3 private_colourTemperature;
    private IfcLuminousFluxMeasure4X3 private_luminousFlux;
    private IfcLightEmissionSourceEnum4X3 private_lightEmissionSource;
    /**
     * Declared with the select type from the types package, so it can hold whatever that type
     * admits; this class does not narrow it to one entity.
     */
    private IfcLightDistributionDataSourceSelect4X3 private_lightDistributionDataSource;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcAxis2Placement3D4X3 getPosition() {
        return private_position;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setPosition(IfcAxis2Placement3D4X3 value) {
        private_position = value;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcColourRgb4X3 getColourAppearance() {
        return private_colourAppearance;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setColourAppearance(IfcColourRgb4X3 value) {
        private_colourAppearance = value;
    }

    @MethodMark
    @ModelMethod(order=4)
    public final IfcThermodynamicTemperatureMeasure4X3 getColourTemperature() {
        return private_colourTemperature;
    }

    @MethodMark
    @ModelMethod(order=5)
    public final void setColourTemperature(IfcThermodynamicTemperatureMeasure4X3 value) {
        private_colourTemperature = value;
    }

    @MethodMark
    @ModelMethod(order=6)
    public final IfcLuminousFluxMeasure4X3 getLuminousFlux() {
        return private_luminousFlux;
    }

    @MethodMark
    @ModelMethod(order=7)
    public final void setLuminousFlux(IfcLuminousFluxMeasure4X3 value) {
        private_luminousFlux = value;
    }

    @MethodMark
    @ModelMethod(order=8)
    public final IfcLightEmissionSourceEnum4X3 getLightEmissionSource() {
        return private_lightEmissionSource;
    }

    @MethodMark
    @ModelMethod(order=9)
    public final void setLightEmissionSource(IfcLightEmissionSourceEnum4X3 value) {
        private_lightEmissionSource = value;
    }

    /**
     * The order values reach 11 here, the highest in this class, so a new attribute pair would
     * take 12 and 13 to keep the sequence unbroken.
     */
    @MethodMark
    @ModelMethod(order=10)
    public final IfcLightDistributionDataSourceSelect4X3 getLightDistributionDataSource() {
        return private_lightDistributionDataSource;
    }

    /**
     * Stores the reference as passed, null included, with no check of its own against what the
     * select type allows.
     */
    @MethodMark
    @ModelMethod(order=11)
    public final void setLightDistributionDataSource(IfcLightDistributionDataSourceSelect4X3 value) {
        private_lightDistributionDataSource = value;
    }

}
