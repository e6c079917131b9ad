/*
 * Holds the render context, origin and scale of a page and compares by value: two instances are
 * equal when all three fields are equal under ObjectComparer.equal, and the hash mixes the same
 * three fields.
 */
package com.belvovio.comparison.internal.imaging.pages.info;

import com.belvovio.comparison.internal.vendor.graphics.imaging.runtime.PageMarker;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.helpers.EncodingHelper;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.cmx.info.render.RenderContext;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.cmx.info.render.PageOrigin;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.cmx.info.transform.PageScale;

/**
 * Fields start null and change only through the setters; equals and hashCode read them directly.
 */
@PageMarker
public class PageContext implements HeaderOnlyRecordData
{
    private RenderContext context;
    private PageOrigin origin;
    private PageScale scale;

    public final RenderContext getContext()
    {
        return context;
    }

    public final void setContext(RenderContext value)
    {
        context = value;
    }

    public final PageOrigin getOrigin()
    {
        return origin;
    }

    public final void setOrigin(PageOrigin value)
    {
        origin = value;
    }

    public final PageScale getScale()
    {
        return scale;
    }

    public final void setScale(PageScale value)
    {
        scale = value;
    }

    @Override
    public String toString()
    {
        return EncodingHelper.toDebugString(this);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof PageContext))
        {
            return false;
        }

        PageContext other = (PageContext) obj;
        return ObjectComparer.equal(context, other.context)
                && ObjectComparer.equal(origin, other.origin)
                && ObjectComparer.equal(scale, other.scale);
    }

    @Override
    public int hashCode()
    {
        // Each null field counts as 0; with a context hash of 1 and the other two null, the result
        // goes 1, then 1*397 = 397, then 397*397 = 157609.
        int hashCode = context != null ? context.hashCode() : 0;
        hashCode = hashCode * 397 ^ (origin != null ? origin.hashCode() : 0);
        hashCode = hashCode * 397 ^ (scale != null ? scale.hashCode() : 0);
        return hashCode;
    }
}
