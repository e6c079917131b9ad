/*
 * Converts an outer shadow in both directions between the numbered property records of a PPT shape
 * and a shadow effect object. readOuterShadow collects the properties from the shape's style and
 * effect lists and fills any gaps from the style-reference target. It then converts them: blur by
 * a factor of 12700, the two offsets to distance and direction through PolarConversion,
 * fixed-point scale to percent, skew to degrees through atan, and the pair of alignment values to
 * a code from 0 to 8. The two writeOuterShadow overloads do the reverse for a ShadowEffect or a
 * ShadowEffectSource; blur, scale, skew and alignment are written only where they differ from what
 * the reader assumes when a property is absent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.records2.ParentRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.PropertyList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeEffectList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeStyle;
import com.belvovio.comparison.internal.system.array.MathUtil;

class ShadowEffectConverter {
    /**
     * Reads the outer shadow properties of a PPT shape into the given holder.
     *
     * @param dst     Holder that receives the outer shadow effect.
     * @param pptData Source shape data of the PPT shape.
     */
    static void readOuterShadow(ShadowEffectSink dst, ShapeNode3 pptData) {
        ShapeProperty shadowDx, shadowDy, shadowRectAlignX, shadowRectAlignY;
        ShapeProperty shadowScaleX, shadowScaleY, shadowSkewX, shadowSkewY;
        ShapeProperty shadowBlurRadius;

        // The shape record and its style are assumed non-null; only the effect list may be
        // missing.
        ParentRecord shape = pptData.getShape();
        // ownShape keeps the shape's own record after shape is redirected to the referenced
        // record, for the colour choice further down.
        ParentRecord ownShape = shape;
        ShapeStyle style = shape.getStyle();
        ShapeEffectList shapeEffect = shape.getEffects();
        // A null here leaves the property unset; a later default applies unless the style
        // reference supplies it.
        shadowDx = TypeChecks.as(style.getProperties().getById(517), ShapeProperty.class);
        shadowDy = TypeChecks.as(style.getProperties().getById(518), ShapeProperty.class);
        shadowRectAlignX = TypeChecks.as(style.getProperties().getById(528), ShapeProperty.class);
        shadowRectAlignY = TypeChecks.as(style.getProperties().getById(529), ShapeProperty.class);
        shadowScaleX = TypeChecks.as(style.getProperties().getById(521), ShapeProperty.class);
        shadowScaleY = TypeChecks.as(style.getProperties().getById(524), ShapeProperty.class);
        shadowSkewX = TypeChecks.as(style.getProperties().getById(522), ShapeProperty.class);
        shadowSkewY = TypeChecks.as(style.getProperties().getById(523), ShapeProperty.class);
        // Blur is the one property read from the effect list rather than the style list.
        shadowBlurRadius = (shapeEffect == null ? null
                : TypeChecks.as(shapeEffect.getProperties().getById(540), ShapeProperty.class));
        /* complete missing shadow properties from the style reference */
        ShapeReference styleReference = pptData.getStyleReference();
        // Without a style reference, shape and ownShape stay the same record.
        if (styleReference != null) {
            // Values on the shape itself win, and each one still null is taken from the referenced
            // record. From here on shape points to the referenced record, so the colour below is
            // read from that record only when the shape has no shadow colour of its own.
            shape = (ParentRecord) styleReference.getTarget();
            style = shape.getStyle();
            shapeEffect = shape.getEffects();
            ShapeProperty styleDx, styleDy, styleBlurRadius;
            ShapeProperty styleSkewX, styleSkewY, styleRectAlignX, styleRectAlignY;
            ShapeProperty styleScaleX, styleScaleY;

            styleDx = TypeChecks.as(style.getProperties().getById(517), ShapeProperty.class);
            styleDy = TypeChecks.as(style.getProperties().getById(518), ShapeProperty.class);
            styleRectAlignX = TypeChecks.as(style.getProperties().getById(528), ShapeProperty.class);
            styleRectAlignY = TypeChecks.as(style.getProperties().getById(529), ShapeProperty.class);
            styleScaleX = TypeChecks.as(style.getProperties().getById(521), ShapeProperty.class);
            styleScaleY = TypeChecks.as(style.getProperties().getById(524), ShapeProperty.class);
            styleSkewX = TypeChecks.as(style.getProperties().getById(522), ShapeProperty.class);
            styleSkewY = TypeChecks.as(style.getProperties().getById(523), ShapeProperty.class);
            styleBlurRadius = (shapeEffect == null ? null
                    : TypeChecks.as(shapeEffect.getProperties().getById(540), ShapeProperty.class));
            if (shadowDx == null) {
                shadowDx = styleDx;
            }
            if (shadowDy == null) {
                shadowDy = styleDy;
            }
            if (shadowRectAlignX == null) {
                shadowRectAlignX = styleRectAlignX;
            }
            if (shadowRectAlignY == null) {
                shadowRectAlignY = styleRectAlignY;
            }
            if (shadowScaleX == null) {
                shadowScaleX = styleScaleX;
            }
            if (shadowScaleY == null) {
                shadowScaleY = styleScaleY;
            }
            if (shadowSkewX == null) {
                shadowSkewX = styleSkewX;
            }
            if (shadowSkewY == null) {
                shadowSkewY = styleSkewY;
            }
            if (shadowBlurRadius == null) {
                shadowBlurRadius = styleBlurRadius;
            }
        }
        // The effect is first added to the sink and then fetched back to be filled.
        dst.addOuterShadowEffect();
        ShadowEffect effect = dst.getOuterShadowEffect();
        // The cast applies to the raw value before the division, so 25400 reads as 2.0; absent
        // blur reads as 0.0, the value the writer leaves unwritten.
        effect.setBlurRadius((shadowBlurRadius != null ? (int) shadowBlurRadius.getValue() / 12700.0
                : 0.0));
        // Both offsets go to toPolar together, either one possibly null; the primary value becomes
        // the distance and the secondary one the direction.
        DoubleFloatPair degrees = PolarConversion.toPolar(shadowDx, shadowDy).copy();
        effect.setDistance(degrees.primaryValue);
        effect.setDirection(degrees.secondaryValue);
        // The colour uses properties 513 through 516, with 0x808080 as the fallback passed to
        // readColor.
        ColorHelper.readColor(effect.getColor(),
                (TypeChecks.as(ownShape.getStyle().getProperties().getById(513), ShapeProperty.class) != null
                        ? ownShape : shape), 513, 516, 0x808080L);
        // Absent alignment properties count as 0, so a shape with neither one gives code 4, which
        // is the code the writer emits by writing nothing.
        long alignX = 0;
        long alignY = 0;
        if (shadowRectAlignX != null) {
            alignX = shadowRectAlignX.getValue();
        }
        if (shadowRectAlignY != null) {
            alignY = shadowRectAlignY.getValue();
        }
        // Each axis takes one of 0xFFFF8000, 0 and 0x8000, and codes run 0 to 8 with x changing
        // fastest. Example: x 0x8000 and y 0 match code 5. Values of 0 and 0x8000 are compared
        // after an int cast, while 0xFFFF8000 is compared as a long.
        if (alignX == 0xFFFF8000L && alignY == 0xFFFF8000L) {
            effect.setRectangleAlign((byte) 0);
        } else if ((int) alignX == 0 && alignY == 0xFFFF8000L) {
            effect.setRectangleAlign((byte) 1);
        } else if ((int) alignX == 0x8000 && alignY == 0xFFFF8000L) {
            effect.setRectangleAlign((byte) 2);
        } else if (alignX == 0xFFFF8000L && (int) alignY == 0) {
            effect.setRectangleAlign((byte) 3);
        } else if ((int) alignX == 0 && (int) alignY == 0) {
            effect.setRectangleAlign((byte) 4);
        } else if ((int) alignX == 0x8000 && (int) alignY == 0) {
            effect.setRectangleAlign((byte) 5);
        } else if (alignX == 0xFFFF8000L && (int) alignY == 0x8000) {
            effect.setRectangleAlign((byte) 6);
        } else if ((int) alignX == 0 && (int) alignY == 0x8000) {
            effect.setRectangleAlign((byte) 7);
        } else if ((int) alignX == 0x8000 && (int) alignY == 0x8000) {
            effect.setRectangleAlign((byte) 8);
        } else {
            // Any other pair only sends warning code 3 to the load options' warning callback; no
            // alignment is set here.
            pptData.getReaderContext().getPresentation().getLoadOptions().getWarningCallback()
                    .warning(("Loading of non-predefined OuterShadow.RectangleAlign ppt data is not implemented yet."), 3);
        }

        // Scale is fixed point with 0x10000 as 100 percent, which is also the default when the
        // property is absent; skew defaults to 0.
        int scaleX = 0x10000;
        int scaleY = 0x10000;
        int skewX = 0;
        int skewY = 0;

        if (shadowScaleX != null) {
            scaleX = (int) shadowScaleX.getValue();
        }
        if (shadowScaleY != null) {
            scaleY = (int) shadowScaleY.getValue();
        }
        if (shadowSkewX != null) {
            skewX = (int) shadowSkewX.getValue();
        }
        if (shadowSkewY != null) {
            skewY = (int) shadowSkewY.getValue();
        }
        // Example: a scale of 0x8000 reads as 50 percent.
        effect.setScaleHorizontal(100.0 * scaleX / (double) 0x10000);
        effect.setScaleVertical(100.0 * scaleY / (double) 0x10000);
        // Skew is stored relative to the scale, so the angle is the atan of skew over scale, in
        // degrees. Example: skewX 0x10000 with the default scale gives atan(1), which is 45
        // degrees.
        effect.setSkewHorizontal(MathUtil.atan(skewX / (double) scaleX) * 180.0 / Math.PI);
        effect.setSkewVertical(MathUtil.atan(skewY / (double) scaleY) * 180.0 / Math.PI);
    }

    /**
     * Fills PPT shape shadow properties from the given shadow effect.
     *
     * @param dst          Shadow effect to write.
     * @param drawingState Context holding the target PPT shape record.
     * @throws DuplicateElementException for an unknown rectangle alignment.
     */
    static void writeOuterShadow(ShadowEffect dst, ShapeContext drawingState) {
        // A null effect writes nothing.
        if (dst == null) {
            return;
        }
        ShapeStyle style = drawingState.getShapeRecord().getStyle();
        PropertyList styleProps = style.getProperties();
        // Blur goes to the effect list and everything else goes to the style list, which is where
        // readOuterShadow looks for each.
        PropertyList shapeAdjustments = drawingState.getShapeRecord().getEffects().getProperties();
        // Zero blur is skipped; otherwise it is multiplied by 12700 and half is added before
        // TypeChecks.toLong, so 2.0 becomes 25400.5.
        if (dst.getBlurRadius() != 0d) {
            shapeAdjustments.add(new ShapeProperty(540, TypeChecks.toLong(
                    dst.getBlurRadius() * 12700.0 + 0.5, 14)));
        }
        // PolarConversion writes distance and direction back into the style, where the reader's
        // offsets come from.
        PolarConversion.fromPolar(new DoubleFloatPair(dst.getDistance(), dst.getDirection()), style);
        // The colour fallback here is the scheme's default shadow colour, not the 0x808080 that
        // the reader passes.
        ColorHelper.writeColor(dst.getColor(), styleProps, 513, 516,
                drawingState.getPresentationContext().getColorScheme().getDefaultShadowColor());
        // Each code writes only the axes that differ from 0, the reader's default for an absent
        // value, so code 4 writes nothing. Code -1 is written like 7 and reads back as 7. Example:
        // code 2 writes x 0x8000 and y 0xFFFF8000, which the reader maps back to 2.
        switch (dst.getRectangleAlign()) {
            case -1:
            case 7:
                styleProps.add(new ShapeProperty(529, 0x8000L));
                break;
            case 0:
                styleProps.add(new ShapeProperty(528, 0xFFFF8000L));
                styleProps.add(new ShapeProperty(529, 0xFFFF8000L));
                break;
            case 1:
                styleProps.add(new ShapeProperty(529, 0xFFFF8000L));
                break;
            case 2:
                styleProps.add(new ShapeProperty(528, 0x8000L));
                styleProps.add(new ShapeProperty(529, 0xFFFF8000L));
                break;
            case 3:
                styleProps.add(new ShapeProperty(528, 0xFFFF8000L));
                break;
            case 4:
                break;
            case 5:
                styleProps.add(new ShapeProperty(528, 0x8000L));
                break;
            case 6:
                styleProps.add(new ShapeProperty(528, 0xFFFF8000L));
                styleProps.add(new ShapeProperty(529, 0x8000L));
                break;
            case 8:
                styleProps.add(new ShapeProperty(528, 0x8000L));
                styleProps.add(new ShapeProperty(529, 0x8000L));
                break;
            default:
                throw new DuplicateElementException();
        }
        // At 100 percent the scales stay 0x10000 without being written, so the skew conversion
        // below still multiplies by the scale the reader will assume.
        int scaleX = 0x10000;
        int scaleY = 0x10000;
        if (dst.getScaleHorizontal() != 100.0) {
            // Percent becomes fixed point with 100 mapped to 0x10000, and half is added with the
            // value's sign before TypeChecks.toInt; 50 percent gives 32768.5.
            scaleX = TypeChecks.toInt(
                    dst.getScaleHorizontal() * 0x10000 / 100 + MathUtil.sign(dst.getScaleHorizontal()) * 0.5, 14);
            // The mask stores a negative scale as its unsigned 32-bit pattern, which the reader's
            // int cast turns back into the negative value.
            styleProps.add(new ShapeProperty(521, scaleX & 0xFFFFFFFFL));
        }
        if (dst.getScaleVertical() != 100.0) {
            scaleY = TypeChecks.toInt(
                    dst.getScaleVertical() * 0x10000 / 100 + MathUtil.sign(dst.getScaleVertical()) * 0.5, 14);
            styleProps.add(new ShapeProperty(524, scaleY & 0xFFFFFFFFL));
        }
        if (dst.getSkewHorizontal() != 0d) {
            // Skew is written as scale times the tangent of the angle, the inverse of the reader's
            // atan of skew over scale; 45 degrees at the default scale gives about 65536.5 before
            // TypeChecks.toLong.
            styleProps.add(new ShapeProperty(522, TypeChecks.toLong(
                    scaleX * MathUtil.tan(dst.getSkewHorizontal() * Math.PI / 180) + MathUtil.sign(dst.getSkewHorizontal()) * 0.5,
                    14)));
        }
        if (dst.getSkewVertical() != 0d) {
            styleProps.add(new ShapeProperty(523, TypeChecks.toLong(
                    scaleY * MathUtil.tan(dst.getSkewVertical() * Math.PI / 180) + MathUtil.sign(dst.getSkewVertical()) * 0.5,
                    14)));
        }
    }

    /**
     * Same conversion as the ShadowEffect overload, but the values are read through src cast to
     * ShadowEffectProperties and the colour is taken from its colorSource. The property ids,
     * defaults and alignment table are identical, so a change to one overload needs the same
     * change here.
     */
    public static void writeOuterShadow(ShadowEffectSource src, ShapeContext drawingState) {
        if (src == null) {
            return;
        }
        // Callers are expected to pass a ShadowEffectProperties, since the result of the cast is
        // used directly below.
        ShadowEffectProperties dst = TypeChecks.as(src, ShadowEffectProperties.class);
        ShapeStyle style = drawingState.getShapeRecord().getStyle();
        PropertyList styleProps = style.getProperties();
        PropertyList shapeAdjustments = drawingState.getShapeRecord().getEffects().getProperties();
        if (dst.getBlurRadius() != 0d) {
            shapeAdjustments.add(new ShapeProperty(540, TypeChecks.toLong(
                    dst.getBlurRadius() * 12700.0 + 0.5, 14)));
        }
        PolarConversion.fromPolar(new DoubleFloatPair(dst.getDistance(), dst.getDirection()), style);
        ColorHelper.writeColor(dst.colorSource.getColor(), styleProps, 513, 516,
                drawingState.getPresentationContext().getColorScheme().getDefaultShadowColor());
        // This is the same alignment table as in the other overload: -1 and 7 write only y 0x8000,
        // and any code outside -1 to 8 throws.
        switch (dst.getRectangleAlign()) {
            case -1:
            case 7:
                styleProps.add(new ShapeProperty(529, 0x8000L));
                break;
            case 0:
                styleProps.add(new ShapeProperty(528, 0xFFFF8000L));
                styleProps.add(new ShapeProperty(529, 0xFFFF8000L));
                break;
            case 1:
                styleProps.add(new ShapeProperty(529, 0xFFFF8000L));
                break;
            case 2:
                styleProps.add(new ShapeProperty(528, 0x8000L));
                styleProps.add(new ShapeProperty(529, 0xFFFF8000L));
                break;
            case 3:
                styleProps.add(new ShapeProperty(528, 0xFFFF8000L));
                break;
            case 4:
                break;
            case 5:
                styleProps.add(new ShapeProperty(528, 0x8000L));
                break;
            case 6:
                styleProps.add(new ShapeProperty(528, 0xFFFF8000L));
                styleProps.add(new ShapeProperty(529, 0x8000L));
                break;
            case 8:
                styleProps.add(new ShapeProperty(528, 0x8000L));
                styleProps.add(new ShapeProperty(529, 0x8000L));
                break;
            default:
                throw new DuplicateElementException();
        }
        int scaleX = 0x10000;
        int scaleY = 0x10000;
        // Scale and skew follow the other overload exactly, including the masked write of negative
        // scales and the skew computed from the scale actually written.
        if (dst.getScaleHorizontal() != 100.0) {
            scaleX = TypeChecks.toInt(
                    dst.getScaleHorizontal() * 0x10000 / 100 + MathUtil.sign(dst.getScaleHorizontal()) * 0.5, 14);
            styleProps.add(new ShapeProperty(521, scaleX & 0xFFFFFFFFL));
        }
        if (dst.getScaleVertical() != 100.0) {
            scaleY = TypeChecks.toInt(
                    dst.getScaleVertical() * 0x10000 / 100 + MathUtil.sign(dst.getScaleVertical()) * 0.5, 14);
            styleProps.add(new ShapeProperty(524, scaleY & 0xFFFFFFFFL));
        }
        if (dst.getSkewHorizontal() != 0d) {
            styleProps.add(new ShapeProperty(522, TypeChecks.toLong(
                    scaleX * MathUtil.tan(dst.getSkewHorizontal() * Math.PI / 180) + MathUtil.sign(dst.getSkewHorizontal()) * 0.5,
                    14)));
        }
        if (dst.getSkewVertical() != 0d) {
            styleProps.add(new ShapeProperty(523, TypeChecks.toLong(
                    scaleY * MathUtil.tan(dst.getSkewVertical() * Math.PI / 180) + MathUtil.sign(dst.getSkewVertical()) * 0.5,
                    14)));
        }
    }
}
