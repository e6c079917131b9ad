/*
 * Builds a style through TopologyRasterizer's createStyle, then applies the shading property given
 * at construction to it with StyleApplier and the node's context.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.api.shapes.engine.model.ShapeSource;
import com.belvovio.comparison.internal.core.api.shapes.engine.model.StyleProperty;
import com.belvovio.comparison.internal.core.api.shapes.engine.styles.LayoutStyle;

public class ShadingDecorator extends TopologyRasterizer {

    /**
     * Kept for the node's lifetime and applied on every createStyle call.
     */
    private StyleProperty shadingProperty;

        public ShadingDecorator(StyleProperty property, ShapeSource sectionSource) {
            super(sectionSource);
            shadingProperty = property;
        }

        @Override
        protected LayoutStyle createStyle() {
            LayoutStyle style = super.createStyle();

            StyleApplier.apply(style, shadingProperty, getContext());

            return style;
        }


}
