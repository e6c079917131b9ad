/*
 * Holds the font attributes of a text style (family names, style, variant, weight and size) as
 * plain fields with getters and setters, and adapts them to the TextFontSource interface through
 * three derived methods. The derived methods read only through the getters, so whatever a setter
 * last stored is what they report. getFontFamilyNames turns each IfcTextFontName into its string
 * value, getFontStyleName unwraps the style, and tryGetFontSize writes a double into an array the
 * caller supplies. The derived methods take attribute orders 0 to 2 without @Attribute, and the
 * stored attributes follow from 3 to 12 as a getter and setter pair per field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.model.TextFontSource;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontVariant;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontWeight;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSizeSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextFontName;

public class IfcTextStyleFontModel extends IfcPreDefinedTextFont implements TextFontSource
{

    /**
     * Null means no family was set, and getFontFamilyNames passes that on as null.
     */
    private IfcCollection<IfcTextFontName> fontFamily;
    private IfcFontStyle fontStyle;
    private IfcFontVariant fontVariant;
    private IfcFontWeight fontWeight;
    /**
     * A select value; tryGetFontSize reads it without a null check, so it must be set before that
     * method is called.
     */
    private IfcSizeSelect fontSize;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getFontFamilyFromInterface_internalized")
    public final IfcCollection<String> getFontFamilyNames()
    {
        // A missing family yields null rather than an empty collection, so callers must check for
        // null before iterating.
        if (getFontFamily() == null)
            return null;

        // The anonymous predicate passed to select maps one element to a String: invoke casts it
        // to IfcTextFontName and returns its value through getName.
        return getFontFamily().select(String.class, new IfcSelectPredicate()
        {
            @ExposedName(value = "invoke")
            public String getName(IfcTextFontName font)
            {
                return font.getValue();
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object element)
            {
                // The cast throws ClassCastException for any element that is not an
                // IfcTextFontName.
                return this.getName((IfcTextFontName) element);
            }
        });
    }

    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getFontStyleFromInterface_internalized")
    public final String getFontStyleName()
    {
        // A missing style gives null, not an empty string.
        if (getFontStyle() == null)
            return null;

        return getFontStyle().getValue();
    }

    // The size is only reported when it is given as a positive length measure.
    @Override
    @AttributeOrder(value = 2)
    @ExposedName(value = "tryGetFontSizeFromInterface_internalized")
    public final boolean tryGetFontSize(double[] fontSize)
    {
        // The slot is cleared first so that a false result always leaves 0 in it; the caller's
        // array must have at least one element.
        fontSize[0] = 0;
        // Any other kind of size returns false and leaves 0. For example, a size holding a
        // positive length measure of 2.5 writes 2.5 into the slot and returns true.
        if (TypeChecks.isInstance(getFontSize().getValue(), IfcPositiveLengthMeasure.class))
        {
            // The select value is cast to the measure, and two getValue calls unwrap that measure
            // to its double.
            fontSize[0] = ((IfcPositiveLengthMeasure) getFontSize().getValue()).getValue().getValue();
            return true;
        }

        return false;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "getFontFamily")
    @ElementType(value = IfcTextFontName.class)
    public final IfcCollection<IfcTextFontName> getFontFamily()
    {
        return fontFamily;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "setFontFamily")
    @ElementType(value = IfcTextFontName.class)
    public final void setFontFamily(IfcCollection<IfcTextFontName> value)
    {
        fontFamily = value;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "getFontStyle")
    public final IfcFontStyle getFontStyle()
    {
        return fontStyle;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "setFontStyle")
    public final void setFontStyle(IfcFontStyle value)
    {
        fontStyle = value;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "getFontVariant")
    public final IfcFontVariant getFontVariant()
    {
        return fontVariant;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "setFontVariant")
    public final void setFontVariant(IfcFontVariant value)
    {
        fontVariant = value;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "getFontWeight")
    public final IfcFontWeight getFontWeight()
    {
        return fontWeight;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "setFontWeight")
    public final void setFontWeight(IfcFontWeight value)
    {
        fontWeight = value;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "getFontSize")
    public final IfcSizeSelect getFontSize()
    {
        return fontSize;
    }

    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "setFontSize")
    public final void setFontSize(IfcSizeSelect value)
    {
        fontSize = value;
    }
}
