/*
 * Holds a material constituent set's name, description and collection of constituents as plain
 * fields behind annotated getter and setter pairs, with no checks or defaults. The constituent
 * collection is the one piece of state other code reads.
 * IfcMaterialConstituent.getToMaterialConstituentSet passes the model a predicate through
 * findFirst that accepts a set only when this collection is non-null and contains that
 * constituent. So what is stored here decides which set a constituent resolves to.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.ElementType;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcText;

/** 
 A set of material constituents describing materials that are combined in a constituent-based manner.           
*/
public class IfcMaterialConstituentSet 
        extends IfcMaterialDefinition
{
    private IfcLabel name;
    private IfcText description;
    /**
     * Null until setMaterialConstituents is called; the constituent's back-lookup skips a set
     * whose collection is null instead of matching it.
     */
    private IfcCollection<IfcMaterialConstituent> materialConstituents;
    
	/** 
	 The name by which the material constituent set can be identified.           
	*/
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getName")
	public final IfcLabel getName()
    {
        return this.name;
    }

	@AttributeOrder(order = 1)
	@Attribute
    @ExposedName(name = "setName")
	public final void setName(IfcLabel value)
    {
        this.name = value;
    }
	/** 
	 The textual description of the material constituent set.           
	*/
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getDescription")
	public final IfcText getDescription()
    {
        return this.description;
    }

	@AttributeOrder(order = 3)
	@Attribute
    @ExposedName(name = "setDescription")
	public final void setDescription(IfcText value)
    {
        this.description = value;
    }
	/** 
	 The material constituents that are part of the material constituent set.           
	*/
    @AttributeOrder(order = 4)
    @Attribute
    @ElementType(type = IfcMaterialConstituent.class)
    @ExposedName(name = "getMaterialConstituents")
	public final IfcCollection<IfcMaterialConstituent> getMaterialConstituents()
    {
        // Returns the stored collection itself, so a caller that edits it changes both this set
        // and the result of the constituents' back-lookup.
        return this.materialConstituents;
    }

	@AttributeOrder(order = 5)
	@Attribute
    @ElementType(type = IfcMaterialConstituent.class)
    @ExposedName(name = "setMaterialConstituents")
	public final void setMaterialConstituents(IfcCollection<IfcMaterialConstituent> value)
    {
        // Stores the reference passed in without copying it; after null is passed, no
        // constituent's back-lookup can match this set.
        this.materialConstituents = value;
    }
}
