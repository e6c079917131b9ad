/*
 * Groups the parts of a text presentation style, namely character appearance, text model, font and
 * a model-or-draughting flag, and exposes them to drawing code through TextStyleInfo. The
 * interface methods are views onto the fields: getSelection returns the character appearance
 * object, which itself implements Selection, and getSelect returns the font select. A caller that
 * wants the colour goes through getSelection and then that object's own select. Font details come
 * from getSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextFontSelect4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.core.drawing.cad.support.model.TextStyleInfo;
import com.belvovio.comparison.internal.ifc.entities.Selection;

public class IfcTextStyle4
    extends IfcPresentationStyle4
    implements TextStyleInfo
{
    /**
     * Returns null when no character appearance has been set. Nothing here falls back to the text
     * model or to the font.
     */
    @ModelMethod(order = 0)
    @Override
    public final Selection getSelection()
    {
        return getTextCharacterAppearance();
    }

    @ModelMethod(order = 1)
    @Override
    public final IfcSelect getSelect()
    {
        return getTextFontStyle();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcTextStyleForDefinedFont4 getTextCharacterAppearance()
    {
        return this.textCharacterAppearance;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setTextCharacterAppearance(IfcTextStyleForDefinedFont4 value)
    {
        this.textCharacterAppearance = value;
    }

    private IfcTextStyleForDefinedFont4 textCharacterAppearance;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcTextStyleTextModel4 getTextStyle()
    {
        return this.textStyle;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setTextStyle(IfcTextStyleTextModel4 value)
    {
        this.textStyle = value;
    }

    private IfcTextStyleTextModel4 textStyle;

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcTextFontSelect4 getTextFontStyle()
    {
        return this.textFontStyle;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setTextFontStyle(IfcTextFontSelect4 value)
    {
        this.textFontStyle = value;
    }

    private IfcTextFontSelect4 textFontStyle;

    /**
     * Stored as the IfcBoolean4 wrapper rather than a Java boolean, so an unset flag reads as
     * null, not false.
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcBoolean4 getModelOrDraughting()
    {
        return this.modelOrDraughting;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setModelOrDraughting(IfcBoolean4 value)
    {
        this.modelOrDraughting = value;
    }

    private IfcBoolean4 modelOrDraughting;
}
