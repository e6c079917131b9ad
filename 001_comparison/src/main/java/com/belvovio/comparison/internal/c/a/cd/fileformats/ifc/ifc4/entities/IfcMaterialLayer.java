/*
 * Describes one layer of a layered construction. Its material, thickness, ventilation flag, name,
 * description, category and priority are plain fields behind annotated getter and setter pairs,
 * with no validation or defaults, so an unset attribute reads back as null. The only computed
 * member, getToMaterialLayerSet, works in the other direction: through findFirst it asks the model
 * for a layer set whose layer collection contains this layer. The layer stores no link to its set,
 * so a layer moves between sets only when the sets' layer collections change.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Derived;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLogical;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcText;

/** 
 A single layer of a layered construction, with its material, thickness and descriptive data.           
*/
public class IfcMaterialLayer 
        extends IfcMaterialDefinition
{
    private IfcMaterial material;
    private IfcNonNegativeLengthMeasure layerThickness;
    /**
     * Read through isVentilated rather than a get-prefixed getter, which matches the name it is
     * exposed under.
     */
    private IfcLogical ventilated;
    private IfcLabel name;
    private IfcText description;
    private IfcLabel category;
    /**
     * Held as an IfcInteger with no range check here; how priorities compare between layers is
     * left to callers.
     */
    private IfcInteger priority;
    
	/** 
	 Reference to the material that is used in this material layer.           
	*/
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getMaterial")
	public final IfcMaterial getMaterial()
    {
        return this.material;
    }

	@AttributeOrder(order = 1)
	@Attribute
    @ExposedName(name = "setMaterial")
	public final void setMaterial(IfcMaterial value)
    {
        // Assigns the material as given; setting it never touches any layer set, because the layer
        // holds no reference to one.
        this.material = value;
    }
	/** 
	 The thickness of the layer.           
	*/
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getLayerThickness")
	public final IfcNonNegativeLengthMeasure getLayerThickness()
    {
        return this.layerThickness;
    }

	@AttributeOrder(order = 3)
	@Attribute
    @ExposedName(name = "setLayerThickness")
	public final void setLayerThickness(IfcNonNegativeLengthMeasure value)
    {
        this.layerThickness = value;
    }
	/** 
	 Indication whether this layer represents a ventilation area (an air gap) rather than material.           
	*/
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "isVentilated")
	public final IfcLogical isVentilated()
    {
        return this.ventilated;
    }

	@AttributeOrder(order = 5)
	@Attribute
    @ExposedName(name = "setVentilated")
	public final void setVentilated(IfcLogical value)
    {
        this.ventilated = value;
    }
	/** 
	 The name by which this material layer may be identified.           
	*/
    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getName")
	public final IfcLabel getName()
    {
        return this.name;
    }

	@AttributeOrder(order = 7)
	@Attribute
    @ExposedName(name = "setName")
	public final void setName(IfcLabel value)
    {
        this.name = value;
    }
	/** 
	 The textual description of the material layer.           
	*/
    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getDescription")
	public final IfcText getDescription()
    {
        return this.description;
    }

	@AttributeOrder(order = 9)
	@Attribute
    @ExposedName(name = "setDescription")
	public final void setDescription(IfcText value)
    {
        this.description = value;
    }
	/** 
	 The category of the material layer.           
	*/
    @AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getCategory")
	public final IfcLabel getCategory()
    {
        return this.category;
    }

	@AttributeOrder(order = 11)
	@Attribute
    @ExposedName(name = "setCategory")
	public final void setCategory(IfcLabel value)
    {
        this.category = value;
    }
	/** 
	 The priority of this layer among the layers of its set.           
	*/
    @AttributeOrder(order = 12)
    @Attribute
    @ExposedName(name = "getPriority")
	public final IfcInteger getPriority()
    {
        return this.priority;
    }

	@AttributeOrder(order = 13)
	@Attribute
    @ExposedName(name = "setPriority")
	public final void setPriority(IfcInteger value)
    {
        this.priority = value;
    }
	/** 
	 The material layer set whose layers contain this material layer.           
	*/
    @ExposedName(name = "getToMaterialLayerSet")
    @AttributeOrder(order = 14)
    @Derived
	public final IfcMaterialLayerSet getToMaterialLayerSet()
    {
        // Returns a single set even when several sets list this layer. For example, if layer L is
        // in the collections of both S1 and S2, the result is whichever of the two findFirst
        // reaches first. When no set lists the layer, the result is whatever findFirst gives for
        // no match.
        return this.getModel().findFirst(IfcMaterialLayerSet.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean matches(IfcMaterialLayerSet temp)
            {
                // Each candidate set's layer collection is read fresh on every call, so a layer
                // added to a set is found by the next lookup without any update here.
                return temp.getMaterialLayers().contains(IfcMaterialLayer.this);
            }
            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object temp)
            {
                // invoke is the untyped override the predicate type declares; it casts the
                // candidate to IfcMaterialLayerSet and forwards to matches.
                return this.matches((IfcMaterialLayerSet)temp);
            }
        });
    }
}
