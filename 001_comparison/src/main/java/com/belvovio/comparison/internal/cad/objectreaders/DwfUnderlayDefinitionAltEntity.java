/*
 * DWF underlay definition reader built on UnderlayDefinitionEntityV2; each instance creates its
 * own empty CadDwfDefinition for the base to fill, so callers pass only a handle and a context.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDwfDefinition;

/**
 Dwf underlay definition Cad object reader class
*/
public class DwfUnderlayDefinitionAltEntity extends UnderlayDefinitionEntityV2{
	/**
	 Init an object.
	 
	 @param handle The object handle.
	 @param context The context.
	*/
    public DwfUnderlayDefinitionAltEntity(int handle, ObjectContext context) {
        super(new CadDwfDefinition(), handle, context);
    }
}
