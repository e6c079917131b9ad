/*
 * Holds an ellipse's position, size, stroke thickness and fill and stroke colors, and renders them
 * as one self-closing Ellipse XAML element through toString. buildXaml gathers five attribute
 * strings, each either empty or starting with a space, so they can be joined straight after the
 * tag name. Both geometry attributes use the same NaN test over left, top, width and height, so
 * they appear together or not at all. Colors equal to ColorRef.EMPTY and a NaN stroke thickness
 * are left out.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

class EllipseMarkup implements ShapeDescriptor2
{
    
    public final float getLeft()
    {
        return left;
    }
    
    /**
     * Float fields start at 0, not NaN, so unless a value is stored the geometry attributes are
     * written with zeros rather than left out.
     */
    private float left;
    
    public final float getTop()
    {
        return top;
    }
    
    private float top;
    
    public final float getWidth()
    {
        return width;
    }
    
    private float width;
    
    public final float getHeight()
    {
        return height;
    }
    
    private float height;
    
    public final float getStrokeThickness()
    {
        return strokeThickness;
    }
    
    private float strokeThickness;
    
    
    public final ColorRef getFill()
    {
        return fill.copy();
    }
    
    /**
     * Starting as a copy of EMPTY means colorAttribute writes no Fill attribute until some other
     * color is stored.
     */
    private ColorRef fill = ColorRef.EMPTY.copy();
    
    
    public final ColorRef getStroke()
    {
        return stroke.copy();
    }
    
    private ColorRef stroke = ColorRef.EMPTY.copy();
    
    
    /// <summary>
    ///     Returns a <see cref="T:System.String" /> that represents this instance.
    /// </summary>
    /// <returns>
    ///     A <see cref="T:System.String" /> that represents this instance.
    /// </returns>
    @Override
    public String toString()
    {
        return buildXaml();
    }
    
    /// <summary>
    ///     Builds the ellipse markup.
    /// </summary>
    /// <returns>The markup.</returns>
    private String buildXaml()
    {
        String layoutBounds = layoutBoundsAttribute();
        String fill = colorAttribute(getFill().copy(), "Fill");
        String stroke = colorAttribute(getStroke().copy(), "Stroke");
        String sizeRequest = sizeRequestAttribute();
        String strokeThickness = strokeThicknessAttribute();
        
        // With left 10, top 20, width 30, height 40, a NaN thickness and both colors EMPTY, only
        // the first and fourth slots are filled, giving an Ellipse with LayoutBounds, WidthRequest
        // and HeightRequest and nothing else.
        return StringUtil.format("<Ellipse{0}{1}{2}{3}{4}/>", layoutBounds, fill, stroke, sizeRequest, strokeThickness);
    }
    
    private String colorAttribute(ColorRef value, String name)
    {
        // A null or EMPTY color yields no attribute. Otherwise the channels follow the # in alpha,
        // red, green, blue order, each formatted with X2.
        if (value == null || ColorRef.areEqual(value, ColorRef.EMPTY))
            return StringUtil.EMPTY;
        
        return StringUtil.format(" {0}=\"#{1}{2}{3}{4}\"", name,
                                 ColorFormatUtils.format(value.getA(), "X2"),
                                 ColorFormatUtils.format(value.getR(), "X2"),
                                 ColorFormatUtils.format(value.getG(), "X2"),
                                 ColorFormatUtils.format(value.getB(), "X2"));
    }
    
    /// <summary>
    ///     Layouts the bounds attribute.
    /// </summary>
    /// <returns>Xaml string.</returns>
    private String layoutBoundsAttribute()
    {
        // Width and height are tested even though only left and top are printed, so a NaN size
        // also drops the bounds. This test matches the one in sizeRequestAttribute, so the two
        // attributes stay paired.
        if (FloatHelper.isNaN(getLeft()) || FloatHelper.isNaN(getTop()) ||
            FloatHelper.isNaN(getWidth()) || FloatHelper.isNaN(getHeight()))
        {
            return StringUtil.EMPTY;
        }
        
        // The invariant culture keeps the decimal separator a period whatever the default locale
        // is, so 1.5 is never written as 1,5.
        return StringUtil.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"",
                            new Object[] { FloatHelper.format(getLeft(), FontStyleFlags.getInvariantCulture()),
                                           FloatHelper.format(getTop(), FontStyleFlags.getInvariantCulture()) });
    }
    
    /// <summary>
    ///     Sizes the request attribute.
    /// </summary>
    /// <returns>Xaml.</returns>
    private String sizeRequestAttribute()
    {
        if (FloatHelper.isNaN(getLeft()) || FloatHelper.isNaN(getTop()) ||
            FloatHelper.isNaN(getWidth()) || FloatHelper.isNaN(getHeight()))
        {
            return StringUtil.EMPTY;
        }
        
        return StringUtil.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"",
                            new Object[] { FloatHelper.format(getWidth(), FontStyleFlags.getInvariantCulture()),
                                           FloatHelper.format(getHeight(), FontStyleFlags.getInvariantCulture()) });
    }
    
    /// <summary>
    ///     Stroke thickness attribute.
    /// </summary>
    /// <returns>Xaml.</returns>
    private String strokeThicknessAttribute()
    {
        // Stroke thickness is tested on its own, so it is still written when the geometry
        // attributes are dropped.
        if (FloatHelper.isNaN(getStrokeThickness()))
        {
            return StringUtil.EMPTY;
        }
        
        return StringUtil.format(" StrokeThickness=\"{0}\"", FloatHelper.format(getStrokeThickness(), FontStyleFlags.getInvariantCulture()));
    }
}
