/*
 * Holds the three values of one multiline style element, a linetype name, a color and an offset,
 * as plain fields with no checks. Each getter and setter pair carries the same annotation number
 * and an empty label, and nothing here depends on call order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class CadMLineStyleElement
{

    /**
     * Used as the label and name on every annotation here, so the element's accessors carry no
     * subclass label, unlike the style object's accessors.
     */
    private static final String EMPTY = "";

    private String elementLinetype;
    /**
     * Unlike the style object's fill color, neither the color nor the offset has a not-set marker,
     * so a new element reads 0 for both, which looks the same as an explicit zero.
     */
    private short elementColor;
    private double elementOffset;

    @CadPropertyAlias(value = "getElementLinetype")
    @CadNamedMarker(minCode = 6, maxCode = 0, label = EMPTY)
    public final String getElementLinetype()
    {
        return elementLinetype;
    }

    @CadPropertyAlias(value = "setElementLinetype")
    @CadNamedMarker(minCode = 6, maxCode = 0, label = EMPTY)
    public final void setElementLinetype(String value)
    {
        elementLinetype = value;
    }

    @CadPropertyAlias(value = "getElementColor")
    @CadFlagMarker(minCode = 62, maxCode = 0, label = EMPTY)
    public final short getElementColor()
    {
        return elementColor;
    }

    @CadPropertyAlias(value = "setElementColor")
    @CadFlagMarker(minCode = 62, maxCode = 0, label = EMPTY)
    public final void setElementColor(short value)
    {
        elementColor = value;
    }

    @CadPropertyAlias(value = "getElementOffset")
    @CadOperation(minVersion = 49, maxVersion = 0, name = EMPTY)
    public final double getElementOffset()
    {
        return elementOffset;
    }

    @CadPropertyAlias(value = "setElementOffset")
    @CadOperation(minVersion = 49, maxVersion = 0, name = EMPTY)
    public final void setElementOffset(double value)
    {
        elementOffset = value;
    }
}
