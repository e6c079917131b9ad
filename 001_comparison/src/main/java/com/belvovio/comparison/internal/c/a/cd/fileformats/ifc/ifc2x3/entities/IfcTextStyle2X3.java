package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.entities.Selectable;
import com.belvovio.comparison.internal.ifc.entities.Selection;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcCharacterStyleSelect2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcTextFontSelect2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcTextStyleSelect2X3;

/// <summary>
/// Styles for text such as font, size and color in graphical representations e.g. for drawings or scheduling.<br/>
/// Applications:<br/>
/// - specification of presentation characteristics for scheduling, title blocks, dimensions, title, lines<br/>
/// </summary>
public class IfcTextStyle2X3 extends IfcPresentationStyle2X3 implements Selectable
{
    /// <summary>
    /// Characteristics associated with the characters and not the box surrounding the text (such as font size and Colour).<br/>
    /// </summary>
    private IfcCharacterStyleSelect2X3 textCharacterAppearance;

    /// <summary>
    /// Characteristics applicable to the box surrounding the text (such as flow direction and line spacing).<br/>
    /// </summary>
    private IfcTextStyleSelect2X3 textStyle;

    /// <summary>
    /// Characteristics of the parameters and colour of the font.<br/>
    /// </summary>
    private IfcTextFontSelect2X3 textFontStyle;

    /**
     * Only the character appearance feeds the selection. The textStyle attribute is read by
     * neither interface method.
     */
    @Override
    @ModelMethod( order = 0)
    public final Selection getSelection()
    {
        // A missing character appearance yields null rather than an exception. The value inside
        // the select wrapper is not checked here and goes straight to the cast.
        if (getTextCharacterAppearance() == null)
            return null;

        // The wrapped value is typed as a general select, so it has to be cast to Selection. The
        // result for a value of some other type depends on TypeUtils.cast.
        return TypeUtils.cast(getTextCharacterAppearance()
            .getValue(), Selection.class);
    }

    @Override
    @ModelMethod( order = 1)
    public final IfcSelect getSelect()
    {
        // Returns the font style select unchanged, or null when unset. It does not fall back to
        // the character appearance.
        return getTextFontStyle();
    }

    /// <summary>
    /// Characteristics associated with the characters and not the box surrounding the text (such as font size and Colour).<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 2)
    public final IfcCharacterStyleSelect2X3 getTextCharacterAppearance()
    {
        return this.textCharacterAppearance;
    }
    /// <summary>
    /// Characteristics associated with the characters and not the box surrounding the text (such as font size and Colour).<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 3)
    public final void setTextCharacterAppearance(IfcCharacterStyleSelect2X3 value)
    {
        // This changes the result of getSelection, which reads this attribute.
        this.textCharacterAppearance = value;
    }
    /// <summary>
    /// Characteristics applicable to the box surrounding the text (such as flow direction and line spacing).<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final IfcTextStyleSelect2X3 getTextStyle()
    {
        return this.textStyle;
    }
    /// <summary>
    /// Characteristics applicable to the box surrounding the text (such as flow direction and line spacing).<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final void setTextStyle(IfcTextStyleSelect2X3 value)
    {
        this.textStyle = value;
    }
    /// <summary>
    /// Characteristics of the parameters and colour of the font.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 6)
    public final IfcTextFontSelect2X3 getTextFontStyle()
    {
        return this.textFontStyle;
    }
    /// <summary>
    /// Characteristics of the parameters and colour of the font.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 7)
    public final void setTextFontStyle(IfcTextFontSelect2X3 value)
    {
        this.textFontStyle = value;
    }
}
