/*
 * Holds the two integer codes of a preserveAspectRatio value: an alignment code, whose named
 * constants run from 0 (unknown) through 10, and a meetOrSlice code, whose constants are 0, 1 and
 * 2. Each setter first calls isReadOnly and then silently returns for 0 or for a code above the
 * highest constant. Otherwise it passes the change to DOMObject.PropertyUpdater.update through a
 * one-element Integer array that serves as a writable slot. The constructor stores both codes with
 * no checks, and deepClone copies them the same way, so an instance can hold codes that the
 * setters would refuse.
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
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * The SVGPreserveAspectRatio interface corresponds to the preserveAspectRatio
 * attribute on visual container elements.
 */
@DOMNameAttribute(name = "SVGPreserveAspectRatio")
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
		reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio")
public class SVGPreserveAspectRatio extends SVGValueType
{
    // constants

    /**
     * Unknown meetOrSlice type.
     */
	@DOMNameAttribute("SVG_MEETORSLICE_UNKNOWN")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_MEETORSLICE_UNKNOWN")
	public static final int SVG_MEETORSLICE_UNKNOWN = 0;

    /**
     * The 'meet' meetOrSlice type.
     */
	@DOMNameAttribute("SVG_MEETORSLICE_MEET")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_MEETORSLICE_MEET")
	public static final int SVG_MEETORSLICE_MEET = 1;

    /**
     * The 'slice' meetOrSlice type.
     */
	@DOMNameAttribute("SVG_MEETORSLICE_SLICE")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_MEETORSLICE_SLICE")
	public static final int SVG_MEETORSLICE_SLICE = 2;

    /**
     * Unknown alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_UNKNOWN")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_UNKNOWN")
	public static final int SVG_PRESERVEASPECTRATIO_UNKNOWN = 0;

    /**
     * The 'none' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_NONE")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_NONE")
	public static final int SVG_PRESERVEASPECTRATIO_NONE = 1;

    /**
     * The 'xMidYMid' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMIDYMID")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMIDYMID")
	public static final int SVG_PRESERVEASPECTRATIO_XMIDYMID = 6;

    /**
     * The 'xMinYMin' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMINYMIN")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMINYMIN")
	public static final int SVG_PRESERVEASPECTRATIO_XMINYMIN = 2;

    /**
     * The 'xMidYMin' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMIDYMIN")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMIDYMIN")
	public static final int SVG_PRESERVEASPECTRATIO_XMIDYMIN = 3;

    /**
     * The 'xMaxYMin' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMAXYMIN")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMAXYMIN")
	public static final int SVG_PRESERVEASPECTRATIO_XMAXYMIN = 4;

    /**
     * The 'xMinYMid' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMINYMID")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMINYMID")
	public static final int SVG_PRESERVEASPECTRATIO_XMINYMID = 5;

    /**
     * The 'xMaxYMid' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMAXYMID")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMAXYMID")
	public static final int SVG_PRESERVEASPECTRATIO_XMAXYMID = 7;

    /**
     * The 'xMinYMax' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMINYMAX")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMINYMAX")
	public static final int SVG_PRESERVEASPECTRATIO_XMINYMAX = 8;

    /**
     * The 'xMidYMax' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMIDYMAX")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMIDYMAX")
	public static final int SVG_PRESERVEASPECTRATIO_XMIDYMAX = 9;

    /**
     * The 'xMaxYMax' alignment type.
     */
	@DOMNameAttribute("SVG_PRESERVEASPECTRATIO_XMAXYMAX")
	@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
	@ConstantAttribute
	@ApiMarker
	@DocReferenceAttribute(
			flag = true,
			matchType = "origin",
			alias = "",
			transform = "",
			memberRef = "",
			overloadRef = "",
			reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMAXYMAX")
	public static final int SVG_PRESERVEASPECTRATIO_XMAXYMAX = 10;

    // fields

    /**
     * One of the alignment type constants (e.g. SVG_PRESERVEASPECTRATIO_XMINYMIN).
     */
	
	@FieldAttribute
	@DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.align")
	private int align;

    /**
     * One of the meetOrSlice type constants (SVG_MEETORSLICE_MEET or
     * SVG_MEETORSLICE_SLICE).
     */
	@FieldAttribute
	@DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.meetOrSlice")
	private int meetOrSlice;

    /**
     * One of the alignment type constants (e.g. SVG_PRESERVEASPECTRATIO_XMINYMIN).
     */
	@DOMNameAttribute(name = "align")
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
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.Align")
	public final int getAlign()
	{
		// Returns the stored code as is, which may be one the setter would reject if it came in
		// through the constructor.
		return align;
	}
	/**
	 * One of the alignment type constants (e.g. SVG_PRESERVEASPECTRATIO_XMINYMIN).
	 */
	@DOMNameAttribute(name = "align")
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
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.Align")
	public final void setAlign(int value)
	{
		// The read-only check runs before the range check, so a read-only object reaches
		// DOMExceptions.throwNoModificationAllowed even for a value that would otherwise just be
		// ignored.
		if (isReadOnly()) DOMExceptions.throwNoModificationAllowed();
		// Rejects 0, the unknown code, and any value whose low 16 bits exceed 10
		// (SVG_PRESERVEASPECTRATIO_XMAXYMAX). For example, 6 passes, 11 is ignored, and -1 is
		// ignored because its low 16 bits are 65535. The mask governs only this test, and the
		// value handed to the updater is the full int. On rejection the method returns without
		// raising anything, and align keeps its previous code.
		if (value == 0 || (value & 0xffff) > SVG_PRESERVEASPECTRATIO_XMAXYMAX)
		{
			// unknown or out-of-range values are ignored
			return;
		}
		{
			// align is boxed into slot 0 so PropertyUpdater.update, given the old value, the new
			// one and the property name "Align", can write the outcome back. align is then
			// reassigned from that slot, and unboxing throws NullPointerException if the slot was
			// left null.
			Integer[] tempRef_value = new Integer[]{align};
			DOMObject.PropertyUpdater.update(this, tempRef_value, value, "Align");
			align = tempRef_value[0];
		}
	}

    /**
     * One of the meetOrSlice type constants (SVG_MEETORSLICE_MEET or
     * SVG_MEETORSLICE_SLICE).
     */
	@DOMNameAttribute(name = "meetOrSlice")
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
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.MeetOrSlice")
	public final int getMeetOrSlice()
	{
		// Returns the stored meetOrSlice code unchanged; like align, it is range-checked only when
		// it arrives through the setter.
		return meetOrSlice;
	}
	/**
	 * One of the meetOrSlice type constants (SVG_MEETORSLICE_MEET or
	* SVG_MEETORSLICE_SLICE).
	 */
	@DOMNameAttribute(name = "meetOrSlice")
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
			reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.MeetOrSlice")
	public final void setMeetOrSlice(int value)
	{
		// As in setAlign, the read-only check comes before the range check.
		if (isReadOnly()) DOMExceptions.throwNoModificationAllowed();
		// Accepts only codes whose low 16 bits are 1 or 2, that is meet or slice. 0 (unknown) and,
		// for example, 3 are ignored silently, leaving meetOrSlice as it was.
		if (value == 0 || (value & 0xffff) > SVG_MEETORSLICE_SLICE)
		{
			// unknown or out-of-range values are ignored
			return;
		}
		{
			// This uses the same slot pattern as for align, with the property name "MeetOrSlice",
			// and the field takes whatever update leaves in slot 0.
			Integer[] tempRef_value = new Integer[]{meetOrSlice};
			DOMObject.PropertyUpdater.update(this, tempRef_value, value, "MeetOrSlice");
			meetOrSlice = tempRef_value[0];
		}
	}

	/**
	 * This is the class's only constructor, so every instance starts from two explicit codes.
	 */
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.#ctor(ushort,ushort)")
	public SVGPreserveAspectRatio(int align, int meetOrSlice)
	{
		// Both codes are stored directly, bypassing isReadOnly, the range checks and
		// PropertyUpdater. new SVGPreserveAspectRatio(0, 0) keeps both unknown codes, and an align
		// of 11 would be kept as is, although setAlign(11) would be ignored.
		this.align = align;
		this.meetOrSlice = meetOrSlice;
	}

	/**
	 * Return deep copy of object.
	 */
	@Override
	@ConstructorAttribute
	@NodeProperty
	@DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.Clone()")
	public Object deepClone()
	{
		// The copy goes through the constructor, so both codes are carried over exactly, including
		// any the setters would refuse. Later setter calls on either object do not change the
		// other's codes.
		return new SVGPreserveAspectRatio(align, meetOrSlice);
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
			memberRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.ToString",
			overloadRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.ToString",
			reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGPreserveAspectRatio.ToString()")
	public String toString()
	{
		// Formatting is left to ObjectStringHelper.format, given this class's fully qualified name
		// and the object.
		return ObjectStringHelper.format(SVGPreserveAspectRatio.class.getName(), this);
	}
}
