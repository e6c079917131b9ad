/*
 * Works out an entity's drawing properties (colour, line thickness, visibility, unit scale and
 * line pattern) from its own fields and its curve space. It then uses getCount and the referencing
 * entity's getEndIndex to decide what to return. The answer is the entity's own properties, the
 * referencing properties, or a per-field mix chosen by the referencing entity's flags.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.libs.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.libs.graphics.cad.core.globals.GlobalSection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.libs.graphics.cad.fileformats.iges.commondefinitions.ColorRGB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.DrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.LinePatternPredef;

class PropertiesResolver implements IPropertiesResolver {
    @Override
    public final IDrawableProperties resolve(Curve2 curve2, Curve2 curve22, IDrawableProperties iDrawableProperties) {
        // Together these checks require the referencing entity and its properties to be both null
        // or both given.
        if (curve22 == null && iDrawableProperties != null) {
            throw new ArgumentNullException2("referencingEntity", "Referencing property is provided without referencing entity!");
        }
        if (!(curve22 == null || iDrawableProperties != null)) {
            throw new ArgumentNullException2("referencingProperties", "Referencing entity is provided without referencing properties!");
        }
        IDrawableProperties iDrawableProperties2 = null;
        // Own properties are skipped only when the count is neither 0 nor 2 and a referencing
        // entity with end index 0 comes with properties. For counts 1 and 3 the referencing
        // properties then replace them below; for other counts null is returned. Thickness is
        // start index times max width over gradations, for example 3 * (8 / 4) = 6, and visible
        // means type 0.
        if (curve2.getCount() == 0 || curve2.getCount() == 2 || curve22 == null || curve22.getEndIndex() != 0 || iDrawableProperties == null) {
            iDrawableProperties2 = new DrawableProperties(color(curve2), curve2.getStartIndex() * (curve2.getCurveSpace().getMaxLineWidth() / curve2.getCurveSpace().getLineWeightGradations()), curve2.getType() == 0, unitScale(curve2.getCurveSpace()), curve2.getSpline() != null ? LinePatternPredef.Custom : linePattern(curve2));
        }
        // Own properties are returned unless the count is 1 or 3 and a referencing entity whose
        // end index is not 1 comes with properties.
        if ((curve2.getCount() != 3 && curve2.getCount() != 1) || curve22 == null || curve22.getEndIndex() == 1 || iDrawableProperties == null) {
            return iDrawableProperties2;
        }
        // End index 0 takes the referencing properties whole, and 3 with flags mixes them per
        // field. Any other end index, or 3 without flags, keeps the own properties.
        if (curve22.getEndIndex() == 0) {
            iDrawableProperties2 = iDrawableProperties;
        } else if (curve22.getEndIndex() == 3 && curve22.getFlags() != null) {
            // Each flag chooses between the entity's own value and the referencing one
            ColorRGB colorRGB = curve22.getFlags().keepsOwnColor() ? iDrawableProperties2.getColor() : iDrawableProperties.getColor();
            // The chosen colour goes through Clone, with null staying null, and unit scale always
            // comes from this entity's own curve space.
            iDrawableProperties2 = new DrawableProperties(colorRGB != null ? colorRGB.Clone() : null, curve22.getFlags().keepsOwnLineThickness() ? iDrawableProperties2.getLineThickness() : iDrawableProperties.getLineThickness(), curve22.getFlags().keepsOwnVisibility() ? iDrawableProperties2.getVisible() : iDrawableProperties.getVisible(), unitScale(curve2.getCurveSpace()), curve22.getFlags().keepsOwnLinePattern() ? iDrawableProperties2.getLinePattern() : iDrawableProperties.getLinePattern());
        }
        return iDrawableProperties2;
    }

    private LinePatternPredef linePattern(Curve2 curve2) {
        LinePatternPredef linePatternPredef = LinePatternPredef.Solid;
        // Dimensions 0 and 1, and any value outside 0 to 5, give Solid.
        switch (curve2.getDimension()) {
            case 0:
            case 1:
                return LinePatternPredef.Solid;
            case 2:
                return LinePatternPredef.Dashed;
            case 3:
                return LinePatternPredef.Phantom;
            case 4:
                return LinePatternPredef.DashDot;
            case 5:
                return LinePatternPredef.Dotted;
            default:
                return linePatternPredef;
        }
    }

    // Predefined colour numbers map to full-intensity channels; custom colours are given in percent
    private ColorRGB color(Curve2 curve2) {
        byte blue = (byte) 0;
        byte green = (byte) 0;
        byte red = (byte) 0;
        // Without a getPoint3D colour, kind 0 means no colour and returns null. Kinds 1 to 8 set
        // chosen channels to (byte) -1, all bits on, and other kinds give all channels 0.
        if (curve2.getPoint3D() == null) {
            if (curve2.getKind() == 0) {
                return null;
            }
            switch (curve2.getKind()) {
                case 1:
                    return new ColorRGB(red, green, blue);
                case 2:
                    return new ColorRGB((byte) -1, green, blue);
                case 3:
                    return new ColorRGB(red, (byte) -1, blue);
                case 4:
                    return new ColorRGB(red, green, (byte) -1);
                case 5:
                    return new ColorRGB((byte) -1, (byte) -1, blue);
                case 6:
                    return new ColorRGB((byte) -1, green, (byte) -1);
                case 7:
                    return new ColorRGB(red, (byte) -1, (byte) -1);
                case 8:
                    return new ColorRGB((byte) -1, (byte) -1, (byte) -1);
                default:
                    return new ColorRGB(red, green, blue);
            }
        }
        // Channel values are percentages scaled by 2.55 and rounded; for example, 100 gives 255
        // and 40 gives 102.
        red = MathUtils.toByte(Double.valueOf(HandleParser.round(curve2.getPoint3D().getRed() * 2.55d)));
        green = MathUtils.toByte(Double.valueOf(HandleParser.round(curve2.getPoint3D().getGreen() * 2.55d)));
        return new ColorRGB(red, green, MathUtils.toByte(Double.valueOf(HandleParser.round(curve2.getPoint3D().getBlue() * 2.55d))));
    }

    // Millimetres per unit for the given units flag
    private double unitScale(GlobalSection globalSection) {
        // Flag 3 and any flag outside the listed cases fall back to 1.0, the same as flag 2.
        switch (globalSection.getUnitsFlag()) {
            case 1:
                return 25.4d;
            case 2:
                return 1.0d;
            case 4:
                return 304.8d;
            case 5:
                return 1609000.0d;
            case 6:
                return 1000.0d;
            case 7:
                return 1000000.0d;
            case 8:
                return 0.0254d;
            case 9:
                return 0.001d;
            case 10:
                return 10.0d;
            case 11:
                return 2.54E-5d;
            default:
                return 1.0d;
        }
    }
}
