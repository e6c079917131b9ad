/*
 * Groups four pieces of text presentation data (a character appearance, a text model, a font
 * select and a boolean) and exposes two of them through the Selectable contract. getSelection
 * returns the character appearance, an IfcTextStyleForDefinedFont4X3 whose own getSelect returns
 * its colour. getSelect here returns the font select directly. textStyle and modelOrDraughting can
 * be reached only through their own accessors. All fields start null, and the setters store what
 * they are given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.components.engine.cad.framework.model.Selectable;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcBoolean4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTextFontSelect4X3;

/**
 * <summary>
 * Entity class IfcTextStyle(IfcPresentationStyle).
 * </summary>
 */
public class IfcTextStyle4X3 extends IfcPresentationStyle4X3 implements Selectable
{
    private IfcTextStyleForDefinedFont4X3 textCharacterAppearance;
    private IfcTextStyleTextModel4X3 textStyle;
    private IfcTextFontSelect4X3 textFontStyle;
    /**
     * Wrapped boolean; a null here, meaning never set, is distinct from a wrapped false.
     */
    private IfcBoolean4X3 modelOrDraughting;

    /**
     * <returns><see cref="Selection"/></returns>
     */
    @Override
    @ModelMethod(order = 0)
    public final com.belvovio.comparison.internal.ifc.entities.Selection getSelection()
    {
        // Returns null when textCharacterAppearance is unset, so a caller chaining into the
        // returned Selection must check for null first.
        return getTextCharacterAppearance();
    }

    /**
     * <returns><see cref="IfcSelect"/></returns>
     */
    @Override
    @ModelMethod(order = 1)
    public final IfcSelect getSelect()
    {
        // The font select object is returned as is, without unwrapping the value inside it; null
        // when unset.
        return getTextFontStyle();
    }

    /**
     * <returns><see cref="IfcTextStyleForDefinedFont4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcTextStyleForDefinedFont4X3 getTextCharacterAppearance()
    {
        return this.textCharacterAppearance;
    }

    /**
     * <param name="value"><see cref="IfcTextStyleForDefinedFont4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setTextCharacterAppearance(IfcTextStyleForDefinedFont4X3 value)
    {
        this.textCharacterAppearance = value;
    }

    /**
     * <returns><see cref="IfcTextStyleTextModel4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcTextStyleTextModel4X3 getTextStyle()
    {
        return this.textStyle;
    }

    /**
     * <param name="value"><see cref="IfcTextStyleTextModel4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final void setTextStyle(IfcTextStyleTextModel4X3 value)
    {
        // Replacing textStyle does not affect getSelection or getSelect, which read other fields.
        this.textStyle = value;
    }

    /**
     * <returns><see cref="IfcTextFontSelect4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcTextFontSelect4X3 getTextFontStyle()
    {
        return this.textFontStyle;
    }

    /**
     * <param name="value"><see cref="IfcTextFontSelect4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setTextFontStyle(IfcTextFontSelect4X3 value)
    {
        this.textFontStyle = value;
    }

    /**
     * <returns><see cref="IfcBoolean4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcBoolean4X3 getModelOrDraughting()
    {
        return this.modelOrDraughting;
    }

    /**
     * <param name="value"><see cref="IfcBoolean4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final void setModelOrDraughting(IfcBoolean4X3 value)
    {
        this.modelOrDraughting = value;
    }
}
