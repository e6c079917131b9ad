/*
 * Describes one drawn line by a style code, a CssLength width and a ColorValue2 color, with a
 * readable form from toString and a copy from deepClone. Colors enter through shareColorWith,
 * which passes the object's own colorFormat to the given value's shareColorWith. No code reassigns
 * colorFormat, so it stays the field-initializer instance for the object's whole life.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.validation.ArgumentValidator;
import com.belvovio.comparison.internal.c.a.n.b.formatting.ColorFormatter;
import com.belvovio.comparison.internal.c.a.n.b.common.DeepCloneable;
import com.belvovio.comparison.internal.c.a.n.b.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.color.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;

public class LineFormat implements DeepCloneable
{
    private int lineStyle;
    private ColorValue2 colorFormat = new ColorValue2();
    private CssLength width;

    public LineFormat()
    {
        lineStyle = LineStyle.DEFAULT;
        // Default width is 1.0 with unit code 4, the same unit code LineFormats uses for its zero
        // widths.
        width = new CssLength(1.0f, 4);
        ColorValue2.getDefault().shareColorWith(colorFormat);
    }

    public LineFormat(CssLength width, int lineStyle, ColorValue2 borderColor)
    {
        setWidth(width);
        setLineStyle(lineStyle);
        // Goes through shareColorWith like the default constructor, so colorFormat keeps its own
        // instance and only takes color from borderColor.copy().
        shareColorWith(borderColor.copy());
    }

    public int getLineStyle()
    {
        return lineStyle;
    }

    public void setLineStyle(int value)
    {
        lineStyle = value;
    }

    public ColorValue2 getColorFormat()
    {
        return colorFormat;
    }

    
    public void shareColorWith(ColorValue2 value)
    {
        value.shareColorWith(colorFormat);
    }

    public CssLength getWidth()
    {
        return width;
    }

    public void setWidth(CssLength value)
    {
        ArgumentValidator.checkNotNull(value, "value");
        width = value;
    }

    @Override
    public String toString()
    {
        String name;
        try
        {
            // An unknown style code makes getName throw ArgumentException, and the name of
            // LineStyle.FALLBACK is used instead.
            name = LineStyle.getName(LineStyle.class, lineStyle);
        }
        catch (ArgumentException ex)
        {
            name = LineStyle.getName(LineStyle.class, LineStyle.FALLBACK);
        }

        // Result has the form "width name color", with the color rendered by ColorFormatter from a
        // copy of colorFormat.
        return StringHelper.format("{0} {1} {2}", new Object[]{width, name,
                ColorFormatter.format(colorFormat.copy())});
    }

    @Override
    public Object deepClone()
    {
        // The width object is passed as is, so the clone and the original hold the same CssLength
        // instance; style and color go through the full constructor.
        return new LineFormat(getWidth(), getLineStyle(), getColorFormat().copy());

    }
}
