/*
 * Combines several IfcProfileDef objects into one profile with a label, and implements
 * CompositeProfileInterface so generic code can read the parts. selectProfiles passes the stored
 * profiles through a select predicate that returns each element unchanged but typed as
 * ProfileInterface. Because the element type is IfcProfileDef, a composite can hold other
 * IfcCompositeProfileDef instances.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.CompositeProfileInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.ProfileInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcCompositeProfileDef extends IfcProfileDef implements CompositeProfileInterface
{
	private IfcCollection<IfcProfileDef> profiles;
	private IfcLabel label;
	
	@Override
	@Order(value = 0)
    @Accessor(value = "getProfilesFromInterface_internalized")
	public final IfcCollection<ProfileInterface> selectProfiles() 
	{
		// Throws NullPointerException when setProfiles was never called, since select is invoked
		// on the field's value directly.
		return this.getProfiles().select(ProfileInterface.class, new IfcSelectPredicate() {
			
			@Accessor(value = "invoke")
            public ProfileInterface selectProfileItem(IfcProfileDef t) 
			{
        		return t;
            }
			
			// Each item arrives as Object and is cast to IfcProfileDef; an element of another
			// class would raise ClassCastException here.
			@Override
			@Accessor(value = "invoke")
            public Object invoke(Object t) 
			{
        		return selectProfileItem((IfcProfileDef) t);
            }
		});
	}

	@Order(value = 2)
    @Property
    @ItemType(value = IfcProfileDef.class)
    @Accessor(value = "getProfiles")
	public final IfcCollection<IfcProfileDef> getProfiles() {
		// Returns the live collection that setProfiles stored, not a copy.
		return profiles;
	}

	@Order(value = 3)
    @Property
    @ItemType(value = IfcProfileDef.class)
    @Accessor(value = "setProfiles")
	public final void setProfiles(IfcCollection<IfcProfileDef> value) {
		this.profiles = value;
	}

	@Order(value = 4)
    @Property
    @Accessor(value = "getLabel")
	public final IfcLabel getLabel() {
		return label;
	}

	@Order(value = 5)
    @Property
    @Accessor(value = "setLabel")
	public final void setLabel(IfcLabel value) {
		this.label = value;
	}
}
