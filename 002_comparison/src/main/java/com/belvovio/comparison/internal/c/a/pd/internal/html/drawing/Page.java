/*
 * Describes a page as a size and a margin, neither of which may be null: every constructor assigns
 * through the setters, which reject null through Guard. Constructors without a size use a freshly
 * built 210 by 297 millimetre size, and those without a margin use a new Margin(). deepClone
 * copies the page and swaps in deep clones of both parts, so the copy shares neither object with
 * the source.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.validation.Guard;

@ApiMarker
@PublicApi
@DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "T:Aspose.Html.Drawing.Page")
public class Page implements Cloneable {
    // region Fields
    @DocReferenceAttribute(memberId = "F:Aspose.Html.Drawing.Page.size")
    @FieldAttribute
    private Size size;

    @DocReferenceAttribute(memberId = "F:Aspose.Html.Drawing.Page.margin")
    @FieldAttribute
    private Margin margin;
    // endregion

    // region Constructors
    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Drawing.Page.#ctor", truncatedSignature = "M:Aspose.Html.Drawing.Page.#ctor", memberId = "M:Aspose.Html.Drawing.Page.#ctor()")
    public Page() {
        // getA4 builds a new Size on every call, so pages created this way never share a size
        // instance.
        this(getA4(), new Margin());
    }

    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Page.#ctor(#1)", shortSignature = "M:Aspose.Html.Drawing.Page.#ctor", truncatedSignature = "M:Aspose.Html.Drawing.Page.#ctor(Margin)", memberId = "M:Aspose.Html.Drawing.Page.#ctor(Margin)")
    public Page(Margin margin) {
        this(getA4(), margin);
    }

    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Page.#ctor(#1)", shortSignature = "M:Aspose.Html.Drawing.Page.#ctor", truncatedSignature = "M:Aspose.Html.Drawing.Page.#ctor(Size)", memberId = "M:Aspose.Html.Drawing.Page.#ctor(Size)")
    public Page(Size size) {
        this(size, new Margin());
    }

    @ApiMarker
    @PublicApi
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", orderedSignature = "M:Aspose.Html.Drawing.Page.#ctor(#2)", shortSignature = "M:Aspose.Html.Drawing.Page.#ctor", truncatedSignature = "M:Aspose.Html.Drawing.Page.#ctor(Size,Margin)", memberId = "M:Aspose.Html.Drawing.Page.#ctor(Size,Margin)")
    public Page(Size size, Margin margin) {
        // Going through the setters means a null size or margin passed to any constructor is
        // rejected here too.
        setSize(size);
        setMargin(margin);
    }

    @HelperMarker
    @PropertyAttribute
    @FieldAttribute
    @DocReferenceAttribute(memberId = "P:Aspose.Html.Drawing.Page.A4")
    private static Size getA4() {
        // Width 210 mm and height 297 mm, converted through Unit.fromMillimeters into a new Size
        // each time.
        return new Size(Unit.fromMillimeters(210.0), Unit.fromMillimeters(297.0));
    }
    // endregion

    // region Members
    @ApiMarker
    @PublicApi
    @PropertyAttribute
    @DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "P:Aspose.Html.Drawing.Page.Size")
    public final Size getSize() {
        // Returns the held instance, not a copy.
        return size;
    }

    @ApiMarker
    @PublicApi
    @PropertyAttribute
    @DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "P:Aspose.Html.Drawing.Page.Size")
    public final void setSize(Size value) {
        // Rejects null so the page always has a size; Guard's exception reaches the caller and the
        // old size is kept.
        Guard.argumentNotNull(value, "value");
        this.size = value;
    }

    @ApiMarker
    @PublicApi
    @PropertyAttribute
    @DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "P:Aspose.Html.Drawing.Page.Margin")
    public final Margin getMargin() {
        return margin;
    }

    @ApiMarker
    @PublicApi
    @PropertyAttribute
    @DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "P:Aspose.Html.Drawing.Page.Margin")
    public final void setMargin(Margin value) {
        Guard.argumentNotNull(value, "value");
        this.margin = value;
    }

    @ConstructorAttribute
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Page.Clone()")
    public final Page deepClone() {
        // The shallow copy still refers to this page's size and margin until the next two lines
        // replace them with their deep clones.
        Page page = (Page) memberwiseClone();
        page.setSize(getSize().deepClone());
        page.setMargin(getMargin().deepClone());
        return page;
    }

    protected Object memberwiseClone() {
        try {
            // Page implements Cloneable, so Object.clone makes a field-by-field copy; the checked
            // exception is wrapped in an unchecked IllegalStateException so callers need not
            // declare it.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion
}
