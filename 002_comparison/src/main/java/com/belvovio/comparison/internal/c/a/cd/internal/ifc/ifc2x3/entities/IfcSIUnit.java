/*
 * Named-unit subtype that adds an SI prefix, read through getPrefix; nothing in this class assigns
 * the prefix field.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums.IfcSIPrefix;

public class IfcSIUnit extends IfcNamedUnit implements IfcEntity
{
    private IfcSIPrefix prefix;

    @OrderAttribute(order = 0)
    public IfcSIPrefix getPrefix()
    {
        return prefix;
    }

}
