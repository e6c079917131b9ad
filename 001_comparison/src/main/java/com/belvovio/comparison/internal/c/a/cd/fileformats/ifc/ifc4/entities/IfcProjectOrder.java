/*
 * Stores a project order's predefined type, status label and long description as three independent
 * attributes with plain getters and setters. Nothing is derived or validated, and null is kept as
 * given. The AttributeOrder numbers 0 to 5 run over the getter and setter pairs in declaration
 * order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcProjectOrderTypeEnum;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcText;

/**
* <summary>Defines an order used to place an obligation for the acquisition or release of resources within a project.</summary>
*/
public class IfcProjectOrder extends IfcControl
{
    /**
     * Starts null and changes only through setPredefinedType, which accepts any enum value or
     * null.
     */
    private IfcProjectOrderTypeEnum predefinedType;
    /**
     * Free-text label with no check against predefinedType, so any combination of the two can be
     * stored.
     */
    private IfcLabel status;
    /**
     * Independent of the status label; setting one never alters the other.
     */
    private IfcText longDescription;
    
    /**
    * Identifies the predefined type of project order.
    */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcProjectOrderTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }
    
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcProjectOrderTypeEnum value)
    {
        this.predefinedType = value;
    }
    
    /**
    * The actual state of the order
    */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName("getStatus")
    public final IfcLabel getStatus()
    {
        return this.status;
    }
    
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName("setStatus")
    public final void setStatus(IfcLabel value)
    {
        this.status = value;
    }
    
    /**
    * Contains the verbal statement of the order.
    */
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName("getLongDescription")
    public final IfcText getLongDescription()
    {
        return this.longDescription;
    }
    
    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName("setLongDescription")
    public final void setLongDescription(IfcText value)
    {
        this.longDescription = value;
    }
}
