/*
 * Ties an extended-properties set to one profile definition through a single reference, which
 * IfcProfileDef.hasProperties compares against itself when collecting its properties.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;

/**
* <summary>The properties of the profile definition.</summary>
*/
public class IfcProfileProperties extends IfcExtendedProperties
{
    /**
     * Must be non-null for the reverse lookup in IfcProfileDef, which calls equals on this value.
     */
    private IfcProfileDef profileDefinition;
    
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName("getProfileDefinition")
    public final IfcProfileDef getProfileDefinition()
    {
        return this.profileDefinition;
    }
    
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName("setProfileDefinition")
    public final void setProfileDefinition(IfcProfileDef value)
    {
        this.profileDefinition = value;
    }
}
