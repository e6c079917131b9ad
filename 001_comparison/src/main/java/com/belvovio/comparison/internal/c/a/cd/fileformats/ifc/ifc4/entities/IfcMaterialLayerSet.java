/*
 * Holds an ordered collection of layers plus an optional set name and description, each a plain
 * field behind annotated getter and setter pairs with no checks.
 * IfcMaterialLayer.getToMaterialLayerSet searches the layer collection, so a layer resolves to
 * this set only while it is in this collection.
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
 A set of material layers forming a layered construction, with an optional name and description.           
*/
public class IfcMaterialLayerSet 
        extends IfcMaterialDefinition
{
    /**
     * Null until setMaterialLayers is called; the layer class keeps no field pointing back, so
     * this collection is the layer's only link to the set.
     */
    private IfcCollection<IfcMaterialLayer> materialLayers;
    private IfcLabel layerSetName;
    private IfcText description;
    
	/** 
	 The material layers of the layer set, in order.           
	*/
    @AttributeOrder(order = 0)
    @Attribute
    @ElementType(type = IfcMaterialLayer.class)
    @ExposedName(name = "getMaterialLayers")
	public final IfcCollection<IfcMaterialLayer> getMaterialLayers()
    {
        return this.materialLayers;
    }

	@AttributeOrder(order = 1)
	@Attribute
    @ElementType(type = IfcMaterialLayer.class)
    @ExposedName(name = "setMaterialLayers")
	public final void setMaterialLayers(IfcCollection<IfcMaterialLayer> value)
    {
        // Keeps the passed collection object itself rather than a copy, so later edits to it by
        // the caller change this set's layers and what the layers' back-lookup finds.
        this.materialLayers = value;
    }
	/** 
	 The name by which the material layer set may be identified.           
	*/
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getLayerSetName")
	public final IfcLabel getLayerSetName()
    {
        return this.layerSetName;
    }

	@AttributeOrder(order = 3)
	@Attribute
    @ExposedName(name = "setLayerSetName")
	public final void setLayerSetName(IfcLabel value)
    {
        this.layerSetName = value;
    }
	/** 
	 The textual description of the material layer set.           
	*/
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getDescription")
	public final IfcText getDescription()
    {
        return this.description;
    }

	@AttributeOrder(order = 5)
	@Attribute
    @ExposedName(name = "setDescription")
	public final void setDescription(IfcText value)
    {
        this.description = value;
    }
}
