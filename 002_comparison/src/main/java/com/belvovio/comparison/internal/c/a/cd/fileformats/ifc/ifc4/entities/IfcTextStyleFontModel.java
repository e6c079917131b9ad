/*
 * Describes a font by family list, style, variant, weight and size, and adapts these to the plain
 * Java values ITextStyleFontModel expects. The family collection is mapped element by element to
 * Strings, and the style is unwrapped to its String. The size is read through an out-parameter
 * that reports success only for one kind of size value. Each interface method reads through the
 * property getters, and each one returns null, or false with zero, when the underlying field is
 * unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.ig.ITextStyleFontModel;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontVariant;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFontWeight;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSizeSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextFontName;

public class IfcTextStyleFontModel extends IfcPreDefinedTextFont implements ITextStyleFontModel {
    /**
     * Holds wrapped font names. The interface view converts these to Strings on each call rather
     * than storing a String copy.
     */
    private IfcCollection<IfcTextFontName> fontFamily;
    private IfcFontStyle fontStyle;
    private IfcFontVariant fontVariant;
    /**
     * fontVariant and fontWeight have no interface accessors here and are reached only through
     * their property getters and setters.
     */
    private IfcFontWeight fontWeight;
    private IfcSizeSelect fontSize;

    @Override
    @Order(value=0)
    @Accessor(value="getFontFamilyFromInterface_internalized")
    public final IfcCollection<String> getFontFamilyFromInterface() {
        // Without this guard, the select call below would dereference a null collection.
        if (getFontFamily() == null) {
            return null;
        }
        // This builds a new String collection by applying the predicate to each IfcTextFontName in
        // the family, so a family of two names yields two Strings in the same collection shape.
        return getFontFamily().select(String.class, new IfcSelectPredicate() {
            // This typed helper does the per-element work. It carries the same Accessor value as
            // the generic invoke method below.
            @Accessor(value = "invoke")
            public String nameValue(IfcTextFontName predicate) {
                return predicate.getValue();
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object predicate) {
                // Each element is cast to IfcTextFontName. Any other element type in the
                // collection would raise ClassCastException here.
                return nameValue((IfcTextFontName)predicate);
            }
        });
    }

    @Override
    @Order(value=1)
    @Accessor(value="getFontStyleFromInterface_internalized")
    public final String getFontStyleFromInterface() {
        // An unset font style yields null instead of a NullPointerException from getValue().
        if (getFontStyle() == null) {
            return null;
        }
        return getFontStyle().getValue();
    }

    // Writes the size to value[0] only when it is a positive length measure.
    @Override
    @Order(value=2)
    @Accessor(value="tryGetFontSizeFromInterface_internalized")
    public final boolean tryGetFontSizeFromInterface(double[] value) {
        // value must be a non-null array with at least one slot. Clearing it first ensures that a
        // false return always leaves 0, never a value left over from an earlier call.
        value[0] = 0;
        if (getFontSize() != null && TypeUtils.isInstanceOf(getFontSize().getValue(), IfcPositiveLengthMeasure.class)) {
            // The size select's value is cast to IfcPositiveLengthMeasure, unwrapped once to its
            // inner wrapper, then again to the number. For example, a measure wrapping 12.5 stores
            // 12.5 and returns true. Any other kind of size leaves 0 and returns false.
            value[0] = (((IfcPositiveLengthMeasure)getFontSize().getValue()).getValue()).getValue();
            return true;
        }

        return false;
    }

    @Order(value=3)
    @Property
    @ItemType(value=IfcTextFontName.class)
    @Accessor(value="getFontFamily")
    public final IfcCollection<IfcTextFontName> getFontFamily() {
        return fontFamily;
    }

    @Order(value=4)
    @Property
    @ItemType(value=IfcTextFontName.class)
    @Accessor(value="setFontFamily")
    public final void setFontFamily(IfcCollection<IfcTextFontName> value) {
        fontFamily = value;
    }

    @Order(value=5)
    @Property
    @Accessor(value="getFontStyle")
    public final IfcFontStyle getFontStyle() {
        return fontStyle;
    }

    @Order(value=6)
    @Property
    @Accessor(value="setFontStyle")
    public final void setFontStyle(IfcFontStyle value) {
        fontStyle = value;
    }

    @Order(value=7)
    @Property
    @Accessor(value="getFontVariant")
    public final IfcFontVariant getFontVariant() {
        return fontVariant;
    }

    @Order(value=8)
    @Property
    @Accessor(value="setFontVariant")
    public final void setFontVariant(IfcFontVariant value) {
        fontVariant = value;
    }

    @Order(value=9)
    @Property
    @Accessor(value="getFontWeight")
    public final IfcFontWeight getFontWeight() {
        return fontWeight;
    }

    @Order(value=10)
    @Property
    @Accessor(value="setFontWeight")
    public final void setFontWeight(IfcFontWeight value) {
        fontWeight = value;
    }

    @Order(value=11)
    @Property
    @Accessor(value="getFontSize")
    public final IfcSizeSelect getFontSize() {
        return fontSize;
    }

    @Order(value=12)
    @Property
    @Accessor(value="setFontSize")
    public final void setFontSize(IfcSizeSelect value) {
        fontSize = value;
    }
}
