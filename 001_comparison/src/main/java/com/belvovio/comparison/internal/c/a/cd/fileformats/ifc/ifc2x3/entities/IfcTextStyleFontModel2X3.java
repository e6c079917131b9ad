package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.FontHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcFontStyle2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcFontVariant2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcFontWeight2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcSizeSelect2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcTextFontName2X3;

/// <summary>
/// IfcTextStyleFontModel refines IfcPreDefinedTextFont.FontFamily, FontStyle, FontVariant, FontWeight and FontSize. When the attribute fontFamily is set, IfcPreDefinedTextFont.FontFamily
/// is going to be decomposed into a list of IfcTextFontName.<br/>
/// Applications:<br/>
/// - definition of model based text style definition to be referenced by IfcAnnotationText<br/>
/// - supports definition of proportinal font families<br/>
/// - Suggested application for IfcTextStyleFontModel is as the author supplied font from which glyphs are selected for a particular rendering system.<br/>
/// IFC also reserves IfcExternallyDefinedTextFont (reference to a font definition in an external library).<br/>
/// The following guidelines are recommended on the selection of font;<br/>
/// - IfcPresentationLayerAssignment.AssignedItems shall always define IfcTextStyle at IfcStyledItem<br/>
/// - IfcTextStyle need only be defined on first reading (when the rendering system first meets the IfcAnnotation)<br/>
/// - IfcTextStyle.TextCharacterAppearance.height shall always be defined<br/>
/// - IfcTextStyle.TextCharacterAppearance.colour shall always be defined<br/>
/// - IfcTextStyle.TextFontStyle shall always be defined and use<br/>
/// - if IfcTextStyle only contains colour and height, defaults for the length of the text literal are used. Suggested default: Arial<br/>
/// - if the IfcTextStyle.TextFontStyle.FontFamily is not available to the application, the model declared string is used to select from those it has available<br/>
/// - if none of the fontFamily is available, the application standard default is used<br/>
/// </summary>
public class IfcTextStyleFontModel2X3 extends IfcPreDefinedTextFont2X3 implements FontHolder
{
    /// <summary>
    /// Name of the text font; select of the standard library of named text font, or any other string
    /// </summary>
    private IfcCollection<IfcTextFontName2X3> fontFamily;

    /// <summary>
    /// The style of the text font.
    /// </summary>
    private IfcFontStyle2X3 fontStyle;

    /// <summary>
    /// The variant of the font.
    /// </summary>
    private IfcFontVariant2X3 fontVariant;

    /// <summary>
    /// The weight of the font, such as bold, extra bold.
    /// </summary>
    private IfcFontWeight2X3 fontWeight;

    /// <summary>
    /// Size of the font.
    /// </summary>
    private IfcSizeSelect2X3 fontSize;

    /**
     * Returns null, not an empty collection, when no font family is set, so callers must check
     * before iterating.
     */
    @Override
    @ModelMethod( order = 0)
    public final IfcCollection<String> getTexts()
    {
        if (getFontFamily() == null)
            return null;

        // Maps each font name entry to its plain string, one output element per input element.
        return getFontFamily().select(String.class, new IfcSelectPredicate() {
            public String toFontName(IfcTextFontName2X3 x)
            {
                return x.getValue();
            }

 // select passes elements as Object, so invoke casts back to the font name type before unwrapping
 // it.
 @Override
 public Object invoke(Object x) { return toFontName((IfcTextFontName2X3)x); }
        });
    }

    @Override
    @ModelMethod( order = 1)
    public final String getFontName()
    {
        // The name reported here comes from the font style attribute, not from fontFamily. It is
        // null when the style is unset.
        if (getFontStyle() == null)
            return null;

        return getFontStyle().getValue();
    }

    // Writes the font size into size[0] when it is given as a positive length measure.
    @Override
    @ModelMethod( order = 2)
    public final boolean tryGetFontSize(double[] size)
    {
        // Cleared before any check, so a false result always leaves size[0] at 0 and never a stale
        // value. The array must have at least one element, or this line throws
        // ArrayIndexOutOfBoundsException.
        size[0] = 0;
        // Only the positive length variant of the size select is read. Any other kind of size, or
        // no size at all, gives false.
        if (getFontSize() == null || !TypeUtils.isInstance(getFontSize().getValue(), IfcPositiveLengthMeasure2X3.class))
            return false;

        // Unwraps the measure and then its numeric wrapper to reach the double. A size of 2.5
        // stores 2.5 and returns true. Any other size kind leaves size[0] at 0 and returns false.
        size[0] = ((IfcPositiveLengthMeasure2X3) getFontSize().getValue()).getValue().getValue();
        return true;
    }

    /// <summary>
    /// Name of the text font; select of the standard library of named text font, or any other string
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcTextFontName2X3.class)
    @ModelMethod( order = 3)
    public final IfcCollection<IfcTextFontName2X3> getFontFamily()
    {
        return this.fontFamily;
    }
    /// <summary>
    /// Name of the text font; select of the standard library of named text font, or any other string
    /// </summary>
    @MethodMark
    @MethodClassTag(targetType = IfcTextFontName2X3.class)
    @ModelMethod( order = 4)
    public final void setFontFamily(IfcCollection<IfcTextFontName2X3> value)
    {
        // Stored by reference, so changes made to the collection afterwards show up in later
        // getTexts results.
        this.fontFamily = value;
    }
    /// <summary>
    /// The style of the text font.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final IfcFontStyle2X3 getFontStyle()
    {
        return this.fontStyle;
    }
    /// <summary>
    /// The style of the text font.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 6)
    public final void setFontStyle(IfcFontStyle2X3 value)
    {
        this.fontStyle = value;
    }
    /// <summary>
    /// The variant of the font.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 7)
    public final IfcFontVariant2X3 getFontVariant()
    {
        return this.fontVariant;
    }
    /// <summary>
    /// The variant of the font.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 8)
    public final void setFontVariant(IfcFontVariant2X3 value)
    {
        this.fontVariant = value;
    }
    /// <summary>
    /// The weight of the font, such as bold, extra bold.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 9)
    public final IfcFontWeight2X3 getFontWeight()
    {
        return this.fontWeight;
    }
    /// <summary>
    /// The weight of the font, such as bold, extra bold.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 10)
    public final void setFontWeight(IfcFontWeight2X3 value)
    {
        this.fontWeight = value;
    }
    /// <summary>
    /// Size of the font.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 11)
    public final IfcSizeSelect2X3 getFontSize()
    {
        return this.fontSize;
    }
    /// <summary>
    /// Size of the font.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 12)
    public final void setFontSize(IfcSizeSelect2X3 value)
    {
        this.fontSize = value;
    }
}
