/*
 * Holds four text-style attributes and exposes two of them through ITextStyle. The interface
 * methods call the public getters and return the stored character-appearance and font-style
 * objects unchanged, under the interface types ITextCharacterAppearance and IfcSelect. textStyle
 * and modelOrDraughting can be reached only through their own getters. Every setter stores its
 * argument as given, with no check and no effect on the other fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.ITextCharacterAppearance;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.ITextStyle;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcTextFontSelect;

public class IfcTextStyle extends IfcPresentationStyle implements ITextStyle {
    /**
     * Declared as IfcTextStyleForDefinedFont yet returned as ITextCharacterAppearance, so that
     * class must be a subtype of the interface for this to compile.
     */
    private IfcTextStyleForDefinedFont textCharacterAppearance;
    private IfcTextStyleTextModel textStyle;
    /**
     * Typed as a font select, and the interface method returns it widened to IfcSelect, so callers
     * working through ITextStyle get only the IfcSelect view of it.
     */
    private IfcTextFontSelect textFontStyle;
    /**
     * Held as an IfcBoolean object rather than a primitive boolean, so it stays null until it is
     * set.
     */
    private IfcBoolean modelOrDraughting;

    @Override
    @MemberOrder(order = 0)
    @MemberName(name = "getTextCharacterAppearanceFromInteraface")
    public final ITextCharacterAppearance getTextCharacterAppearanceFromInteraface() {
        // Returns null when no appearance has been set, with no default put in its place.
        return this.getTextCharacterAppearance();
    }

    @Override
    @MemberOrder(order = 1)
    @MemberName(name = "getTextFontStyleFromInteraface")
    public final IfcSelect getTextFontStyleFromInteraface() {
        return this.getTextFontStyle();
    }

    @MemberOrder(order = 2)
    @ExplicitAttribute
    @MemberName(name = "getTextCharacterAppearance")
    public final IfcTextStyleForDefinedFont getTextCharacterAppearance() {
        return this.textCharacterAppearance;
    }

    @MemberOrder(order = 3)
    @ExplicitAttribute
    @MemberName(name = "setTextCharacterAppearance")
    public final void setTextCharacterAppearance(IfcTextStyleForDefinedFont value) {
        this.textCharacterAppearance = value;
    }

    @MemberOrder(order = 4)
    @ExplicitAttribute
    @MemberName(name = "getTextStyle")
    public final IfcTextStyleTextModel getTextStyle() {
        return this.textStyle;
    }

    @MemberOrder(order = 5)
    @ExplicitAttribute
    @MemberName(name = "setTextStyle")
    public final void setTextStyle(IfcTextStyleTextModel value) {
        this.textStyle = value;
    }

    @MemberOrder(order = 6)
    @ExplicitAttribute
    @MemberName(name = "getTextFontStyle")
    public final IfcTextFontSelect getTextFontStyle() {
        return this.textFontStyle;
    }

    @MemberOrder(order = 7)
    @ExplicitAttribute
    @MemberName(name = "setTextFontStyle")
    public final void setTextFontStyle(IfcTextFontSelect value) {
        this.textFontStyle = value;
    }

    @MemberOrder(order = 8)
    @ExplicitAttribute
    @MemberName(name = "getModelOrDraughting")
    public final IfcBoolean getModelOrDraughting() {
        return this.modelOrDraughting;
    }

    @MemberOrder(order = 9)
    @ExplicitAttribute
    @MemberName(name = "setModelOrDraughting")
    public final void setModelOrDraughting(IfcBoolean value) {
        this.modelOrDraughting = value;
    }
}
