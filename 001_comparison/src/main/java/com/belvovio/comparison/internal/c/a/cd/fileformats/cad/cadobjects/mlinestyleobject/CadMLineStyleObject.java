/*
 * Models a multiline style object made of a name, flags, a description, an optional fill color,
 * optional start and end angles, an element count and a list of per-element entries. The optional
 * values are kept as primitives with in-band markers and exposed through nullable getters and
 * setters, so null goes in and comes back out as not set. The element list is held as an ItemList
 * and offered both in that form and through java.util.List methods that convert on each call. The
 * constructor sets the type name and an empty list before any other call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadMLineStyleObject extends CadBaseObject
{

    /**
     * Label on every annotated accessor here, tying all of them to one subclass name.
     */
    private static final String SUBCLASS_NAME = "AcDbMlineStyle";

    // 0x8000 (-32768) and NaN mark values that are not set
    private short fillColor = (short) 0x8000;
    private double startAngle = Double.NaN;
    private double endAngle = Double.NaN;
    private String styleName;
    private short flags;
    private String styleDescription;
    /**
     * Kept apart from mLineStyleElements, and no code here syncs it with the list size, so a style
     * holding three elements still reads 0 until setElementsNumber is called.
     */
    private short elementsNumber;
    private ItemList<CadMLineStyleElement> mLineStyleElements;

    public CadMLineStyleObject()
    {
        setTypeName(CadObjectTypeName.MLINESTYLE);
        // Starting with an empty list means getMLineStyleElementsInternal returns non-null on a
        // new object, but it can still become null if null is passed to
        // setMLineStyleElementsInternal.
        setMLineStyleElementsInternal(new ItemList<CadMLineStyleElement>());
    }

    @CadPropertyAlias(value = "getStyleName")
    @CadNamedMarker(minCode = 2, maxCode = 0, label = SUBCLASS_NAME)
    public final String getStyleName()
    {
        return styleName;
    }

    @CadPropertyAlias(value = "setStyleName")
    @CadNamedMarker(minCode = 2, maxCode = 0, label = SUBCLASS_NAME)
    public final void setStyleName(String value)
    {
        styleName = value;
    }

    @CadPropertyAlias(value = "getFlags")
    @CadFlagMarker(minCode = 70, maxCode = 0, label = SUBCLASS_NAME)
    public final short getFlags()
    {
        return flags;
    }

    @CadPropertyAlias(value = "setFlags")
    @CadFlagMarker(minCode = 70, maxCode = 0, label = SUBCLASS_NAME)
    public final void setFlags(short value)
    {
        flags = value;
    }

    @CadPropertyAlias(value = "getStyleDescription")
    @CadNamedMarker(minCode = 3, maxCode = 0, label = SUBCLASS_NAME)
    public final String getStyleDescription()
    {
        return styleDescription;
    }

    @CadPropertyAlias(value = "setStyleDescription")
    @CadNamedMarker(minCode = 3, maxCode = 0, label = SUBCLASS_NAME)
    public final void setStyleDescription(String value)
    {
        styleDescription = value;
    }

    @CadPropertyAlias(value = "getFillColor")
    @CadFlagMarker(minCode = 62, maxCode = 1, label = SUBCLASS_NAME)
    public final Short getFillColor()
    {
        // The marker (short) 0x8000 is -32768, so a real fill color of -32768 cannot be stored:
        // setFillColor((short) -32768) later reads back as null.
        if (fillColor == (short) 0x8000)
            return null;
        return fillColor;
    }

    @CadPropertyAlias(value = "setFillColor")
    @CadFlagMarker(minCode = 62, maxCode = 1, label = SUBCLASS_NAME)
    public final void setFillColor(Short value)
    {
        fillColor = value == null ? (short) 0x8000 : value;
    }

    @CadPropertyAlias(value = "getStartAngle")
    @CadOperation(minVersion = 51, maxVersion = 1, name = SUBCLASS_NAME)
    public final Double getStartAngle()
    {
        // Any NaN reads as not set, so setStartAngle(Double.NaN) and setStartAngle(null) give the
        // same result, null.
        if (NumberUtils.isNaN(startAngle))
            return null;
        return startAngle;
    }

    @CadPropertyAlias(value = "setStartAngle")
    @CadOperation(minVersion = 51, maxVersion = 1, name = SUBCLASS_NAME)
    public final void setStartAngle(Double value)
    {
        // The value is unboxed only when it is non-null, so a null argument stores NaN instead of
        // throwing.
        startAngle = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getEndAngle")
    @CadOperation(minVersion = 52, maxVersion = 1, name = SUBCLASS_NAME)
    public final Double getEndAngle()
    {
        if (NumberUtils.isNaN(endAngle))
            return null;
        return endAngle;
    }

    @CadPropertyAlias(value = "setEndAngle")
    @CadOperation(minVersion = 52, maxVersion = 1, name = SUBCLASS_NAME)
    public final void setEndAngle(Double value)
    {
        endAngle = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getElementsNumber")
    @CadFlagMarker(minCode = 71, maxCode = 0, label = SUBCLASS_NAME)
    public final short getElementsNumber()
    {
        return elementsNumber;
    }

    @CadPropertyAlias(value = "setElementsNumber")
    @CadFlagMarker(minCode = 71, maxCode = 0, label = SUBCLASS_NAME)
    public final void setElementsNumber(short value)
    {
        elementsNumber = value;
    }

    public final List<CadMLineStyleElement> getMLineStyleElements()
    {
        // Converts from the internal ItemList on each call, so callers that need the ItemList form
        // should use getMLineStyleElementsInternal.
        return ItemList.toJava(getMLineStyleElementsInternal());
    }

    public final ItemList<CadMLineStyleElement> getMLineStyleElementsInternal()
    {
        return mLineStyleElements;
    }

    public final void setMLineStyleElements(List<CadMLineStyleElement> value)
    {
        // Replaces the whole list with the converted value rather than adding to it, and the
        // element count field is left unchanged.
        setMLineStyleElementsInternal(ItemList.fromJava(value));
    }

    public final void setMLineStyleElementsInternal(ItemList<CadMLineStyleElement> value)
    {
        mLineStyleElements = value;
    }

    @Override
    public int getObjectCode()
    {
        // Fixed for every instance and not derived from any field.
        return 73;
    }

    @Override
    public void accept(CadVisitor visitor)
    {
        // Double dispatch: passing this with its static type selects the visitor's overload for
        // this class.
        visitor.visit(this);
    }
}
