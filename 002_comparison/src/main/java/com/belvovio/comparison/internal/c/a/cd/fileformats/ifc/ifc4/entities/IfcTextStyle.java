/*
 * Holds the parts of a text style: character appearance, text model, font and a draughting flag.
 * Only the appearance and the font are exposed through ITextStyle. Each interface getter returns
 * the same object as its property getter, typed more broadly. The other two fields can be reached
 * only through their own getters and setters.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.ITextStyle;
import com.belvovio.comparison.internal.c.a.cd.f.ig.ITextStyleForDefinedFont;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextFontSelect;

public class IfcTextStyle extends IfcPresentationStyle implements ITextStyle {
    /**
     * This holds the concrete IfcTextStyleForDefinedFont entity, which implements
     * ITextStyleForDefinedFont. That is what lets the interface getter return it without a cast.
     */
    private IfcTextStyleForDefinedFont textCharacterAppearance;
    /**
     * The text model is not returned by any ITextStyle method here. Callers that need indent,
     * alignment or spacing must use getTextStyle.
     */
    private IfcTextStyleTextModel textStyle;
    private IfcTextFontSelect textFontStyle;
    /**
     * Like textStyle, this flag is reachable only through its own getter and setter.
     */
    private IfcBoolean modelOrDraughting;

    @Override
    @Order(value=0)
    @Accessor(value="getTextCharacterAppearanceFromInteraface")
    public final ITextStyleForDefinedFont getTextCharacterAppearanceFromInteraface()  {
        // This returns the stored reference itself, so changes made through the interface view
        // affect this style's appearance. A null field gives null.
        return getTextCharacterAppearance();
    }

    @Override
    @Order(value=1)
    @Accessor(value="getTextFontStyleFromInteraface")
    public final IfcSelect getTextFontStyleFromInteraface() {
        // The font select is widened to IfcSelect. Callers must inspect its concrete type
        // themselves to learn which kind of font it holds.
        return getTextFontStyle();
    }

    @Order(value=2)
    @Property
    @Accessor(value="getTextCharacterAppearance")
    public final IfcTextStyleForDefinedFont getTextCharacterAppearance() {
        return textCharacterAppearance;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setTextCharacterAppearance")
    public final void setTextCharacterAppearance(IfcTextStyleForDefinedFont value) {
        textCharacterAppearance = value;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getTextStyle")
    public final IfcTextStyleTextModel getTextStyle() {
        return textStyle;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setTextStyle")
    public final void setTextStyle(IfcTextStyleTextModel value) {
        textStyle = value;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getTextFontStyle")
    public final IfcTextFontSelect getTextFontStyle() {
        return textFontStyle;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setTextFontStyle")
    public final void setTextFontStyle(IfcTextFontSelect value) {
        textFontStyle = value;
    }

    @Order(value=8)
    @Property
    @Accessor(value="getModelOrDraughting")
    public final IfcBoolean getModelOrDraughting() {
        return modelOrDraughting;
    }

    @Order(value=9)
    @Property
    @Accessor(value="setModelOrDraughting")
    public final void setModelOrDraughting(IfcBoolean value) {
        modelOrDraughting = value;
    }
}
