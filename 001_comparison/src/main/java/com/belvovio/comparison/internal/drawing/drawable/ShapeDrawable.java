/*
 * Drawable returned by PathElement.createDrawable; it reads through a ProxyConverter, and copy
 * wraps the same element in a new ShapeDrawable before fillClone carries over the inherited state,
 * while visiting is left to the base class.
 */
package com.belvovio.comparison.internal.drawing.drawable;

import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.whipconverters.ProxyConverter;
import com.belvovio.comparison.internal.drawing.path.ElementBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class ShapeDrawable extends ElementDrawable {
    public ShapeDrawable(ElementBase element) {
        super(element);
    }

    @Override
    public DrawableConverter createReader() {
        return new ProxyConverter();
    }

    @Override
    public DwfWhipDrawable copy() {
        ShapeDrawable sd = new ShapeDrawable(this.getElement());
        this.fillClone(sd);
        return sd;
    }
}
