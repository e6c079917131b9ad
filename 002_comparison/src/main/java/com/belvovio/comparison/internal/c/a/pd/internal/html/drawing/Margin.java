/*
 * Holds four box sides, each a LengthOrAuto, and builds them from nothing, from pixel counts or
 * from Length values. Every public constructor funnels into the private four-argument one, which
 * stores the sides through the setters. The null check in each setter therefore guards
 * construction as well as later changes. deepClone, reached through MarginHelper.copy, makes a
 * shallow copy and then gives it a fresh object for each side, so edits to the copy's sides leave
 * the source untouched.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMember;

@SourceMember
@ApiMarker
@DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
        matchedDocId = "", docId = "T:Aspose.Html.Drawing.Margin")
public class Margin implements Cloneable {
    /**
     * The side fields are never null once construction finishes, because they are assigned only
     * through setters that reject null or copied from an instance that was built the same way.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Drawing.Margin.bottom")
    private LengthOrAuto bottom;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Drawing.Margin.left")
    private LengthOrAuto left;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Drawing.Margin.right")
    private LengthOrAuto right;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Drawing.Margin.top")
    private LengthOrAuto top;

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Bottom")
    public final LengthOrAuto getBottom() {
        return bottom;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Bottom")
    public final void setBottom(LengthOrAuto value) {
        // Stores the given object itself, not a copy, so later setAuto or setLength calls on that
        // object change this margin as well.
        com.belvovio.comparison.internal.c.a.pd.internal.checks.ArgumentCheck.notNull(value, "value");
        bottom = value;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Left")
    public final LengthOrAuto getLeft() {
        return left;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Left")
    public final void setLeft(LengthOrAuto value) {
        com.belvovio.comparison.internal.c.a.pd.internal.checks.ArgumentCheck.notNull(value, "value");
        left = value;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Right")
    public final LengthOrAuto getRight() {
        return right;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Right")
    public final void setRight(LengthOrAuto value) {
        com.belvovio.comparison.internal.c.a.pd.internal.checks.ArgumentCheck.notNull(value, "value");
        right = value;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Top")
    public final LengthOrAuto getTop() {
        return top;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.Margin.Top")
    public final void setTop(LengthOrAuto value) {
        com.belvovio.comparison.internal.c.a.pd.internal.checks.ArgumentCheck.notNull(value, "value");
        top = value;
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "",
            arityDocId = "",
            shortDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            matchedDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            docId = "M:Aspose.Html.Drawing.Margin.#ctor()")
    public Margin() {
        // Each side gets its own auto instance, so changing one side through its LengthOrAuto
        // leaves the other three auto.
        this(new LengthOrAuto(), new LengthOrAuto(), new LengthOrAuto(), new LengthOrAuto());
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.Margin.#ctor(#1)",
            shortDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            matchedDocId = "M:Aspose.Html.Drawing.Margin.#ctor(Length)",
            docId = "M:Aspose.Html.Drawing.Margin.#ctor(Length)")
    public Margin(Length anyMargin) {
        // The same Length goes to all four sides. Each side wraps it in a separate LengthOrAuto,
        // but all four share that one Length object.
        this(anyMargin, anyMargin, anyMargin, anyMargin);
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.Margin.#ctor(#4)",
            shortDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            matchedDocId = "M:Aspose.Html.Drawing.Margin.#ctor(Length,Length,Length,Length)",
            docId = "M:Aspose.Html.Drawing.Margin.#ctor(Length,Length,Length,Length)")
    public Margin(Length left, Length top, Length right, Length bottom) {
        // Parameters arrive as left, top, right, bottom, and each is wrapped by to_LengthOrAuto. A
        // null one fails inside the LengthOrAuto constructor before any side is set.
        this(LengthOrAuto.to_LengthOrAuto(left),
                LengthOrAuto.to_LengthOrAuto(top),
                LengthOrAuto.to_LengthOrAuto(right),
                LengthOrAuto.to_LengthOrAuto(bottom));
    }

    @SourceMember
    @FieldAttribute
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.Margin.#ctor(#4)",
            shortDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            matchedDocId = "",
            docId = "M:Aspose.Html.Drawing.Margin.#ctor(LengthOrAuto,LengthOrAuto,LengthOrAuto,LengthOrAuto)")
    private Margin(LengthOrAuto left, LengthOrAuto top, LengthOrAuto right, LengthOrAuto bottom) {
        // Assignment runs top, right, bottom, left, which differs from the parameter order, but
        // each parameter still lands on its own side.
        this.setTop(top);
        this.setRight(right);
        this.setBottom(bottom);
        this.setLeft(left);
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.Margin.#ctor(#1)",
            shortDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            matchedDocId = "",
            docId = "M:Aspose.Html.Drawing.Margin.#ctor(int)")
    public Margin(int anyMargin) {
        // The single count is converted once by Unit.fromPixels and handed to the one-value
        // constructor. For example, Margin(10) has all four sides sharing the one Length made from
        // Unit.fromPixels(10).
        this(Unit.fromPixels(anyMargin));
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.Margin.#ctor(#4)",
            shortDocId = "M:Aspose.Html.Drawing.Margin.#ctor",
            matchedDocId = "",
            docId = "M:Aspose.Html.Drawing.Margin.#ctor(int,int,int,int)")
    public Margin(int left, int top, int right, int bottom) {
        // Each int is converted separately, so the four sides get distinct Length objects, passed
        // on in the same left, top, right, bottom order.
        this(Unit.fromPixels(left),
                Unit.fromPixels(top),
                Unit.fromPixels(right),
                Unit.fromPixels(bottom));
    }

    // Each side becomes a fresh auto value or a new length in points.
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Drawing.Margin.Clone()")
    final Margin deepClone() {
        // At this point the shallow copy still points at this margin's side objects; every side is
        // replaced below before the clone is returned.
        Margin clone = (Margin) memberwiseClone();
        // Non-auto sides are rebuilt from the amount read through getValue(UnitType.PT), so the
        // clone keeps each size as converted to points rather than in the unit the source side
        // used.
        clone.setLeft(
                this.getLeft().isAuto() ?
                        new LengthOrAuto() :
                        LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getLeft().getLength().getValue(UnitType.PT))));
        clone.setRight(
                this.getRight().isAuto() ?
                        new LengthOrAuto() :
                        LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getRight().getLength().getValue(UnitType.PT))));
        clone.setTop(
                this.getTop().isAuto() ?
                        new LengthOrAuto() :
                        LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getTop().getLength().getValue(UnitType.PT))));
        clone.setBottom(
                this.getBottom().isAuto() ?
                        new LengthOrAuto() :
                        LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getBottom().getLength().getValue(UnitType.PT))));

        return clone;
    }

    /**
     * Uses Object.clone, which copies the four side references. The class implements Cloneable,
     * and any CloneNotSupportedException is rethrown unchecked as IllegalStateException.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(docId = "T:Aspose.Html.Drawing.Margin.MarginHelper")
    public static class MarginHelper {
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(docId = "M:Aspose.Html.Drawing.Margin.MarginHelper.Clone(Margin)")
        public static Margin copy(Margin source) {
            // A null source fails here with a NullPointerException, because deepClone is called on
            // it directly.
            return source.deepClone();
        }
    }
}
