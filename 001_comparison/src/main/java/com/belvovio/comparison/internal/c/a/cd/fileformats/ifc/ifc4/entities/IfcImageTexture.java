/*
 * Adds the URI reference of an image texture to the surface texture base as one field with a
 * getter and setter. The exposed accessor names spell it URLReference, while the field is named
 * urlReference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcURIReference;

/**
* 
* <pre>
* EXPRESS definition:	
* ENTITY
*	IfcImageTexture
*	 SUBTYPE OF (IfcSurfaceTexture)
*	;
*	 	UrlReference	: IfcURIReference;
* END_ENTITY
* </pre>
*/
public class IfcImageTexture extends IfcSurfaceTexture {
    /**
     * Null until setURLReference is called; the reference is stored and returned without any
     * parsing or check.
     */
    private IfcURIReference urlReference;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getURLReference")
    public final IfcURIReference getURLReference() {
        return urlReference;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setURLReference")
    public final void setURLReference(IfcURIReference value) {
        urlReference = value;
    }

}
