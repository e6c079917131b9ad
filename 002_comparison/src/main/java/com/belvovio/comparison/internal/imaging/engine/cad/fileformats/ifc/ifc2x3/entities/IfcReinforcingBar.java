/*
 * Adds five bar attributes to the steelGrade inherited from IfcReinforcingElement. Each is held in
 * a field and reached through a final getter and setter pair tagged with Order, Property and
 * Accessor. Order here runs from 0 to 9, starting again at 0 even though the parent's steelGrade
 * pair also uses 0 and 1, so the numbers repeat across the class hierarchy. Because the accessors
 * are final, subclasses cannot override them, and every field is null until set.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcReinforcingBarRoleEnum;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcReinforcingBarSurfaceEnum;

/**
*
* Ifc Reinforcing Bar
* 
*/
public class IfcReinforcingBar extends IfcReinforcingElement
{
    private IfcPositiveLengthMeasure nominalDiameter;
    /**
     * crossSectionArea is kept apart from nominalDiameter, and neither setter updates the other,
     * so both must be set for both to be present.
     */
    private IfcAreaMeasure crossSectionArea;
    private IfcPositiveLengthMeasure barLength;
    private IfcReinforcingBarRoleEnum barRole;
    /**
     * This field uses the same IfcReinforcingBarSurfaceEnum type as the barSurface of
     * IfcReinforcementBarProperties, but it is declared separately in each class.
     */
    private IfcReinforcingBarSurfaceEnum barSurface;

    
    @Order(value = 0)
    @Property
    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter()
    {
        return nominalDiameter;
    }
    @Order(value = 1)
    @Property
    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure nominalDiameter)
    {
        this.nominalDiameter = nominalDiameter;
    }
    
    @Order(value = 2)
    @Property
    @Accessor(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea()
    {
        return crossSectionArea;
    }
    @Order(value = 3)
    @Property
    @Accessor(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure crossSectionArea)
    {
        this.crossSectionArea = crossSectionArea;
    }
    
    @Order(value = 4)
    @Property
    @Accessor(name = "getBarLength")
    public final IfcPositiveLengthMeasure getBarLength()
    {
        return barLength;
    }
    @Order(value = 5)
    @Property
    @Accessor(name = "setBarLength")
    public final void setBarLength(IfcPositiveLengthMeasure barLength)
    {
        this.barLength = barLength;
    }
    
    @Order(value = 6)
    @Property
    @Accessor(name = "getBarRole")
    public final IfcReinforcingBarRoleEnum getBarRole()
    {
        return barRole;
    }
    @Order(value = 7)
    @Property
    @Accessor(name = "setBarRole")
    public final void setBarRole(IfcReinforcingBarRoleEnum barRole)
    {
        this.barRole = barRole;
    }
    
    @Order(value = 8)
    @Property
    @Accessor(name = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface()
    {
        return barSurface;
    }
    @Order(value = 9)
    @Property
    @Accessor(name = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum barSurface)
    {
        this.barSurface = barSurface;
    }
}
