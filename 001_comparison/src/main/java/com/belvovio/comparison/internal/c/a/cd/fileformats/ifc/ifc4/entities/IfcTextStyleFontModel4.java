/*
 * Holds a font description made of family names, style, variant, weight and size, and answers the
 * FontHolder queries from it. getTexts maps the family collection to plain strings, and
 * getFontName reads the value of the font style. tryGetFontSize yields a number only when the size
 * select holds a positive length measure. Variant and weight are plain stored references and play
 * no part in any of these derived methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.drawing.cad.support.reflection.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontStyle4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontVariant4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontWeight4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSizeSelect4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextFontName4;
import com.belvovio.comparison.internal.ifc.entities.FontHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTextStyleFontModel4
    extends IfcPreDefinedTextFont4
    implements FontHolder
{
    /**
     * Returns null rather than an empty collection when no family is set. Otherwise it asks select
     * for String results, passing a predicate that casts each element to IfcTextFontName4 and
     * returns its value.
     */
    @ModelMethod(order = 0)
    @Override
    public final IfcCollection<String> getTexts()
    {
        if (getFontFamily() == null)
            return null;

        return getFontFamily().select(String.class, new IfcSelectPredicate()
        {
            public String nameValue(IfcTextFontName4 x)
            {
                return x.getValue();
            }

            // invoke receives a plain Object, so it casts before delegating to nameValue. An
            // element that is not an IfcTextFontName4 would throw ClassCastException.
            @Override
            public Object invoke(Object o)
            {
                return nameValue((IfcTextFontName4)o) ;
            }
        });
    }

    /**
     * The name comes from the font style, not from the family list, and is null when no style is
     * set.
     */
    @ModelMethod(order = 1)
    @Override
    public final String getFontName()
    {
        if (getFontStyle() == null)
            return null;

        return getFontStyle().getValue();
    }

    /**
     * Uses a one-element array as an out parameter. Index 0 is first reset to 0.0 and is
     * overwritten only when the size select holds an IfcPositiveLengthMeasure4. For example, a
     * length of 3.5 gives sizeValue[0] = 3.5 and returns true, while any other kind of size leaves
     * 0.0 and returns false. Neither the array nor the font size is null-checked, so both must be
     * present.
     */
    @ModelMethod(order = 2)
    @Override
    public final boolean tryGetFontSize(double[] sizeValue)
    {
        sizeValue[0] = 0.0;

        if (TypeUtils.isInstance(getFontSize().getValue(), IfcPositiveLengthMeasure4.class ))
        {
            sizeValue[0] =  ((IfcPositiveLengthMeasure4)getFontSize().getValue()).getValue().getValue();
            return true;
        }

        return false;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcTextFontName4.class)
    @ModelMethod(order = 3)
    public final IfcCollection<IfcTextFontName4> getFontFamily()
    {
        return this.fontFamily;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcTextFontName4.class)
    @ModelMethod(order = 4)
    public final void setFontFamily(IfcCollection<IfcTextFontName4> value)
    {
        this.fontFamily = value;
    }

    private IfcCollection<IfcTextFontName4> fontFamily;

    @MethodMark
    @ModelMethod(order = 5)
    public final IfcFontStyle4 getFontStyle()
    {
        return this.fontStyle;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final void setFontStyle(IfcFontStyle4 value)
    {
        this.fontStyle = value;
    }

    private IfcFontStyle4 fontStyle;

    @MethodMark
    @ModelMethod(order = 7)
    public final IfcFontVariant4 getFontVariant()
    {
        return this.fontVariant;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final void setFontVariant(IfcFontVariant4 value)
    {
        this.fontVariant = value;
    }

    private IfcFontVariant4 fontVariant;

    @MethodMark
    @ModelMethod(order = 9)
    public final IfcFontWeight4 getFontWeight()
    {
        return this.fontWeight;
    }

    @MethodMark
    @ModelMethod(order = 10)
    public final void setFontWeight(IfcFontWeight4 value)
    {
        this.fontWeight = value;
    }

    private IfcFontWeight4 fontWeight;

    @MethodMark
    @ModelMethod(order = 11)
    public final IfcSizeSelect4 getFontSize()
    {
        return this.fontSize;
    }

    @MethodMark
    @ModelMethod(order = 12)
    public final void setFontSize(IfcSizeSelect4 value)
    {
        this.fontSize = value;
    }

    private IfcSizeSelect4 fontSize;
}
