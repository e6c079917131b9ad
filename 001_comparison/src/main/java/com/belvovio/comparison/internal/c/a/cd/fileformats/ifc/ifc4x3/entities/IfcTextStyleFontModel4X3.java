/*
 * Stores a font description (a collection of family names, style, variant, weight and a size
 * select) and answers the FontHolder queries from it. getTexts turns the family collection into
 * strings, getFontName reads the style's string, and tryGetFontSize extracts a number only when
 * the size select holds a positive length measure. getTexts and getFontName return null when their
 * source field is unset, while tryGetFontSize needs fontSize to be set. Variant and weight feed
 * none of the three queries.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.components.engine.cad.framework.reflection.TypeChecker;
import com.belvovio.comparison.internal.ifc.entities.FontHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcFontStyle4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcFontVariant4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcFontWeight4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSizeSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTextFontName4X3;

/**
 * <summary>
 * Entity class IfcTextStyleFontModel(IfcPreDefinedTextFont).
 * </summary>
 */
public class IfcTextStyleFontModel4X3 extends IfcPreDefinedTextFont4X3 implements FontHolder
{
    /**
     * The element type is repeated in the MethodClassTag annotation on both fontFamily accessors;
     * keep it in step with this generic argument if either changes.
     */
    private IfcCollection<IfcTextFontName4X3> fontFamily;
    private IfcFontStyle4X3 fontStyle;
    private IfcFontVariant4X3 fontVariant;
    private IfcFontWeight4X3 fontWeight;
    private IfcSizeSelect4X3 fontSize;

    /**
     * <returns><see cref="IfcCollection{System.String}"/>.</returns>
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<String> getTexts()
    {
        // A missing family list yields null rather than an empty collection, so callers must tell
        // the two apart.
        if (getFontFamily() == null)
        {
            return null;
        }
        // Hands select the target class String.class and a predicate whose invoke casts its
        // argument to IfcTextFontName4X3 and returns that name's string value.
        return getFontFamily().select(String.class, new IfcSelectPredicate()
        {
            public String extractValue(IfcTextFontName4X3 x)
            {
                return x.getValue();
            }

			@Override
			public Object invoke(Object arg) 
			{
				 // The cast throws ClassCastException if select passes anything other than an
				 // IfcTextFontName4X3.
				 return extractValue((IfcTextFontName4X3)arg);
			}
        });
    }

    /**
     * <returns><see cref="System.String"/>.</returns>
     */
    @Override
    @ModelMethod(order = 1)
    public final String getFontName()
    {
        if (getFontStyle() == null)
        {
            return null;
        }
        // Returns the string inside fontStyle; no family, variant or weight is consulted.
        return getFontStyle().getValue();
    }

    /**
     * Writes the font size to size[0] (0 when unavailable) and tells whether it was found.
     */
    @Override
    @ModelMethod(order = 2)
    public final boolean tryGetFontSize(double[] size)
    {
        // Zeroes the output first, so a false result always leaves 0 in size[0]; size must be
        // non-null and have at least one slot.
        size[0] = (double)0;
        // getFontSize() must be non-null here or this line throws NullPointerException; the type
        // test applies to the value held inside the select, not to the select itself.
        if (TypeChecker.isOfType(getFontSize().getValue(), IfcPositiveLengthMeasure4X3.class))
        {
            // Unwraps the measure twice down to a number, so a measure wrapping 2.5 writes 2.5 to
            // size[0] and returns true; any other held value leaves 0 and returns false.
            size[0] = ((IfcPositiveLengthMeasure4X3)getFontSize().getValue()).getValue().getValue();
            return true;

        }

        return false;
    }

    /**
     * <returns><see cref="IfcCollection{IfcTextFontName4X3}"/></returns>
     */
    @MethodMark
    @MethodClassTag(targetType = IfcTextFontName4X3.class)
    @ModelMethod(order = 3)
    public final IfcCollection<IfcTextFontName4X3> getFontFamily()
    {
        return this.fontFamily;
    }

    /**
     * <param name="value"><see cref="IfcCollection{IfcTextFontName4X3}"/></param>
     */
    @MethodMark
    @MethodClassTag(targetType = IfcTextFontName4X3.class)
    @ModelMethod(order = 4)
    public final void setFontFamily(IfcCollection<IfcTextFontName4X3> value)
    {
        this.fontFamily = value;
    }

    /**
     * <returns><see cref="IfcFontStyle4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final IfcFontStyle4X3 getFontStyle()
    {
        return this.fontStyle;
    }

    /**
     * <param name="value"><see cref="IfcFontStyle4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final void setFontStyle(IfcFontStyle4X3 value)
    {
        this.fontStyle = value;
    }

    /**
     * <returns><see cref="IfcFontVariant4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final IfcFontVariant4X3 getFontVariant()
    {
        return this.fontVariant;
    }

    /**
     * <param name="value"><see cref="IfcFontVariant4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final void setFontVariant(IfcFontVariant4X3 value)
    {
        this.fontVariant = value;
    }

    /**
     * <returns><see cref="IfcFontWeight4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final IfcFontWeight4X3 getFontWeight()
    {
        return this.fontWeight;
    }

    /**
     * <param name="value"><see cref="IfcFontWeight4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final void setFontWeight(IfcFontWeight4X3 value)
    {
        this.fontWeight = value;
    }

    /**
     * <returns><see cref="IfcSizeSelect4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 11)
    public final IfcSizeSelect4X3 getFontSize()
    {
        return this.fontSize;
    }

    /**
     * <param name="value"><see cref="IfcSizeSelect4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 12)
    public final void setFontSize(IfcSizeSelect4X3 value)
    {
        this.fontSize = value;
    }
}
