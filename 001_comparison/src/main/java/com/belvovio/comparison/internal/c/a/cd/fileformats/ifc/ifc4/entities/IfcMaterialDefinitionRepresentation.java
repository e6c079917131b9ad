/*
 * Adds a single reference to the represented material, with one getter and setter pair, on top of
 * the product representation it extends.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;

/** 
 A product representation of a material. IfcMaterialDefinitionRepresentation is a subtype of IfcProductRepresentation.           
*/
public class IfcMaterialDefinitionRepresentation 
        extends IfcProductRepresentation
{
    private IfcMaterial representedMaterial;
    
	/** 
	 Reference to the material that is being represented.           
	*/
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getRepresentedMaterial")
	public final IfcMaterial getRepresentedMaterial()
    {
        return this.representedMaterial;
    }

	@AttributeOrder(order = 1)
	@Attribute
    @ExposedName(name = "setRepresentedMaterial")
	public final void setRepresentedMaterial(IfcMaterial value)
    {
        // Assigns the reference as given, with no null check; getRepresentedMaterial returns null
        // until this has been called.
        this.representedMaterial = value;
    }
}
