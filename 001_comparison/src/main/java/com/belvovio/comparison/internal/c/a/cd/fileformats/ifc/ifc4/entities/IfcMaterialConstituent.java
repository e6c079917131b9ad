package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Derived;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.NullSafe;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcText;

/** 
 A constituent of a combined material: the material used, its fraction of the whole and an optional name, description and category.           
*/
public class IfcMaterialConstituent 
        extends IfcMaterialDefinition
{
    /**
     * Each getter n is followed by its setter at n+1, and the derived owning set sits at 10.
     * Adding an attribute shifts every later order number.
     */
    private IfcLabel name;
    private IfcText description;
    private IfcMaterial material;
    /**
     * Stored as given. The setter does not check that the value lies in the normalised range, for
     * example 0.25 for a quarter of the whole.
     */
    private IfcNormalisedRatioMeasure fraction;
    private IfcLabel category;
    
	/** 
	 The name of the material constituent, i.e. its role in the combined material.           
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
	 The textual description of the material constituent.           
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
	 The reference to the material being part of the material constituent.           
	*/
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getMaterial")
	public final IfcMaterial getMaterial()
    {
        return this.material;
    }

	@AttributeOrder(order = 5)
	@Attribute
    @ExposedName(name = "setMaterial")
	public final void setMaterial(IfcMaterial value)
    {
        this.material = value;
    }
	/** 
	 The fraction of the material constituent in relation to the entire material, as a normalised ratio.           
	*/
    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getFraction")
	public final IfcNormalisedRatioMeasure getFraction()
    {
        return this.fraction;
    }

	@AttributeOrder(order = 7)
	@Attribute
    @ExposedName(name = "setFraction")
	public final void setFraction(IfcNormalisedRatioMeasure value)
    {
        this.fraction = value;
    }
	/** 
	 The category of the material constituent.           
	*/
    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getCategory")
	public final IfcLabel getCategory()
    {
        return this.category;
    }

	@AttributeOrder(order = 9)
	@Attribute
    @ExposedName(name = "setCategory")
	public final void setCategory(IfcLabel value)
    {
        this.category = value;
    }
	/** 
	 The material constituent set whose constituents contain this material constituent.           
	*/
    @ExposedName(name = "getToMaterialConstituentSet")
    @AttributeOrder(order = 10)
    @Derived
	public final IfcMaterialConstituentSet getToMaterialConstituentSet()
    {
        // Scans the model on every call and returns the first set whose constituents include this
        // object. Nothing is cached, so a constituent listed in several sets reports whichever set
        // findFirst reaches first.
        return this.getModel().findFirst(IfcMaterialConstituentSet.class, new IfcPredicate() {
            // Both matches and invoke are exposed as invoke. invoke only casts, so passing an
            // object that is not a set throws ClassCastException.
            @ExposedName(name = "invoke")
            public boolean matches(IfcMaterialConstituentSet temp)
            {
                // The null check skips sets that have no constituent collection instead of
                // throwing. IfcMaterialConstituent.this is needed because a plain this here is the
                // predicate.
                return !NullSafe.referenceEquals(temp.getMaterialConstituents(), null) && temp.getMaterialConstituents().contains(IfcMaterialConstituent.this);
            }
            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object temp)
            {
                return this.matches((IfcMaterialConstituentSet)temp);
            }
        });
    }
}
