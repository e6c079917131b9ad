/*
 * Extends IfcSurfaceTexture with an embedded raster image: an identifier for its format and the
 * binary data itself, each stored in its own field behind final accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcBinary;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcBlobTexture extends IfcSurfaceTexture {
	private IfcIdentifier rasterFormat;
	/**
	 * Held as an IfcBinary and not parsed here; in the IFC4 schema, rasterFormat tells how these
	 * bytes are to be read.
	 */
	private IfcBinary rasterCode;
	
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getRasterFormat")
	public final IfcIdentifier getRasterFormat() {
		return this.rasterFormat;
	}
	
	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setRasterFormat")
	public final void setRasterFormat(IfcIdentifier value) {
		this.rasterFormat = value;
	}
	
	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getRasterCode")
	public final IfcBinary getRasterCode() {
		return this.rasterCode;
	}
	
	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setRasterCode")
	public final void setRasterCode(IfcBinary value) {
		this.rasterCode = value;
	}
}
