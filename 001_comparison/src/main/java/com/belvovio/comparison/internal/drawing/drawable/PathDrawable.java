/*
 * Drawable for a path element that reads through a TextConverter and is visited as a single item;
 * copy wraps the same element in a new PathDrawable, then fillClone carries over the base state.
 */
package com.belvovio.comparison.internal.drawing.drawable;

import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.whipconverters.TextConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfWhipVisitor;
import com.belvovio.comparison.internal.drawing.path.ElementBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class PathDrawable extends ElementDrawable {
    public PathDrawable(ElementBase element) {
        super(element);
    }

    @Override
    public DrawableConverter createReader() {
        return new TextConverter();
    }

    @Override
    public void accept(DwfWhipVisitor visitor) {
        // A null visitor is ignored rather than dispatched.
        if (visitor == null) {
            return;
        }

        visitor.visitItem(this);
    }

    @Override
    public DwfWhipDrawable copy() {
        PathDrawable pd = new PathDrawable(this.getElement());
        this.fillClone(pd);
        return pd;
    }

}
