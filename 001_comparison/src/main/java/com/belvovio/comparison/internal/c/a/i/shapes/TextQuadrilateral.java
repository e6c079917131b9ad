/*
 * A quadrilateral that also holds a text string, a TextStyle and a TextLayout. It reports segments
 * only when text is present and the inherited edges have length. It compares and hashes by its
 * corners plus the three text fields.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.vendor.libs.imaging.PathSegment;
import com.belvovio.comparison.internal.vendor.libs.imaging.TextLayout;
import com.belvovio.comparison.internal.vendor.libs.imaging.TextStyle;
import com.belvovio.comparison.internal.vendor.libs.imaging.common.DataContract;
import com.belvovio.comparison.internal.vendor.libs.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.vendor.libs.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.vendor.libs.imaging.internal.util.StringFormatter;

@DataContract
public final class TextQuadrilateral
    extends Quadrilateral
{

    private String text;
    private TextStyle style;
    private TextLayout layout;

    /**
     * Leaves text, style and layout null and the corners at their default Curve2 values.
     */
    public TextQuadrilateral()
    {
    }

    public TextQuadrilateral(String text, Bounds bounds, TextStyle style, TextLayout layout)
    {
        // bounds.normalize() is applied before the corners are read, and a null bounds throws
        // NullPointerException here.
        super(bounds.normalize());
        this.text = text;
        this.style = style;
        this.layout = layout;
    }

    public String getText()
    {
        return text;
    }

    public TextStyle getStyle()
    {
        return style;
    }

    public TextLayout getLayout()
    {
        return layout;
    }


    @Override
    public Bounds getBounds()
    {
        throw new NotImplementedException();
    }


    @Override
    public PathSegment[] getSegments()
    {
        throw new NotImplementedException();
    }


    @Override
    public boolean hasSegments()
    {
        // Text is tested first, so when StringFormatter.isNullOrEmpty reports true the edges are
        // never measured.
        return !StringFormatter.isNullOrEmpty(text) && super.hasSegments();
    }

    @Override
    public void transform(Matrix2 transform)
    {
        throw new NotImplementedException();
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof TextQuadrilateral))
        {
            return false;
        }

        // Corner equality comes from Quadrilateral.equals, which is checked only after the
        // identity and type tests have passed.
        if (!super.equals(obj))
        {
            return false;
        }

        TextQuadrilateral q = (TextQuadrilateral) obj;

        return ObjectComparer.areEqual(this.text, q.text)
            && ObjectComparer.areEqual(this.style, q.style)
            && ObjectComparer.areEqual(this.layout, q.layout);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // A null text, style or layout contributes 0, so instances with equal corners and all
        // three fields null hash alike.
        return ((hash * 397 ^ (text != null ? text.hashCode() : 0)) * 397 ^ (style != null ? style.hashCode() : 0)) * 397 ^ (layout != null ? layout.hashCode() : 0);
    }
}
