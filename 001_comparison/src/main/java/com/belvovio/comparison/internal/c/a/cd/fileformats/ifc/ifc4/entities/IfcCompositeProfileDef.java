/*
 * Builds a profile out of a collection of IfcProfileDef members plus a label, and lets code that
 * only knows CompositeProfileAccess reach those members. getProfilesFromInterface reads the
 * profiles field through getProfiles and passes it to the collection's select with a predicate
 * that casts each element and returns it as ProfileAccess. The view is rebuilt on each call, so it
 * always reflects the collection last given to setProfiles.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.access.CompositeProfileAccess;
import com.belvovio.comparison.internal.external.library.cad.core.access.ProfileAccess;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.ElementType;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcCompositeProfileDef extends IfcProfileDef
	implements CompositeProfileAccess
{
	/// interface-override
	@Override
	@AttributeOrder(0)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getProfilesFromInterface_internalized")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<ProfileAccess> getProfilesFromInterface()
	{
		// If setProfiles has never run, getProfiles returns null and this select call throws
		// NullPointerException.
		return this.getProfiles().<ProfileAccess>select(ProfileAccess.class, new IfcSelectPredicate()
		{
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
				public ProfileAccess asProfile(IfcProfileDef value)
			{
				return value;
			}

			@Override
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
			public Object invoke(Object value)
			{
				// An element that is not an IfcProfileDef throws ClassCastException here rather
				// than being filtered out.
				return asProfile((IfcProfileDef) value);
			}
		});
	}
	
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcProfileDef.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getProfiles")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcProfileDef> getProfiles()
	{
		return this.profiles;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcProfileDef.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setProfiles")
	public final void setProfiles(com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcProfileDef> value)
	{
		this.profiles = value;
	}
	private com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcProfileDef> profiles;
	
	@AttributeOrder(4)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getLabel")
	public final IfcLabel getLabel()
	{
		return this.label;
	}
	
	@AttributeOrder(5)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setLabel")
	public final void setLabel(IfcLabel value)
	{
		// The label is stored as passed and is not checked against the member profiles.
		this.label = value;
	}
	private IfcLabel label;
}
