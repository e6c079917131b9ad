/*
 * Abstract structural activity that stores the applied load and whether that load is given in
 * global or local coordinates. It also derives its connection relations by querying the owning
 * model. getAssignedToStructuralItem builds a new anonymous IfcPredicate on each call and passes
 * it with the relation class to findAll. The result therefore follows the model's current contents
 * and is never cached.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Derived;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcGlobalOrLocalEnum;

/**
* Base class for structural activities: an applied load and its coordinate system.
*/
public abstract class IfcStructuralActivity extends IfcProduct
{
	/**
	 Structural load that is acting on the structural member.
	 
	*/
	private IfcStructuralLoad privateAppliedLoad;
	/**
	 * Returns the stored load reference, which is null until setAppliedLoad is called.
	 */
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getAppliedLoad")
	public final IfcStructuralLoad getAppliedLoad()
	{
		return privateAppliedLoad;
	}
	/**
	 * Stores the load reference exactly as given, including null, with no copy.
	 */
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setAppliedLoad")
	public final void setAppliedLoad(IfcStructuralLoad value)
	{
		privateAppliedLoad = value;
	}

	/**
	 Whether the load is given in the global or in a local coordinate system.
	 
	*/
	private IfcGlobalOrLocalEnum privateGlobalOrLocal;
	/**
	 * The enum only records which frame the load is given in, and nothing in this class converts
	 * the load between frames.
	 */
	@AttributeOrder(value = 2)	@Attribute()	@ExposedName(value = "getGlobalOrLocal")
	public final IfcGlobalOrLocalEnum getGlobalOrLocal()
	{
		return privateGlobalOrLocal;
	}
	@AttributeOrder(value = 3)	@Attribute()	@ExposedName(value = "setGlobalOrLocal")
	public final void setGlobalOrLocal(IfcGlobalOrLocalEnum value)
	{
		privateGlobalOrLocal = value;
	}

	/**
	 The <see cref="IfcRelConnectsStructuralActivity"/> relations whose related structural activity is this activity.
	 
	*/
	@AttributeOrder(value = 4)	@Derived	@ExposedName(value = "getAssignedToStructuralItem")
	public final IfcCollection<IfcRelConnectsStructuralActivity> getAssignedToStructuralItem()
	{
		// A connection relation matches when its related structural activity equals this instance.
		// Equals is called on the relation's value, so each candidate needs a non-null related
		// activity.
		return getModel().findAll(IfcRelConnectsStructuralActivity.class, new IfcPredicate() {
                            @ExposedName(value = "invoke")
                            public boolean matchesRelatedStructuralActivity(IfcRelConnectsStructuralActivity x) {
                                return x.getRelatedStructuralActivity().equals(IfcStructuralActivity.this);
                            }
                            // The unchecked cast assumes findAll passes only
                            // IfcRelConnectsStructuralActivity objects; any other object would
                            // throw ClassCastException.
                            @Override
                            @ExposedName(value = "invoke")
                            public boolean invoke(Object o) {
                                return matchesRelatedStructuralActivity((IfcRelConnectsStructuralActivity)o);
                            }
                       }
                    );
	}

}
