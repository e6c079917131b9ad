/*
 * Models a mutable two-dimensional point whose float x and y are read through plain getters. The
 * setters first call isReadOnly, then pass the change to DOMObject.PropertyUpdater.update, using a
 * one-element array as a writable slot. The constructors write the fields directly and skip that
 * path, so construction involves no read-only check and no updater call. deepClone and
 * matrixTransform each build a new SVGPoint and leave this one unchanged, and toString hands
 * formatting to ObjectStringHelper.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * The SVGPoint interface defines a 2D point in user space. Components of the
 * point are in user units.
 */
@DOMNameAttribute(name = "SVGPoint")
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(
		flag = true,
		matchType = "origin",
		alias = "",
		transform = "",
		memberRef = "",
		overloadRef = "",
		reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGPoint")
public class SVGPoint extends SVGValueType
{
	// fields
	/**
	 * The x-coordinate of the point.
	 */
	
	@FieldAttribute
	@DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.x")
	private float x;

	/**
	 * The x-coordinate of the point.
	 */
	@DOMNameAttribute(name = "x")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.X")
	public final float getX()
	{
		return x;
	}
	/**
	 * The x-coordinate of the point.
	 */
	@DOMNameAttribute(name = "x")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.X")
	public final void setX(float value)
	{
		// The read-only check happens before x is touched, so a read-only point reaches
		// DOMExceptions.throwNoModificationAllowed before any updater call.
		if (isReadOnly()) DOMExceptions.throwNoModificationAllowed();
		{
			// x is boxed into a one-element Float array so that PropertyUpdater.update, given the
			// current value, the new value and the property name "X", can write the outcome back
			// into slot 0. The field is then copied back from that slot, and unboxing throws
			// NullPointerException if the slot was left null.
			Float[] tempRef_x = new Float[]{x};
			DOMObject.PropertyUpdater.update(this, tempRef_x, value, "X");
			x = tempRef_x[0];
		}
	}

	/**
	 * The y-coordinate of the point.
	 */
	
	@FieldAttribute
	@DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.y")
	private float y;

	/**
	 * The y-coordinate of the point.
	 */
	@DOMNameAttribute(name = "y")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.Y")
	public final float getY()
	{
		return y;
	}
	/**
	 * The y-coordinate of the point.
	 */
	@DOMNameAttribute(name = "y")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.Y")
	public final void setY(float value)
	{
		if (isReadOnly()) DOMExceptions.throwNoModificationAllowed();
		{
			// This uses the same slot pattern as for x, with the property name "Y", and the field
			// takes whatever update leaves in slot 0.
			Float[] tempRef_y = new Float[]{y};
			DOMObject.PropertyUpdater.update(this, tempRef_y, value, "Y");
			y = tempRef_y[0];
		}
	}

	// ctors

	@ConstructorAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.#ctor()")
	public SVGPoint()
	{
		// A point built with no arguments starts at the origin, (0, 0).
		this(0, 0);
	}

	@ConstructorAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.#ctor(float,float)")
	public SVGPoint(float x, float y)
	{
		// The fields are assigned straight, without isReadOnly or PropertyUpdater, so construction
		// never goes through the setters.
		this.x = x;
		this.y = y;
	}

	// methods

	/**
	 * Returns a deep copy of this itself.
	 */
	@Override
	@ConstructorAttribute
	@NodeProperty
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.Clone()")
	public Object deepClone()
	{
		// The copy is a fresh point built from the current x and y through the two-float
		// constructor, so later changes to either point do not reach the other.
		return new SVGPoint(x, y);
	}

	/**
	 * Returns a new point: this point transformed by the a, b, c and d components of the given matrix.
	 */
	@DOMNameAttribute(name = "matrixTransform")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
			alias = "",
			transform = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.MatrixTransform(#1)",
			memberRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.MatrixTransform",
			overloadRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.MatrixTransform(SVGMatrix)",
			reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.MatrixTransform(SVGMatrix)")
	public final SVGPoint matrixTransform(SVGMatrix matrix)
	{
		// Computes x' = a*x + c*y and y' = b*x + d*y, reading only getA through getD, so the
		// matrix's translation components play no part. For a = 2, b = 0, c = 0, d = 3 the point
		// (1, 4) becomes (2, 12), and for a = 0, b = 1, c = -1, d = 0 it becomes (-4, 1). A null
		// matrix fails with NullPointerException at the first getter call.
		return new SVGPoint(
				matrix.getA() * x + matrix.getC() * y,
				matrix.getB() * x + matrix.getD() * y);
	}

	@Override
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
			alias = "",
			transform = "",
			memberRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.ToString",
			overloadRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.ToString",
			reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPoint.ToString()")
	public String toString()
	{
		// The text comes from ObjectStringHelper.format, given this class's fully qualified name
		// and the point itself.
		return ObjectStringHelper.format(SVGPoint.class.getName(), this);
	}
}
