/*
 * Copies a shadow effect from an EffectFormat onto a GraphicStyleProperties model. It sets the
 * shadow flag, a hex color, an opacity percentage when the color is not fully opaque, and X/Y
 * offsets chosen by direction range. An empty effect format, or one without a shadow, leaves the
 * properties untouched.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.GraphicStyleProperties;
import com.belvovio.comparison.internal.core.api.shapes.common.util.Convert;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.MathUtil;

/**
 * Applies a shape's shadow effect parameters onto a <c>GraphicStyleProperties</c> style model.
 */
class GradientFillWriter {
    /**
     * Applies the shadow effect of the provided effect sources to the provided graphic properties.
     * <p>
     * Sets the shadow flag, color, opacity and offsets on the <c>graphicProperties</c> parameter.
     *
     * @param effectParamSources The effect sources holding the shadow effect to apply.
     * @param graphicProperties  The graphic properties object to apply the shadow to.
     * @param mediaRegistry      The media registry.
     */
    public static void applyGradientFill(EffectFormat effectParamSources, GraphicStyleProperties graphicProperties, MediaRegistry mediaRegistry) {
        // Both null checks run before the emptiness test, so a null argument throws even when
        // there would be nothing to apply.
        if (effectParamSources == null) {
            throw new ArgumentNullException2("effectParamSources");
        }
        if (graphicProperties == null) {
            throw new ArgumentNullException2("graphicProperties");
        }
        if (effectParamSources.isEmpty()) {
            return;
        }
        if (effectParamSources.getShadowEffect() != null) {
            graphicProperties.setShadow(1);
            ShadowEffectSource shadowEffectSource = effectParamSources.getShadowEffect();
            // The cast to ColoredShadowEffect fails for any other shadow type, and by then the
            // shadow flag is already set.
            graphicProperties.setShadowColor(CssValueParser.toHexColor(((ColoredShadowEffect) shadowEffectSource).getColorFormat().getColor()));
            int shadowOpacity = ((ColoredShadowEffect) shadowEffectSource).getColorFormat().getAlpha() & 255;
            if (shadowOpacity < 255) {
                // Rescales alpha to a whole percent: 128 gives 128*100/255 = 50.2, rounded to 50.
                // A fully opaque 255 skips this branch, so no opacity is written.
                graphicProperties.setShadowOpacity(CssValueParser.intToPercentString(Convert.toInt32(MathUtil.round((shadowOpacity * 100) / 255.0f), 14)));
            }
            // Calculate shadow offset based on shadow direction angle
            if (shadowEffectSource.getDirection() == 0 || shadowEffectSource.getDirection() == 360f) {
                // Each moved axis gets the full distance, not a sine/cosine split. At exactly 0 or
                // 360 only X is set, to +distance.
                graphicProperties.setShadowOffsetX(CssValueParser.toCentimeterString(shadowEffectSource.getDistance()));
            } else if (shadowEffectSource.getDirection() > 0 && shadowEffectSource.getDirection() < 90) {
                // For example, direction 45 with distance d writes d to both X and Y, and
                // direction 135 writes -d to X and d to Y.
                graphicProperties.setShadowOffsetX(CssValueParser.toCentimeterString(shadowEffectSource.getDistance()));
                graphicProperties.setShadowOffsetY(CssValueParser.toCentimeterString(shadowEffectSource.getDistance()));
            } else if (shadowEffectSource.getDirection() == 90) {
                // At 90 and 270, X is written as zero and only Y carries the signed distance.
                graphicProperties.setShadowOffsetX("0cm");
                graphicProperties.setShadowOffsetY(CssValueParser.toCentimeterString(shadowEffectSource.getDistance()));
            } else if (shadowEffectSource.getDirection() > 90 && shadowEffectSource.getDirection() < 180) {
                graphicProperties.setShadowOffsetX(CssValueParser.toCentimeterString(shadowEffectSource.getDistance() * -1.0));
                graphicProperties.setShadowOffsetY(CssValueParser.toCentimeterString(shadowEffectSource.getDistance()));
            } else if (shadowEffectSource.getDirection() == 180) {
                graphicProperties.setShadowOffsetX(CssValueParser.toCentimeterString(shadowEffectSource.getDistance() * -1.0));
            } else if (shadowEffectSource.getDirection() > 180 && shadowEffectSource.getDirection() < 270) {
                // Between 180 and 270 both offsets are negated.
                graphicProperties.setShadowOffsetX(CssValueParser.toCentimeterString(shadowEffectSource.getDistance() * -1.0));
                graphicProperties.setShadowOffsetY(CssValueParser.toCentimeterString(shadowEffectSource.getDistance() * -1.0));
            } else if (shadowEffectSource.getDirection() == 270) {
                graphicProperties.setShadowOffsetX("0cm");
                graphicProperties.setShadowOffsetY(CssValueParser.toCentimeterString(shadowEffectSource.getDistance() * -1.0));
            } else if (shadowEffectSource.getDirection() > 270 && shadowEffectSource.getDirection() < 360) {
                // Above 270, X is positive and Y negative. A direction below 0 or above 360
                // matches no branch, so neither offset is written.
                graphicProperties.setShadowOffsetX(CssValueParser.toCentimeterString(shadowEffectSource.getDistance()));
                graphicProperties.setShadowOffsetY(CssValueParser.toCentimeterString(shadowEffectSource.getDistance() * -1.0));
            }
        }
    }
}
