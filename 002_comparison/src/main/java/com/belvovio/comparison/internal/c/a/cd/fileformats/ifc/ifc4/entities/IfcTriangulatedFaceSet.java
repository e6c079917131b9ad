/*
 * Adds the index data of a triangle mesh to IfcTessellatedFaceSet: a two-dimensional list of
 * normals, a closed flag, a two-dimensional list of coordinate indices and a one-dimensional index
 * list. Each is a plain stored field with a getter and setter at @Order 0 to 7, and the collection
 * accessors carry @ItemType naming their element type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcParameterValue;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

public class IfcTriangulatedFaceSet extends IfcTessellatedFaceSet {
	/**
	 * normals and coordIndex are tables. In IFC4 each coordIndex row lists the three corners of
	 * one triangle as 1-based positions in the face set's coordinate list, so the row (1, 2, 3)
	 * uses the first three points.
	 */
	private IfcCollection2D<IfcParameterValue> normals;
	private IfcBoolean closed;
	private IfcCollection2D<IfcPositiveInteger> coordIndex;
	private IfcCollection<IfcPositiveInteger> pnIndex;
	@Order(value = 0)
	@Accessor(value = "getNormals")
	@Property
	@ItemType(value = IfcParameterValue.class)
	public final IfcCollection2D<IfcParameterValue> getNormals() {
		return normals;
	}

	@Order(value = 1)
	@Accessor(value = "setNormals")
	@Property
	@ItemType(value = IfcParameterValue.class)
	public final void setNormals(IfcCollection2D<IfcParameterValue> value) {
		this.normals = value;
	}

	@Order(value = 2)
	@Accessor(value = "getClosed")
	@Property
	public final IfcBoolean getClosed() {
		return closed;
	}

	@Order(value = 3)
	@Accessor(value = "setClosed")
	@Property
	public final void setClosed(IfcBoolean value) {
		this.closed = value;
	}

	@Order(value = 4)
	@Accessor(value = "getCoordIndex")
	@Property
	@ItemType(value = IfcPositiveInteger.class)
	public final IfcCollection2D<IfcPositiveInteger> getCoordIndex() {
		return coordIndex;
	}

	@Order(value = 5)
	@Accessor(value = "setCoordIndex")
	@Property
	@ItemType(value = IfcPositiveInteger.class)
	public final void setCoordIndex(IfcCollection2D<IfcPositiveInteger> value) {
		// Stores the given table reference as is; nothing here checks that rows have three entries
		// or that the indices stay within the coordinate list.
		this.coordIndex = value;
	}

	@Order(value = 6)
	@Accessor(value = "getPnIndex")
	@Property
	@ItemType(value = IfcPositiveInteger.class)
	public final IfcCollection<IfcPositiveInteger> getPnIndex() {
		return pnIndex;
	}

	@Order(value = 7)
	@Accessor(value = "setPnIndex")
	@Property
	@ItemType(value = IfcPositiveInteger.class)
	public final void setPnIndex(IfcCollection<IfcPositiveInteger> value) {
		this.pnIndex = value;
	}
}
