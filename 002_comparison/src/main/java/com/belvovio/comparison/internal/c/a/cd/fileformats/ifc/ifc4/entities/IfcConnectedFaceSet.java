/*
 * Holds a collection of IfcFace objects and implements ConnectedFaceSetInterface by exposing those
 * faces as FaceInterface items. selectCfsFaces runs the stored collection through select with a
 * predicate that casts each element to IfcFace and returns it unchanged. Callers therefore get the
 * same faces under the interface type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.ConnectedFaceSetInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.FaceInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcSelectPredicate;

public class IfcConnectedFaceSet extends IfcTopologicalRepresentationItem implements ConnectedFaceSetInterface
{
	private IfcCollection<IfcFace> cfsFaces;
	
	@Override
	@Order(value = 0)
    @Accessor(value = "getCfsFacesFromInterface_internalized")
	public final IfcCollection<FaceInterface> selectCfsFaces() 
	{
		// Calls getCfsFaces directly, so an unset face collection throws NullPointerException
		// here.
		return this.getCfsFaces().select(FaceInterface.class, new IfcSelectPredicate() {
			
			@Accessor(value = "invoke")
            public FaceInterface selectFaceItem(IfcFace t) 
			{
        		return t;
            }
			
			// A non-IfcFace element in the collection would throw ClassCastException at this cast.
			@Override
			@Accessor(value = "invoke")
            public Object invoke(Object t) 
			{
        		return selectFaceItem((IfcFace) t);
            }
		});
	}

	@Order(value = 2)
    @Property
    @ItemType(value = IfcFace.class)
    @Accessor(value = "getCfsFaces")
	public final IfcCollection<IfcFace> getCfsFaces() {
		// Returns the stored collection itself, so edits made through it change this face set.
		return cfsFaces;
	}

	@Order(value = 3)
    @Property
    @ItemType(value = IfcFace.class)
    @Accessor(value = "setCfsFaces")
	public final void setCfsFaces(IfcCollection<IfcFace> value) {
		this.cfsFaces = value;
	}
}
