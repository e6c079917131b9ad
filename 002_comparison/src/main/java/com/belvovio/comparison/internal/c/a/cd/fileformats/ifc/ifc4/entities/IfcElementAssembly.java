/*
 * Holds the two attributes an element assembly adds to IfcElement: how it is placed and its
 * predefined type. Each lives in one private field behind a final getter and setter, annotated
 * with orders 0 to 3 and with an accessor name equal to the method's own name. Nothing is computed
 * or checked.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAssemblyPlaceEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcElementAssemblyTypeEnum;

/**
 * The class for instances of IfcElementAssembly.
 */
public class IfcElementAssembly extends IfcElement
{
    /**
     * Both fields are plain references that start as null, so the getters return null until the
     * matching setter has run.
     */
    private IfcAssemblyPlaceEnum assemblyPlace;
    private IfcElementAssemblyTypeEnum predefinedType;
    
    /**
     * Represents the means by which the assembly is put in place (positioned). 
     */
    @Order(0)
    @Property
    @Accessor("getAssemblyPlace")
    public final IfcAssemblyPlaceEnum getAssemblyPlace()
    {
        return assemblyPlace;
    }
    
    /**
     * Stores the reference as given with no check, so passing null clears the placement again.
     */
    @Order(1)
    @Property
    @Accessor("setAssemblyPlace")
    public final void setAssemblyPlace(IfcAssemblyPlaceEnum value)
    {
        assemblyPlace = value;
    }
    
    /**
     * Identifies the predefined type of the assembly element.
     */
    @Order(2)
    @Property
    @Accessor("getPredefinedType")
    public final IfcElementAssemblyTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    @Order(3)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcElementAssemblyTypeEnum value)
    {
        predefinedType = value;
    }
}
