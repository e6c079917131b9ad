/*
 * Holds a collection of IfcFace objects and exposes it twice: as the typed attribute through
 * getCfsFaces and setCfsFaces, and as a collection of FaceAccess for callers that use
 * ConnectedFaceSetAccess. getCfsFacesFromInterface reads the field through getCfsFaces and passes
 * it to the collection's select with a predicate that casts each element back to IfcFace. Nothing
 * is cached, so each call reflects the collection last passed to setCfsFaces.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.access.ConnectedFaceSetAccess;
import com.belvovio.comparison.internal.external.library.cad.core.access.FaceAccess;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.ElementType;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcSelectPredicate;

public class IfcConnectedFaceSet extends IfcTopologicalRepresentationItem
	implements ConnectedFaceSetAccess
{
	/// interface-override
	@Override
	@AttributeOrder(0)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getCfsFacesFromInterface_internalized")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<FaceAccess> getCfsFacesFromInterface()
	{
		// If setCfsFaces has never run, getCfsFaces returns null and this call throws
		// NullPointerException.
		return this.getCfsFaces().<FaceAccess>select(FaceAccess.class, new IfcSelectPredicate()
		{
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
				public FaceAccess asFace(IfcFace value)
			{
				return value;
			}

			@Override
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
			public Object invoke(Object value)
			{
				// An element of any class other than IfcFace throws ClassCastException here rather
				// than being skipped.
				return asFace((IfcFace) value);
			}
		});
	}
	
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcFace.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getCfsFaces")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcFace> getCfsFaces()
	{
		return this.cfsFaces;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcFace.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setCfsFaces")
	public final void setCfsFaces(com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcFace> value)
	{
		this.cfsFaces = value;
	}
	private com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcFace> cfsFaces;
}
