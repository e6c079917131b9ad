package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Derived;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcPredicate;

/** IfcStructuralItem has all the possible objects based on topological modeling e: g. members and connections, boundaries e: g. loads as part of loading conditions and faces and edges. 
*/
public abstract class IfcStructuralItem extends IfcProduct
{
	/** Reference by inverse to the activity e: g. application of load, assigned structurally in which the structural item is being involved. 
	*/
	@AttributeOrder(value = 0)  @Derived @ExposedName(value = "getAssignedStructuralActivity") final public IfcCollection<IfcRelConnectsStructuralActivity> getAssignedStructuralActivity()
	{
		// Derived on every call by scanning all IfcRelConnectsStructuralActivity objects in the
		// model. No reverse reference is stored on the item, and nothing is cached.
		class AssignedActivityPredicate implements IfcPredicate
		{
			@ExposedName(value = "invoke") public boolean isActivityOfThisItem(final IfcRelConnectsStructuralActivity r)
			{
				// Both getRelatingElement() and the value it wraps are dereferenced, so every such
				// relation must have a relating element whose value is set.
				return r.getRelatingElement().getValue().equals(IfcStructuralItem.this);
			}
			@Override @ExposedName(value = "invoke") public boolean invoke(final Object r)
			{
				return this.isActivityOfThisItem((IfcRelConnectsStructuralActivity) r);
			}
		}

		return this.getModel().findAll(IfcRelConnectsStructuralActivity.class, new AssignedActivityPredicate());
	}
}
