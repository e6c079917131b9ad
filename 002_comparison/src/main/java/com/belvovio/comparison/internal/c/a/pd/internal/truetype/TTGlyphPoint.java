/*
 * Stores one outline point of a TrueType glyph: an x/y coordinate pair, a second pair named dx/dy,
 * and flags for whether the point is on the curve, ends a contour, or is a reference point. Every
 * value except the reference-point flag is final and set once by the constructor. That flag starts
 * as false and can be changed later through setRefPoint. The getters only return the stored values
 * and compute nothing.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.truetype;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;

/**
 * This class represents 1 point (distance wise) of a glyph outline.
 */
@ConstructorAttribute
@DocReferenceAttribute(value = "T:Aspose.Html.Font.TrueType.TTGlyphPoint")
class TTGlyphPoint {

    /**
     * Set once from the constructor's last argument and read back through isEndOfContour.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mIsEndOfContour")
    private final boolean endOfContour;

    /**
     * Set once from the constructor's fifth argument and read back through isOnCurve.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mIsOnCurve")
    private final boolean onCurve;

    /**
     * This is the only non-final field, so it is the one value that can change after construction.
     * The constructor leaves it at Java's default of false until setRefPoint is called.
     */
    @FieldAttribute
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mIsRefPoint")
    private boolean refPoint;

    /**
     * x and y are the constructor's third and fourth arguments, not its first two, so callers must
     * pass them after dx and dy.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mX")
    private final int x;

    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mY")
    private final int y;

    /**
     * dx and dy come first in the constructor's argument list and are kept apart from x and y; no
     * code in this class combines the two pairs.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mdX")
    private final int dx;

    @FieldAttribute
    @Cached
    @DocReferenceAttribute(value = "F:Aspose.Html.Font.TrueType.TTGlyphPoint.mdY")
    private final int dy;

    /**
     * Constructor for point in a glyph
     *
     * @param x         value of the x coordinate
     * @param y         value of the y coordinate
     * @param isOnCurve indicates if this is a point on the outline curve
     */
    @ConstructorAttribute
    @DocReferenceAttribute(value = "M:Aspose.Html.Font.TrueType.TTGlyphPoint.#ctor(int,int,int,int,bool,bool)")
    TTGlyphPoint(int dx, int dy, int x, int y,
                 boolean isOnCurve, boolean isEndOfContour) {
        // Arguments are stored exactly as given, with no range check, so negative, zero or very
        // large values pass through unchanged.
        this.dx = dx;
        this.dy = dy;
        this.x = x;
        this.y = y;
        onCurve = isOnCurve;
        endOfContour = isEndOfContour;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.IsEndOfContour")
    public final boolean isEndOfContour() {
        return endOfContour;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.IsOnCurve")
    public final boolean isOnCurve() {
        return onCurve;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.IsRefPoint")
    public final boolean isRefPoint() {
        return refPoint;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.IsRefPoint")
    public final void setRefPoint(boolean value) {
        // This is the only writer of refPoint; each call replaces the previous value, and
        // isRefPoint returns whatever was set last.
        refPoint = value;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.X")
    public final int getX() {
        return x;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.Y")
    public final int getY() {
        return y;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.dX")
    public final int getDx() {
        return dx;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Font.TrueType.TTGlyphPoint.dY")
    public final int getDy() {
        return dy;
    }


}
