/*
 * Abstract spatial element that stores an optional long name and derives three sets of relations
 * by querying its owning model instead of holding back-references. Each derived method passes
 * getModel().findAll one relation class and an anonymous IfcPredicate whose invoke casts the
 * candidate and compares it with this instance. Results therefore follow the model's contents at
 * call time, and no result is cached.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Derived;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
* Base class for spatial elements.
*/
public abstract class IfcSpatialElement extends IfcProduct
{
	/**
	 Name for use in conjunction with the navigation to this spatial element.
	 
	*/
	private IfcLabel privateLongName;
	/**
	 * Returns the stored label, which is null until setLongName is called, because nothing else in
	 * this class assigns it.
	 */
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getLongName")
	public final IfcLabel getLongName()
	{
		return privateLongName;
	}
	/**
	 * Stores the label exactly as given, including null, with no copying or validation.
	 */
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setLongName")
	public final void setLongName(IfcLabel value)
	{
		privateLongName = value;
	}

	/**
	 The <see cref="IfcRelContainedInSpatialStructure"/> relations whose relating structure is this spatial element.
	 
	*/
	@AttributeOrder(value = 2)	@Derived	@ExposedName(value = "containsElements")
	public final IfcCollection<IfcRelContainedInSpatialStructure> containsElements()
	{
		// Matches IfcRelContainedInSpatialStructure objects whose relating structure equals this
		// instance. Equals is called on each relation's value, so every candidate needs a non-null
		// relating structure.
		return getModel().findAll(IfcRelContainedInSpatialStructure.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean matchesRelatingStructure(IfcRelContainedInSpatialStructure rel) {
                        return rel.getRelatingStructure().equals(IfcSpatialElement.this);
                    }
                    // The cast here is unchecked and relies on findAll passing only instances of
                    // the requested class; any other object would throw ClassCastException.
                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        return matchesRelatingStructure((IfcRelContainedInSpatialStructure)o);
                    }
                }
            );
	}

	/**
	 The <see cref="IfcRelServicesBuildings"/> relations whose related buildings contain this spatial element.
	 
	*/
	@AttributeOrder(value = 3)	@Derived	@ExposedName(value = "getServicedBySystems")
	public final IfcCollection<IfcRelServicesBuildings> getServicedBySystems()
	{
		// This lookup does not test one field for equality. It accepts a relation when this
		// element appears anywhere in the relation's related-buildings collection, so a single
		// relation listing several elements matches each of them.
		return getModel().findAll(IfcRelServicesBuildings.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean matchesRelatedBuildings(IfcRelServicesBuildings x) {
                        return x.getRelatedBuildings().contains(IfcSpatialElement.this);
                    }
                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        return matchesRelatedBuildings((IfcRelServicesBuildings)o);
                    }
                }
            );
	}

	/**
	 The <see cref="IfcRelReferencedInSpatialStructure"/> relations whose relating structure is this spatial element.
	 
	*/
	@AttributeOrder(value = 4)	@Derived	@ExposedName(value = "getReferencesElements")
	public final IfcCollection<IfcRelReferencedInSpatialStructure> getReferencesElements()
	{
		// Follows the same pattern as containsElements, but over
		// IfcRelReferencedInSpatialStructure, so which relation class links an element decides
		// whether it is found as contained or as referenced.
		return getModel().findAll(IfcRelReferencedInSpatialStructure.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean matchesRelatingStructure(IfcRelReferencedInSpatialStructure rel) {
                        return rel.getRelatingStructure().equals(IfcSpatialElement.this);
                    }
                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        return matchesRelatingStructure((IfcRelReferencedInSpatialStructure)o);
                    }
                }
            );
	}

	/**
	 * Every derived lookup calls getModel(), so these queries need an instance that belongs to a
	 * model.
	 */
	public IfcSpatialElement()
	{
	}
}
