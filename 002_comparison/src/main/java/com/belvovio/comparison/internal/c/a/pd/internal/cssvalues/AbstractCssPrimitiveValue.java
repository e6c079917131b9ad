/*
 * Base for CSS primitive values that sends every typed read and write down an error path by
 * default. Each getter hands its call to DOMExceptions.throwInvalidAccess, and each setter hands
 * its call to DOMExceptions.throwNoModificationAllowed. A subclass therefore overrides only the
 * accessor that matches what it stores, as StringValue and UriValue do with getStringValue. The
 * unit type given to the constructor goes straight to CSSPrimitiveValue, and this class keeps no
 * state of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.Counter;
import com.belvovio.comparison.internal.c.a.h.dom.css.RGBColor;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.Rect;

@AbstractMarker
@ApiMarker
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue")
public abstract class AbstractCssPrimitiveValue extends CSSPrimitiveValue
{
    /**
     * Protected, so only subclasses build it. Each subclass passes its own unit code, for example
     * 22 from UriValue, and no range check happens here.
     */
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.#ctor(ushort)")
    protected AbstractCssPrimitiveValue(int unitType)
    {
        super(unitType);
    }

    /**
     * Neither StringValue nor UriValue overrides this, so both reach this default. The cast on the
     * helper's result exists so that the single return has the declared type.
     */
    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.GetCounterValue()")
    public Counter getCounterValue()
    {
        return (Counter) DOMExceptions.throwInvalidAccess();
    }

    /**
     * The helper's result is cast to the boxed Float and then unboxed into the float return;
     * getIntValue follows the same pattern with Integer. The unitType argument is not used.
     */
    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.GetFloatValue(ushort)")
    public float getFloatValue(int unitType)
    {
        return (Float) DOMExceptions.throwInvalidAccess();
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.GetIntValue(ushort)")
    public int getIntValue(int unitType)
    {
        return (Integer) DOMExceptions.throwInvalidAccess();
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.GetRGBColorValue()")
    public RGBColor getRGBColorValue()
    {
        return (RGBColor) DOMExceptions.throwInvalidAccess();
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.GetRectValue()")
    public Rect getRectValue()
    {
        return (Rect) DOMExceptions.throwInvalidAccess();
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.GetStringValue()")
    public String getStringValue()
    {
        return (String) DOMExceptions.throwInvalidAccess();
    }

    /**
     * These three setters all delegate to the no-modification helper and never touch a stored
     * value. Because the subclasses keep their values in private fields set only by constructors,
     * those values stay fixed after construction.
     */
    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.SetFloatValue(ushort,float)")
    public void setFloatValue(int unitType, float floatValue)
    {
        DOMExceptions.throwNoModificationAllowed();
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.SetIntValue(ushort,int)")
    public void setIntValue(int unitType, int floatValue)
    {
        DOMExceptions.throwNoModificationAllowed();
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.AbstractCSSPrimitiveValue.SetStringValue(ushort,string)")
    public void setStringValue(int stringType, String stringValue)
    {
        DOMExceptions.throwNoModificationAllowed();
    }
}
