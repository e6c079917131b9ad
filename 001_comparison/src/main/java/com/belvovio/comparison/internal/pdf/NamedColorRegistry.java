/*
 * Scripting color registry that knows seven fixed color names, each mapped to a BrushColors value
 * in a dictionary the constructor fills. initialize registers every dictionary key through
 * register. invokeMember answers member calls named get_ followed by a color name by converting
 * that color to a script value.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.dynamic.DynamicValue;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ColorRegistryBase;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TypeInfo;

import java.util.Iterator;

class NamedColorRegistry extends ColorRegistryBase
{
    /**
     * This is the same ReservedMarker type that ColorProperty passes as its factory.
     */
    public static final TypeInfo colorType = TypeHelper.typeOf(ReservedMarker.class);

    @Override
    public TypeInfo getType()
    {
        return colorType;
    }

    private Dictionary2<String, BrushColors> colors;

    public NamedColorRegistry()
    {
        colors = new Dictionary2<String, BrushColors>();
        colors.addItem("transparent", BrushColors.transparent().toColorValue());
        colors.addItem("black", BrushColors.black().toColorValue());
        colors.addItem("blue", BrushColors.blue().toColorValue());
        colors.addItem("green", BrushColors.green().toColorValue());
        colors.addItem("red", BrushColors.red().toColorValue());
        colors.addItem("yellow", BrushColors.yellow().toColorValue());
        colors.addItem("white", BrushColors.white().toColorValue());
    }

    @Override
    public void initialize()
    {
        // The finally block disposes the key iterator only when it implements Disposable, whether
        // or not registration completed.
        Iterator color = colors.getKeys().iterator();
        try
        {
            while (color.hasNext())
            {
                String cname = (String) color.next();
                register(cname, 1);
            }
        } finally
        {
            if (TypeHelper.isInstance(color, Disposable.class))
            {
                ((Disposable) color).dispose();
            }
        }
    }

    @Override
    protected DynamicValue invokeMember(String name, DynamicValue target, DynamicValue[] arguments)
    {
        // The second argument to substring is the remaining length, so "get_red" yields "red".
        // Names without the prefix, or with a color not in the dictionary, fall through to
        // notFound.
        if (StringFormatter.startsWith(name, "get_"))
        {
            String colorName = StringFormatter.substring(name, (("get_").length()), name.length() -
                    (("get_").length()));
            if (colors.containsKey(colorName))
            {
                return toValue(colors.get_Item(colorName).getColor());
            }
        }
        return notFound();
    }
}
