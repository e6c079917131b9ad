package com.belvovio.comparison.internal.c.a.cd.core.objects;

import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Creates {@link CadObject} instances.
 * 
 */
public class CadObjectFactory extends ItemList<CadObject> {

	/**
	 * Creates the object.
	 *
	 * @param cadObjectBase
	 *            The cad object base.
	 * @return The CadObject.
	 */
	public final CadObject createObject(CadObjectBase2 cadObjectBase) {
		// Owner handle and flags are always 0. The base position is passed as the handle and its
		// size as the last handle. The created object is not added to this list.
		CadObject cadObject = new CadObject(cadObjectBase.getTypeCode(), cadObjectBase.getCadObject().getOwner(), 0,
				cadObjectBase.getPosition(), cadObjectBase.getSize(), 0);
		cadObject.setName(cadObjectBase.getHandleString());
		return cadObject;
	}
}
