/*
 * Provides a list of SVGPoint values on top of SVGListBase, adding only a deep copy and a
 * toString. deepClone walks the list in iteration order and appends a separate copy of every point
 * to a new list, so edits to points in the copy leave the original's points untouched. toString
 * passes the class name and the list to ObjectStringHelper.format.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * The SVGPointList interface is used for lists of SVGPoint objects.
 */
@DOMNameAttribute(name = "SVGPointList")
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
		reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGPointList")
public class SVGPointList extends SVGListBase<SVGPoint>
{
	// ctor
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPointList.#ctor()")
	public SVGPointList()
	{
    }

	/**
	 * Returns a deep copy of the object.
	 */
	@Override
	@ConstructorAttribute
	@NodeProperty
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPointList.Clone()")
	public Object deepClone()
	{
		// The copy starts empty, so cloning an empty list yields an empty list.
		SVGPointList clone = new SVGPointList();
		// Each point's deepClone returns Object, hence the cast back to SVGPoint before
		// appendItem. Points are added in the order the iteration yields them.
		for (SVGPoint point : this) clone.appendItem((SVGPoint)point.deepClone());
		return clone;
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
			memberRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPointList.ToString",
			overloadRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPointList.ToString",
			reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPointList.ToString()")
	public String toString()
	{
		// Formatting is delegated to ObjectStringHelper with this class's name and the list
		// itself.
		return ObjectStringHelper.format(SVGPointList.class.getName(), this);
	}
}
