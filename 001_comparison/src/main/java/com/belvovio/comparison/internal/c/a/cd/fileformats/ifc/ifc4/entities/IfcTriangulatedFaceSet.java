/*
 * Holds the mesh data of a triangulated face set: per-point normals, an optional closed flag,
 * triangle corner indices, and an optional index remapping list. Each is a plain field with a
 * final getter and setter, tagged with its element type. The indices refer into a point list that
 * this class does not hold.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcParameterValue;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

public class IfcTriangulatedFaceSet extends IfcTessellatedFaceSet {
	/**
	 * Two-dimensional collection of parameter values. Each row is one normal vector, with three
	 * components per IFC4.
	 */
	private IfcCollection2D<IfcParameterValue> normals;
	/**
	 * Wrapped boolean that stays null when the flag was never set.
	 */
	private IfcBoolean closed;
	/**
	 * Each row lists the 1-based indices of one triangle's corners. For example, a row (1, 2, 3)
	 * joins the first three points, and positive integers rule out index 0.
	 */
	private IfcCollection2D<IfcPositiveInteger> coordIndex;
	/**
	 * Optional indirection list. When present, a value in coordIndex selects an entry here, which
	 * in turn names the point. For example, coordIndex value 2 with pnIndex (7, 9) selects point
	 * 9.
	 */
	private IfcCollection<IfcPositiveInteger> pnIndex;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getNormals")
	@ElementType(IfcParameterValue.class)
	public final IfcCollection2D<IfcParameterValue> getNormals() {
		return this.normals;
	}
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setNormals")
	@ElementType(IfcParameterValue.class)
	public final void setNormals(IfcCollection2D<IfcParameterValue> value) {
		this.normals = value;
	}
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getClosed")
	public final IfcBoolean getClosed() {
		return this.closed;
	}
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setClosed")
	public final void setClosed(IfcBoolean value) {
		this.closed = value;
	}
	@AttributeOrder(4)
	@Attribute
	@ExposedName("getCoordIndex")
	@ElementType(IfcPositiveInteger.class)
	public final IfcCollection2D<IfcPositiveInteger> getCoordIndex() {
		return this.coordIndex;
	}
	@AttributeOrder(5)
	@Attribute
	@ExposedName("setCoordIndex")
	@ElementType(IfcPositiveInteger.class)
	public final void setCoordIndex(IfcCollection2D<IfcPositiveInteger> value) {
		this.coordIndex = value;
	}
	@AttributeOrder(6)
	@Attribute
	@ExposedName("getPnIndex")
	@ElementType(IfcPositiveInteger.class)
	public final IfcCollection<IfcPositiveInteger> getPnIndex() {
		return this.pnIndex;
	}
	@AttributeOrder(7)
	@Attribute
	@ExposedName("setPnIndex")
	@ElementType(IfcPositiveInteger.class)
	public final void setPnIndex(IfcCollection<IfcPositiveInteger> value) {
		this.pnIndex = value;
	}
}
