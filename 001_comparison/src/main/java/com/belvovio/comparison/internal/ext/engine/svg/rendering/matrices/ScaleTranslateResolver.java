/*
 * Builds a transform from the element's current translate and current scale, starting from the
 * identity (1, 0, 0, 1, 0, 0).
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.dom.elements.TransformableElement;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;

/**
 * Implements matrix resolver using scale translate.
 */
public class ScaleTranslateResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        TransformableElement element = (TransformableElement) context.getElement();
        CadFormatReader m = new CadFormatReader(1, 0, 0, 1, 0, 0);
        // Translation is applied first and scaling second. Reordering the two calls generally
        // changes the composed matrix.
        m.translate(element.getCurrentTranslate().getX(), element.getCurrentTranslate().getY());
        // The same current scale is passed for both axes, so the scaling here is always uniform.
        m.scale(element.getCurrentScale(), element.getCurrentScale());
        return m;
    }
}
