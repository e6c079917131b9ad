/*
 * Chooses a layout renderer from an element's style values.
 */
package com.belvovio.comparison.internal.core.engine.markup.rendering.layoutrenderer;

import com.belvovio.comparison.internal.core.engine.markup.rendering.streamlayout.StreamLayoutRenderer;
import com.belvovio.comparison.internal.core.engine.markup.rendering.elements.ElementContext;

public class LayoutRendererFactory {
    public LayoutRenderer create(final ElementContext owner) {
        // Only an element with style 69 at unit 95 and style 153 at unit 136 or 110 gets a
        // StreamLayoutRenderer; any other gets null.
        if (owner.hasStyle() && owner.getStyles().getStyle(69).getUnit() == 95 && (owner.getStyles().getStyle(153).getUnit() == 136 || owner.getStyles().getStyle(153).getUnit() == 110)) {
            return new StreamLayoutRenderer();
        }
        return null;
    }
}
