/*
 * Builds a translation that moves an element's x/y origin to zero. Each coordinate is resolved to
 * a float and its negation fills the translation slots, with the identity (1, 0, 0, 1) before
 * them.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.LengthConverter;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.dom.elements.LayoutItem;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;

/**
 * Implements matrix resolver using origin element properties.
 */
public class OriginTranslationResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        LayoutItem origin = (LayoutItem) context.getElement();

        // unit type 2 is a percentage of the view box size
        float x;
        // For example, a value of 50 with a view box 200 wide gives 50 / 100 * 200 = 100. That
        // value is used in view box units, with no conversion to points.
        if (origin.getXLength().getAnimVal().getUnitType() == 2) {
            x = LengthConverter.toFloat(
                origin.getXLength().getAnimVal().getValue() / 100.0F * origin.getViewBox().getAnimVal().getWidth());
        } else {
            // Every other unit type is converted to points. This means a percentage and an
            // absolute length end up in different units.
            x = (float) LengthConverter.toLength(origin.getXLength().getAnimVal()).convertTo(CssLength.PT);
        }
        
        float y;
        if (origin.getYLength().getAnimVal().getUnitType() == 2) {
            y = LengthConverter.toFloat(
                origin.getYLength().getAnimVal().getValue() / 100.0F * origin.getViewBox().getAnimVal().getHeight());
        } else {
            y = (float) LengthConverter.toLength(origin.getYLength().getAnimVal()).convertTo(CssLength.PT);
        }

        // Negating both coordinates translates by the opposite of the origin. For example, an
        // origin of (100, 40) gives (1, 0, 0, 1, -100, -40).
        return new CadFormatReader(
            1,
            0,
            0,
            1,
            -x,
            -y);
    }
}
