package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

/**
* <summary>A projected coordinate reference system (e.g. UTM zones, State Plane Coordinates, local plant grids and town planning grids).</summary>
*/
public class IfcProjectedCRS extends IfcCoordinateReferenceSystem
{
    /**
     * All three start null and are stored as given, with no checks.
     */
    private IfcIdentifier mapProjection;
    private IfcIdentifier mapZone;
    /**
     * Unlike the two identifiers, the map unit is a reference to a named unit object. Any other
     * holder of the same object sees the same unit.
     */
    private IfcNamedUnit mapUnit;    
    /**
    * Name of the map projection.
    */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName("getMapProjection")
    public final IfcIdentifier getMapProjection()
    {
        return this.mapProjection;
    }
    
    /**
     * The getter and setter of each attribute take consecutive AttributeOrder values, 0 to 5
     * across the three.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName("setMapProjection")
    public final void setMapProjection(IfcIdentifier value)
    {
        this.mapProjection = value;
    }
    
    /**
    * Name of the map zone.
    */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName("getMapZone")
    public final IfcIdentifier getMapZone()
    {
        return this.mapZone;
    }
    
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName("setMapZone")
    public final void setMapZone(IfcIdentifier value)
    {
        this.mapZone = value;
    }
    
    /**
    * The map unit of the coordinate reference system.
    */
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName("getMapUnit")
    public final IfcNamedUnit getMapUnit()
    {
        return this.mapUnit;
    }
    
    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName("setMapUnit")
    public final void setMapUnit(IfcNamedUnit value)
    {
        this.mapUnit = value;
    }
}
