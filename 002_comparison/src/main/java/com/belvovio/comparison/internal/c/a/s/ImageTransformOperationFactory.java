/*
 * Turns the effective data of an effect back into a new image transform operation of the matching
 * kind. createOperation tests the input against each effective-data class in a fixed order, takes
 * the first match, copies that type's parameters into the constructor and passes null as the
 * parent. Kinds with no parameters give a fresh default operation, and any type not listed raises
 * NotImplementedException naming its runtime class.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class ImageTransformOperationFactory implements IImageTransformOperationFactory {

    final IImageTransformOperation createOperation(IEffectEffectiveData effectEffectiveData) {
        ImageTransformOperation imageTransformOperation = null;
        // Every branch passes null as the parent, so the result belongs to no collection until it
        // is added to one.
        if (TypeChecks.isInstance(effectEffectiveData, AlphaBiLevelEffectiveData.class)) {
            AlphaBiLevelEffectiveData alphaBiLevelEffectiveData = (AlphaBiLevelEffectiveData) effectEffectiveData;
            // The threshold is copied as read, with no range check.
            imageTransformOperation = new AlphaBiLevel(alphaBiLevelEffectiveData.getThreshold(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, AlphaCeilingEffectiveData.class)) {
            AlphaCeilingEffectiveData alphaCeilingEffectiveData = (AlphaCeilingEffectiveData) effectEffectiveData;
            imageTransformOperation = new AlphaCeiling(null);
        } else if (TypeChecks.isInstance(effectEffectiveData, AlphaFloorEffectiveData.class)) {
            AlphaFloorEffectiveData alphaFloorEffectiveData = (AlphaFloorEffectiveData) effectEffectiveData;
            imageTransformOperation = new AlphaFloor(null);
        } else if (TypeChecks.isInstance(effectEffectiveData, AlphaInverseEffectiveData.class)) {
            AlphaInverseEffectiveData alphaInverseEffectiveData = (AlphaInverseEffectiveData) effectEffectiveData;
            imageTransformOperation = new AlphaInverse(null);
        } else if (TypeChecks.isInstance(effectEffectiveData, AlphaModulateFixedEffectiveData.class)) {
            AlphaModulateFixedEffectiveData alphaModulateFixedEffectiveData = (AlphaModulateFixedEffectiveData) effectEffectiveData;
            // Only the amount is carried over to the new operation.
            imageTransformOperation = new AlphaModulateFixed(alphaModulateFixedEffectiveData.getAmount(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, AlphaReplaceEffectiveData.class)) {
            AlphaReplaceEffectiveData alphaReplaceEffectiveData = (AlphaReplaceEffectiveData) effectEffectiveData;
            // Only the alpha value is carried over.
            imageTransformOperation = new AlphaReplace(alphaReplaceEffectiveData.getAlpha(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, BiLevelEffectiveData.class)) {
            BiLevelEffectiveData biLevelEffectiveData = (BiLevelEffectiveData) effectEffectiveData;
            imageTransformOperation = new BiLevel(biLevelEffectiveData.getThreshold(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, BlurEffectiveData.class)) {
            BlurEffectiveData blurEffectiveData = (BlurEffectiveData) effectEffectiveData;
            // Radius and grow flag keep their order in the Blur constructor.
            imageTransformOperation = new Blur(blurEffectiveData.getRadius(), blurEffectiveData.getGrow(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, ColorChangeEffectiveData.class)) {
            ColorChangeEffectiveData colorChangeEffectiveData = (ColorChangeEffectiveData) effectEffectiveData;
            // Colours are read straight from the color fields of the two resolvers: the from
            // colour goes first, then the to colour, then the use-alpha flag.
            imageTransformOperation = new ColorChange(colorChangeEffectiveData.fromColorResolver.color, colorChangeEffectiveData.toColorResolver.color, colorChangeEffectiveData.getUseAlpha(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, ColorReplaceEffectiveData.class)) {
            ColorReplaceEffectiveData colorReplaceEffectiveData = (ColorReplaceEffectiveData) effectEffectiveData;
            // Only the colour held by the resolver is carried over.
            imageTransformOperation = new ColorReplace(colorReplaceEffectiveData.resolver.color, null);
        } else if (TypeChecks.isInstance(effectEffectiveData, DuotoneEffectiveData.class)) {
            DuotoneEffectiveData duotoneEffectiveData = (DuotoneEffectiveData) effectEffectiveData;
            // color1Data and color2Data become the first and second Duotone colours, in that
            // order.
            imageTransformOperation = new Duotone(duotoneEffectiveData.color1Data.color, duotoneEffectiveData.color2Data.color, null);
        } else if (TypeChecks.isInstance(effectEffectiveData, FillOverlayEffectiveData.class)) {
            FillOverlayEffectiveData fillOverlayEffectiveData = (FillOverlayEffectiveData) effectEffectiveData;
            imageTransformOperation = new FillOverlay(null);
        } else if (TypeChecks.isInstance(effectEffectiveData, GrayScaleEffectiveData.class)) {
            GrayScaleEffectiveData grayScaleEffectiveData = (GrayScaleEffectiveData) effectEffectiveData;
            imageTransformOperation = new GrayScale(null);
        } else if (TypeChecks.isInstance(effectEffectiveData, HSLEffectiveData.class)) {
            HSLEffectiveData hslEffectiveData = (HSLEffectiveData) effectEffectiveData;
            // Hue, saturation and luminance are copied in that order.
            imageTransformOperation = new HSL(hslEffectiveData.getHue(), hslEffectiveData.getSaturation(), hslEffectiveData.getLuminance(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, LuminanceEffectiveData.class)) {
            LuminanceEffectiveData luminanceEffectiveData = (LuminanceEffectiveData) effectEffectiveData;
            // Brightness is passed before contrast.
            imageTransformOperation = new Luminance(luminanceEffectiveData.getBrightness(), luminanceEffectiveData.getContrast(), null);
        } else if (TypeChecks.isInstance(effectEffectiveData, TintEffectiveData.class)) {
            TintEffectiveData tintEffectiveData = (TintEffectiveData) effectEffectiveData;
            // Hue is passed before amount.
            imageTransformOperation = new Tint(tintEffectiveData.getHue(), tintEffectiveData.getAmount(), null);
        } else {
            // The message is built from three parts: the fixed lead text, the name from getName
            // for the input's runtime type, and the fixed closing text.
            throw new NotImplementedException(StringUtil.concat("Creating operation from ", ObjectEquals.typeOf(effectEffectiveData).getName(), " is not implemented"));
        }
        // Each path that does not throw assigns a newly built operation, so the result is never
        // null.
        return imageTransformOperation;
    }
}
