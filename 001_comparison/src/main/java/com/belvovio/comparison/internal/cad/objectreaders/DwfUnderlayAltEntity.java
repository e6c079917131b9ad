/*
 * DWF underlay reader with no behaviour of its own: the constructor only forwards the underlay
 * model, stream position and context, and all reading, writing and guarding comes from
 * UnderlayGuardedReader.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDwfUnderlay;

/**
 Dwf underlay Cad object reader class
*/
public class DwfUnderlayAltEntity extends UnderlayGuardedReader{
	/**
	 Init an object.
	 
	 @param zeroEntity The underlay entity.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public DwfUnderlayAltEntity(CadDwfUnderlay zeroEntity, int streamPosition, ObjectContext context) {
        super(zeroEntity, streamPosition, context);
	}
}
