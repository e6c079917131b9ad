/*
 * Copies a shape extent between an OrientedLayout and a ShapeExtent. writePosition applies width,
 * height and type to the layout, and readTransform fills an extent obtained from the source with
 * the layout's point size and type. Both cast the layout to SlideSize2, so it must be one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.delegates.ContentSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeExtent;
import com.belvovio.comparison.internal.c.a.s.platform.system.MathHelper;

class ShapeTransformHelper
{
    public static void writePosition(final OrientedLayout offset, final ShapeExtent size)
    {
        if (null == size)
        {
            return;
        }

        offset.offset((float) size.getCx(), (float) size.getCy(), 0);

        // The type is also applied when either extent value is NaN, not only when the layout
        // accepts it as a size type.
        if(MathHelper.isNaN(size.getCx()) || MathHelper.isNaN(size.getCy()) || ((SlideSize2) offset).isSizeType(size.getType()))
        {
            offset.moveTo(size.getType(), 0);
        }
    }

    public static void readTransform(final OrientedLayout offset, final ContentSource<ShapeExtent> size)
    {
        if (null == offset)
        {
            return;
        }

        final ShapeExtent transform = size.invoke();
        transform.setCx(((SlideSize2) offset).getPointSize().getWidth());
        transform.setCy(((SlideSize2) offset).getPointSize().getHeight());
        // Type 16 is not copied, so the extent keeps the type it already had.
        if (offset.getType() != 16)
            transform.setType(offset.getType());
    }
}
