/*
 * Represents a CSS rect made of four primitive values, one per side, taken in the order top,
 * right, bottom, left. The constructor assigns the sides through private setters, so nothing
 * outside this class can replace them afterwards. getCSSText prints the sides in that order,
 * equals compares them side by side, and getRectValue packs them into a new Rect. setCSSText
 * rejects changes.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.Rect;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceUtil;

/**
 * Encapsulates RECT value.
 */
@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.RectValue")
public class RectValue extends AbstractCssPrimitiveValue {

	/**
	 * CSS value for bottom.
	 */
	public final @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Bottom") CSSPrimitiveValue getBottom() {
		return bottom;
	}

	/**
	 * Private, like the other three setters, so only the constructor assigns a side.
	 */
	private @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Bottom") void setBottom(CSSPrimitiveValue bottom) {
		this.bottom = bottom;
	}

	private CSSPrimitiveValue bottom;

	/**
	 * Get the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.CSSText") String getCSSText() {
		// Each side's own CSS text is joined in top, right, bottom, left order; for sides 1px,
		// 2px, 3px and 4px the result is "rect(1px, 2px, 3px, 4px)". A null side makes this throw
		// a NullPointerException.
		return StringConstants.concat(new Object[] { "rect(", this.getTop().getCSSText(), ", ", this.getRight().getCSSText(), ", ",
				this.getBottom().getCSSText(), ", ", this.getLeft().getCSSText(), Character.valueOf(')') });
	}

	/**
	 * Set the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.CSSText") void setCSSText(String value) {
		// Rejected through DOMExceptions.throwNoModificationAllowed; the four sides are fixed once
		// the constructor has run.
		DOMExceptions.throwNoModificationAllowed();
	}

	/**
	 * CSS value for left.
	 */
	public final @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Left") CSSPrimitiveValue getLeft() {
		return left;
	}

	private @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Left") void setLeft(CSSPrimitiveValue left) {
		this.left = left;
	}

	private CSSPrimitiveValue left;

	/**
	 * CSS value for right.
	 */
	public final @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Right") CSSPrimitiveValue getRight() {
		return right;
	}

	private @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Right") void setRight(CSSPrimitiveValue right) {
		this.right = right;
	}

	private CSSPrimitiveValue right;

	/**
	 * CSS value for top.
	 */
	public final @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Top") CSSPrimitiveValue getTop() {
		return top;
	}

	private @PropertyAttribute @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RectValue.Top") void setTop(CSSPrimitiveValue top) {
		this.top = top;
	}

	private CSSPrimitiveValue top;

	@ConstructorAttribute
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RectValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue)") public RectValue(CSSPrimitiveValue top, CSSPrimitiveValue right, CSSPrimitiveValue bottom, CSSPrimitiveValue left) {
		super(26);
		// Sides are assigned in constructor argument order with no null checks; a null side is
		// stored as is and only fails when getCSSText or equals calls a method on it.
		this.setTop(top);
		this.setRight(right);
		this.setBottom(bottom);
		this.setLeft(left);

	}

	/**
	 * Compare two values.
	 */
	@Override
	@NodeProperty
	protected @Protected @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RectValue.Equals(CSSValue)") boolean equals(CSSValue obj) {
		RectValue other = ElementCast.cast(obj, RectValue.class);
		// If the cast yields null, as for a value of another class, the rects are unequal.
		if (ReferenceUtil.referenceEquals(null, other)) {
			return false;
		}

		if (ReferenceUtil.referenceEquals(this, other)) {
			return true;
		}

		// Once getCSSValueType gives the same result for both sides, the sides are compared with
		// Object.equals in the order top, left, right, bottom, stopping at the first mismatch. A
		// null side on this object throws, while a null side on the other object is passed into
		// equals.
		return ObjectUtil.equals(this.getCSSValueType(), other.getCSSValueType()) && this.getTop().equals((Object) other.getTop()) && this.getLeft().equals((Object) other.getLeft()) && this.getRight().equals((Object) other.getRight()) && this.getBottom().equals((Object) other.getBottom());
	}

	/**
	 * Get rectangle value in the types format.
	 *
	 * @return Rectangle.
	 */
	@Override
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RectValue.GetRectValue()")
	public Rect getRectValue() {
		// Builds a new Rect on every call, passing the same four side objects in top, right,
		// bottom, left order.
		return new Rect(this.getTop(), this.getRight(), this.getBottom(), this.getLeft());
	}
}
